/*
 * LiteOrm annotations map it to the device_xj table. The app assigns the primary key, and the
 * standards (biaozhun) and pictures (selectList) are one-to-many relations stored in their own
 * tables. Server fields have getters only, while the inspection form fills the result fields
 * through setters before taskState is set to 1. Saving a newer server copy over a stored task
 * needs setUpdataData called on the new object with the stored one first, or a result that is
 * still waiting to be uploaded is replaced by the server's values.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A device inspection task as the server sends it, stored locally; taskState 1 means its result
 * waits for DeviceXjPutInService. Text fields start as "" because they go into form posts as they are.
 */
@Table("device_xj")
public class DeviceXjBean implements Serializable {
    /**
     * The database does not generate this key, so id must be set before saving; it has no setter,
     * so only parsed data fills it.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;
    private int taskState = 0;
    private String codeId = "";
    private String deviceName = "";
    private String criterionCode = "";
    private String spaceLocation = "";
    private String taketime = "";
    private String losetime = "";
    private String syTime = "";
    /**
     * Has a getter but no setter and is not carried over by setUpdataData, so it always shows the
     * server's latest value.
     */
    private String inspectionPerson = "";
    private String reportedName = "";
    private String userId = "";
    private String isBack = "";
    private String isGl = "";
    private String jieshu = "";
    /**
     * A primitive with default 0, so a task not yet inspected reads the same as a result coded 0.
     */
    private int inspectionRelut;
    private String directorId = "";
    private String ipshuomingtext = "";
    /**
     * Has no setter and is not kept by setUpdataData, so the server's value always wins for it.
     */
    private String overduesmtext = "";
    /**
     * Stored as one string; how several standard ids are joined into it depends on the code that
     * calls setBzIds.
     */
    private String bzIds = "";
    private String subtime = "";
    @Mapping(Relation.OneToMany)
    private ArrayList<DeviceXjBiaoZhunBean> biaozhun = new ArrayList<>();
    @Mapping(Relation.OneToMany)
    private ArrayList<DeviceXjPictureBean> selectList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public int getTaskState() {
        return taskState;
    }

    public String getIsGl() {
        return isGl;
    }

    public String getJieshu() {
        return jieshu;
    }

    public int getInspectionRelut() {
        return inspectionRelut;
    }

    public String getDirectorId() {
        return directorId;
    }

    public String getIpshuomingtext() {
        return ipshuomingtext;
    }

    public String getOverduesmtext() {
        return overduesmtext;
    }

    public String getBzIds() {
        return bzIds;
    }

    public String getSubtime() {
        return subtime;
    }

    public ArrayList<DeviceXjBiaoZhunBean> getBiaozhun() {
        return biaozhun;
    }

    public ArrayList<DeviceXjPictureBean> getSelectList() {
        return selectList;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getCriterionCode() {
        return criterionCode;
    }

    public String getSpaceLocation() {
        return spaceLocation;
    }

    public String getTaketime() {
        return taketime;
    }

    public String getLosetime() {
        return losetime;
    }

    public String getSyTime() {
        return syTime;
    }

    public String getInspectionPerson() {
        return inspectionPerson;
    }

    public String getReportedName() {
        return reportedName;
    }

    public void setReportedName(String reportedName) {
        this.reportedName = reportedName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsBack() {
        return isBack;
    }

    public void setIsBack(String isBack) {
        this.isBack = isBack;
    }

    public void setJieshu(String jieshu) {
        this.jieshu = jieshu;
    }

    public void setInspectionRelut(int inspectionRelut) {
        this.inspectionRelut = inspectionRelut;
    }

    public void setDirectorId(String directorId) {
        this.directorId = directorId;
    }

    public void setIpshuomingtext(String ipshuomingtext) {
        this.ipshuomingtext = ipshuomingtext;
    }

    public void setBzIds(String bzIds) {
        this.bzIds = bzIds;
    }

    public void setSubtime(String subtime) {
        this.subtime = subtime;
    }

    public void setSelectList(ArrayList<DeviceXjPictureBean> selectList) {
        this.selectList = selectList;
    }

    /**
     * Keeps what only this device knows of the task (a result saved offline and waiting for the
     * upload service) when the server's copy of it replaces the stored row.
     */
    public void setUpdataData(DeviceXjBean old) {
        // taskState is always taken from the stored row, so a task finished offline stays pending
        // even if the server copy says otherwise. For example, if the stored row has taskState 1,
        // inspectionRelut 2 and reportedName "A", the new object ends with 1, 2 and "A", while
        // codeId, deviceName and the times stay as the server sent them. If the stored taskState
        // is 0, only that 0 is copied.
        taskState = old.taskState;
        if (old.taskState == 1) {
            // Both lists are assigned, not copied, so the new row shares the stored row's standard
            // and picture lists.
            biaozhun = old.biaozhun;
            selectList = old.selectList;
            ipshuomingtext = old.ipshuomingtext;
            reportedName = old.reportedName;
            // The reporter fields and the reported-back flag are kept with the result because the
            // form sets them through their setters along with it.
            userId = old.userId;
            isBack = old.isBack;
            jieshu = old.jieshu;
            inspectionRelut = old.inspectionRelut;
            directorId = old.directorId;
            bzIds = old.bzIds;
            subtime = old.subtime;
        }
    }
}
