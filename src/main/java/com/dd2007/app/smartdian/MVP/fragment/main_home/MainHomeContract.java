/*
 * Declares both halves of the main home screen's contract: a view that only displays data, and a
 * model whose requests report back through callbacks. The model's callbacks are typed as inner
 * classes of BasePresenter<MainHomeView>, which ties every model request to a presenter of this
 * view. The view receives response beans or plain strings and never starts requests itself.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_home;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.response.GetModuleResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.MainReportDataBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MessageListBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.PhotoModuleResponse;

import java.util.List;

public class MainHomeContract {
    /**
     * This is the display side. Each method takes response bean data, a count or a message, and
     * shows it.
     */
    public interface MainHomeView extends BaseView {
        void refreshCharts(int position, String chartType);

        void showError(String msg);

        void showPhotoModule(PhotoModuleResponse.DataBean data);

        void showModules(List<GetModuleResponse.DataBean> data);

        void showUnreadCount(String count);

        void showReports(List<MainReportDataBean.DataBean> data);

        /**
         * Receives the banner image names as one String, not a list, so any splitting is left to
         * the implementation.
         */
        void showSlidePictures(String imgNames);

        /**
         * Takes the same element type as showReports, so either method can be fed the same report
         * list.
         */
        void showCachedReports(List<MainReportDataBean.DataBean> data);

        /**
         * Receives a page count along with the items.
         */
        void showMessages(List<MessageListBean.DataBean> data, int pageCount);

        void showPhotos(List<PhotoModuleResponse.DataBean> data);

        void pickOrderPhotos();
    }

    /**
     * Each method only starts a request, and the outcome goes to the callback. ResponseCallback is
     * an inner class, so every callback belongs to one presenter instance.
     */
    public interface MainHomeModel {
        void requestUnreadCount(BasePresenter<MainHomeView>.ResponseCallback callback);

        void requestReportList(BasePresenter<MainHomeView>.ResponseCallback callback);

        void requestAddOrderCheck(BasePresenter<MainHomeView>.ResponseCallback callback);

        void requestPhotoModules(BasePresenter<MainHomeView>.ResponseCallback callback);

        void requestBanners(BasePresenter<MainHomeView>.ResponseCallback callback);

        void requestModules(BasePresenter<MainHomeView>.ResponseCallback callback);

        void requestNews(BasePresenter<MainHomeView>.ResponseCallback callback);
    }
}
