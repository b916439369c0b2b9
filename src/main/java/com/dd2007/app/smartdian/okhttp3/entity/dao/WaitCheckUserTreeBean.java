package com.dd2007.app.smartdian.okhttp3.entity.dao;

import java.util.List;

/**
 * The staff a check issue can be assigned to: common users, and users grouped by department and by
 * duty. chkDisabled is a node's checked flag, open whether its users are shown.
 */
public class WaitCheckUserTreeBean {

    public static class CommonUserBean {
        private String name;
        private boolean chkDisabled;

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

    public static class DepUserBean {
        private String id;
        private String name;
        private boolean open;
        private boolean chkDisabled;
        private List<DepUserBean> depUserItem;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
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
    }

    public static class DutyUserBean {
        private String id;
        private String name;
        private boolean open;
        private boolean chkDisabled;
        private List<DutyUserBean> dutyUserItem;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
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
    }
}
