/*
 * Passes the user hid list to the view when the reply parses and its state is true, and otherwise
 * shows the server message. A parse failure or a network error adds nothing beyond the base
 * handling.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_work;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.UserHidResponse;

import okhttp3.Call;

class UserHidCallback extends BasePresenter<MainWorkContract.View>.ResponseCallback {

	final MainWorkPresenter presenter;

	UserHidCallback(MainWorkPresenter presenter) {
		presenter.super();
		this.presenter = presenter;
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

		UserHidResponse entity = BaseResponse.parseToT(response, UserHidResponse.class);
		if (entity==null){
			return;
		}

		if (entity.isState()) {
			// Unlike the other callbacks here, the list goes to the view without a null or empty
			// check.
			presenter.getView().showUserHid(entity.getData());
		} else {
			presenter.getView().showMsg(entity.getMsg());
		}
	}
}
