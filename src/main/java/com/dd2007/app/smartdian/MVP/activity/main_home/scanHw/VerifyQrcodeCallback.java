/*
 * Turns the server's answer to a QR-code check from ScanHwPresenter.verifyCode into a single true
 * or false for the scan screen.
 */
package com.dd2007.app.smartdian.MVP.activity.main_home.scanHw;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.base.BasePresenter;

import okhttp3.Call;

class VerifyQrcodeCallback extends BasePresenter<ScanHwContract.View>.ResponseCallback {

    private final ScanHwPresenter presenter;

    VerifyQrcodeCallback(ScanHwPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // A screen closed meanwhile (its requests cancelled) takes no answer.
        if (presenter.getView() == null) {
            return;
        }
        // A failed request counts as a rejected code, so the screen is never left waiting.
        presenter.getView().returnVerifyQrcode(false);
    }

    @Override
    public void onSuccess(String response, int id) {
        super.onSuccess(response, id);
        if (presenter.getView() == null) {
            return;
        }
        BaseResponse baseResponse = BaseResponse.parseToT(response, BaseResponse.class);
        // A reply that cannot be parsed counts as false, so returnVerifyQrcode is always called
        // while the view exists.
        presenter.getView().returnVerifyQrcode(baseResponse != null && baseResponse.isState());
    }
}
