package com.dd2007.app.smartdian.MVP.fragment.main_home;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.response.GetModuleResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.MainReportDataBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MessageListBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.PhotoModuleResponse;

import java.util.List;

/**
 * Groups the view and model interfaces of the home screen under one name.
 */
public class MainHomeContract {
    public interface MainHomeView extends BaseView {
        void refreshCharts(int position, String chartType);

        void showError(String msg);

        void showPhotoModule(PhotoModuleResponse.DataBean data);

        void showModules(List<GetModuleResponse.DataBean> data);

        void showBannerText(String text);

        void showChart1(List<MainReportDataBean.DataBean> data);

        void showChartTitle2(String text);

        void showChart2(List<MainReportDataBean.DataBean> data);

        void showMessages(List<MessageListBean.DataBean> data, int totalCount);

        void showPhotos(List<PhotoModuleResponse.DataBean> data);

        void showLoading();
    }

    /**
     * Each method only starts a request, and the outcome goes to the callback. ResponseCallback is
     * an inner class, so every callback belongs to one presenter instance.
     */
    public interface MainHomeModel {
        void requestReport(BasePresenter<MainHomeView>.ResponseCallback callback);

        void requestModules(BasePresenter<MainHomeView>.ResponseCallback callback);

        void requestPhotos(BasePresenter<MainHomeView>.ResponseCallback callback);

        void requestMessages(BasePresenter<MainHomeView>.ResponseCallback callback);

        void requestBanners(BasePresenter<MainHomeView>.ResponseCallback callback);

        void requestCharts(BasePresenter<MainHomeView>.ResponseCallback callback);

        void requestNews(BasePresenter<MainHomeView>.ResponseCallback callback);
    }
}
