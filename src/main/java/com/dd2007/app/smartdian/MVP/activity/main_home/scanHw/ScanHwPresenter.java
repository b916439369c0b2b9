/*
 * Turns scan-screen requests into server calls. Each method gives the model a new callback bound
 * to this presenter, so the reply reaches whatever view getView() returns at that moment.
 */
package com.dd2007.app.smartdian.MVP.activity.main_home.scanHw;

import com.dd2007.app.smartdian.base.BasePresenter;

public class ScanHwPresenter extends BasePresenter<ScanHwContract.View> {


    private ScanHwContract.Model model;

    public ScanHwPresenter(String tag) {
        model = new ScanHwModel(tag);
    }

    public void verifyCode(String codeId, String dataId) {
        model.postVerifyCode(codeId, dataId, new VerifyQrcodeCallback(this));
    }

    public void checkCard(String cardNo) {
        model.checkCard(cardNo, new CompanyCardCallback(this));
    }
}
