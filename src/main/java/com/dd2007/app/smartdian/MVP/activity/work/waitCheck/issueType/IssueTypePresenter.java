/*
 * Issue-type presenter that only builds its model from the class name. The activity queries the
 * database itself.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.issueType;

import com.dd2007.app.smartdian.base.BasePresenter;

public class IssueTypePresenter extends BasePresenter<IssueTypeContract.View> {

    private IssueTypeContract.Model model;

    public IssueTypePresenter(String className) {
        model = new IssueTypeModel(className);
    }
}
