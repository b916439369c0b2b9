/*
 * Describes one inspection standard row that LiteOrm persists in the device_xj_standard table. It
 * holds the server's identifiers, the text shown for the standard and the result recorded against
 * it.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One inspection standard of a DeviceXjBean, stored as a child row of its biaozhun list.
 */
@Table("device_xj_standard")
public class DeviceXjBiaoZhunBean implements Serializable {
    /**
     * AUTO_INCREMENT makes the ORM assign id on insert, so standardId is not a key and two rows
     * may carry the same one.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    private String standardId;
    private String pType;
    private String resultInfo;
    /**
     * Starts false and changes only through setFlag or when the ORM loads a stored row.
     */
    private boolean flag;
    private String standardText;
    /**
     * pType, pName, pValue and standardText have no setters; they are filled by field access, as
     * when the ORM reads a row back.
     */
    private String pName;
    private String pValue;

    public String getStandardId() {
        return standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public String getpType() {
        return pType;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getStandardText() {
        return standardText;
    }

    public String getpName() {
        return pName;
    }

    public String getpValue() {
        return pValue;
    }
}
