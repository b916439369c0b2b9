/*
 * Ties one view to the requests it starts. ResponseCallback drives the view's progress bar and
 * error toast only while the view is attached, and turns a token-invalid reply into startLogin. A
 * subclass callback that overrides onSuccess without calling super loses the progress-bar hide and
 * the token check.
 */
package com.dd2007.app.smartdian.base;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Holds the view between attachView and detachView; getView() is null outside that time, so
 * callbacks that arrive after the screen closed must check it.
 */
public class BasePresenter<V extends BaseView> {
    /**
     * Null before attachView and after detachView.
     */
    private V view;
    /**
     * Whether requests show the progress bar while they run.
     */
    private boolean dialogShow = true;
    /**
     * When given, requests tagged with it are cancelled on detachView.
     */
    private String tag;

    /**
     * With no tag, detachView cancels nothing; BaseActivity still cancels by its class name.
     */
    public BasePresenter() {
    }

    public BasePresenter(boolean dialogShow) {
        this.dialogShow = dialogShow;
    }

    public BasePresenter(boolean dialogShow, String tag) {
        this.dialogShow = dialogShow;
        this.tag = tag;
    }

    /**
     * Affects only requests whose onBefore runs after the change.
     */
    public void setDialogShow(boolean dialogShow) {
        this.dialogShow = dialogShow;
    }

    /**
     * Takes any BaseView: the base screens attach themselves before they know their view type.
     */
    @SuppressWarnings("unchecked")
    public void attachView(BaseView view) {
        this.view = (V) view;
    }

    public void detachView() {
        // Cleared before the cancel, so an onError caused by the cancel finds no view.
        view = null;
        if (tag != null) {
            OkHttpUtils.getInstance().cancelTag(tag);
        }
    }

    public V getView() {
        return view;
    }

    /**
     * The response callback. It shows the progress bar before the request (when dialogShow),
     * hides it on success, shows a network error on failure, and sends the user to the login
     * screen when the reply says the token is no longer valid. onResponse hands the body to
     * onSuccess.
     */
    public class ResponseCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            // Skipped once detached, so a late request does not open a dialog on a closed screen.
            if (dialogShow && getView() != null) {
                getView().showProgressBar();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A cancelled call belongs to a screen or page that no longer wants the answer.
            if (getView() == null || call.isCanceled()) {
                return;
            }
            // Closes the dialog before showing the message, so a failed call never leaves the
            // spinner up.
            getView().hideProgressBar();
            getView().showErrorMsg("网络异常，请稍后重试");
        }

        @Override
        public void onResponse(String response, int id) {
            // Every reply, successful or refused, goes through onSuccess.
            onSuccess(response, id);
        }

        public void onSuccess(String response, int id) {
            // Returns early once the view is detached; subclass code that runs after super must
            // check getView() itself.
            if (getView() == null) {
                return;
            }
            getView().hideProgressBar();
            // Reads only state and msg; a reply that is not JSON gives null and is ignored here.
            BaseResponse res = BaseResponse.parseToT(response, BaseResponse.class);
            // For example, a reply with state false and msg equal to TOKEN_INVALID calls
            // startLogin; the same msg with state true does not.
            if (res != null && !res.isState() && BaseResponse.TOKEN_INVALID.equals(res.getMsg())) {
                getView().startLogin();
            }
        }
    }
}
