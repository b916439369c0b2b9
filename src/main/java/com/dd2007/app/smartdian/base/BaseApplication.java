/*
 * Starts the app's SDKs and holds the logged-in session in static fields, each reloaded from
 * UserPrefs when it is empty or null. onCreate initialises crash reporting and sets context and
 * mApplication. It then picks a push channel from the device manufacturer and the stored version
 * value, starts the X5 web core and Stetho, and installs the shared OkHttpUtils client. Seven
 * upload services share one pattern: a start method launches its service when the network is
 * connected, or else posts its *_10S code to the handler. When that message fires 10 s later, the
 * handler calls the same start method again.
 */
package com.dd2007.app.smartdian.base;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import cn.jpush.android.api.JPushInterface;

import com.alivc.player.AliVcMediaPlayer;
import com.bumptech.glide.Glide;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dd2007.app.smartdian.okhttp3.SslConfig;
import com.dd2007.app.smartdian.okhttp3.entity.response.LoginDataBean;
import com.dd2007.app.smartdian.service.deviceWbPutIn.DeviceWbPutInService;
import com.dd2007.app.smartdian.service.deviceXjPutIn.DeviceXjPutInService;
import com.dd2007.app.smartdian.service.meterReadingAmendPutIn.MeterReadingScanAmendPutInService;
import com.dd2007.app.smartdian.service.meterReadingFinishPutIn.MeterReadingTaskPutInService;
import com.dd2007.app.smartdian.service.patrolTaskPutIn.PatrolTaskPutInService;
import com.dd2007.app.smartdian.service.waitCheckTaskPutIn.WaitCheckTaskPutInService;
import com.dd2007.app.smartdian.service.workorderTaskPutIn.WorkorderTaskPutInService;
import com.dd2007.app.smartdian.tools.AppLog;
import com.dd2007.app.smartdian.tools.UserPrefs;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaseApplication extends Application implements ComponentCallbacks2 {

    public static final String TAG = "com.dd2007.app.smartdian";
    /**
     * 上下文
     */
    public static Context context;
    /**
     * Cached login data; null means not yet loaded or cleared by deleteData, and getUserBean
     * reloads it from UserPrefs.
     */
    public static LoginDataBean.DataBean userBean;
    public static String userId;
    public static String token;
    public static String wyUrl;
    /**
     * Of the session fields, only hid has a setter that also writes UserPrefs; the others change
     * memory only.
     */
    public static String hid;
    /**
     * 位置LatLng
     */
    public String lat;
    public String lng;

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    public static BaseApplication mApplication;

    /**
     * Passed to MiPushClient.registerPush, which runs only in the main process.
     */
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    /**
     * Handler message codes, one per upload service. hasMessages, sendEmptyMessageDelayed and the
     * handler's switch all key on these values, so each must stay distinct.
     */
    public static final int DEVICEXJ_10S = 100110;
    public static final int DEVICEWB_10S = 100210;
    public static final int PATROL_10S = 100310;
    public static final int WORKORDER_10S = 100410;
    public static final int METERREADING_10S = 100510;
    public static final int METERREADING_SCAN_10S = 100610;
    public static final int WAITCHECK_10S = 100710;

    public static synchronized BaseApplication getInstance() {
        return mApplication;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        BaseApplication.context = context;
    }

    /**
     * 清除退出登录时保存的数据内容
     */
    public static void deleteData() {
        token = "";
        userId = "";
        userBean = null;
        wyUrl = "";
        hid = "";
    }

    /**
     * If UserPrefs also yields null, userBean stays null and every later call repeats the lookup.
     */
    public static LoginDataBean.DataBean getUserBean() {
        if (userBean == null) {
            userBean = UserPrefs.getUserBean();
            return userBean;
        }
        return userBean;
    }

    /**
     * The "1.4" fallback applies when no user bean is stored. initThirdPartySdks compares this
     * value with 5.5 to choose a push channel.
     */
    public static String getAndroid() {
        if (getUserBean() != null) {
            return getUserBean().getAndroid();
        }
        return "1.4";
    }

    public static void setUserBean(LoginDataBean.DataBean userBean) {
        BaseApplication.userBean = userBean;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing, so the empty values left by deleteData
     * trigger a reload.
     */
    public static String getLoginUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = UserPrefs.getUserId();
            return userId;
        }
        return userId;
    }

    /**
     * Memory only; after a restart getLoginUserId returns whatever UserPrefs holds, not this
     * value.
     */
    public static void setUserId(String userId) {
        BaseApplication.userId = userId;
    }

    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = UserPrefs.getToken();
            return token;
        }
        return token;
    }

    public static void setToken(String token) {
        BaseApplication.token = token;
    }

    public static String getWyUrl() {
        if (TextUtils.isEmpty(wyUrl)) {
            wyUrl = UserPrefs.getWyUrl();
            return wyUrl;
        }
        return wyUrl;
    }

    public static void setWyUrl(String wyUrl) {
        BaseApplication.wyUrl = wyUrl;
    }

    public static String getHid() {
        if (TextUtils.isEmpty(hid)) {
            hid = UserPrefs.getHid();
            return hid;
        }
        return hid;
    }

    public static void setHid(String hid) {
        // Writes UserPrefs before the field, so the value survives a restart and deleteData.
        UserPrefs.saveHid(hid);
        BaseApplication.hid = hid;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        // context and mApplication must be set before the next two calls: initThirdPartySdks
        // passes context to the push SDKs, and initX5Environment dereferences mApplication.
        context = getApplicationContext();
        mApplication = this;
        initThirdPartySdks();
        initX5Environment();
        Stetho.initializeWithDefaults(context);
        // Installs the single client that OkHttpUtils builders use. It takes its socket factory,
        // trust manager and hostname verifier from SslConfig, adds Stetho's network interceptor,
        // and sets 20 s connect and read timeouts.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .sslSocketFactory(SslConfig.getSslSocketFactory(), SslConfig.getTrustManager())
                .hostnameVerifier(SslConfig.getHostnameVerifier())
                .addNetworkInterceptor(new StethoInterceptor())
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    // Runs on every call made through this client and appends a requestTime header
                    // holding the current epoch milliseconds as text. addHeader appends, so a
                    // requestTime header set by the caller is kept alongside it.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();

                        Request timedRequest = request.newBuilder()
                                // 在这里你可以为我们默认添加一些请求头
                                .addHeader("requestTime", "" + TimeUtils.getNowMills())
                                .build();
                        return chain.proceed(timedRequest);
                    }
                })
                .build());
        // Makes ToastUtils toasts appear centred for the whole app.
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
    }

    private void initThirdPartySdks() {
        Utils.init(this);
        // The lower-cased manufacturer is compared with exact strings, and any value not listed
        // falls through to the final else branch.
        String manufacturer = DeviceUtils.getManufacturer().toLowerCase();
        if (TextUtils.equals(manufacturer, "huawei")) {
            com.huawei.android.hms.agent.HMSAgent.init(this);
        } else if (TextUtils.equals(manufacturer, "xiaomi")) {
            // Registration is limited to the process whose name equals the package name, so other
            // processes of the app skip it.
            if (isMainProcess()) {
                com.xiaomi.mipush.sdk.MiPushClient.registerPush(context, APP_ID, APP_KEY);
            }
        } else {
            // At startup this comes from the stored user bean, or "1.4" when there is none. For
            // example, "1.4" parses to 1.4, which is not above 5.5, so JPush is used. A value that
            // fails to parse leaves versionNum at 0, which also leads to JPush.
            String androidVersion = BaseApplication.getAndroid();
            double versionNum = 0;
            try {
                versionNum = Double.valueOf(androidVersion);
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(androidVersion) && versionNum > 5.5) {
                if (TextUtils.equals(manufacturer, "oppo") || TextUtils.equals(manufacturer, "oneplus")) {
                    HeytapPushManager.init(context, true);
                    // Where the push service reports no support, the same JPush setup as the other
                    // fallbacks is used.
                    if (HeytapPushManager.isSupportPush()) {
                        HeytapPushManager.requestNotificationPermission();
                        HeytapPushManager.register(context, "YOUR_HEYTAP_APP_KEY", "YOUR_HEYTAP_APP_SECRET", pushCallback);
                    } else {
                        JPushInterface.setDebugMode(true);
                        JPushInterface.init(this);
                    }
                } else if (TextUtils.equals(manufacturer, "vivo")) {
                    PushClient.getInstance(context).initialize();
                    // The state callback is empty, so the result of turning push on is not acted
                    // upon.
                    PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                        @Override
                        public void onStateChanged(int state) {
                        }
                    });
                } else {
                    JPushInterface.setDebugMode(true);
                    JPushInterface.init(this);
                }
            } else {
                JPushInterface.setDebugMode(true);
                JPushInterface.init(this);
            }
        }
        // Runs whichever push branch was taken.
        AliVcMediaPlayer.init(context);
    }

    /**
     * Both callbacks are empty; the outcome of X5 initialisation is not used anywhere.
     */
    QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
        @Override
        public void onCoreInitFinished() {
        }

        @Override
        public void onViewInitFinished(boolean isX5) {
        }
    };

    private void initX5Environment() {
        QbSdk.initX5Environment(mApplication.getApplicationContext(), preInitCallback);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory bitmap cache; the disk cache is untouched.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // At TRIM_MEMORY_UI_HIDDEN the memory cache is cleared outright. trimMemory then runs for
        // every level so Glide can scale its trimming to it.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @TargetApi(14)
    public void registerActivityLifecycleCallback(ActivityLifecycleCallbacks callbacks) {
        registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * The no-arg Handler binds to the looper of the thread that builds the Application, the main
     * thread, so retries run there. When handleMessage runs, its message has already left the
     * queue. hasMessages in the start method is therefore false and the start goes ahead, either
     * launching the service or posting another 10 s retry.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DEVICEXJ_10S:
                    startDeviceXjPutInService();
                    break;
                case DEVICEWB_10S:
                    startDeviceWbPutInService();
                    break;
                case PATROL_10S:
                    startPatrolTaskPutInService();
                    break;
                case WORKORDER_10S:
                    startWorkOrderTaskPutInService();
                    break;
                case METERREADING_10S:
                    startMeterReadingTaskPutInService();
                    break;
                case METERREADING_SCAN_10S:
                    startMeterReadingScanAmendPutInService();
                    break;
                case WAITCHECK_10S:
                    startWaitCheckTaskPutInService();
                    break;
            }
        }
    };

    public void setLatAndLng(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Returns null unless both values are set and non-empty; callers must check for null.
     */
    public String[] getLatAndLng() {
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            return new String[]{lat, lng};
        }
        return null;
    }

    /**
     * Returns a fresh builder on each call, so settings never carry over between requests.
     */
    public PostFormBuilder getOkHttpInstance() {
        return new PostFormBuilder();
    }

    public GetBuilder getOkHttpGet() {
        return new GetBuilder();
    }
    /**
     * Registered with HeytapPushManager.register; each callback only logs, and a code of 0 is read
     * as success.
     */
    private ICallBackResultService pushCallback = new ICallBackResultService() {
        @Override
        public void onRegister(int code, String registerId) {
            if (code == 0) {
                AppLog.debug("\u6ce8\u518c\u6210\u529f", "registerId:" + registerId);
            } else {
                AppLog.debug("\u6ce8\u518c\u5931\u8d25", "code=" + code + ",msg=" + registerId);
            }
        }

        @Override
        public void onUnRegister(int code) {
            if (code == 0) {
                AppLog.debug("\u6ce8\u9500\u6210\u529f", "code=" + code);
            } else {
                AppLog.debug("\u6ce8\u9500\u5931\u8d25", "code=" + code);
            }
        }

        @Override
        public void onGetPushStatus(int code, int state) {
            // Logged as normal only when both code and state are 0.
            if (code == 0 && state == 0) {
                AppLog.debug("Push\u72b6\u6001\u6b63\u5e38", "code=" + code + ",status=" + state);
            } else {
                AppLog.debug("Push\u72b6\u6001\u9519\u8bef", "code=" + code + ",status=" + state);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int state) {
            if (code == 0 && state == 0) {
                AppLog.debug("\u901a\u77e5\u72b6\u6001\u6b63\u5e38", "code=" + code + ",status=" + state);
            } else {
                AppLog.debug("\u901a\u77e5\u72b6\u6001\u9519\u8bef", "code=" + code + ",status=" + state);
            }
        }

        @Override
        public void onSetPushTime(int code, String result) {
            AppLog.debug("SetPushTime", "code=" + code + ",result:" + result);
        }
    };

    /**
     * Returns true when a running process has this pid and the package name as its process name.
     * Secondary processes carry different names, so they get false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        assert am != null;
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For an upload service that stopped with rows it could not deliver: its start method runs
     * again in 10 s, as when the network is down.
     */
    public void retryIn10s(int what) {
        // At most one retry per code is pending: two calls within 10 s schedule one message. The
        // start method's own hasMessages guard then sees the same pending code and waits for it.
        if (!handler.hasMessages(what)) {
            handler.sendEmptyMessageDelayed(what, 10 * 1000);
        }
    }

    /**
     * The other six start methods repeat this shape with their own code and service. If a retry is
     * pending, nothing happens because the retry will call back here. When connected, the service
     * starts; otherwise a retry is queued for 10 s later.
     */
    public void startDeviceXjPutInService() {
        if (!handler.hasMessages(DEVICEXJ_10S)) {
            if (NetworkUtils.isConnected()) {
                AppLog.debug("DeviceXjPutInService--", "DeviceXjPutInService start:");
                Intent service = new Intent(context, DeviceXjPutInService.class);
                context.startService(service);
            } else {
                AppLog.debug("DeviceXjPutInService--", "isConnected  false");
                // Posts directly rather than via retryIn10s; the hasMessages check above already
                // rules out a duplicate.
                handler.sendEmptyMessageDelayed(DEVICEXJ_10S, 10 * 1000);
            }
        }
    }

    public void startDeviceWbPutInService() {
        if (!handler.hasMessages(DEVICEWB_10S)) {
            if (NetworkUtils.isConnected()) {
                AppLog.debug("DeviceWbPutInService--", "DeviceWbPutInService start:");
                Intent service = new Intent(context, DeviceWbPutInService.class);
                context.startService(service);
            } else {
                AppLog.debug("DeviceWbPutInService--", "isConnected  false");
                handler.sendEmptyMessageDelayed(DEVICEWB_10S, 10 * 1000);
            }
        }
    }

    public void startPatrolTaskPutInService() {
        if (!handler.hasMessages(PATROL_10S)) {
            if (NetworkUtils.isConnected()) {
                AppLog.debug("PatrolTaskPutInService--", "PatrolPutInService start:");
                Intent service = new Intent(context, PatrolTaskPutInService.class);
                context.startService(service);
            } else {
                AppLog.debug("PatrolTaskPutInService--", "isConnected  false");
                handler.sendEmptyMessageDelayed(PATROL_10S, 10 * 1000);
            }
        }
    }

    public void startWorkOrderTaskPutInService() {
        if (!handler.hasMessages(WORKORDER_10S)) {
            if (NetworkUtils.isConnected()) {
                AppLog.debug("WorkOrderTaskPutInService--", "WorkOrderPutInService start:");
                Intent service = new Intent(context, WorkorderTaskPutInService.class);
                context.startService(service);
            } else {
                AppLog.debug("WorkOrderTaskPutInService--", "isConnected  false");
                handler.sendEmptyMessageDelayed(WORKORDER_10S, 10 * 1000);
            }
        }
    }

    public void startMeterReadingTaskPutInService() {
        if (!handler.hasMessages(METERREADING_10S)) {
            if (NetworkUtils.isConnected()) {
                AppLog.debug("MeterReadingTaskPutInService--", "MeterReadingTaskPutInService start:");
                Intent service = new Intent(context, MeterReadingTaskPutInService.class);
                context.startService(service);
            } else {
                AppLog.debug("MeterReadingTaskPutInService--", "isConnected  false");
                handler.sendEmptyMessageDelayed(METERREADING_10S, 10 * 1000);
            }
        }
    }

    public void startMeterReadingScanAmendPutInService() {
        if (!handler.hasMessages(METERREADING_SCAN_10S)) {
            if (NetworkUtils.isConnected()) {
                AppLog.debug("MeterReadingScanAmendPutInService--", "MeterReadingScanAmendPutInService start:");
                Intent service = new Intent(context, MeterReadingScanAmendPutInService.class);
                context.startService(service);
            } else {
                AppLog.debug("MeterReadingScanAmendPutInService--", "isConnected  false");
                handler.sendEmptyMessageDelayed(METERREADING_SCAN_10S, 10 * 1000);
            }
        }
    }

    /**
     * The last of the seven; keep its code, service class and the handler case in step when adding
     * another.
     */
    public void startWaitCheckTaskPutInService() {
        if (!handler.hasMessages(WAITCHECK_10S)) {
            if (NetworkUtils.isConnected()) {
                AppLog.debug("WaitCheckTaskPutInService--", "WaitCheckTaskPutInService start:");
                Intent service = new Intent(context, WaitCheckTaskPutInService.class);
                context.startService(service);
            } else {
                AppLog.debug("WaitCheckTaskPutInService--", "isConnected  false");
                handler.sendEmptyMessageDelayed(WAITCHECK_10S, 10 * 1000);
            }
        }
    }
}
