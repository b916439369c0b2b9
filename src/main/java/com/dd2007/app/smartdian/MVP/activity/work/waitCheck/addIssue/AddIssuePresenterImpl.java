package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.addIssue;

import com.dd2007.app.smartdian.base.BaseModel;

/**
 * Model-side half of this screen; it only passes ClassName to BaseModel.
 */
public class AddIssuePresenterImpl extends BaseModel implements AddIssueContract.AddIssuePresenter {
    public AddIssuePresenterImpl(String ClassName) {
        super(ClassName);
    }
}
