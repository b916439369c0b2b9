/*
 * Describes a check task, with its check items, their standards and the issues recorded against
 * them, as one tree of objects. Gson fills the tree from JSON, and LiteOrm stores it across four
 * tables joined by the one-to-many mappings. Fields the server supplies (names, ids, times) sit
 * beside fields the device fills in while the check is done (arrival and leave data, remarks,
 * issues, taskState, isSave). setUpdataData moves only the device-filled group from one instance
 * to another, so the server-supplied fields already on the target are kept.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable, and so do the three nested types declared here, so the object graph can
 * go through standard Java serialization as long as the list element types allow it.
 */
@Table("wait_check_task")
public class WaitCheckTaskBean implements Serializable {
    private String checkEnd;
    private String description;
    private String checkStart;
    private String checkName;
    private String checkUser;
    private String checkUserId;
    private String managerDuty;
    private String checkTypeId;
    private String checkTypeName;
    private String startTime;
    /**
     * BY_MYSELF means LiteOrm does not generate this key, so id must be set, normally from the
     * JSON, before the object is stored. Two tasks with the same id map to the same row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;
    private String endTime;
    /**
     * Gson reads and writes this value under the JSON key "state", not "stateX". It is separate
     * from taskState, which keeps its own value.
     */
    @SerializedName("state")
    private int stateX;
    private int guanlian;
    private String hname;
    private String hid;
    private String gqRemark;
    /**
     * These fields start as "" rather than null, so a freshly built task returns empty strings
     * from its getters. Gson keeps the default when a key is absent, but an explicit JSON null
     * still sets the field to null.
     */
    private String arriveTime = "";
    private String arrivePath = "";
    private String arriveImg = "";
    private String leaveTime = "";
    private String leavePath = "";
    private String leaveImg = "";
    private String remark = "";
    private String gbremark = "";
    private String submitTime = "";
    /**
     * Stored through LiteOrm in the related issue table. It starts as an empty list, so callers
     * can add to it without a null check. setIssueBeans or setUpdataData can later replace it,
     * possibly with null.
     */
    @Mapping(Relation.OneToMany)
    private ArrayList<IssueBean> issueBeans = new ArrayList<>();
    /**
     * Both flags start at 0. Apart from the copy in setUpdataData, only their setters change them.
     */
    private int taskState = 0;
    /*是否保存成功*/
    private int isSave = 0;

    /**
     * Copies, from the given task, the arrival and leave values, both remarks, submitTime,
     * taskState, isSave and the two child lists. The id, the names, the times and stateX stay as
     * they were. A null argument throws NullPointerException on the first field read.
     */
    public void setUpdataData(WaitCheckTaskBean waitCheckTaskBean) {
        this.arriveTime = waitCheckTaskBean.arriveTime;
        this.arrivePath = waitCheckTaskBean.arrivePath;
        this.arriveImg = waitCheckTaskBean.arriveImg;
        this.leaveTime = waitCheckTaskBean.leaveTime;
        this.leavePath = waitCheckTaskBean.leavePath;
        this.leaveImg = waitCheckTaskBean.leaveImg;
        this.remark = waitCheckTaskBean.remark;
        this.gbremark = waitCheckTaskBean.gbremark;
        this.submitTime = waitCheckTaskBean.submitTime;
        this.taskState = waitCheckTaskBean.taskState;
        // Both lists are assigned by reference, so afterwards the two tasks share the same
        // ArrayList objects, and a change made through one is seen through the other.
        this.issueBeans = waitCheckTaskBean.issueBeans;
        this.hechashixiang = waitCheckTaskBean.hechashixiang;
        this.isSave = waitCheckTaskBean.isSave;
    }

    /**
     * Returns the stored int, not a boolean. It is 0 until setSave or setUpdataData gives it
     * another value.
     */
    public int isSave() {
        return isSave;
    }

    public void setSave(int save) {
        isSave = save;
    }

    public ArrayList<IssueBean> getIssueBeans() {
        return issueBeans;
    }

    public void setIssueBeans(ArrayList<IssueBean> issueBeans) {
        this.issueBeans = issueBeans;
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

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getArrivePath() {
        return arrivePath;
    }

    public void setArrivePath(String arrivePath) {
        this.arrivePath = arrivePath;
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

    public String getLeavePath() {
        return leavePath;
    }

    public void setLeavePath(String leavePath) {
        this.leavePath = leavePath;
    }

    public String getLeaveImg() {
        return leaveImg;
    }

    public void setLeaveImg(String leaveImg) {
        this.leaveImg = leaveImg;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getGqRemark() {
        return gqRemark;
    }

    public void setGqRemark(String gqRemark) {
        this.gqRemark = gqRemark;
    }

    public String getCheckUserId() {
        return checkUserId;
    }

    public void setCheckUserId(String checkUserId) {
        this.checkUserId = checkUserId;
    }

    public String getCheckEnd() {
        return checkEnd;
    }

    public void setCheckEnd(String checkEnd) {
        this.checkEnd = checkEnd;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCheckStart() {
        return checkStart;
    }

    public void setCheckStart(String checkStart) {
        this.checkStart = checkStart;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getCheckUser() {
        return checkUser;
    }

    public void setCheckUser(String checkUser) {
        this.checkUser = checkUser;
    }

    public String getManagerDuty() {
        return managerDuty;
    }

    public void setManagerDuty(String managerDuty) {
        this.managerDuty = managerDuty;
    }

    public String getCheckTypeId() {
        return checkTypeId;
    }

    public void setCheckTypeId(String checkTypeId) {
        this.checkTypeId = checkTypeId;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStateX() {
        return stateX;
    }

    public void setStateX(int stateX) {
        this.stateX = stateX;
    }

    public int getGuanlian() {
        return guanlian;
    }

    public void setGuanlian(int guanlian) {
        this.guanlian = guanlian;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    /**
     * Declared with no initializer, unlike issueBeans, so it is null until Gson, a setter or
     * setUpdataData assigns it. Callers must allow for getHechashixiang returning null.
     */
    @Mapping(Relation.OneToMany)
    private ArrayList<HechashixiangBean> hechashixiang;

    public ArrayList<HechashixiangBean> getHechashixiang() {
        return hechashixiang;
    }

    public void setHechashixiang(ArrayList<HechashixiangBean> hechashixiang) {
        this.hechashixiang = hechashixiang;
    }

    /**
     * One check item under a task, kept in its own table. Its standards are stored through the
     * one-to-many mapping on stands.
     */
    @Table("wait_check_hechashixiang")
    public static class HechashixiangBean implements Serializable {
        /**
         * It has no initializer, so it stays null unless the JSON or setStands provides a list.
         */
        @Mapping(Relation.OneToMany)
        private ArrayList<StandsBean> stands;
        /**
         * AUTO_INCREMENT hands this key to the store. Here it stays 0 until LiteOrm assigns it,
         * unlike the string id the caller sets on the task.
         */
        @PrimaryKey(AssignType.AUTO_INCREMENT)
        private int id;
        private String checkItems;
        private String checkItemsId;
        /**
         * Starts false on each new item. The JSON can change it only if it carries an "open" key.
         */
        private boolean open = false;

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public String getCheckItemsId() {
            return checkItemsId;
        }

        public void setCheckItemsId(String checkItemsId) {
            this.checkItemsId = checkItemsId;
        }

        public String getCheckItems() {
            return checkItems;
        }

        public void setCheckItems(String checkItems) {
            this.checkItems = checkItems;
        }

        public ArrayList<StandsBean> getStands() {
            return stands;
        }

        public void setStands(ArrayList<StandsBean> stands) {
            this.stands = stands;
        }
    }

    /**
     * One standard under a check item, kept in its own table. It holds a pass flag, picture
     * selections, issues and two numeric values.
     */
    @Table("wait_check_hechashixiang_stands")
    public static class StandsBean implements Serializable {
        @PrimaryKey(AssignType.AUTO_INCREMENT)
        private int id;
        /*本体是否合格*/
        private boolean standard = false;
        private String proFieldId;
        private String checkStander;
        private String checkStanderId;
        @Mapping(Relation.OneToMany)
        private ArrayList<DeviceXjPictureBean> selectList = new ArrayList<>();
        private String imgdata = "";
        /**
         * Starts as an empty list. It is a separate list from the issueBeans held on the task
         * itself.
         */
        private ArrayList<IssueBean> issueBeans = new ArrayList<>();
        /**
         * The field name begins with a capital letter, so Gson uses the JSON key "ItemId". The
         * setter takes itemId and assigns it to this field.
         */
        private String ItemId;
        /**
         * Both doubles default to 0.0 when the JSON leaves them out.
         */
        private double zhenggaifenshu;
        private double zhenggaitianshu;

        public double getZhenggaifenshu() {
            return zhenggaifenshu;
        }

        public void setZhenggaifenshu(double zhenggaifenshu) {
            this.zhenggaifenshu = zhenggaifenshu;
        }

        public double getZhenggaitianshu() {
            return zhenggaitianshu;
        }

        public void setZhenggaitianshu(double zhenggaitianshu) {
            this.zhenggaitianshu = zhenggaitianshu;
        }

        public String getItemId() {
            return ItemId;
        }

        public void setItemId(String itemId) {
            ItemId = itemId;
        }

        public String getImgdata() {
            return imgdata;
        }

        public void setImgdata(String imgdata) {
            this.imgdata = imgdata;
        }

        public String getProFieldId() {
            return proFieldId;
        }

        public void setProFieldId(String proFieldId) {
            this.proFieldId = proFieldId;
        }

        public boolean isStandard() {
            return standard;
        }

        public void setStandard(boolean standard) {
            this.standard = standard;
        }

        public ArrayList<IssueBean> getIssueBeans() {
            return issueBeans;
        }

        public void setIssueBeans(ArrayList<IssueBean> issueBeans) {
            this.issueBeans = issueBeans;
        }

        public String getCheckStander() {
            return checkStander;
        }

        public void setCheckStander(String checkStander) {
            this.checkStander = checkStander;
        }

        public String getCheckStanderId() {
            return checkStanderId;
        }

        public void setCheckStanderId(String checkStanderId) {
            this.checkStanderId = checkStanderId;
        }

        public ArrayList<DeviceXjPictureBean> getSelectList() {
            return selectList;
        }

        public void setSelectList(ArrayList<DeviceXjPictureBean> selectList) {
            this.selectList = selectList;
        }

    }

    /**
     * One recorded issue, kept in its own table. The task and each standard can hold lists of
     * these.
     */
    @Table("wait_check_hechashixiang_issue")
    public static class IssueBean implements Serializable {
        @PrimaryKey(AssignType.AUTO_INCREMENT)
        private int id;
        /**
         * Every string field here starts as "", so a new issue has empty strings instead of nulls
         * until it is filled in.
         */
        private String problemId = "";
        private String problemName = "";
        private String rectifyUserId = "";
        private String rectifyUserName = "";
        private String deadline = "";
        /**
         * The score is kept as text, so a caller that needs a number must parse it, and "" is the
         * unset case.
         */
        private String score = "";
        private String proDescribe = "";
        private String proFieldId = "";
        /**
         * Picture selections for the issue, stored through the one-to-many mapping. The list
         * starts empty.
         */
        @Mapping(Relation.OneToMany)
        private ArrayList<DeviceXjPictureBean> selectList = new ArrayList<>();
        private String imgdata = "";

        public String getImgdata() {
            return imgdata;
        }

        public void setImgdata(String imgdata) {
            this.imgdata = imgdata;
        }

        public ArrayList<DeviceXjPictureBean> getSelectList() {
            return selectList;
        }

        public void setSelectList(ArrayList<DeviceXjPictureBean> selectList) {
            this.selectList = selectList;
        }

        public String getProFieldId() {
            return proFieldId;
        }

        public void setProFieldId(String proFieldId) {
            this.proFieldId = proFieldId;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getProDescribe() {
            return proDescribe;
        }

        public void setProDescribe(String proDescribe) {
            this.proDescribe = proDescribe;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getRectifyUserId() {
            return rectifyUserId;
        }

        public void setRectifyUserId(String rectifyUserId) {
            this.rectifyUserId = rectifyUserId;
        }

        public String getRectifyUserName() {
            return rectifyUserName;
        }

        public void setRectifyUserName(String rectifyUserName) {
            this.rectifyUserName = rectifyUserName;
        }

        public String getProblemId() {
            return problemId;
        }

        public void setProblemId(String problemId) {
            this.problemId = problemId;
        }

        public String getProblemName() {
            return problemName;
        }

        public void setProblemName(String problemName) {
            this.problemName = problemName;
        }
    }

}
