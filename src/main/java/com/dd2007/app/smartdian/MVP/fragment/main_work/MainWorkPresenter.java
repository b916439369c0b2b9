/*
 * Starts each main work request through the model and gives it a new callback bound to this
 * presenter. Every reply is delivered to whatever view the presenter holds when it arrives.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_work;

import com.dd2007.app.smartdian.base.BasePresenter;

public class MainWorkPresenter extends BasePresenter<MainWorkContract.View> {

    private MainWorkContract.Model model;

    public MainWorkPresenter(String className, boolean enableLoadDialog) {
        super(enableLoadDialog);
        // The class name becomes the model's tag.
        model = new MainWorkModel(className);

    }

    public void loadCommonFunctions() {
        model.loadCommonFunctions(new FunctionListCallback(this));
    }

    public void loadUnreadCount() {
        model.loadUnreadCount(new UnreadCountCallback(this));
    }

    public void loadModules() {
        model.loadModules(new ModuleListCallback(this));
    }

    public void loadWorkNum() {
        model.loadWorkNum(new WorkNumCallback(this));
    }

    public void checkAddWorkorder() {
        model.checkAddWorkorder(new AddWorkorderCheckCallback(this));
    }

    public void loadUserHid() {
        model.loadUserHid(new UserHidCallback(this));
    }

}
