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
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;
    private int taskState = 0;
    private String isGl = "";
    private String jieshu = "";
    private int inspectionRelut;
    private String directorId = "";
    private String ipshuomingtext = "";
    private String overduesmtext = "";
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
}
