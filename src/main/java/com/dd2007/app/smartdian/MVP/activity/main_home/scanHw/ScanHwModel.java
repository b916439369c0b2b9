/*
 * Builds and sends the scan screen's two POST requests through the base model's OkHttp builder.
 * The presenter's callback goes straight to execute, so the reply returns without passing through
 * this class. postVerifyCode sends the scanned codeId with the caller's dataId. checkCard adds the
 * logged-in user id and the company id and name from BaseApplication to the card number.
 */
package com.dd2007.app.smartdian.MVP.activity.main_home.scanHw;

import android.util.Log;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;

public class ScanHwModel extends BaseModel implements ScanHwContract.Model {


    public ScanHwModel(String className) {
        super(className);
    }

    @Override
    public void postVerifyCode(String codeId, String dataId, BasePresenter<ScanHwContract.View>.ResponseCallback callback) {
        initBaseOkHttpPOST()
                .url(ApiUrls.getVerifyQrcodeUrl())
                .addParams("codeId", codeId)
                .addParams("dataId", dataId)
                .build()
                .execute(callback);
    }

    @Override
    public void checkCard(String cardNo, BasePresenter<ScanHwContract.View>.ResponseCallback callback) {
        Log.e("TAG",BaseApplication.getLoginUserId() + "====== " + BaseApplication.getUserBean().getWyCompanyId() + "======= "+BaseApplication.getUserBean().getWyCompanyName()+"==="+cardNo);
        // The card check caps connecting, writing and reading at 20000 ms each.
        initBaseOkHttpPOST()
                .url(ApiUrls.getApiUrl(ApiUrls.CHECK_COMPANY_CARD))
                .addParams("companyUserInfo", BaseApplication.getLoginUserId())
                .addParams("companyId", BaseApplication.getUserBean().getWyCompanyId())
                .addParams("companyName", BaseApplication.getUserBean().getWyCompanyName())
                .addParams("cardNo", cardNo)
                .addParams("sign", "0")
                .build()
                .connTimeOut(20000)
                .writeTimeOut(20000)
                .readTimeOut(20000)
                .execute(callback);
    }
}
