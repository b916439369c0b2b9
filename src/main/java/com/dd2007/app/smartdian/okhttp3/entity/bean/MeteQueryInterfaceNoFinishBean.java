/*
 * A paged reply: callers read the rows through getData().getAccording() and compare the page they
 * loaded with getParms().getPageCount() to decide whether to load more. The parser leaves data or
 * parms null when the server omits them, so both levels need a check.
 */
package com.dd2007.app.smartdian.okhttp3.entity.bean;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryDataNoFinishBean;

import java.util.List;

/**
 * The reply of the meter-reading period list: the periods in data.according, the page count in
 * parms.
 */
public class MeteQueryInterfaceNoFinishBean extends BaseResponse {
    private DataBean data;
    private Parms parms;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Parms getParms() {
        return parms;
    }

    public static class DataBean {
        private List<MeteQueryDataNoFinishBean> according;

        public List<MeteQueryDataNoFinishBean> getAccording() {
            return according;
        }

        public void setAccording(List<MeteQueryDataNoFinishBean> according) {
            this.according = according;
        }
    }

    public static class Parms {
        /**
         * This has no setter and stays 0 when the reply carries no value for it.
         */
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }
}
