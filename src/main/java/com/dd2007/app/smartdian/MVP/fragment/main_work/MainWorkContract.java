/*
 * Declares the contract between the main work screen, its presenter and its model. Each model
 * method starts one request and hands the reply to a callback bound to the presenter. The
 * callbacks push the parsed results back through the View methods.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_work;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.response.CommonFunctionListBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.GetModuleResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.GetWorkNumResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.UserHidResponse;

import java.util.List;

public class MainWorkContract {

    //视图
    public interface View extends BaseView {
        /**
         * Only ever receives a non-empty list, because an empty reply skips this call.
         */
        void showCommonFunctions(List<CommonFunctionListBean.DataBean> list);

        /**
         * Receives the count as text, or an empty string when the request fails, the reply cannot
         * be parsed or its state is false.
         */
        void showUnreadCount(String count);

        void showModules(List<GetModuleResponse.DataBean> list);

        void showWorkNum(List<GetWorkNumResponse.DataBean> list);

        void showUserHidItem(UserHidResponse.DataBean dataBean);

        /**
         * Called only when the add-work-order check's reply state is true.
         */
        void pickOrderPhotos();

        /**
         * Called when the module request fails with any error other than a timeout, a refused
         * connection or an unknown host.
         */
        void showDefaultWorkButtons();

        void showUserHid(List<UserHidResponse.DataBean> dataBeanList);

    }

    //Model
    public interface Model {
        void loadCommonFunctions(BasePresenter<View>.ResponseCallback responseCallback);

        void loadUnreadCount(BasePresenter<View>.ResponseCallback responseCallback);

        void loadModules(BasePresenter<View>.ResponseCallback responseCallback);

        void loadWorkNum(BasePresenter<View>.ResponseCallback responseCallback);

        void checkAddWorkorder(BasePresenter<View>.ResponseCallback responseCallback);

        void loadUserHid(BasePresenter<View>.ResponseCallback responseCallback);

    }

}
