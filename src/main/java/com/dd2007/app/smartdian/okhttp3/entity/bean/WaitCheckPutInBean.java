/*
 * Filled in step by step during a check and then sent as one body. The visit fields are set
 * through setters; for bzData or wtData, callers add entries straight into the lists the getters
 * return. Every string and list starts empty rather than null, so a field the user never touched
 * goes out as an empty string and an unused branch as an empty list. The nested problemData works
 * the same way, so a standard with no problems sends an empty list.
 */
package com.dd2007.app.smartdian.okhttp3.entity.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a quality check as it is submitted: the visit, and either the results per
 * standard (bzData, for a task linked to check items) or the task's own issues (wtData).
 */
public class WaitCheckPutInBean {
    private String id = "";
    private String state = "";
    private String arriveTime = "";
    private String arriveImg = "";
    private String leaveTime = "";
    private String leaveImg = "";
    private String remark = "";
    private String gbremark = "";
    /**
     * Kept as text. Nothing in this class stops both bzData and wtData from being filled, so
     * keeping to one branch is up to the caller.
     */
    private String isRelated = "";
    private String submitTime = "";
    private String type = "";
    /**
     * getBzData returns this same list, so adding to it changes what is sent; setBzData replaces
     * the list, and passing null would send null instead of an empty list.
     */
    private List<BzDataBean> bzData = new ArrayList<>();
    /**
     * Same rule as bzData: callers add issues in place through getWtData or swap the whole list
     * with setWtData.
     */
    private List<WtDataBean> wtData = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getArriveImg() {
        return arriveImg;
    }

    public void setArriveImg(String arriveImg) {
        this.arriveImg = arriveImg;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getLeaveImg() {
        return leaveImg;
    }

    public void setLeaveImg(String leaveImg) {
        this.leaveImg = leaveImg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGbremark() {
        return gbremark;
    }

    public void setGbremark(String gbremark) {
        this.gbremark = gbremark;
    }

    public String getIsRelated() {
        return isRelated;
    }

    public void setIsRelated(String isRelated) {
        this.isRelated = isRelated;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<BzDataBean> getBzData() {
        return bzData;
    }

    public List<WtDataBean> getWtData() {
        return wtData;
    }

    public void setBzData(List<BzDataBean> bzData) {
        this.bzData = bzData;
    }

    public void setWtData(List<WtDataBean> wtData) {
        this.wtData = wtData;
    }

    /**
     * One standard (id) with its problems.
     */
    public static class BzDataBean {
        private String id;
        /**
         * Starts empty for each standard and has no setter, so callers add problems through
         * getProblemData.
         */
        private List<WtDataBean> problemData = new ArrayList<>();

        public void setId(String id) {
            this.id = id;
        }

        public List<WtDataBean> getProblemData() {
            return problemData;
        }
    }

    /**
     * One problem: type "1" a failed standard with its photos, "2" an issue found.
     */
    public static class WtDataBean {
        /**
         * Unlike the outer class, these fields start as null, so anything a problem leaves unset
         * is sent as null or dropped, depending on the serializer.
         */
        private String type;
        /**
         * The list passed in is stored as it is, not copied, so later changes to it show up in
         * what is sent.
         */
        private List<String> imgdata;
        private String deadline;
        private String problemTypeId;
        private String proDescribe;
        private String rectifyUserId;
        /**
         * Kept as text, so the server gets the score exactly as entered, for example "2.5", with
         * no parsing here.
         */
        private String score;

        public void setType(String type) {
            this.type = type;
        }

        public void setImgdata(List<String> imgdata) {
            this.imgdata = imgdata;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public void setProblemTypeId(String problemTypeId) {
            this.problemTypeId = problemTypeId;
        }

        public void setProDescribe(String proDescribe) {
            this.proDescribe = proDescribe;
        }

        public void setRectifyUserId(String rectifyUserId) {
            this.rectifyUserId = rectifyUserId;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
