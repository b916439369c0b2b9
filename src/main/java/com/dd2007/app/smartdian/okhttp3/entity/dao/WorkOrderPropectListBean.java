package com.dd2007.app.smartdian.okhttp3.entity.dao;

import java.util.List;

/**
 * A repair project; pList holds its sub-projects, null for a leaf.
 */
public class WorkOrderPropectListBean {
    private String name;
    private List<WorkOrderPropectListBean> pList;
    private boolean select;

    public String getName() {
        return name;
    }

    public List<WorkOrderPropectListBean> getpList() {
        return pList;
    }

    public boolean isSelect() {
        return select;
    }
}
