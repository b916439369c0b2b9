/*
 * Declares the AddIssueModel contract on top of BaseModel and adds no members of its own.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.addIssue;

import com.dd2007.app.smartdian.base.BaseModel;

/**
 * Model-side half of this screen; it only passes className to BaseModel.
 */
public class AddIssueModelImpl extends BaseModel implements AddIssueContract.AddIssueModel {
    public AddIssueModelImpl(String className) {
        super(className);
    }
}
