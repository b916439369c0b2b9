/*
 * Carries one page of messages under BaseResponse together with a ParmsBean of paging totals. Each
 * DataBean holds a message's id, kinds, sender, time, text and link target, all as strings read
 * through getters.
 */
package com.dd2007.app.smartdian.okhttp3.entity.response;

import com.dd2007.app.smartdian.base.BaseResponse;

import java.util.List;

/**
 * Messages sent to the user, one page of them; parms holds the page count and the user's unread
 * count.
 */
public class MessageListBean extends BaseResponse {
    private List<DataBean> data;
    /**
     * getParms can return null when the object was never assigned, and both counts inside a
     * ParmsBean read 0 when unset. A missing parms object and a zero count therefore differ only
     * by a null check on getParms.
     */
    private ParmsBean parms;

    public List<DataBean> getData() {
        return data;
    }

    public ParmsBean getParms() {
        return parms;
    }

    public static class ParmsBean {
        private int pageCount;
        private int unReadCount;

        public int getPageCount() {
            return pageCount;
        }

        public int getUnReadCount() {
            return unReadCount;
        }
    }

    /**
     * messageModule and relatedDataId pick the page a tap opens; type is the message's kind within
     * its module.
     */
    public static class DataBean {
        private String msgId;
        private String messageType;
        private String senderName;
        /**
         * sendTime is kept as the text received, and this class does no date parsing.
         */
        private String sendTime;
        private String content;
        private String messageModule;
        private String relatedDataId;
        private String type;

        public String getMsgId() {
            return msgId;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getContent() {
            return content;
        }

        public String getMessageModule() {
            return messageModule;
        }

        public String getRelatedDataId() {
            return relatedDataId;
        }

        public String getType() {
            return type;
        }
    }
}
