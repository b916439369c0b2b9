/*
 * Model for the OweTheCheck screen that only hands the caller's class name to BaseModel and
 * declares no requests.
 */
package com.dd2007.app.smartdian.MVP.activity.work.owe_the_check;

import com.dd2007.app.smartdian.base.BaseModel;

public class OweTheCheckModelImpl extends BaseModel implements OweTheCheckContract.OweTheCheckModel {

    public OweTheCheckModelImpl(String className) {
        super(className);
    }
}
