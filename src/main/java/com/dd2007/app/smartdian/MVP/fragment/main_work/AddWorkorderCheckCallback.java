/*
 * Handles the reply of a check request made by a MainWorkPresenter. On a reply it hides the
 * progress bar, parses the reply, and then either opens the photo picker for the order or shows
 * the server's message. It is an inner ResponseCallback of that presenter and reaches the view
 * only through it.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_work;

import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;

import okhttp3.Call;

class AddWorkorderCheckCallback extends BasePresenter<MainWorkContract.View>.ResponseCallback {

	final MainWorkPresenter presenter;

	AddWorkorderCheckCallback(MainWorkPresenter presenter) {
		// This qualified super call ties the inherited inner ResponseCallback to this presenter as
		// its enclosing instance.
		presenter.super();
		this.presenter = presenter;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		super.onError(call, e, id);
		if (presenter.getView() == null) {
			return;
		}
	}

	@Override
	public void onSuccess(String response, int id) {
		// Unlike the other callbacks, this one does not call super.onSuccess, so it hides the
		// progress bar itself below.
		if (presenter.getView() == null) {
			return;
		}
		// The progress bar is hidden before parsing so it goes away whatever the reply says.
		presenter.getView().hideProgressBar();
		// This is parsed as a plain BaseResponse because only state and msg are read.
		BaseResponse entity = BaseResponse.parseToT(response, BaseResponse.class);
		if (entity == null) {
			// A reply that cannot be parsed gets a toast here, not a view message, and neither
			// outcome branch below runs.
			ToastUtils.showShort("数据解析错误");
			return;
		}

		if (entity.isState()) {
			presenter.getView().pickOrderPhotos();
		} else {
			presenter.getView().showMsg(entity.getMsg());
		}
	}
}
