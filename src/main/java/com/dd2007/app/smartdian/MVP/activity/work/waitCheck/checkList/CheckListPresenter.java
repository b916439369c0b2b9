/*
 * Presenter for the check-list screen; it only builds a CheckListModel from the given class name
 * and keeps it, with no behavior of its own.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.checkList;

import com.dd2007.app.smartdian.base.BasePresenter;

//核查事宜
public class CheckListPresenter extends BasePresenter<CheckListContract.CheckListView> {
    private CheckListContract.Model model;

    public CheckListPresenter(String className) {
        this.model = new CheckListModel(className);
    }
}
