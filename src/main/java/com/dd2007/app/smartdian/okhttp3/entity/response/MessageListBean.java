package com.dd2007.app.smartdian.okhttp3.entity.response;

/**
 * Messages sent to the user.
 */
public class MessageListBean {

    public static class DataBean {
        private String messageType;
        private String senderName;
        private String sendTime;
        private String content;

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
    }
}
