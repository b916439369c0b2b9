/*
 * Creates an AddIssueModelImpl when constructed and keeps it typed as the contract interface; it
 * declares no other methods.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.addIssue;

import com.dd2007.app.smartdian.base.BasePresenter;

/**
 * Presenter for this screen; it builds its model with the screen's class name.
 */
public class AddIssuePresenter extends BasePresenter<AddIssueContract.AddIssueView> {

    private AddIssueContract.AddIssueModel model;

    public AddIssuePresenter(String className) {
        model = new AddIssueModelImpl(className);
    }
}
