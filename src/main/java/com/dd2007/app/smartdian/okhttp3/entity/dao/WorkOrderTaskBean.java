package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A work order as the server sends it, stored locally; taskState 1 means its completion form
 * waits for WorkorderTaskPutInService. Text fields start as "" and lists as empty, because the
 * uploader uses them unchecked.
 */
@Table("work_order_task")
public class WorkOrderTaskBean implements Serializable {
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;
    private int taskState = 0;
    private String banjiehtml = "";
    private String subtime = "";
    private String signaturePath = "";
    private ArrayList<ToBanjieBean> toBanjie = new ArrayList<>();
    @Mapping(Relation.OneToMany)
    private ArrayList<DeviceXjPictureBean> selectList = new ArrayList<>();
    private ArrayList<WorkWupinSaveBean> selectWupinBeans = new ArrayList<>();

    public String getId() {
        return id;
    }

    public int getTaskState() {
        return taskState;
    }

    public String getBanjiehtml() {
        return banjiehtml;
    }

    public String getSubtime() {
        return subtime;
    }

    public String getSignaturePath() {
        return signaturePath;
    }

    public ArrayList<ToBanjieBean> getToBanjie() {
        return toBanjie;
    }

    public ArrayList<DeviceXjPictureBean> getSelectList() {
        return selectList;
    }

    public ArrayList<WorkWupinSaveBean> getSelectWupinBeans() {
        return selectWupinBeans;
    }

    /**
     * One field of the completion form: its parameter name and the value entered.
     */
    public static class ToBanjieBean implements Serializable {
        private String fmfliedname = "";
        private String fmfliedmoren = "";

        public String getFmfliedname() {
            return fmfliedname;
        }

        public String getFmfliedmoren() {
            return fmfliedmoren;
        }
    }
}
