/*
 * Handles the reply to the common-function list request. After the base handling it drops the
 * reply if the view is gone and parses it. A parse failure shows a toast, a true state shows a
 * non-empty list, and a false state shows the server message.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_work;

import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.CommonFunctionListBean;

class FunctionListCallback extends BasePresenter<MainWorkContract.View>.ResponseCallback {

	final MainWorkPresenter presenter;

	FunctionListCallback(MainWorkPresenter presenter) {
		presenter.super();
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(String response, int id) {
		super.onSuccess(response, id);
		if (presenter.getView() == null) {
			return;
		}

		CommonFunctionListBean entity = BaseResponse.parseToT(response, CommonFunctionListBean.class);
		if (entity == null) {
			ToastUtils.showShort("数据解析错误");
			return;
		}

		if (entity.isState()) {
			// An empty or missing list leaves the view unchanged, with no message.
			if (entity.getData() != null && !entity.getData().isEmpty()) {
				presenter.getView().showCommonFunctions(entity.getData());
			}
		} else {
			presenter.getView().showMsg(entity.getMsg());
		}
	}
}
