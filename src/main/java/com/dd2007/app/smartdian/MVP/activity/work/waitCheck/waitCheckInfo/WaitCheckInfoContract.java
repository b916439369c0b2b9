/*
 * Declares the contract between the wait-check detail view and its model. The view receives image
 * ids and submission results, and the model uploads images and posts the check record.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckInfo;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.bean.WaitCheckPutInBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;

public class WaitCheckInfoContract {
    public interface WaitCheckInfoView extends BaseView {
        void setIssueBeanImgId();
        void setStandsBeanImgId();
        /**
         * Takes an uploaded image's id and the type it was uploaded as, "arriveImg" or "leaveImg".
         */
        void setArriveOrLeaveImgId(String imgId, String type);

        void putinResult(int result);
    }

    public interface WaitCheckInfoModel {
        /**
         * The implementation sends type as the upload's remark field.
         */
        void uploadFile(String filePath, String type, BasePresenter<WaitCheckInfoView>.ResponseCallback resultCallBack);

        void uploadStandsPictures(WaitCheckTaskBean.StandsBean standsBean, BasePresenter<WaitCheckInfoView>.ResponseCallback resultCallBack);

        void uploadIssuePictures(WaitCheckTaskBean.IssueBean issueBean, BasePresenter<WaitCheckInfoView>.ResponseCallback resultCallBack);

        /**
         * Posts the whole record, whereas submitGbremarkState posts only id, state, gbremark,
         * submitTime and type to the same endpoint.
         */
        void submitPutIn(WaitCheckPutInBean bean, BasePresenter<WaitCheckInfoView>.ResponseCallback resultCallBack);

        void submitGbremarkState(WaitCheckPutInBean bean, BasePresenter<WaitCheckInfoView>.ResponseCallback resultCallBack);
    }
}
