/*
 * Handles the module list reply and keeps a cached copy for offline use. A reply with a true state
 * and a non-empty list is saved to UserPrefs as raw text and then shown. On a timeout, refused
 * connection or unknown host, the cached text is parsed and shown instead.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_work;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.GetModuleResponse;
import com.dd2007.app.smartdian.tools.UserPrefs;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

class ModuleListCallback extends BasePresenter<MainWorkContract.View>.ResponseCallback {

	final MainWorkPresenter presenter;

	ModuleListCallback(MainWorkPresenter presenter) {
		presenter.super();
		this.presenter = presenter;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		super.onError(call, e, id);
		if (presenter.getView() == null) {
			return;
		}

		// Only timeouts, refused connections and unknown hosts fall back to the cached modules.
		// Every other error shows the fixed work buttons.
		if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
			// 网络异常时使用缓存的模块数据
			String moduleStr = UserPrefs.getModuleCache();
			// With no cache yet, as before the first successful load, a network failure shows
			// nothing.
			if (!TextUtils.isEmpty(moduleStr)) {
				GetModuleResponse response = BaseResponse.parseToT(moduleStr, GetModuleResponse.class);
				if (response.getData() != null && !response.getData().isEmpty()) {
					UserPrefs.saveModuleCache(moduleStr);
					presenter.getView().showModules(response.getData());
				}
			}
		} else {
			presenter.getView().showDefaultWorkButtons();
		}
	}

	@Override
	public void onSuccess(String response, int id) {
		super.onSuccess(response, id);
		if (presenter.getView() == null) {
			return;
		}

		GetModuleResponse entity = BaseResponse.parseToT(response, GetModuleResponse.class);
		if (entity == null) {
			ToastUtils.showShort("数据解析错误");
			return;
		}

		// A false state or an empty list leaves the previous cache in place. A later network
		// failure then still shows the last good module list.
		if (entity.isState()) {
			if (entity.getData() != null && !entity.getData().isEmpty()) {
				// 缓存page数据
				UserPrefs.saveModuleCache(response);
				presenter.getView().showModules(entity.getData());
			}
		} else {
			presenter.getView().showMsg(entity.getMsg());
		}
	}
}
