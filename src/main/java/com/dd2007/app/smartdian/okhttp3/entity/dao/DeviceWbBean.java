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
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;
    private int taskState = 0;
    private int maintenanceType;
    private String isGl = "";
    private String jieshu = "";
    private String maintenancesm = "";
    private int acceptanceResult;
    private String jsTime = "";
    private String acceptancesm = "";
    private String subtime = "";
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
}
