/*
 * Keeps one meter-reading period under the server's meterperiodId. Its floors are stored as
 * one-to-many child rows, and a pending finish request is kept as text until it can be sent.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A meter-reading period, stored locally; taskState 1 means its finish request (jsonParams) waits
 * for MeterReadingTaskPutInService.
 */
@Table("mete_query_data")
public class MeteQueryDataNoFinishBean implements Serializable {
    /**
     * BY_MYSELF means the ORM generates no key, so meterperiodId must already be set when the bean
     * is saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String meterperiodId;
    /**
     * 0 is the starting value: nothing waits to be sent.
     */
    private int taskState = 0;
    /**
     * Starts as an empty string rather than null, so a reader gets text even before a request is
     * stored.
     */
    private String jsonParams = "";
    private String name;
    /**
     * OneToMany makes the ORM write each floor as its own row and map it back; the list stays null
     * until filled.
     */
    @Mapping(Relation.OneToMany)
    private ArrayList<MeteQyeryFloorNoFinishBean> floorDetails;

    public String getMeterperiodId() {
        return meterperiodId;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public String getJsonParams() {
        return jsonParams;
    }

    public void setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
    }

    public String getName() {
        return name;
    }

    /**
     * Hands out the stored list itself, typed as List, so a caller's changes reach this bean.
     */
    public List<MeteQyeryFloorNoFinishBean> getFloorDetails() {
        return floorDetails;
    }
}
