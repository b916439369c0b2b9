/*
 * Issue-type model that only passes the caller's class name to BaseModel.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.issueType;

import com.dd2007.app.smartdian.base.BaseModel;

public class IssueTypeModel extends BaseModel implements IssueTypeContract.Model {

    public IssueTypeModel(String className) {
        super(className);
    }

}
