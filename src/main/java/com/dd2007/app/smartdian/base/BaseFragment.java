/*
 * Lets each fragment act as a BaseView for its presenter. Progress calls go to the host activity
 * when it is a BaseView, messages become short toasts, back pops the fragment back stack, and
 * startLogin posts the same event as BaseActivity. The presenter lives from onCreate to onDestroy.
 */
package com.dd2007.app.smartdian.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.smartdian.okhttp3.entity.response.EBFinshActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for the fragments. The presenter is created and attached in onCreate, before
 * onCreateView, and detached in onDestroy. Each fragment calls its own setup hooks from
 * onCreateView or onViewCreated; the hooks here are empty so each can override the ones it uses.
 * The progress bar is the host activity's.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    /**
     * Non-null from onCreate until onDestroy, so views created in onCreateView can use it.
     */
    protected P presenter;
    /**
     * This fragment's tag for its presenter and requests.
     */
    protected String tag = getClass().getSimpleName();

    protected abstract BasePresenter createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the base-typed result to P.
        presenter = (P) createPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks that arrive after this see a null view.
        presenter.detachView();
    }

    /**
     * The base never calls these hooks, so each fragment decides whether they run and in what
     * order.
     */
    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void loadData() {
    }

    protected void onLoadStart() {
    }

    /**
     * Uses getActivity(), so call it only while the fragment is attached.
     */
    public void openActivity(Class<?> clz) {
        startActivity(new Intent(getActivity(), clz));
    }

    /**
     * The bundle arrives as the intent's extras.
     */
    public void openActivity(Class<?> clz, Bundle bundle) {
        startActivity(new Intent(getActivity(), clz).putExtras(bundle));
    }

    /**
     * Returns 0 when the platform defines no status_bar_height dimension.
     */
    public int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    @Override
    public void showProgressBar() {
        // Does nothing when the host is not a BaseView, including when the fragment is detached,
        // because null fails the instanceof check.
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showProgressBar();
        }
    }

    @Override
    public void hideProgressBar() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).hideProgressBar();
        }
    }

    @Override
    public void showMsg(String msg) {
        // Every message closes the host's progress dialog first.
        hideProgressBar();
        ToastUtils.showShort(msg);
    }

    @Override
    public void showErrorMsg(String detailsMsg) {
        hideProgressBar();
        ToastUtils.showShort(detailsMsg);
    }

    /**
     * Goes back within the host's fragment back stack; a tab fragment, which is not on the back
     * stack, stays where it is.
     */
    @Override
    public void back() {
        // Works on the fragment manager that holds this fragment; popBackStack is queued rather
        // than run at once.
        getFragmentManager().popBackStack();
    }

    @Override
    public void startLogin() {
        EventBus.getDefault().post(new EBFinshActivity(true));
    }
}
