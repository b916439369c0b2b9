/*
 * Implemented by BaseActivity and BaseFragment; BasePresenter and its ResponseCallback call these
 * methods on whichever view is attached.
 */
package com.dd2007.app.smartdian.base;

/**
 * What every screen offers its presenter: the progress bar, messages, closing and a return to
 * the login screen.
 */
public interface BaseView {
    void showProgressBar();

    void hideProgressBar();

    void showMsg(String msg);

    void showErrorMsg(String detailsMsg);

    void back();

    void startLogin();
}
