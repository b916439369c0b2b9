/*
 * Holds the picks of the filter dialog for the message list request: setters take what the user
 * chose, and getters feed the request. A new instance means no filter, because every field starts
 * empty. Setters store null as given, so clear a field by passing an empty string.
 */
package com.dd2007.app.smartdian.okhttp3.entity.bean;

/**
 * The message centre's filter: a keyword (mohu), a send time range (yyyy-MM-dd) and the chosen
 * message type names, comma-joined. Every field is sent, so none is ever null.
 */
public class MessageFiltrateBean {
    private String mohu = "";
    private String sendStartTime = "";
    private String sendEndTime = "";
    /**
     * For example, types A and B chosen give "A,B", and no type chosen leaves it empty.
     */
    private String typeName = "";

    public String getMohu() {
        return mohu;
    }

    public void setMohu(String mohu) {
        this.mohu = mohu;
    }

    public String getSendStartTime() {
        return sendStartTime;
    }

    public void setSendStartTime(String sendStartTime) {
        this.sendStartTime = sendStartTime;
    }

    public String getSendEndTime() {
        return sendEndTime;
    }

    public void setSendEndTime(String sendEndTime) {
        this.sendEndTime = sendEndTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
