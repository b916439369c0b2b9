package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One meter of a period, stored locally; taskState 1 means an amended reading waits for
 * MeterReadingScanAmendPutInService.
 */
@Table("mete_query_order")
public class MeteQueryOrderNoFinishBean implements Serializable {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    private int taskState = 0;
    private String meterregisterId = "";
    private double theRead;
    private double lastTimeRead;
    private double theDosage;
    private double lastTimeDosage;

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public String getMeterregisterId() {
        return meterregisterId;
    }

    public double getTheRead() {
        return theRead;
    }

    public double getLastTimeRead() {
        return lastTimeRead;
    }

    public double getTheDosage() {
        return theDosage;
    }

    public double getLastTimeDosage() {
        return lastTimeDosage;
    }
}
