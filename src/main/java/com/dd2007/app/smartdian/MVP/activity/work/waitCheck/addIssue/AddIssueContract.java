package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.addIssue;

import com.dd2007.app.smartdian.base.BaseView;

/**
 * Both interfaces are empty; the screen needs no view callbacks or model calls.
 */
public class AddIssueContract {

    public interface AddIssueView extends BaseView {

    }

    public interface AddIssueModel {

    }

}
