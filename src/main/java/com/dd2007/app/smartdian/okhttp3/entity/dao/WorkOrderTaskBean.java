/*
 * Holds one work order, keyed by the server's id, with everything its screens and its upload need.
 * It keeps the order's descriptive text and several lists: the completion form fields, photos,
 * materials, attachments and trajectory, plus the fee images. Only selectList is mapped as
 * one-to-many child rows. The other lists and objects are plain fields. Setters exist mainly for
 * what the device changes: states, save flag, arrival value, submit time, signature path, photos,
 * materials and attachments.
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
 * A work order as the server sends it, stored locally; taskState 1 means its completion form
 * waits for WorkorderTaskPutInService. Text fields start as "" and lists as empty, because the
 * uploader uses them unchecked. orderState 2 is 待办结 and 3 挂单中; daochang is "not" or "yes";
 * buttonqx "new" marks a user who is not the receiver; isSave "1" marks a completion form saved
 * on the device and not yet sent.
 */
@Table("work_order_task")
public class WorkOrderTaskBean implements Serializable {
    /**
     * BY_MYSELF: the server's id is the row key and must be set before saving.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;
    /**
     * taskState is the device's own upload marker; orderState is the order's state from the
     * server, and the two are set independently.
     */
    private int taskState = 0;
    private int orderState;
    private String orderNo;
    private String content;
    private String faqiren;
    private String faqiTime;
    private String jiedanren;
    private String lianxiphone;
    private String gdleixing;
    private String orderTypeId;
    private String fuwuquyu;
    private String importantDegree;
    private String location;
    private String fanyingren;
    private String appzhiyin;
    private String laiyuan;
    private String toInfoUrl;
    /**
     * The "" starting values, like the empty lists below, hold only when the bean is built through
     * its implicit no-argument constructor. A reader that writes fields from data can still put
     * null in them.
     */
    private String buttonqx = "";
    private String daochang = "";
    private String daochangpaizhao;
    private String daochangtime;
    private String xiebanbtn;
    private boolean xiebanstate;
    private String xiebanmsg;
    private String isSave = "";
    private String banjiehtml = "";
    /**
     * subtime and signaturePath start as "" and are filled by their setters when a completion form
     * is kept on the device.
     */
    private String subtime = "";
    private String signaturePath = "";
    /**
     * Has no setter; callers change the fields inside it, for example through setFmfliedmoren,
     * rather than swapping the list.
     */
    private ArrayList<ToBanjieBean> toBanjie = new ArrayList<>();
    /**
     * OneToMany makes the ORM store each photo as its own device_xj_picture row and rebuild the
     * list on load.
     */
    @Mapping(Relation.OneToMany)
    private ArrayList<DeviceXjPictureBean> selectList = new ArrayList<>();
    /**
     * WorkWupinSaveBean has no table annotation, so these materials are not stored as child rows
     * the way selectList is.
     */
    private ArrayList<WorkWupinSaveBean> selectWupinBeans = new ArrayList<>();
    private ArrayList<FujianBean> fujian = new ArrayList<>();
    /**
     * Has no initial value, unlike the lists, so it is null when the data carries no fee
     * standards.
     */
    private AppfeiyongBean appfeiyong;
    private ArrayList<OrderguijiBean> orderguiji = new ArrayList<>();

    public String getId() {
        return id;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getContent() {
        return content;
    }

    public String getFaqiren() {
        return faqiren;
    }

    public String getFaqiTime() {
        return faqiTime;
    }

    public String getJiedanren() {
        return jiedanren;
    }

    public String getLianxiphone() {
        return lianxiphone;
    }

    public String getGdleixing() {
        return gdleixing;
    }

    public String getOrderTypeId() {
        return orderTypeId;
    }

    public String getFuwuquyu() {
        return fuwuquyu;
    }

    public String getImportantDegree() {
        return importantDegree;
    }

    public String getLocation() {
        return location;
    }

    public String getFanyingren() {
        return fanyingren;
    }

    public String getAppzhiyin() {
        return appzhiyin;
    }

    public String getLaiyuan() {
        return laiyuan;
    }

    public String getToInfoUrl() {
        return toInfoUrl;
    }

    public String getButtonqx() {
        return buttonqx;
    }

    public String getDaochang() {
        return daochang;
    }

    public void setDaochang(String daochang) {
        this.daochang = daochang;
    }

    public String getDaochangpaizhao() {
        return daochangpaizhao;
    }

    public String getDaochangtime() {
        return daochangtime;
    }

    public String getXiebanbtn() {
        return xiebanbtn;
    }

    public boolean isXiebanstate() {
        return xiebanstate;
    }

    public String getXiebanmsg() {
        return xiebanmsg;
    }

    public String getIsSave() {
        return isSave;
    }

    public void setIsSave(String isSave) {
        this.isSave = isSave;
    }

    public ArrayList<FujianBean> getFujian() {
        return fujian;
    }

    /**
     * Stores the reference it is given; passing null replaces the empty list the field starts
     * with. setSelectList and setSelectWupinBeans do the same.
     */
    public void setFujian(ArrayList<FujianBean> fujian) {
        this.fujian = fujian;
    }

    public AppfeiyongBean getAppfeiyong() {
        return appfeiyong;
    }

    public ArrayList<OrderguijiBean> getOrderguiji() {
        return orderguiji;
    }

    /**
     * setSubtime and setSignaturePath only record values; nothing here checks their format.
     */
    public void setSubtime(String subtime) {
        this.subtime = subtime;
    }

    public void setSignaturePath(String signaturePath) {
        this.signaturePath = signaturePath;
    }

    public void setSelectList(ArrayList<DeviceXjPictureBean> selectList) {
        this.selectList = selectList;
    }

    public void setSelectWupinBeans(ArrayList<WorkWupinSaveBean> selectWupinBeans) {
        this.selectWupinBeans = selectWupinBeans;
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
     * One field of the completion form: its parameter name, its label, the value entered, and
     * the common phrases offered for it (only the processing-text field has them).
     */
    public static class ToBanjieBean implements Serializable {
        /**
         * All three texts start as "", so a field missing from the data still reads as empty text;
         * only fmfliedmoren can be changed in code.
         */
        private String fmfliedname = "";
        private String fmfliedtitle = "";
        private String fmfliedmoren = "";
        /**
         * No initial value, so fields without common phrases leave this null rather than empty.
         */
        private ArrayList<TooterBean> tooter;

        public String getFmfliedname() {
            return fmfliedname;
        }

        public String getFmfliedtitle() {
            return fmfliedtitle;
        }

        public String getFmfliedmoren() {
            return fmfliedmoren;
        }

        public void setFmfliedmoren(String fmfliedmoren) {
            this.fmfliedmoren = fmfliedmoren;
        }

        public ArrayList<TooterBean> getTooter() {
            return tooter;
        }

        public void setTooter(ArrayList<TooterBean> tooter) {
            this.tooter = tooter;
        }

        /**
         * A common phrase.
         */
        public static class TooterBean implements Serializable {
            /**
             * Only the phrase text is kept; the screen copies it into the form field's value.
             */
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }

    /**
     * An attachment: id "-1" is a photo taken on the device (lujing a local path), any other id
     * a file on the server (lujing relative to wyUrl).
     */
    public static class FujianBean implements Serializable {
        /**
         * id decides how lujing is read: "-1" points to a local path, any other value to a server
         * path.
         */
        private String id;
        private String lujing;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLujing() {
            return lujing;
        }

        public void setLujing(String lujing) {
            this.lujing = lujing;
        }
    }

    /**
     * The fee standards: images relative to wyUrl, "" when there is none.
     */
    public static class AppfeiyongBean implements Serializable {
        /**
         * None of the three has a setter; they come only from the data.
         */
        private String renFei;
        private String caiFei;
        private String jiFei;

        public String getRenFei() {
            return renFei;
        }

        public String getCaiFei() {
            return caiFei;
        }

        public String getJiFei() {
            return jiFei;
        }
    }

    /**
     * One step of the order's trajectory.
     */
    public static class OrderguijiBean implements Serializable {
        /**
         * Both are plain text as received; nothing here orders or parses them.
         */
        private String time;
        private String content;

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}
