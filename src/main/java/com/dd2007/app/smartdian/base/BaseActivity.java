/*
 * Gives each portrait screen the frame of activity_base: a top bar with title, left and right
 * buttons, a status bar spacer, a progress dialog, toasts and swipe-back from the left edge.
 * onDestroy hides the dialog, cancels requests tagged with the class name and then detaches the
 * presenter. Back, whether from the system or from the left button, always goes through
 * onLeftButtonClick.
 */
package com.dd2007.app.smartdian.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.dd2007.app.smartdian.view.dialog.ConfirmCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Base for the portrait screens, the twin of BaseLandscapeActivity. The presenter is created and
 * attached in onCreate and detached in onDestroy. Subclasses call setView, which puts their layout
 * under the top bar, binds views and then runs initViews and initEvents. The ConfirmCallback
 * methods do nothing unless a screen that hands itself to a confirm dialog overrides them.
 */
public abstract class BaseActivity<V extends BaseView, T extends BasePresenter<V>> extends SwipeBackActivity implements BaseView, ConfirmCallback {
    /**
     * Set in onCreate, so it is non-null from then until onDestroy.
     */
    protected T mPresenter;
    /**
     * Created on the first showProgressBar call and reused after that.
     */
    private ProgressDialog progressDialog;
    /**
     * The root of the layout inflated by the latest setView call.
     */
    protected ViewGroup contentView;
    public String ClassName;
    protected LinearLayout contentContainer;
    protected View topBar;
    /**
     * Public, so screens and helpers can change its text or visibility directly.
     */
    public Button btnRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnLeft)
    ImageView btnLeft;
    /**
     * Set in onCreate to track swipes from the left edge only.
     */
    public SwipeBackLayout mSwipeBackLayout;

    /**
     * Runs from setView after ButterKnife binding and before initEvents.
     */
    protected abstract void initViews();

    protected abstract void initEvents();

    /**
     * Declared with the base type because some screens return it so; it must match T.
     */
    protected abstract BasePresenter createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry animation for every screen; onLeftButtonClick plays the matching exit pair.
        overridePendingTransition(R.anim.app_enter, R.anim.app_exit);
        // The frame layout must be set first, because the findViewById calls below need its ids.
        setContentView(R.layout.activity_base);

        // Also the OkHttp tag of this screen's requests, cancelled in onDestroy.
        ClassName = this.getClass().getSimpleName();
        contentContainer = findViewById(R.id.content_container);
        btnRight = findViewById(R.id.btnRight);
        topBar = findViewById(R.id.included_top_bar);
        // Unchecked cast: a presenter built for another view type does not fail here, only later
        // when it uses the view.
        mPresenter = (T) createPresenter();
        mPresenter.attachView(this);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here so it does not outlive the window that owns it.
        super.onDestroy();
        hideProgressBar();
        // Drops pending requests tagged with this screen's simple class name, so their callbacks
        // do not reach a closing screen.
        OkHttpUtils.getInstance().cancelTag(ClassName);
        // From here on getView() returns null for any callback still arriving.
        mPresenter.detachView();
    }

    protected void setView(int contentLayoutId) {
        contentView = (ViewGroup) View.inflate(this, contentLayoutId, null);
        // Calling setView again replaces the content, and initViews and initEvents run again as
        // well.
        contentContainer.removeAllViews();
        contentContainer.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Bound after inflation, so @BindView fields of the content layout are set for initViews.
        ButterKnife.bind(this);
        initViews();
        initEvents();
    }

    /**
     * Returns the activity itself.
     */
    public Context getContext() {
        return this;
    }

    public void hideTopBar(boolean hide) {
        topBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setLeftButtonImage(int imageId) {
        Drawable drawable = getResources().getDrawable(imageId);
        // Sets the bounds from the drawable's minimum size before the drawable is shown.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnLeft.setImageDrawable(drawable);
    }

    public void setRightButtonText(String rightBtnText) {
        // The concatenation turns a null argument into the text "null" rather than throwing.
        btnRight.setText("" + rightBtnText);
    }

    public void setTopTitle(String title) {
        tvTitle.setText("" + title);
    }

    /**
     * Sizes the status bar spacer at the top of activity_base to the status bar height.
     */
    public void setStatusbar(Activity activity) {
        // Needs the SysStatusBar view from activity_base, so call it only after onCreate.
        View statusBarView = findViewById(R.id.SysStatusBar);
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = getStatusHeight(activity);
        statusBarView.setLayoutParams(params);
    }

    public int getStatusHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform defines no status_bar_height dimension.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 0 asks for dark status bar text (on a light bar); a colour resource such as white asks for
     * light text.
     */
    public void setStateBarTextColor(int color) {
        // The light status bar flag exists only from API 23; older devices keep their default text
        // colour.
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // For example, color 0 ORs the flag in, so the status bar icons turn dark; any other
            // value clears it. The other system UI flags are kept as they were.
            decor.setSystemUiVisibility(color == 0 ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    /**
     * The bundle arrives as the intent's extras, so the target reads them with getStringExtra etc.
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        startActivity(new Intent(this, clz).putExtras(bundle));
    }

    /**
     * Hook for title taps; empty here.
     */
    public void onTitleClick(View view) {
    }

    @OnClick({R.id.tvTitle, R.id.btnLeft, R.id.btnRight})
    public void onTopMenuClick(View v) {
        // One handler for all three ids, wired up by BaseActivity_ViewBinding.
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
     * Default back: close the screen with the exit animation pair.
     */
    public void onLeftButtonClick(View view) {
        finish();
        overridePendingTransition(R.anim.app_enter_finish, R.anim.app_exit_finish);
    }

    /**
     * System back goes through onLeftButtonClick, so overriding that changes both.
     */
    @Override
    public void onBackPressed() {
        // Overrides of onLeftButtonClick receive a null view when called from this path.
        onLeftButtonClick(null);
    }

    @Override
    public void showProgressBar() {
        // Shows the default message.
        showProgressBar("加载中...");
    }

    public void showProgressBar(String msg) {
        // One dialog per screen, created lazily; touches outside it do not close it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        // When the dialog is already showing, only its message changes, so repeated calls never
        // stack dialogs.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMsg(String msg) {
        // Every message closes any progress dialog first.
        hideProgressBar();
        ToastUtils.showShort(msg);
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
        // Posts an EBFinshActivity built with true to the default EventBus; this screen does not
        // close itself here.
        EventBus.getDefault().post(new EBFinshActivity(true));
    }

    @Override
    public void confirm(String content) {
    }

    @Override
    public void confirmPass(String type, String content) {
    }

    @Override
    public void confirm(View view) {
    }

    @Override
    public void cancel(View view) {
    }

    @Override
    public void cancel(String type) {
    }
}
