package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.addIssue;

import com.dd2007.app.smartdian.base.BasePresenter;

/**
 * Presenter for this screen; it builds its model with the screen's class name.
 */
public class AddIssueMvpPresenter extends BasePresenter<AddIssueContract.AddIssueView> {

    private AddIssueContract.AddIssuePresenter presenter;

    public AddIssueMvpPresenter(String ClassName) {
        presenter = new AddIssuePresenterImpl(ClassName);
    }
}
