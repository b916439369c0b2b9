/*
 * Empty Model and View interfaces that type the issue-type screen's model, presenter and activity.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.issueType;

import com.dd2007.app.smartdian.base.BaseView;

public class IssueTypeContract {

    public interface Model {

    }

    public interface View extends BaseView {

    }
}
