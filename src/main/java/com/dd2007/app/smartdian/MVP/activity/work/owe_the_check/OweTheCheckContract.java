/*
 * Declares the view and model interfaces for the OweTheCheck screen; neither adds any methods
 * beyond what it inherits.
 */
package com.dd2007.app.smartdian.MVP.activity.work.owe_the_check;

import com.dd2007.app.smartdian.base.BaseView;

public class OweTheCheckContract {

    public interface OweTheCheckView extends BaseView {
    }

    public interface OweTheCheckModel {
    }
}
