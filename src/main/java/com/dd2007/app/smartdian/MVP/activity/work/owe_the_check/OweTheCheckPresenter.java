/*
 * Presenter for the OweTheCheck screen that builds its model from the class name the activity
 * passes in and offers no further methods.
 */
package com.dd2007.app.smartdian.MVP.activity.work.owe_the_check;

import com.dd2007.app.smartdian.base.BasePresenter;

public class OweTheCheckPresenter extends BasePresenter<OweTheCheckContract.OweTheCheckView> {

    private OweTheCheckContract.OweTheCheckModel model;

    public OweTheCheckPresenter(String className) {
        model = new OweTheCheckModelImpl(className);
    }
}
