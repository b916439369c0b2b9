/*
 * Caches one entry of a work-order lookup list as a row keyed by its server id.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * An entry of the list reply's orderTslbList, cached with the other work-order lookups.
 */
@Table("work_order_tslb")
public class WorkOrderTslbListBean {
    /**
     * Neither field has a getter or setter, so only field access, such as the ORM's or a JSON
     * reader's, reaches them.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;
    private String name;
}
