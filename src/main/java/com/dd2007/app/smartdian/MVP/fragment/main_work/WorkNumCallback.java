/*
 * Handles the work count reply. After the base handling it parses the reply and shows a toast on a
 * parse failure. A true state shows a non-empty count list, and a false state shows the server
 * message.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_work;

import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.GetWorkNumResponse;

import okhttp3.Call;

class WorkNumCallback extends BasePresenter<MainWorkContract.View>.ResponseCallback {

	final MainWorkPresenter presenter;

	WorkNumCallback(MainWorkPresenter presenter) {
		presenter.super();
		this.presenter = presenter;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		// Beyond the base handling, a failed request changes nothing in the view.
		super.onError(call, e, id);
		if (presenter.getView() == null) {
			return;
		}
	}

	@Override
	public void onSuccess(String response, int id) {
		super.onSuccess(response, id);
		if (presenter.getView() == null) {
			return;
		}

		GetWorkNumResponse entity = BaseResponse.parseToT(response, GetWorkNumResponse.class);
		if (entity == null) {
			ToastUtils.showShort("数据解析错误");
			return;
		}

		if (entity.isState()) {
			// An empty or missing list leaves the counts already on screen unchanged.
			if (entity.getData() != null && !entity.getData().isEmpty()) {
				presenter.getView().showWorkNum(entity.getData());
			}
		} else {
			presenter.getView().showMsg(entity.getMsg());
		}
	}
}
