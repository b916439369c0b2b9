/*
 * Turns the unread-count reply into text for the view. Once the view is present, every path calls
 * showUnreadCount, passing an empty string on a network error, a parse failure or a false state.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_work;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.UnreadCountBean;

import okhttp3.Call;

class UnreadCountCallback extends BasePresenter<MainWorkContract.View>.ResponseCallback {

	final MainWorkPresenter presenter;

	UnreadCountCallback(MainWorkPresenter presenter) {
		presenter.super();
		this.presenter = presenter;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		super.onError(call, e, id);
		if (presenter.getView() == null) {
			return;
		}
		presenter.getView().showUnreadCount("");
	}

	@Override
	public void onSuccess(String response, int id) {
		super.onSuccess(response, id);
		if (presenter.getView() == null) {
			return;
		}

		UnreadCountBean entity = BaseResponse.parseToT(response, UnreadCountBean.class);
		if (entity == null) {
			presenter.getView().showErrorMsg("数据解析异常");
			presenter.getView().showUnreadCount("");
			return;
		}

		if (entity.isState()) {
			// The data becomes text by string concatenation, so a count of 3 is shown as "3".
			presenter.getView().showUnreadCount(entity.getData() + "");
		} else {
			presenter.getView().showUnreadCount("");
		}
	}
}
