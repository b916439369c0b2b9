package com.dd2007.app.smartdian.MVP.fragment.main_work;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.response.CommonFunctionListBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.GetModuleResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.GetWorkNumResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.UserHidResponse;

import java.util.List;

/**
 * Pairs the view and model of the main work screen. Every model call reports back through a
 * presenter ResponseCallback and returns nothing itself.
 */
public class MainWorkContract {

    //视图
    public interface View2 extends BaseView {
        void showCommonFunctions(List<CommonFunctionListBean.DataBean> list);

        /**
         * Callers pass an empty string whenever no count is available.
         */
        void showUnreadCount(String count);

        void showModules(List<GetModuleResponse.DataBean> list);

        void showWorkNum(List<GetWorkNumResponse.DataBean> list);

        void showUserHidItem(UserHidResponse.DataBean dataBean);

        /**
         * Called only when the submit reply's state is true.
         */
        void onSubmitSuccess();

        /**
         * Called only for module-list failures other than a timeout, a refused connection or an
         * unknown host.
         */
        void showNetworkError();

        void showUserHid(List<UserHidResponse.DataBean> dataBeanList);

    }

    //Model
    public interface Model {
        void loadCommonFunctions(BasePresenter<View2>.ResponseCallback responseCallback);

        void loadUnreadCount(BasePresenter<View2>.ResponseCallback responseCallback);

        void loadModules(BasePresenter<View2>.ResponseCallback responseCallback);

        void loadWorkNum(BasePresenter<View2>.ResponseCallback responseCallback);

        void submitAction(BasePresenter<View2>.ResponseCallback responseCallback);

        void loadUserHid(BasePresenter<View2>.ResponseCallback responseCallback);

    }

}
