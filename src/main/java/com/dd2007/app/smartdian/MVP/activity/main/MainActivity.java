/*
 * Runs the main screen after login. It shows three tab fragments in one container, binds the
 * device to a push service chosen by manufacturer, and restarts submission services for offline
 * records still marked taskState "1". It keeps the work-count badge current from presenter results
 * and EventBus events. Picked pictures are uploaded through the presenter and the returned image
 * ids open a DDWeb page, while scan results are matched against local tables to open patrol or
 * device task screens. codeId, photoModule and currentPosition carry state between these steps,
 * and the loggingOut flag makes the logout event run once per instance.
 */
package com.dd2007.app.smartdian.MVP.activity.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.login.LoginActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceWbInfo.DeviceWbInfoActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceWbList.DeviceWbListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjInfo.DeviceXjInfoActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjList.DeviceXjListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadSubmit.MeterReadSubmitActivity;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolAction.patrolInfo.PatrolInfoActivity;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolAction.patrolOvertime.PatrolOvertimeActivity;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolAction.patrolPutIn.PatrolPutInActivity;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolList.PatrolListActivity;
import com.dd2007.app.smartdian.MVP.fragment.main_home.MainHomeFragment;
import com.dd2007.app.smartdian.MVP.fragment.main_mine.MainMineFragment;
import com.dd2007.app.smartdian.MVP.fragment.main_work.MainWorkFragment;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListHomePhotoModuleAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryDataNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryOrderNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.MainBadgeCount;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.WorkBadgeCount;
import com.dd2007.app.smartdian.okhttp3.entity.response.CheckVersionBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.EBFinshActivity;
import com.dd2007.app.smartdian.okhttp3.entity.response.GetWorkNumResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.PhotoModuleResponse;
import com.dd2007.app.smartdian.service.oppo.AppPushMessageService;
import com.dd2007.app.smartdian.service.oppo.PushMessageService;
import com.dd2007.app.smartdian.tools.CommonUtils;
import com.dd2007.app.smartdian.tools.BadgeUtils;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.dd2007.app.smartdian.tools.UserPrefs;
import com.dd2007.app.smartdian.view.dialog.HomePhotoDialog;
import com.dd2007.app.smartdian.web.DDWeb;
import com.heytap.msp.push.HeytapPushManager;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MainView, whose callbacks setUnreadCount, setWorkNumList, onImgUploaded and
 * onImgsUploaded receive presenter results; the rest builds on the presenter, progress bar and
 * startActivity helpers of BaseActivity.
 */
public class MainActivity extends BaseActivity implements MainContract.MainView
{
    /**
     * Static, so the value read from UserPrefs in onCreate outlives this instance and is shared by
     * every MainActivity.
     */
    public static boolean isShowGuideView;//是否显示引导页

    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_work)
    RadioButton rbWork;
    @BindView(R.id.rb_hardware)
    RadioButton rbHardware;
    @BindView(R.id.rb_user)
    RadioButton rbUser;
    @BindView(R.id.rl_hardware)
    RelativeLayout rlHardware;
    /**
     * Text badge over the work tab; setUnreadCount and the WorkBadgeCount subscriber write it, and
     * both replace numbers above 99 with "99+".
     */
    @BindView(R.id.barWorkCount)
    TextView barWorkCount;


    /**
     * Index of the visible tab: 0 home, 1 work, 3 mine. Only showHomeTab, showWorkTab and
     * showMineTab set it, so selecting 2 checks the radio button but leaves this value and the
     * fragments as they were. It is saved under "currentPosition" for recreation.
     */
    private int currentPosition = 0;

    private FragmentManager fragmentManager;
    /**
     * Each fragment is created on its first selection and then reused; after recreation
     * initFragments refills these from the tags "home", "work" and "mine", so the restored
     * fragments are not added a second time.
     */
    private MainHomeFragment homeFragment;
    private MainWorkFragment workFragment;
    private MainMineFragment mineFragment;

    /**
     * Set by handleCodeId to the last scanned code and passed on by the open*Tasks methods to the
     * list screens.
     */
    private String codeId;
    /**
     * Set only by setPhotoModuleResponse and never cleared here; while non-null, onImgsUploaded
     * builds its web URL from it instead of the fixed order page.
     */
    PhotoModuleResponse.DataBean photoModule;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_main);
        // Swipe-back is turned off so this root screen cannot be dismissed by a gesture.
        mSwipeBackLayout.setEnableGesture(false);
        loggingOut = false;
        initFragments(savedInstanceState);
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this))
        {
            // EventBus throws if an already registered subscriber registers again, hence the
            // check; onDestroy unregisters.
            EventBus.getDefault().register(this);
        }
        isShowGuideView = UserPrefs.isShowGuideView();//判断是否显示引导页
        // Lower-cased so the comparisons below match however the manufacturer string is
        // capitalised; unregisterPush compares the raw string instead.
        String deviceBrand = DeviceUtils.getManufacturer().toLowerCase();
        if (TextUtils.equals(deviceBrand, "huawei")) {
            // initHuaweiPush only connects and requests a token, logging the result codes; no
            // alias is saved for this brand.
            initHuaweiPush();
        } else if (TextUtils.equals(deviceBrand, "xiaomi")) {
            // The same user-id-plus-device-id alias is saved here for removal at logout.
            String alias = UserPrefs.getUserId() + UserPrefs.getDeviceId();
            UserPrefs.setPushAlias(alias);
            MiPushClient.setAlias(BaseApplication.context, alias, null);
        } else {
            //不满足厂商推送条件时使用极光推送别名
            String android = BaseApplication.getAndroid();
            double version = CommonUtils.getApiVersion();
            // JPush is used for every brand when getAndroid returns nothing or the API version is
            // 5.5 or lower. For example version 5.5 takes this branch even on a vivo device, while
            // 5.6 with a non-empty value goes on to the per-brand choice below.
            if (TextUtils.isEmpty(android) || version <= 5.5) {
                // The alias is the user id followed by the device id. It is saved so
                // unregisterPush can remove it at logout.
                String alias = UserPrefs.getUserId() + UserPrefs.getDeviceId();
                UserPrefs.setPushAlias(alias);
                // JPush takes a sequence number for each alias operation and reports it back in
                // its callback; here it is a random value from 0 to 99, and nothing in this class
                // reads that callback.
                Random random = new Random();
                int sequence = random.nextInt(100);
                JPushInterface.setAlias(BaseApplication.getContext(), sequence, alias);
            } else {
                if (TextUtils.equals(deviceBrand, "oppo") || TextUtils.equals(deviceBrand, "oneplus")) {
                    // Without Heytap push support, oppo and oneplus devices fall back to the JPush
                    // alias. With it, nothing is bound while the register id is empty.
                    if (HeytapPushManager.isSupportPush()){
                        startService(new Intent(this, AppPushMessageService.class));
                        startService(new Intent(this, PushMessageService.class));
                        String registerId = HeytapPushManager.getRegisterID();
                        if (!TextUtils.isEmpty(registerId)) {
                            ((MainPresenter) mPresenter).bindPushId(registerId);
                        }
                    }else{
                        String alias = UserPrefs.getUserId() + UserPrefs.getDeviceId();
                        UserPrefs.setPushAlias(alias);
                        Random random = new Random();
                        int sequence = random.nextInt(100);
                        JPushInterface.setAlias(BaseApplication.getContext(), sequence, alias);
                    }
                } else if (TextUtils.equals(deviceBrand, "vivo")) {
                    // For vivo only the existing registration id is sent to the server; when it is
                    // empty nothing is bound and, unlike the oppo branch, there is no JPush
                    // fallback.
                    PushClient client = PushClient.getInstance(this);
                    String regId = client.getRegId();
                    if(!TextUtils.isEmpty(regId)){
                        ((MainPresenter) mPresenter).bindPushId(regId);
                    }
                } else {
                    // Brands not matched above fall back to the JPush alias, saved first so logout
                    // can remove it.
                    String alias = UserPrefs.getUserId() + UserPrefs.getDeviceId();
                    UserPrefs.setPushAlias(alias);
                    Random random = new Random();
                    int sequence = random.nextInt(100);
                    JPushInterface.setAlias(BaseApplication.getContext(), sequence, alias);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so pending offline records get another submission attempt each
        // time the user comes back here. Each of the seven tables is checked on its own and the
        // matching service is started for each non-empty one; a null or empty result starts
        // nothing.
        super.onResume();
        //查询taskState为1的离线任务，存在则启动对应的提交服务
        String[] status = {"1"};
        //设备巡检任务
        List<DeviceXjBean> deviceXjList = DbHelper.query(DeviceXjBean.class, "taskState", status);
        if (deviceXjList != null && !deviceXjList.isEmpty()) {
            BaseApplication.getInstance().startDeviceXjPutInService();
        }
        //设备维保任务
        List<DeviceWbBean> deviceWbList = DbHelper.query(DeviceWbBean.class, "taskState", status);
        if (deviceWbList != null && !deviceWbList.isEmpty()) {
            BaseApplication.getInstance().startDeviceWbPutInService();
        }
        //巡检子任务
        List<PatrolSonTaskBean> patrolSonTaskList = DbHelper.query(PatrolSonTaskBean.class, "taskState", status);
        if (patrolSonTaskList != null && !patrolSonTaskList.isEmpty()) {
            BaseApplication.getInstance().startPatrolTaskPutInService();
        }
        //工单维修任务
        List<WorkOrderTaskBean> workOrderTaskList = DbHelper.query(WorkOrderTaskBean.class, "taskState", status);
        if (workOrderTaskList != null && !workOrderTaskList.isEmpty()) {
            BaseApplication.getInstance().startWorkOrderTaskPutInService();
        }
        //抄表任务
        List<MeteQueryDataNoFinishBean> meteQueryDataNoFinishList = DbHelper.query(MeteQueryDataNoFinishBean.class, "taskState", status);
        if (meteQueryDataNoFinishList != null && !meteQueryDataNoFinishList.isEmpty()) {
            BaseApplication.getInstance().startMeterReadingTaskPutInService();
        }
        //工单抄表任务
        List<MeteQueryOrderNoFinishBean> meteQueryOrderNoFinishList = DbHelper.query(MeteQueryOrderNoFinishBean.class, "taskState", status);
        if (meteQueryOrderNoFinishList != null && !meteQueryOrderNoFinishList.isEmpty()) {
            BaseApplication.getInstance().startMeterReadingScanAmendPutInService();
        }
        //待验收任务
        List<WaitCheckTaskBean> waitCheckTaskList = DbHelper.query(WaitCheckTaskBean.class, "taskState", status);
        if (waitCheckTaskList != null && !waitCheckTaskList.isEmpty()) {
            BaseApplication.getInstance().startWaitCheckTaskPutInService();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so no badge or logout events reach the
        // destroyed instance.
        super.onDestroy();
        //注销eventbus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        hideTopBar(true);
        BaseApplication.getUserBean();
        // The hardware tab container is hidden from the start; selectTab keeps a position 2 branch
        // that checks only the radio button.
        rlHardware.setVisibility(View.GONE);

    }

    @Override
    protected void initEvents() {
        // Chooses the request by API version: above 1.6, for example 1.7, the per-type list is
        // fetched and summed in setWorkNumList; at 1.6 or below a single count is requested.
        if (CommonUtils.getApiVersion() > 1.6) {
            ((MainPresenter) mPresenter).queryWorkNumList();
        } else {
            ((MainPresenter) mPresenter).queryWorkCount();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the launcher instead of finishing, so this activity and its fragments stay
        // alive in the task; in this class only the logout path calls finish.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    /**
     * 初始化所有的fragment
     *
     * @param savedInstanceState
     */
    private void initFragments(Bundle savedInstanceState) {
        // On a fresh start currentPosition still holds its initial 0, so the home tab is shown. On
        // recreation the fragment manager has already restored the fragments, so they are looked
        // up by tag rather than created anew, then the saved tab is selected;
        // onRestoreInstanceState selects the same tab again later, which only repeats the hide and
        // show.
        if (savedInstanceState == null) {
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            selectTab(currentPosition);
        } else {
            fragmentManager = getSupportFragmentManager();
            homeFragment = (MainHomeFragment) fragmentManager.findFragmentByTag("home");
            workFragment = (MainWorkFragment) fragmentManager.findFragmentByTag("work");
            mineFragment = (MainMineFragment) fragmentManager.findFragmentByTag("mine");
            selectTab(savedInstanceState.getInt("currentPosition"));
        }
    }


    /**
     * 点击底部菜单选择fragment
     *
     * @param position
     */
    private void selectTab(int position) {
        // All four buttons are cleared first so exactly one ends up checked; a position outside 0
        // to 3 leaves none checked and changes no fragment. Only the mine tab passes the white
        // colour resource to setStateBarTextColor, the others pass 0.
        rbHome.setChecked(false);
        rbWork.setChecked(false);
        rbHardware.setChecked(false);
        rbUser.setChecked(false);
        if (position == 0) {
            rbHome.setChecked(true);
            setStateBarTextColor(0);
            showHomeTab();

        } else if (position == 1) {
            rbWork.setChecked(true);
            setStateBarTextColor(0);
            showWorkTab();
        } else if (position == 2) {
            rbHardware.setChecked(true);
            setStateBarTextColor(0);
        } else if (position == 3) {
            rbUser.setChecked(true);
            setStateBarTextColor(R.color.white);
            showMineTab();
        }
    }

    /**
     * 主页
     */
    private void showHomeTab() {
        // currentPosition is set before the transaction so onSaveInstanceState stores the tab
        // actually shown.
        currentPosition = 0;
        FragmentTransaction transaction = fragmentManager.beginTransaction();//开启事务
        // The fragment is added once and reused afterwards. hideAllFragments then hides every
        // existing fragment, including the one just added, before show makes it visible.
        if (homeFragment == null) {
            homeFragment = MainHomeFragment.newInstance("首页");
            transaction.add(R.id.container, homeFragment, "home");
        }
        hideAllFragments(transaction);
        transaction.show(homeFragment);
        // commit schedules the transaction rather than running it at once, and it throws if called
        // after the activity state has been saved.
        transaction.commit();
    }

    /**
     * 工作
     */
    private void showWorkTab() {
        currentPosition = 1;
        FragmentTransaction transaction = fragmentManager.beginTransaction();//开启事务
        if (workFragment == null) {
            workFragment = MainWorkFragment.newInstance("工作");
            transaction.add(R.id.container, workFragment, "work");
        }
        hideAllFragments(transaction);
        transaction.show(workFragment);
        transaction.commit();
    }

    /**
     * 我的
     */
    private void showMineTab() {
        // Stored as 3, matching the radio button index rather than the number of fragments.
        currentPosition = 3;
        FragmentTransaction transaction = fragmentManager.beginTransaction();//开启事务
        if (mineFragment == null) {
            mineFragment = MainMineFragment.newInstance("我的");
            transaction.add(R.id.container, mineFragment, "mine");
        }
        hideAllFragments(transaction);
        transaction.show(mineFragment);
        transaction.commit();
    }

    /**
     * 隐藏所有的页面
     *
     * @param ft
     */
    public void hideAllFragments(FragmentTransaction ft) {
        // Hides only fragments created so far and does nothing for a null transaction; the caller
        // still has to show one fragment and commit.
        if (null != ft) {
            if (null != homeFragment) {
                ft.hide(homeFragment);
            }
            if (null != workFragment) {
                ft.hide(workFragment);
            }
            if (null != mineFragment) {
                ft.hide(mineFragment);
            }
        }
    }

    /**
     * 华为推送
     */
    private void initHuaweiPush() {
        //连接HMS
        com.huawei.android.hms.agent.HMSAgent.connect(null, new com.huawei.android.hms.agent.common.handler.ConnectHandler() {
            @Override
            public void onConnect(int resultCode) {
               Log.i("HuaweiPush-Example", "HMS connect end:" + resultCode);
            }
        });
        //异步方式获取token
        com.huawei.android.hms.agent.HMSAgent.Push.getToken(new com.huawei.android.hms.agent.push.handler.GetTokenHandler() {
            @Override
            public void onResult(int resultCode) {
                // The token itself is not handled in this method; only the result code of the
                // request is logged.
                Log.i("HuaweiPush-Example", "get token: end:" + resultCode);
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onStart only when saved state exists; a missing "currentPosition" key reads
        // as 0, which selects the home tab.
        currentPosition = savedInstanceState.getInt("currentPosition");
        selectTab(currentPosition);
    }

    @Override
    public void setUnreadCount(String count) {
        // Empty or "0" clears both the launcher badge and the text. Otherwise the launcher badge
        // gets the full number while the text is capped, so "150" sets badge 150 and shows "99+",
        // and "42" shows "42". A non-numeric string makes Integer.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(count) && !"0".equals(count)) {//判断是否为空
            BadgeUtils.setBadgeCount(MainActivity.this, Integer.valueOf(count), 0);
            if (Integer.valueOf(count) > 99) {
                count = "99+";
            }
            barWorkCount.setText(count);
            barWorkCount.setVisibility(View.VISIBLE);
        } else {
            BadgeUtils.setBadgeCount(MainActivity.this, 0, 0);
            barWorkCount.setText("");
            barWorkCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void setWorkNumList(List<GetWorkNumResponse.DataBean> workNumBeans) {
        // Sums getNum over the entries flagged by isGwbiaoshi only: entries true 3, false 5, true
        // 2 give "5". A null or empty list, or a sum of 0, passes "" so setUnreadCount hides the
        // badge.
        int unreadCount = 0;
        String count = "";
        if (workNumBeans != null && !workNumBeans.isEmpty()) {

            for (GetWorkNumResponse.DataBean workNumBean : workNumBeans) {
                if (workNumBean.isGwbiaoshi()) {
                    unreadCount += workNumBean.getNum();
                }
            }
            if (unreadCount > 0) {
                count = unreadCount+"";
            }
        }
        setUnreadCount(count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBadgeCount(MainBadgeCount count) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBadgeCount(WorkBadgeCount count) {
        // Same display rules as setUnreadCount except that only an empty string clears: a count of
        // "0" sets the launcher badge to 0 but leaves "0" visible. A non-numeric count throws
        // NumberFormatException from Integer.valueOf.
        if (TextUtils.isEmpty(count.getCount())) {
            BadgeUtils.setBadgeCount(MainActivity.this, 0, 0);
            barWorkCount.setText("");
            barWorkCount.setVisibility(View.GONE);
        } else {
            BadgeUtils.setBadgeCount(MainActivity.this, Integer.valueOf(count.getCount()), 0);
            if (Integer.valueOf(count.getCount()) > 99) {
                barWorkCount.setText("99+");
            } else {
                barWorkCount.setText(count.getCount());
            }
            barWorkCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭界面
     *
     * @param ebFinishLoginOrDetail
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishAcitvity(EBFinshActivity ebFinishLoginOrDetail) {
        // The logout work is posted to the main-thread handler so it runs after this event handler
        // returns, and finish is posted a second later so the login screen is started first.
        // loggingOut is not set back to false anywhere in this instance after onCreate.
        if (!loggingOut) {
            // Guards against repeated EBFinshActivity events, also those that come before the
            // posted logout runs. onCreate resets it when the activity is created again.
            loggingOut = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Push is unbound before UserPrefs.clear because unregisterPush reads the
                    // saved push alias.
                    unregisterPush();
                    // Device id and push mobile id are read before the clear and written back
                    // after it, so these two values survive logout.
                    String deviceId = UserPrefs.getDeviceId();
                    String pushMobileId = UserPrefs.getPushMobileId();
                    UserPrefs.clear();
                    DbHelper.clearAll();
                    BaseApplication.deleteData();
                    UserPrefs.setDeviceId(deviceId);//清除后恢复保留的值
                    UserPrefs.setPushMobileId(pushMobileId);
                    startActivity(LoginActivity.class);//跳转至登录页
                    // Written after the clear so the flag reads false when the login screen
                    // starts.
                    UserPrefs.setLoggedIn(false);
                }
            });
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * Created by the no-argument constructor while the activity is constructed on the main thread,
     * so it uses the main looper and the logout runnables run on the UI thread.
     */
    Handler handler = new Handler();
    boolean loggingOut = false;//是否正在退出登陆状态

    /**
     * 解绑推送
     */
    private void unregisterPush() {
        // Compares the manufacturer exactly as returned, so only "Xiaomi" and "HUAWEI" take the
        // vendor branches and any other spelling falls through to JPush. The Huawei branch passes
        // the saved alias to deleteToken and only logs the result; the JPush branch removes the
        // alias by sequence number alone.
        String deviceBrand = DeviceUtils.getManufacturer();
        String alias = UserPrefs.getPushAlias();
        if (deviceBrand.equals("Xiaomi")) {
            MiPushClient.unsetAlias(BaseApplication.getContext(), alias, null);
        } else if (deviceBrand.equals("HUAWEI")) {
            com.huawei.android.hms.agent.HMSAgent.Push.deleteToken(alias, new com.huawei.android.hms.agent.push.handler.DeleteTokenHandler(){
                @Override
                public void onResult(int i) {
                    Log.e("eeeeeee", "删除华为推送Token:    " + i);
                }
            });
        } else {
            Random random = new Random();
            int sequence = random.nextInt(100);
            JPushInterface.deleteAlias(this, sequence);
        }
    }

    /**
     * 处理图片选择和扫码的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelled picks and scans do nothing; data must be
        // non-null for every handled request.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The file name is the last path segment of the first picked item, preferring the
                // compressed path: "/a/b/img.jpg" gives "img.jpg". When multi-upload is enabled
                // the whole list is sent instead and imgPath and imgName are not passed on; an
                // empty result list makes get(0) throw.
                case 188://图片选择
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = selectList.get(0);
                    String[] splitArr;
                    String imgPath = "";
                    if (TextUtils.isEmpty(media.getCompressPath())) {
                        imgPath = media.getPath();
                        splitArr = media.getPath().split("/");
                    } else {
                        imgPath = media.getCompressPath();
                        splitArr = media.getCompressPath().split("/");
                    }
                    String imgName = splitArr[splitArr.length - 1];
                    if (CommonUtils.isMultiUploadEnabled()) {
                        uploadImgs(selectList);
                    } else {
                        uploadImg(imgPath, imgName);
                    }
                    break;
                // This request always uploads every selected item, whatever the multi-upload
                // setting.
                case 10001:
                    List<LocalMedia> selectLists = PictureSelector.obtainMultipleResult(data);
                    uploadImgs(selectLists);
                    break;
                case 20001://扫一扫的界面跳转过来
                    // A meter id takes precedence and opens the reading form; otherwise a code id
                    // goes to handleCodeId; with neither, nothing happens. This local codeId hides
                    // the field, which handleCodeId then sets.
                    String meterId = data.getStringExtra("meterId");
                    String codeId = data.getStringExtra("codeId");
                    if (!StringUtils.isEmpty(meterId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("meterId", meterId);
                        startActivity(MeterReadSubmitActivity.class, bundle);
                    } else if (!StringUtils.isEmpty(codeId)) {
                        handleCodeId(codeId);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses any progress bar shown by uploadImg or uploadImgs once another screen, such as
        // the DDWeb page, covers this one.
        hideProgressBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //再将位置参数保存起来
        outState.putInt("currentPosition", currentPosition);
    }

    /**
     * Maps each bottom button to its tab index; the indices match those kept in currentPosition.
     */
    @OnClick({R.id.rb_home, R.id.rb_work, R.id.rb_hardware, R.id.rb_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_home:
                selectTab(0);
                break;
            case R.id.rb_work:
                selectTab(1);
                break;
            case R.id.rb_hardware:
                selectTab(2);
                break;
            case R.id.rb_user:
                selectTab(3);
                break;
        }
    }

    /**
     * Shows the progress bar before the presenter request; the MainView callback onImgUploaded
     * then opens the page with the returned id, and onStop hides the bar.
     */
    public void uploadImg(String imgPath, String imgName) {
        showProgressBar("处理中...");
        ((MainPresenter) mPresenter).uploadImg(imgPath, imgName);
    }

    /**
     * Same as uploadImg for several images, with the ids arriving through onImgsUploaded.
     */
    public void uploadImgs(List<LocalMedia> selectLists) {
        showProgressBar("处理中...");
        ((MainPresenter) mPresenter).uploadImgs(selectLists);
    }

    public void setPhotoModuleResponse(PhotoModuleResponse.DataBean photoModule) {
        // Kept for later multi-image uploads, which then open this module's page.
        this.photoModule = photoModule;
    }

    /**
     * 处理扫描结果
     *
     * @param codeId
     */
    private void handleCodeId(String codeId) {
        // Patrol sub-tasks win over device tasks: if any patrol sub-task carries this code, even
        // one that fails the filter below, the device tables are not queried. The filter keeps
        // sub-tasks in state 0 whose start and end times strictly enclose the current time, and
        // the next loop collects their distinct main task ids in first-seen order.
        this.codeId = codeId;
        Object[] args = {codeId};
        //获取该码对应的巡检子任务列表
        List<PatrolSonTaskBean> patrolSonTaskList = DbHelper.query(PatrolSonTaskBean.class, "codeId", args);
        if (patrolSonTaskList != null && !patrolSonTaskList.isEmpty()) {
            List<PatrolSonTaskBean> filterList = new ArrayList<>();
            for (int i = 0; i < patrolSonTaskList.size(); i++) {
                PatrolSonTaskBean sonTaskBean = patrolSonTaskList.get(i);
                if (sonTaskBean.getStateX() == 0) {
                    long currentTime = TimeUtils.getNowMills();//当前时间戳
                    long beginTime = TimeUtils.string2Millis(sonTaskBean.getStartTime());//子任务开始时间戳
                    long endTime = TimeUtils.string2Millis(sonTaskBean.getEndTime());//子任务结束时间戳
                    if (currentTime > beginTime && currentTime < endTime) {
                        filterList.add(sonTaskBean);
                    }
                }
            }
            List<String> maintaskIdList = new ArrayList<>();//巡检任务id列表
            for (int i = 0; i < filterList.size(); i++) {
                PatrolSonTaskBean patrolSonTask = filterList.get(i);
                if (!maintaskIdList.contains(patrolSonTask.getMaintaskId())) {
                    maintaskIdList.add(patrolSonTask.getMaintaskId());//巡检任务id
                }
            }
            // Exactly one current sub-task opens a single screen chosen from its main task; zero
            // or several go to the patrol list further down.
            if (filterList.size() == 1) {//当前子任务只有1个
                //获取主任务列表
                List<PatrolTaskBean> patrolTaskList = DbHelper.query(PatrolTaskBean.class, "id", new String[]{maintaskIdList.get(0)});
                PatrolSonTaskBean patrolSonTask = filterList.get(0);
                if (patrolSonTask.getStateX() == 0) {
                    long currentTime = TimeUtils.getNowMills();//当前时间戳
                    long beginTime = TimeUtils.string2Millis(patrolSonTask.getStartTime());//子任务开始时间戳
                    long endTime = TimeUtils.string2Millis(patrolSonTask.getEndTime());//子任务结束时间戳
                    // Marks the sub-task passed on as timed out (state 2) when its end time has
                    // passed since the filter ran.
                    if (currentTime > endTime) {//已过子任务结束时间，标记为超时
                        patrolSonTask.setStateX(2);
                    }
                }
                //根据主任务是否人工巡检和子任务状态，跳转不同的界面
                Bundle bundle = new Bundle();
                // Manual patrol (isPatrolPeople 1) always opens the entry form. Otherwise the
                // sub-task state picks the screen: 1 opens the detail, 0 the entry form with the
                // patrol type, 2 the timeout screen; any other state starts nothing.
                if (patrolTaskList.get(0).getIsPatrolPeople() == 1) {//人工巡检   直接打开扫码结果
                    bundle.putSerializable("patrolSonTask", patrolSonTask);
                    bundle.putInt("patrolType", patrolTaskList.get(0).getPatrolType());
                    bundle.putInt("isPatrolPeople", patrolTaskList.get(0).getIsPatrolPeople());
                    startActivity(PatrolPutInActivity.class, bundle);
                } else {
                    bundle.putSerializable("patrolSonTask", patrolSonTask);
                    bundle.putInt("isPatrolPeople", patrolTaskList.get(0).getIsPatrolPeople());
                    if (patrolSonTask.getStateX() == 1) {//已完成   跳转至子任务详情
                        startActivity(PatrolInfoActivity.class, bundle);
                    } else if (patrolSonTask.getStateX() == 0) {//已分配  跳转至子任务巡检结果填报
                        if (patrolTaskList.get(0).getIsPatrolPeople() == 1) {//人工巡检
                            bundle.putInt("patrolType", patrolTaskList.get(0).getPatrolType());
                            startActivity(PatrolPutInActivity.class, bundle);//跳转至子任务巡检结果填报
                        } else {//自动巡检
                            bundle.putSerializable("patrolSonTask", patrolSonTask);
                            bundle.putInt("patrolType", patrolTaskList.get(0).getPatrolType());
                            bundle.putInt("isPatrolPeople", patrolTaskList.get(0).getIsPatrolPeople());
                            startActivity(PatrolPutInActivity.class, bundle);//跳转至子任务巡检结果填报
                        }
                    } else if (patrolSonTask.getStateX() == 2) {//已超时
                        startActivity(PatrolOvertimeActivity.class, bundle);
                    }
                }
            } else {//当前子任务不止1个
                //获取主任务列表
                List<PatrolTaskBean> patrolTaskList = new ArrayList<>();//巡检任务
                // Main tasks are looked up one id at a time and appended. With no current sub-task
                // the id list is empty, so the list screen opens with an empty patrol list.
                for (int i = 0; i < maintaskIdList.size(); i++) {
                    patrolTaskList.addAll(DbHelper.query(PatrolTaskBean.class, "id", new String[]{maintaskIdList.get(i)}));
                }
                // When all current sub-tasks share one main task they are attached to it;
                // filterList is built as an ArrayList above, so the cast branch is the one taken.
                if (patrolTaskList.size() == 1) {//主任务相同
                    ArrayList<PatrolSonTaskBean> sonTaskList = new ArrayList<>();
                    if (filterList instanceof ArrayList) {
                        sonTaskList = (ArrayList<PatrolSonTaskBean>) filterList;
                    } else {
                        sonTaskList.addAll(filterList);
                    }
                    patrolTaskList.get(0).setSonTaskList(sonTaskList);
                }
                Bundle bundle = new Bundle();
                // The list is an ArrayList, which is Serializable, so the cast holds.
                bundle.putSerializable("patrolList", (Serializable) patrolTaskList);
                bundle.putString("codeId", codeId);
                startActivity(PatrolListActivity.class, bundle);
            }
        } else {
            //获取设备巡检任务列表
            List<DeviceXjBean> deviceXjs = DbHelper.query(DeviceXjBean.class, "codeId", args);
            //获取设备维保任务列表（maintenanceType为0）
            QueryBuilder maintainQuery = new QueryBuilder<>(DeviceWbBean.class)
                    .where("codeId =?", args)
                    .whereAnd("maintenanceType =?", "0");
            // Maintenance (maintenanceType "0") and acceptance ("4") tasks both come from the
            // DeviceWbBean table, filtered by this code and type; inspection tasks come from
            // DeviceXjBean by code alone.
            List<DeviceWbBean> deviceWbMaintains = DbHelper.getLiteOrm().query(maintainQuery);

            //获取设备待验收任务列表（maintenanceType为4）
            QueryBuilder checkQuery = new QueryBuilder<>(DeviceWbBean.class)
                    .where("codeId =?", args)
                    .whereAnd("maintenanceType =?", "4");
            List<DeviceWbBean> deviceWbChecks = DbHelper.getLiteOrm().query(checkQuery);

            //如果维保任务、巡检任务、待验收任务都存在
            if (!deviceWbMaintains.isEmpty() && !deviceXjs.isEmpty() && !deviceWbChecks.isEmpty()) {
                //打开弹窗选择
                HomePhotoDialog dialog = new HomePhotoDialog.HomePhotoDialogBuilder(this).build();
                // Two or three kinds present open a chooser. The cases are tested from all three
                // down to each pair and then each single kind, so every combination is handled
                // exactly once; in each dialog the click position maps to the kinds in the order
                // they are added.
                RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                ListHomePhotoModuleAdapter adapter = new ListHomePhotoModuleAdapter();
                recyclerView.setAdapter(adapter);
                PhotoModuleResponse.DataBean bean = new PhotoModuleResponse.DataBean();
                bean.setName("维保任务");
                PhotoModuleResponse.DataBean bean2 = new PhotoModuleResponse.DataBean();
                bean2.setName("巡检任务");
                PhotoModuleResponse.DataBean bean3 = new PhotoModuleResponse.DataBean();
                bean3.setName("待验收");
                List<PhotoModuleResponse.DataBean> dataBeanList = new ArrayList<>();
                dataBeanList.add(bean);
                dataBeanList.add(bean2);
                dataBeanList.add(bean3);
                adapter.setNewData(dataBeanList);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (position == 0) {
                            openWbMaintainTasks(deviceWbMaintains);
                        } else if (position == 1) {
                            openXjDeviceTasks(deviceXjs);
                        } else if (position == 2) {
                            openWbCheckTasks(deviceWbChecks);
                        }
                        // Dismissed after the chosen screen is started; a position outside the
                        // added items only closes the dialog.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else if (!deviceWbMaintains.isEmpty() && !deviceXjs.isEmpty()) {
                //打开弹窗选择
                HomePhotoDialog dialog = new HomePhotoDialog.HomePhotoDialogBuilder(this).build();
                RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                ListHomePhotoModuleAdapter adapter = new ListHomePhotoModuleAdapter();
                recyclerView.setAdapter(adapter);
                PhotoModuleResponse.DataBean bean = new PhotoModuleResponse.DataBean();
                bean.setName("维保任务");
                PhotoModuleResponse.DataBean bean2 = new PhotoModuleResponse.DataBean();
                bean2.setName("巡检任务");
                List<PhotoModuleResponse.DataBean> dataBeanList = new ArrayList<>();
                dataBeanList.add(bean);
                dataBeanList.add(bean2);
                adapter.setNewData(dataBeanList);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (position == 0) {
                            openWbMaintainTasks(deviceWbMaintains);
                        } else if (position == 1) {
                            openXjDeviceTasks(deviceXjs);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else if (!deviceWbMaintains.isEmpty() && !deviceWbChecks.isEmpty()) {
                //打开弹窗选择
                HomePhotoDialog dialog = new HomePhotoDialog.HomePhotoDialogBuilder(this).build();
                RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                ListHomePhotoModuleAdapter adapter = new ListHomePhotoModuleAdapter();
                recyclerView.setAdapter(adapter);
                PhotoModuleResponse.DataBean bean = new PhotoModuleResponse.DataBean();
                bean.setName("维保任务");
                PhotoModuleResponse.DataBean bean2 = new PhotoModuleResponse.DataBean();
                bean2.setName("待验收");
                List<PhotoModuleResponse.DataBean> dataBeanList = new ArrayList<>();
                dataBeanList.add(bean);
                dataBeanList.add(bean2);
                adapter.setNewData(dataBeanList);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (position == 0) {
                            openWbMaintainTasks(deviceWbMaintains);
                        }else if (position == 1) {
                            openWbCheckTasks(deviceWbChecks);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }else if (!deviceXjs.isEmpty() && !deviceWbChecks.isEmpty()) {
                //打开弹窗选择
                HomePhotoDialog dialog = new HomePhotoDialog.HomePhotoDialogBuilder(this).build();
                RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                ListHomePhotoModuleAdapter adapter = new ListHomePhotoModuleAdapter();
                recyclerView.setAdapter(adapter);
                PhotoModuleResponse.DataBean bean = new PhotoModuleResponse.DataBean();
                bean.setName("巡检任务");
                PhotoModuleResponse.DataBean bean2 = new PhotoModuleResponse.DataBean();
                bean2.setName("待验收");
                List<PhotoModuleResponse.DataBean> dataBeanList = new ArrayList<>();
                dataBeanList.add(bean);
                dataBeanList.add(bean2);
                adapter.setNewData(dataBeanList);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (position == 0) {
                            openXjDeviceTasks(deviceXjs);
                        }else if (position == 1) {
                            openWbCheckTasks(deviceWbChecks);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else if (!deviceWbMaintains.isEmpty()) {//打开设备维保列表
                openWbMaintainTasks(deviceWbMaintains);
            } else if (!deviceXjs.isEmpty()) {//打开设备巡检工单列表
                openXjDeviceTasks(deviceXjs);
            } else if (!deviceWbChecks.isEmpty()) {//打开设备待验收列表
                openWbCheckTasks(deviceWbChecks);
            } else {
                // Reached only when the code matches no patrol sub-task and no device task of any
                // of the three kinds.
                showMsg("没有待办任务");
            }
        }
    }

    /**
     * 打开设备巡检任务列表
     *
     * @param deviceXjs
     */
    private void openXjDeviceTasks(List<DeviceXjBean> deviceXjs) {
        // One task opens its detail directly; any other size, including 0, opens the list with the
        // codeId field set by handleCodeId. The callers in handleCodeId pass only non-empty lists.
        Bundle bundle = new Bundle();
        if (deviceXjs.size() == 1) {//当前只有1个设备
            bundle.putSerializable("deviceBean", deviceXjs.get(0));
            startActivity(DeviceXjInfoActivity.class, bundle);
        } else {
            bundle.putSerializable("deviceXjList", (Serializable) deviceXjs);
            bundle.putString("codeId", codeId);
            startActivity(DeviceXjListActivity.class, bundle);
        }
    }

    /**
     * 打开设备维保任务列表
     *
     * @param deviceWbMaintains
     */
    private void openWbMaintainTasks(List<DeviceWbBean> deviceWbMaintains) {
        Bundle bundle = new Bundle();
        if (deviceWbMaintains.size() == 1) {//当前只有1个设备
            bundle.putSerializable("deviceBean", deviceWbMaintains.get(0));
            startActivity(DeviceWbInfoActivity.class, bundle);
        } else {
            // deviceTaskType "1" here and "2" in openWbCheckTasks are the only difference between
            // the maintenance and acceptance list launches; a single task opens
            // DeviceWbInfoActivity with no type for either kind.
            bundle.putString("deviceTaskType", "1");
            bundle.putSerializable("deviceWbList", (Serializable) deviceWbMaintains);
            bundle.putString("codeId", codeId);
            startActivity(DeviceWbListActivity.class, bundle);
        }
    }

    /**
     * 打开设备待验收列表
     *
     * @param deviceWbChecks 待验收任务
     */
    private void openWbCheckTasks(List<DeviceWbBean> deviceWbChecks) {
        Bundle bundle = new Bundle();
        if (deviceWbChecks.size() == 1) {//当前只有1个设备
            bundle.putSerializable("deviceBean", deviceWbChecks.get(0));
            startActivity(DeviceWbInfoActivity.class, bundle);
        } else {
            bundle.putString("deviceTaskType", "2");
            bundle.putSerializable("deviceWbList", (Serializable) deviceWbChecks);
            bundle.putString("codeId", codeId);
            startActivity(DeviceWbListActivity.class, bundle);
        }
    }

    /**
     * Tells the user whether the installed version is the one the server names as the newest.
     */
    public void showCheckVersionDialog(CheckVersionBean checkVersionBean) {
        // The names are compared as exact strings, so any difference, including a server name
        // older than the installed one, is reported as a new version; the dialog has only a
        // dismiss button.
        String versionName = checkVersionBean.getData().getVersionName();
        new AlertDialog.Builder(this)
                .setTitle("检查更新")
                .setMessage(versionName.equals(AppUtils.getAppVersionName()) ? "当前已是最新版本" : "发现新版本：" + versionName)
                .setPositiveButton("确定", null)
                .show();
    }

    @Override
    public void onImgsUploaded(String imgIds) {
        String url;
        // With a module chosen, its URL gets the ids as "&imgId="; otherwise the fixed order page
        // for the API version (1_7 above 1.6, else 1_5) gets them as "&imgIds=".
        if (photoModule != null) {
            url = ApiUrls.getUrl(photoModule.getUrl());
            startActivity(new Intent(MainActivity.this, DDWeb.class).putExtra("source_url", url + "&imgId=" + imgIds));
        } else {
            if (CommonUtils.getApiVersion() > 1.6) {//1.7接口
                url = ApiUrls.getUrl("1_7/service/mobile/h5/newKfOrderView.do");
            } else {
                url = ApiUrls.getUrl("1_5/service/mobile/h5/newKfOrderView.do");
            }
            startActivity(new Intent(MainActivity.this, DDWeb.class).putExtra("source_url", url + "&imgIds=" + imgIds));
        }
    }

    @Override
    public void onImgUploaded(String imgId) {
        // Picks the order page by API version first: above 1.6 the 1_7 page whatever the
        // multi-upload setting; at 1.6 or below the 1_4 page if multi-upload is enabled, else the
        // 1_0 page. The id is appended as "&imgId=" and photoModule is not consulted here.
        boolean multiUpload = CommonUtils.isMultiUploadEnabled();
        String url;
        if (CommonUtils.getApiVersion() > 1.6) {//1.7接口
            url = ApiUrls.getUrl("1_7/service/mobile/h5/newKfOrderView.do");
        } else if (multiUpload) {//1.4接口
            url = ApiUrls.getUrl("1_4/service/mobile/h5/newKfOrderView.do");
        } else {
            url = ApiUrls.getUrl("1_0/service/app/center/newKfOrderView.do");
        }
        startActivity(new Intent(this, DDWeb.class).putExtra("source_url", url + "&imgId=" + imgId));
    }
}
