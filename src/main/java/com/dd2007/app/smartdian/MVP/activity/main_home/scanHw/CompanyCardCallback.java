/*
 * Handles the server's reply to a work-card check started by ScanHwPresenter.checkCard, and tells
 * the scan screen whether the card was accepted. The qualified presenter.super() call ties this
 * inner ResponseCallback to that presenter instance, whose getView() it reads later.
 */
package com.dd2007.app.smartdian.MVP.activity.main_home.scanHw;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.bean.ResponsesBean;

import okhttp3.Call;
import okhttp3.Request;

class CompanyCardCallback extends BasePresenter<ScanHwContract.View>.ResponseCallback {

    private final ScanHwPresenter presenter;

    CompanyCardCallback(ScanHwPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }

    @Override
    public void onSuccess(String response, int id) {
        super.onSuccess(response, id);
        if (presenter.getView() == null) {
            return;
        }
        // A reply that cannot be parsed gives null and is ignored. A true state flag closes the
        // screen through findCompanyCard; otherwise the server's message is shown, which also
        // resumes scanning.
        ResponsesBean baseResponse = BaseResponse.parseToT(response, ResponsesBean.class);
        if (baseResponse == null) {
            return;
        }
        if (baseResponse.isState()) {
            presenter.getView().findCompanyCard();
        } else {
            presenter.getView().showErrorMsg(baseResponse.getMsg());
        }
    }
}
