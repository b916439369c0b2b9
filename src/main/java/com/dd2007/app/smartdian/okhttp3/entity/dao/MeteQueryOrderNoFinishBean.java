/*
 * Holds one meter of a period in mete_query_order. It carries the current and previous reading and
 * dosage as doubles, and descriptive fields as text. taskState marks whether an amended reading
 * still has to be uploaded.
 */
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
    /**
     * The ORM assigns this int key on insert, so two rows can describe the same meterId.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    /**
     * Stays 0 until a caller sets it; only setTaskState or a loaded row changes it.
     */
    private int taskState = 0;
    /**
     * Starts as "" so getMeterregisterId returns text when the reply carries no value.
     */
    private String meterregisterId = "";
    /**
     * The readings and dosages default to 0.0 when missing. Only theRead and theDosage have
     * setters; the previous-period values are read-only here.
     */
    private double theRead;
    private double lastTimeRead;
    /**
     * This class never derives theDosage from theRead and lastTimeRead; it holds whatever
     * setTheDosage was given, so a caller that changes theRead sets the dosage too.
     */
    private double theDosage;
    private double lastTimeDosage;
    private String meterId;
    private String meterNo;
    private String mName;
    private String pName;
    private String fee_meterType;
    private String meterSpec;
    /**
     * "0" while the meter is still to be read in its period.
     */
    private String isEnd;
    /**
     * The meter's full scale, for a reading that rolled over; may be empty.
     */
    private String ranges;
    /**
     * Kept as text like ranges and meterSpec; any arithmetic with it needs parsing by the caller.
     */
    private String magnification;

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

    public void setTheRead(double theRead) {
        this.theRead = theRead;
    }

    public double getLastTimeRead() {
        return lastTimeRead;
    }

    public double getTheDosage() {
        return theDosage;
    }

    public void setTheDosage(double theDosage) {
        this.theDosage = theDosage;
    }

    public double getLastTimeDosage() {
        return lastTimeDosage;
    }

    public String getMeterId() {
        return meterId;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public String getMName() {
        return mName;
    }

    public String getpName() {
        return pName;
    }

    public String getFee_meterType() {
        return fee_meterType;
    }

    public String getMeterSpec() {
        return meterSpec;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public String getRanges() {
        return ranges;
    }

    public String getMagnification() {
        return magnification;
    }
}
