/*
 * Empty model for the contract's Model interface; it only forwards the class name to BaseModel.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.checkList;

import com.dd2007.app.smartdian.base.BaseModel;

//核查事宜
public class CheckListModel extends BaseModel implements CheckListContract.Model {
    public CheckListModel(String className) {
        super(className);
    }
}
