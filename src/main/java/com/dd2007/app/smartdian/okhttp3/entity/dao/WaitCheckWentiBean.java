/*
 * Stores one problem type in wait_check_wenti, keyed by problemId. The fields it belongs to are
 * kept as a single text value.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * A problem type (问题) an issue can be filed under; problemlingyu lists the problem fields
 * (proFieldId) it belongs to.
 */
@Table("wait_check_wenti")
public class WaitCheckWentiBean implements Serializable {
    /**
     * BY_MYSELF: the id must come from the data before saving.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String problemId;
    private String problemName;
    /**
     * Has no getter or setter, so only field access, such as the ORM's, reads or fills it.
     */
    private String problemlingyu;

    public String getProblemId() {
        return problemId;
    }

    public String getProblemName() {
        return problemName;
    }
}
