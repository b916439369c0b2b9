/*
 * Declares the contract between the project-selection screen and its data source. The view
 * receives parsed project lists; the model sends the lookup request and reports back through a
 * presenter callback.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.selectProject;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MeterSelectProjectBean;

public class SelectProjectContract {

    /**
     * showProjects is called only with a response that parsed and reported success.
     */
    public interface SelectProjectView extends BaseView {
        void showProjects(MeterSelectProjectBean bean);
    }

    public interface SelectProjectModel {
        void loadProjects(String userId, String search, String hd_userId_new, BasePresenter<SelectProjectView>.ResponseCallback responseCallback);
    }
}
