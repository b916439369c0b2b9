/*
 * Declares the scan screen's contract. The model sends the QR-code and work-card checks to the
 * server and reports through a callback bound to the presenter. The view receives the verdicts
 * through returnVerifyQrcode and findCompanyCard.
 */
package com.dd2007.app.smartdian.MVP.activity.main_home.scanHw;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;

public class ScanHwContract {


    public interface Model {
        /**
         * 验证二维码
         */
        void postVerifyCode(String codeId, String dataId, BasePresenter<View>.ResponseCallback callback);

        /**
         * 验证卡
         */
        void checkCard(String cardNo, BasePresenter<View>.ResponseCallback callback);
    }


    public interface View extends BaseView {
        /**
         * 验证二维码
         */
        void returnVerifyQrcode(boolean verifyState);

        void findCompanyCard();
    }
}
