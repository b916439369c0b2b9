/*
 * Caches, per project id, three lists of staff for assigning a check issue: plain users, and two
 * tree-shaped lists whose nodes can hold children of their own type. The department and duty node
 * classes have the same fields but separate types, so one tree's nodes cannot be placed in the
 * other. StaffBean is the small Serializable form a chosen person is passed on in.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.List;

/**
 * The staff of one project (hid) a check issue can be assigned to: common users, and users grouped
 * by department and by duty. The department and duty lists come flat (pId "1" marks a group, the
 * others point at their group's id). chkDisabled is a node's checked flag, open whether its users
 * are shown.
 */
@Table("wait_check_user_tree")
public class WaitCheckUserTreeBean {
    /**
     * The project id is the row key, so storing a tree again under the same hid addresses the same
     * row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String hid;
    /**
     * None of the three lists is initialised here, so each is null when the source data omits it.
     */
    private List<CommonUserBean> commonUser;
    private List<DepUserBean> depUser;
    private List<DutyUserBean> dutyUser;

    public List<CommonUserBean> getCommonUser() {
        return commonUser;
    }

    public List<DepUserBean> getDepUser() {
        return depUser;
    }

    public List<DutyUserBean> getDutyUser() {
        return dutyUser;
    }

    /**
     * A flat entry with no parent or children; only its checked flag can be changed after loading.
     */
    public static class CommonUserBean {
        private String id;
        private String name;
        /**
         * false by default, so an entry starts unchecked unless the data says otherwise.
         */
        private boolean chkDisabled;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isChkDisabled() {
            return chkDisabled;
        }

        public void setChkDisabled(boolean chkDisabled) {
            this.chkDisabled = chkDisabled;
        }
    }

    /**
     * A node of the department list. The same class serves for a group and for a user under it;
     * pId tells them apart.
     */
    public static class DepUserBean {
        private String id;
        /**
         * Read through getPId with a capital P, unlike the getpName style used elsewhere in these
         * beans.
         */
        private String pId;
        private String name;
        private String iconSkin;
        private String sign;
        /**
         * false by default, so a group's users start hidden unless the data or setOpen says
         * otherwise.
         */
        private boolean open;
        private boolean chkDisabled;
        /**
         * Holds the node's children. It is null until setDepUserItem supplies a list, for example
         * after the flat list has been grouped by pId.
         */
        private List<DepUserBean> depUserItem;

        public String getId() {
            return id;
        }

        /**
         * Every field has a setter, so nodes can be built or regrouped in code as well as read
         * from a reply.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getPId() {
            return pId;
        }

        public void setPId(String pId) {
            this.pId = pId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconSkin() {
            return iconSkin;
        }

        public void setIconSkin(String iconSkin) {
            this.iconSkin = iconSkin;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public boolean isChkDisabled() {
            return chkDisabled;
        }

        public void setChkDisabled(boolean chkDisabled) {
            this.chkDisabled = chkDisabled;
        }

        public List<DepUserBean> getDepUserItem() {
            return depUserItem;
        }

        public void setDepUserItem(List<DepUserBean> depUserItem) {
            this.depUserItem = depUserItem;
        }
    }

    /**
     * Mirrors DepUserBean field for field for the duty list, with its own type for the child list.
     */
    public static class DutyUserBean {
        private String id;
        private String pId;
        private String name;
        private String iconSkin;
        private String sign;
        private boolean open;
        private boolean chkDisabled;
        /**
         * Null until setDutyUserItem supplies the node's children.
         */
        private List<DutyUserBean> dutyUserItem;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPId() {
            return pId;
        }

        public void setPId(String pId) {
            this.pId = pId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconSkin() {
            return iconSkin;
        }

        public void setIconSkin(String iconSkin) {
            this.iconSkin = iconSkin;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public boolean isChkDisabled() {
            return chkDisabled;
        }

        public void setChkDisabled(boolean chkDisabled) {
            this.chkDisabled = chkDisabled;
        }

        public List<DutyUserBean> getDutyUserItem() {
            return dutyUserItem;
        }

        public void setDutyUserItem(List<DutyUserBean> dutyUserItem) {
            this.dutyUserItem = dutyUserItem;
        }
    }

    /**
     * A picked person, handed back to the caller in a Serializable list.
     */
    public static class StaffBean implements Serializable {
        /**
         * Implements Serializable, unlike the node classes, so a list of these can travel between
         * screens; id and name are all it keeps.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
