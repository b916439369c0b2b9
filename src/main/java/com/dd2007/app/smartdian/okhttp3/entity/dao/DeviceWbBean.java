/*
 * LiteOrm annotations map it to the device_wb table. The app, not the database, assigns the
 * primary key, and selectList is stored as a one-to-many relation of picture rows. The task's own
 * data has getters only and is set by parsing, while the form writes the result fields through
 * setters before taskState becomes 1. Before a fresh server copy is saved over the stored row,
 * call setUpdataData on the new object with the stored one, or a pending result is lost. As a
 * Serializable object, it can be written whole only if the picture objects in selectList are
 * serializable too.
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
 * A device maintenance (maintenanceType 0) or acceptance (4) task, stored locally; taskState 1
 * means its result waits for DeviceWbPutInService. Text fields start as "" because they go into
 * form posts as they are.
 */
@Table("device_wb")
public class DeviceWbBean implements Serializable {
    /**
     * With BY_MYSELF the database generates no key, so id must be set before saving; it has no
     * setter, so only parsed data fills it.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;
    /**
     * 0 for a task fresh from the server; setUpdataData is the only code here that looks at its
     * value, and it checks for 1.
     */
    private int taskState = 0;
    private int maintenanceType;
    private String codeId = "";
    private String deviceName = "";
    private String criterionCode = "";
    private String spaceLocation = "";
    private String taketime = "";
    private String losetime = "";
    private String syTime = "";
    private String filePaths = "";
    private String isGl = "";
    private String jieshu = "";
    private String maintenancesm = "";
    /**
     * A primitive with default 0, so before the form sets it, an unjudged task reads the same as a
     * result coded 0.
     */
    private int acceptanceResult;
    private String jsTime = "";
    private String acceptancesm = "";
    private String subtime = "";
    /**
     * Starts empty, so callers can add pictures to getSelectList() directly without a null check.
     */
    @Mapping(Relation.OneToMany)
    private ArrayList<DeviceXjPictureBean> selectList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public int getTaskState() {
        return taskState;
    }

    public int getMaintenanceType() {
        return maintenanceType;
    }

    public String getIsGl() {
        return isGl;
    }

    public String getJieshu() {
        return jieshu;
    }

    public String getMaintenancesm() {
        return maintenancesm;
    }

    public int getAcceptanceResult() {
        return acceptanceResult;
    }

    public String getJsTime() {
        return jsTime;
    }

    public String getAcceptancesm() {
        return acceptancesm;
    }

    public String getSubtime() {
        return subtime;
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

    public String getFilePaths() {
        return filePaths;
    }

    public void setJieshu(String jieshu) {
        this.jieshu = jieshu;
    }

    public void setMaintenancesm(String maintenancesm) {
        this.maintenancesm = maintenancesm;
    }

    public void setAcceptanceResult(int acceptanceResult) {
        this.acceptanceResult = acceptanceResult;
    }

    public void setJsTime(String jsTime) {
        this.jsTime = jsTime;
    }

    public void setAcceptancesm(String acceptancesm) {
        this.acceptancesm = acceptancesm;
    }

    public void setSubtime(String subtime) {
        this.subtime = subtime;
    }

    public void setSelectList(ArrayList<DeviceXjPictureBean> selectList) {
        this.selectList = selectList;
    }

    /**
     * Keeps a result saved offline (taskState 1, waiting for the upload service) when the server's
     * copy of the task replaces the stored row.
     */
    public void setUpdataData(DeviceWbBean old) {
        // taskState is always taken from the stored row, whatever its value, so the server copy
        // never changes it here. The result fields are copied only when it is 1; otherwise the
        // server's values stay. For example, with stored taskState 1 and jieshu "x", the new
        // object gets 1 and "x"; with stored taskState 0, it gets 0 and keeps the server's jieshu.
        // Fields not listed, such as codeId or deviceName, always keep the server's values.
        taskState = old.taskState;
        if (old.taskState == 1) {
            // The stored row's list itself is assigned, not copied, so both objects share one list
            // afterwards.
            selectList = old.selectList;
            jieshu = old.jieshu;
            maintenancesm = old.maintenancesm;
            acceptanceResult = old.acceptanceResult;
            jsTime = old.jsTime;
            acceptancesm = old.acceptancesm;
            subtime = old.subtime;
        }
    }
}
