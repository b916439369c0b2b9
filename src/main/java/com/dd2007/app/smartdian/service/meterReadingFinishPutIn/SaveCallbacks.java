package com.dd2007.app.smartdian.service.meterReadingFinishPutIn;

public class SaveCallbacks {

    /**
     * Implemented by the service and called once per submit, from either the response path or the
     * error path.
     */
    public interface SaveListener {
        /**
         * 保存完成回调
         *
         * @param success 是否成功（请求成功且响应解析成功时为true）
         * @param msg     提示信息
         */
        void onSaveResult(boolean success, String msg);
    }
}
