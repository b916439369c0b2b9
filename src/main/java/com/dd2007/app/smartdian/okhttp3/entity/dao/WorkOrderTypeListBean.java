/*
 * Stores a work-order type keyed by id, and also serves as a name-only choice built in code.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * A work-order type, cached from the list reply; the list screen also uses it for its fixed state
 * and age choices, which have a name and an empty id (an empty id filters nothing).
 */
@Table("work_order_type")
public class WorkOrderTypeListBean {
    /**
     * Starts as "", and the name-only constructor leaves it so; every fixed choice therefore
     * shares the same key value "".
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id = "";
    private String name;

    /**
     * Used when the ORM or a reader creates the bean before filling its fields.
     */
    public WorkOrderTypeListBean() {
    }

    public WorkOrderTypeListBean(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
