/*
 * Caches a repair project as a row keyed by its server id. Its sub-projects sit in pList with the
 * same type, so the projects form a tree. selected marks a choice made on the device.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.List;

/**
 * A repair project; pList holds its sub-projects, null for a leaf. Cached from the list reply.
 */
@Table("work_order_propect")
public class WorkOrderPropectListBean {
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;
    private String name;
    /**
     * Each child is a full WorkOrderPropectListBean, so a caller walking the tree recurses until
     * pList is null.
     */
    private List<WorkOrderPropectListBean> pList;
    /**
     * Accessed as isSelect and setSelect, names that differ from the field; it starts false.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<WorkOrderPropectListBean> getpList() {
        return pList;
    }

    /**
     * Only this flag can be changed in code; id, name and pList have no setters.
     */
    public boolean isSelect() {
        return selected;
    }

    public void setSelect(boolean select) {
        this.selected = select;
    }
}
