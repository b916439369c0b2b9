/*
 * Stores one check type as a row of wait_check_hechaleixing, keyed by the server's checkTypeId.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * A check type (核查类型) the quality-check list can be filtered by.
 */
@Table("wait_check_hechaleixing")
public class WaitCheckHechaleixingBean {
    /**
     * BY_MYSELF: the id comes from the data, and the ORM generates none.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String checkTypeId;
    private String checkTypeName;

    public String getCheckTypeId() {
        return checkTypeId;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    /**
     * Only the name can be changed in code; the id has no setter.
     */
    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }
}
