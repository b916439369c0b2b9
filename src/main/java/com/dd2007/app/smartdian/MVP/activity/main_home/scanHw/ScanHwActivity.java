/*
 * Runs a camera QR scanner and turns one scanned code into a result for the screen that opened it,
 * based on which intent extra was supplied. Once camera and storage permissions are held,
 * initScanView builds the scanner view, adds it to the layout and receives each lifecycle call;
 * without them a guide dialog asks for permission. Each decoded code pauses scanning and goes to
 * onScanQRCodeSuccess, which finishes with a result, opens a web page, or asks the presenter for a
 * server check. The server's replies arrive in returnVerifyQrcode and findCompanyCard, and
 * showErrorMsg refuses a code and resumes scanning.
 */
package com.dd2007.app.smartdian.MVP.activity.main_home.scanHw;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.smartdian.MVP.fragment.dialog.GuidePermsDialog;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.bean.ScanBean;
import com.dd2007.app.smartdian.tools.JsonUtil;
import com.dd2007.app.smartdian.tools.AppLog;
import com.dd2007.app.smartdian.web.DDWeb;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ScanHwActivity extends BaseActivity implements ScanHwContract.View, GuidePermsDialog.OnNextClickListener, EasyPermissions.PermissionCallbacks {

    @OnClick({R.id.img_light})
    public void onClick(View view) {
        if (view.getId() == R.id.img_light) {//开关电筒
            // the scan view only exists once the permissions are granted
            if (remoteView == null) {
                return;
            }
            // Both branches toggle the torch, and the icon is set to match the new state, so a lit
            // torch shows the off icon after the tap.
            if (remoteView.getLightStatus()) {
                remoteView.switchLight();
                mImgLight.setImageResource(R.mipmap.ic_light_off);
            } else {
                remoteView.switchLight();
                mImgLight.setImageResource(R.mipmap.ic_light_on);
            }
        }
    }

    /**
     * Kept from onCreate so that a scanner view made later, after permissions are granted, still
     * receives the saved state.
     */
    private Bundle savedState;
    private RemoteView remoteView;
    /**
     * Screen size in pixels, read only in initScanView to centre the scan box.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Side of the square scan box in dp; initScanView multiplies it by the screen density.
     */
    final int scanFrameSize = 300;

    @BindView(R.id.rim)
    FrameLayout rim;
    @BindView(R.id.img_light)
    ImageView mImgLight;
    @BindView(R.id.scan_line)
    ImageView mQrLineView;
    public static final String DEVICE_NO = "deviceNo"; //设备编号
    private String deviceNo = "";
    public static final String WEB_DATAID = "web_dataid";
    private String webDataId = "";
    //扫描方式
    public static final String SCAN_TYPE = "scan_type";
    public static final String SCAN_RESULT = "scanResult";
    private int mode = 0;

    public static final String SALEPOS = "SalePos";
    private String salePos = "";

    public static final String TYPE_YKT = "ykt";
    private String yktType;

    private String scanType;

    @Override
    protected void initEvents() {

    }

    @Override
    protected ScanHwPresenter createPresenter() {
        // The inherited ClassName is passed on as the model's tag.
        return new ScanHwPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        // If several extras are set, the first non-empty one in the order deviceNo, webDataId,
        // salePos, yktType decides how onScanQRCodeSuccess treats a code.
        webDataId = getIntent().getStringExtra(WEB_DATAID);
        deviceNo = getIntent().getStringExtra(DEVICE_NO);
        salePos = getIntent().getStringExtra(SALEPOS);
        yktType = getIntent().getStringExtra(TYPE_YKT);
        scanType = getIntent().getStringExtra(SCAN_TYPE);
        setView(R.layout.activity_scan_hw);
        // initScanView comes after setView because it adds the scanner view into rim from this
        // layout.
        initScanView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The scanner view stays null until permissions are held, so every lifecycle call is
        // guarded.
        if (remoteView != null) {
            remoteView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (remoteView != null) {
            remoteView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (remoteView != null) {
            remoteView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (remoteView != null) {
            remoteView.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setTopTitle("扫一扫");
        setLeftButtonImage(R.mipmap.ic_action_return);
        //扫描线
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 0.8f);
        // The scan line slides from 20% to 80% of its parent's height over 3000 ms at constant
        // speed, and each pass restarts from the top.
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        mQrLineView.setAnimation(animation);
    }

    /**
     * @Description: 初始化扫描参数
     */
    private void initScanView() {

        // Without both camera and storage permission, the guide dialog is shown and remoteView
        // stays null; onPermissionsGranted calls this method again.
        if (!EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            showPermissionGuide();
            return;
        } else {
            // Closes any guide left open when this method runs again after permissions are
            // granted.
            dismissPermissionGuide();
        }
        float density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Example: a density of 3.0 gives a 900 px box, and on a 1080 x 2340 screen rect becomes
        // left 90, right 990, top 720, bottom 1620.
        int scanFramePx = (int) (density * scanFrameSize);
        // Set the scanning area, centered on the screen.
        Rect rect = new Rect();
        rect.left = screenWidth / 2 - scanFramePx / 2;
        rect.right = screenWidth / 2 + scanFramePx / 2;
        rect.top = screenHeight / 2 - scanFramePx / 2;
        rect.bottom = screenHeight / 2 + scanFramePx / 2;

        // Instantiate the RemoteView and set the callback for the scanning result.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.QRCODE_SCAN_TYPE).build();
        // Receives the state kept in onCreate, including when this method runs late from
        // onPermissionsGranted.
        remoteView.onCreate(savedState);
        // Subscribe to the scanning result callback event.
        remoteView.setOnResultCallback(new OnResultCallback() {
            // Process the scanning result in the callback event.
            @Override
            public void onResult(HmsScan[] result) {
                //judge the result is effictive
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    // One code is handled at a time: scanning pauses until the code is refused
                    // (showErrorMsg) or the screen closes.
                    remoteView.pauseContinuouslyScan();
                    onScanQRCodeSuccess(result[0].getOriginalValue());
                } else {
                    // An empty result is refused through showErrorMsg, which also resumes
                    // continuous scanning.
                    showErrorMsg("请选择正确二维码");
                }
            }

        });

        // Add the defined RemoteView to the page layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rim.addView(remoteView, params);
    }

    public void onScanQRCodeSuccess(String result) {

        // Guards direct calls; the scanner callback already drops empty values.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        AppLog.debug("ScanHwActivity123456", "result:" + result);

        vibrate();

        // meter id from the "meter" query parameter
        String meter = "";
        try {
            meter = Uri.parse(result).getQueryParameter("meter");
            try {// meter=<id> form
                if (result.startsWith("meter")) {
                    meter = result.split("=")[1];
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        // When online, a code is matched against the purpose set by the extras. When offline, only
        // URLs with a codeId and the meter= form are accepted, and no server check is made.
        if (NetworkUtils.isConnected()) {
            if (!TextUtils.isEmpty(deviceNo)) {//扫描巡检二维码

                if (result.startsWith("http")) {
                    String codeId = Uri.parse(result).getQueryParameter("codeId");
                    String deviceId = Uri.parse(result).getQueryParameter("deviceId");
                    // A missing codeId makes equals return false, so the code is refused.
                    if (deviceNo.equals(codeId)) {
                        //符合进入巡检列表
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showErrorMsg("请选择正确二维码");
                    }
                } else {
                    showErrorMsg("请选择正确二维码");
                }
            } else if (!TextUtils.isEmpty(webDataId)) {//验证二维码
                if (result.startsWith("http")) {
                    // The verdict arrives later in returnVerifyQrcode, and scanning stays paused
                    // until then.
                    String codeId = Uri.parse(result).getQueryParameter("codeId");
                    ((ScanHwPresenter) mPresenter).verifyCode(codeId, webDataId);
                } else {
                    showErrorMsg("请选择正确二维码");
                }
            } else if (!TextUtils.isEmpty(salePos)) {//扫码登录pos
                // The raw scanned text goes back unchanged under the CodeSuccess extra.
                Intent intent = new Intent();
                intent.putExtra("CodeSuccess", result);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (!TextUtils.isEmpty(yktType)) { //工作牌
                if (result.startsWith("http")) {
                    String type = Uri.parse(result).getQueryParameter("type");
                    String codeId = Uri.parse(result).getQueryParameter("codeId");
                    // Only URLs whose type parameter is exactly 'ykt' go to the server card check,
                    // and its answer arrives through CompanyCardCallback.
                    if ("ykt".equals(type)) {
                        ((ScanHwPresenter) mPresenter).checkCard(codeId);
                    } else {
                        showErrorMsg("请选择一卡通二维码");
                    }
                } else {
                    showErrorMsg("请选择正确二维码");
                }
            } else if (!TextUtils.isEmpty(meter)) {
                Intent intent = new Intent();
                intent.putExtra("meterId", meter);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                if (result.startsWith("http")) {
                    // open the scanned URL in the in-app web page
                    String url = ApiUrls.appendWebParams(result);
                    openWebPage(url, "", "");

                } else {
                    try {
                        //查看点位信息
                        ScanBean scanBean = JsonUtil.getInstance().fromJson(result, ScanBean.class);
                        if (scanBean != null) {
                            String url = ApiUrls.getUrl("1_4/patrol/mobile/h5/appScan.do?") + "&placeId=" + scanBean.getId();
                            openWebPage(url, "", "");
                        } else {
                            showErrorMsg("请选择正确二维码");
                        }
                    } catch (Exception e) {
                        showErrorMsg("请选择正确二维码");
                    }

                }
            }
        } else {
            if (result.startsWith("http")) {
                String codeId = Uri.parse(result).getQueryParameter("codeId");
                if (!TextUtils.isEmpty(codeId)) {
                    if (!TextUtils.isEmpty(deviceNo)) {
                        if (deviceNo.equals(codeId)) {
                            //符合进入巡检列表
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showErrorMsg("请选择正确二维码");
                        }
                    } else {
                        // When offline and no deviceNo is set, the scanned codeId is handed back
                        // to the caller unchanged.
                        Intent intent = new Intent();
                        intent.putExtra("codeId", codeId);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else {
                    showErrorMsg("请选择正确二维码");
                }
            } else if (result.startsWith("meter")) {// meter=<id> form
                // Here meter holds the part after '=' found above, or null for 'meter=' with
                // nothing after it.
                Intent intent = new Intent();
                intent.putExtra("meterId", meter);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                showErrorMsg("请选择正确二维码");
            }
        }
    }

    private void openWebPage(String url, String rightTitle, String urlRightTitle) {
        // The scanner closes after it starts DDWeb, so going back skips it.
        startActivity(new Intent(ScanHwActivity.this, DDWeb.class)
                .putExtra("source_url", url)
                .putExtra("right_title", rightTitle)
                .putExtra("url_right_title", urlRightTitle));
        finish();
    }

    @Override
    public void returnVerifyQrcode(boolean state) { //二维码校验返回

        if (!TextUtils.isEmpty(deviceNo)) {//扫描巡检二维码
            if (state) {
                setResult(RESULT_OK);
                finish();
            } else {
                showErrorMsg("请选择正确二维码");
            }
        } else {
            // Outside patrol scans, the caller always gets RESULT_OK and reads the verdict from
            // the VerifyQrcode string 'true' or 'false'.
            Intent intent = new Intent();
            if (state) {
                intent.putExtra("VerifyQrcode", "true");
            } else {
                intent.putExtra("VerifyQrcode", "false");
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void findCompanyCard() {
        // An accepted card closes the screen with RESULT_OK and an empty intent, so no card data
        // is returned.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showErrorMsg(String detailsMsg) {
        super.showErrorMsg(detailsMsg);
        // Resumes the continuous scanning paused in onResult, so the user can scan again at once
        // after any refused code.
        if (remoteView != null) {
            remoteView.resumeContinuouslyScan();
        }
    }

    @Override
    public void onClickNext() {
        // Request code 2000 marks this request, and the answer returns through
        // onRequestPermissionsResult.
        EasyPermissions.requestPermissions(this, getResources().getString(R.string.camera_permiss),
                2000, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // initScanView checks both permissions again, so a partial grant shows the guide instead
        // of making the scanner.
        initScanView();
        // The screen has started already, so the scan view made now is started here; its
        // onResume follows with the screen's.
        if (remoteView != null) {
            remoteView.onStart();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Refusing either permission closes the screen after the explanation toast.
        ToastUtils.showLong(getResources().getString(R.string.camera_permiss));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void showPermissionGuide() {

        // Looks for an existing guide under this tag, so repeated calls never add a second dialog.
        GuidePermsDialog guideDialog = (GuidePermsDialog) getSupportFragmentManager().findFragmentByTag("guide_prems");

        if (guideDialog == null) {
            guideDialog = GuidePermsDialog.newInstance("perms_camera", "perms_store");
            guideDialog.setOnNextClickListener(this);
            guideDialog.setCancelable(true);
        }
        if (!guideDialog.isAdded()) {
            guideDialog.show(getSupportFragmentManager(), "guide_prems");
        }

    }

    private void dismissPermissionGuide() {
        // Finds the guide by the same tag that showPermissionGuide uses.
        GuidePermsDialog guideDialog = (GuidePermsDialog) getSupportFragmentManager().findFragmentByTag("guide_prems");
        if (guideDialog != null) {
            guideDialog.dismiss();
        }

    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 100 ms as feedback for each non-empty scan result.
        vibrator.vibrate(100);//震动
    }
}
