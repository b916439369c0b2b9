/*
 * Base for landscape MVP screens that wraps a subclass layout in the activity_base shell with its
 * top bar. It also implements BaseView's loading-dialog, toast and navigation methods. onCreate
 * loads the shell, creates and attaches the presenter, and enables swiping back from the left
 * edge. The subclass must then call setContentLayout, which inflates its layout into
 * content_container, binds views and runs initViews and initData in that order. onDestroy
 * dismisses the dialog, cancels OkHttpUtils requests tagged with ClassName and detaches the
 * presenter.
 */
package com.dd2007.app.smartdian.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.response.EBFinshActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseLandscapeActivity<V extends BaseView, T extends BasePresenter<V>> extends SwipeBackActivity implements BaseView {
    protected T presenter;
    private ProgressDialog progressDialog;
    protected ViewGroup contentView;
    /**
     * The simple class name; onDestroy cancels only OkHttpUtils requests tagged with exactly this
     * string.
     */
    public String ClassName;
    protected LinearLayout contentContainer;
    protected View topBar;
    public Button btnRight;
    /**
     * tvTitle and btnLeft are bound only when setContentLayout calls ButterKnife.bind, and they
     * are null before that.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnLeft)
    ImageView btnLeft;
    public SwipeBackLayout mSwipeBackLayout;

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract T createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.app_enter, R.anim.app_exit);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_base);

        ClassName = this.getClass().getSimpleName();
        contentContainer = findViewById(R.id.content_container);
        btnRight = findViewById(R.id.btnRight);
        topBar = findViewById(R.id.included_top_bar);
        // createPresenter must not return null, since attachView is called without a check.
        presenter = createPresenter();
        presenter.attachView(this);
        initSwipeBack();
    }

    private void initSwipeBack() {
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    /**
     * The dialog is dismissed again through hideProgressBar, which is harmless because
     * dismissLoadingDialog tolerates a null dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        OkHttpUtils.getInstance().cancelTag(ClassName);
        hideProgressBar();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Dismisses the dialog if it is showing, then cancels it and drops the reference. The next
     * show therefore builds a new dialog with the default message.
     */
    private void dismissLoadingDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.cancel();
        }
        progressDialog = null;
    }

    /**
     * If content_container is missing, nothing is inflated, but binding and both init hooks still
     * run.
     */
    protected void setContentLayout(int contentLayoutId) {
        if (contentContainer != null) {
            contentView = (ViewGroup) View.inflate(this, contentLayoutId, null);
            contentContainer.removeAllViews();
            contentContainer.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Binding after inflation lets the @BindView fields of both this class and the subclass
        // resolve against the inflated content.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    public Context getContext() {
        return this;
    }

    public void showLongToast(int stringId) {
        ToastUtils.showLong(getString(stringId));
    }

    public void showLongToast(String msg) {
        ToastUtils.showLong(msg);
    }

    public void setLeftButtonText(int stringId) {
    }

    public void setLeftButtonText(String leftBtnText) {
    }

    /**
     * setBounds matters for setCompoundDrawables, which draws with the bounds it is given; the
     * same step is repeated in the next two methods.
     */
    public void setLeftButtonImage(int imageId) {
        Drawable drawable = getResources().getDrawable(imageId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnLeft.setImageDrawable(drawable);
    }

    public void setRightButtonImage(int imageId) {
        Drawable drawable = getResources().getDrawable(imageId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnRight.setCompoundDrawables(null, null, drawable, null);
    }

    public void setRightButtonText(String rightBtnText) {
        // String concatenation turns a null argument into the text "null" instead of throwing.
        btnRight.setText("" + rightBtnText);
    }

    public void setRightButtonText(int stringId) {
        btnRight.setText(stringId);
    }

    public void setTopTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText("" + title);
        }
    }

    @Override
    public void setTitleColor(int color) {
        if (tvTitle != null) {
            // color is a resource id resolved through contentView, so setContentLayout must have
            // inflated a layout first.
            tvTitle.setTextColor(contentView.getResources().getColor(color));
        }
    }

    public void setTopTitle(int stringId) {
        tvTitle.setText(stringId);
    }

    public void setTopTitleImage(int imageId) {
        if (tvTitle != null) {
            Drawable drawable = getResources().getDrawable(imageId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Sizes the SysStatusBar placeholder view to the status bar height from getStatusHeight.
     */
    public void setStatusbar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            View statusBarView = findViewById(R.id.SysStatusBar);
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.width = 0;
            params.height = getStatusHeight(activity);
            statusBarView.setLayoutParams(params);
        }
    }

    /**
     * The top of the visible display frame gives the status bar height once the window is laid
     * out. When it is 0, the height is read by reflection from the internal status_bar_height
     * dimension. Any reflection failure is logged and leaves the result at 0.
     */
    public int getStatusHeight(Activity activity) {
        int statusBarHeight = 0;
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.top == 0) {
            int resId;
            try {
                // 通过反射读取系统的状态栏高度资源
                Class dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimens = dimenClass.newInstance();
                resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimens).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

        } else {
            statusBarHeight = frame.top;
        }
        return statusBarHeight;

    }

    public void setStatusColor(int color) {
        topBar.setBackgroundColor(contentView.getResources().getColor(color));
    }

    public void onTitleClick(View view) {

    }

    /**
     * Routes top bar clicks to the overridable hooks below.
     */
    @OnClick({R.id.tvTitle, R.id.btnLeft, R.id.btnRight})
    public void onTopMenuClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitle:
                onTitleClick(v);
                break;
            case R.id.btnLeft:
                onLeftButtonClick(v);
                break;
            case R.id.btnRight:
                onRightButtonClick(v);
                break;
        }
    }

    public void onRightButtonClick(View view) {

    }

    /**
     * onBackPressed also calls this, so an override changes both the left button and the back key.
     */
    public void onLeftButtonClick(View view) {

        finish();
        overridePendingTransition(R.anim.app_enter_finish, R.anim.app_exit_finish);
    }

    @Override
    public void onBackPressed() {
        onLeftButtonClick(null);
    }

    @Override
    public void showProgressBar() {
        showLoadingDialog();
    }

    /**
     * The message is set only when the dialog is created. A dialog first shown through
     * showProgressBar(msg) keeps that text on later showProgressBar() calls until it is dismissed.
     */
    private void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
            progressDialog.setMessage("\u52a0\u8f7d\u4e2d...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgressBar(String msg) {
        showLoadingDialogWithMessage(msg);
    }

    @Override
    public void hideProgressBar() {
        dismissLoadingDialog();
    }

    /**
     * Each message method hides the loading dialog before showing its toast.
     */
    @Override
    public void showMsg(String msg) {
        hideProgressBar();
        ToastUtils.showShort(msg);
    }

    public void showMsg(int msgId) {
        hideProgressBar();
        ToastUtils.showShort(msgId);
    }

    @Override
    public void showErrorMsg(String detailsMsg) {
        hideProgressBar();
        ToastUtils.showShort(detailsMsg);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void startLogin() {
        // Only posts EBFinshActivity(true) to the default EventBus; whichever subscriber receives
        // it performs the move to login.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EBFinshActivity(true));
    }

    /**
     * Unlike showLoadingDialog, this sets the message on every call, even on a dialog that already
     * exists.
     */
    private void showLoadingDialogWithMessage(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
