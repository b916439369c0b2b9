/*
 * Holds a server response on top of BaseResponse, with a data object that carries the operator's
 * duty, a photo and signature setting, and lists of problems, check items, check-result types and
 * users. The field names match the JSON keys in the sample below. The nested PaizhaoSetingBean
 * keeps its value as a raw JSON string, which callers must parse themselves.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.dd2007.app.smartdian.base.BaseResponse;

import java.util.List;

public class WaitCheckBean extends BaseResponse {

    /**
     * userDuty : 操作人
     * userTree : [{"deviceUserId":"1111","deviceUserName":"操作人"}]
     * paizhaoSeting : {"remark":"双击屏幕进行设置","value":"{\"paizhao\":0,\"paizhaoquality\":0,\"paizhaoxiangsu\":0,\"qianming\":0,\"qianmingleixing\":0}"}
     * wentilist : [{"dictionaryId":"4a1bd88525244dddb6a17e87b514e07b","name":"问题1","nameCode":"wenti"}]
     * datalist : [{"columnType":"数字","dicId":"4a1bd88525244dddb6a17e87b514e07a","dicName":"巡检项1","dicValue":"24°-26°","dictionaryGroupId":"assetswjd1"}]
     * hechaleixinglist : [{"remark":"合格","value":"1"},{"remark":"不合格","value":"0"},{"remark":"无法核查","value":"2"}]
     */
    private DataBean data;

    /**
     * Null when the response had no data object, so callers check it before reading the nested
     * lists.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holder for the data object. Any field the response omits stays null, not empty.
     */
    public static class DataBean {
        private String userDuty;
        private PaizhaoSetingBean paizhaoSeting;
        private List<WaitCheckWentiBean> wentilist;
        private List<WaitCheckTaskBean> datalist;
        private List<WaitCheckHechaleixingBean> hechaleixinglist;
        private List<WaitCheckUserTreeBean> userTree;

        public String getUserDuty() {
            return userDuty;
        }

        public void setUserDuty(String userDuty) {
            this.userDuty = userDuty;
        }

        public List<WaitCheckUserTreeBean> getUserTree() {
            return userTree;
        }

        public void setUserTree(List<WaitCheckUserTreeBean> userTree) {
            this.userTree = userTree;
        }

        public PaizhaoSetingBean getPaizhaoSeting() {
            return paizhaoSeting;
        }

        public void setPaizhaoSeting(PaizhaoSetingBean paizhaoSeting) {
            this.paizhaoSeting = paizhaoSeting;
        }

        public List<WaitCheckWentiBean> getWentilist() {
            return wentilist;
        }

        public void setWentilist(List<WaitCheckWentiBean> wentilist) {
            this.wentilist = wentilist;
        }

        public List<WaitCheckTaskBean> getDatalist() {
            return datalist;
        }

        public void setDatalist(List<WaitCheckTaskBean> datalist) {
            this.datalist = datalist;
        }

        public List<WaitCheckHechaleixingBean> getHechaleixinglist() {
            return hechaleixinglist;
        }

        public void setHechaleixinglist(List<WaitCheckHechaleixingBean> hechaleixinglist) {
            this.hechaleixinglist = hechaleixinglist;
        }

        public static class PaizhaoSetingBean {
            /**
             * remark : 双击屏幕进行设置
             * value : {"paizhao":0,"paizhaoquality":0,"paizhaoxiangsu":0,"qianming":0,"qianmingleixing":0}
             */
            private String remark;
            /**
             * Holds a JSON object encoded as a string, arriving with escaped quotes, rather than a
             * nested object. Its flags need a second parse before use.
             */
            private String value;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

    }
}
