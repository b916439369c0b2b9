/*
 * Drives the "mine" tab. It fills the profile header, version label, cache size and feature rows
 * from the logged-in user and app settings, and sends each row tap either to another activity or
 * to a MainMinePresenter request. Presenter replies come back through the MainMineView callbacks
 * such as onVersionChecked, showPhotoChoices and openWebPage. The host must be MainActivity, which
 * receives the chosen photo module and shows the update dialog. Static helpers measure, format and
 * delete the internal and external cache directories, and the cache label is recomputed when the
 * view is created, when the tab is shown again and after clearing.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.smartdian.MVP.activity.main.MainActivity;
import com.dd2007.app.smartdian.MVP.activity.main_home.scanHw.ScanHwActivity;
import com.dd2007.app.smartdian.MVP.activity.message.MessageTypeActivity;
import com.dd2007.app.smartdian.MVP.activity.message.MessageTypeNewActivity;
import com.dd2007.app.smartdian.MVP.activity.mine.EditUser.EditUserActivity;
import com.dd2007.app.smartdian.MVP.activity.mine.suggestion.SuggestionActivity;
import com.dd2007.app.smartdian.MVP.activity.phonebook.PhoneBookActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseFragment;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.response.CheckVersionBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.EBFinshActivity;
import com.dd2007.app.smartdian.okhttp3.entity.response.LoginDataBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.PhotoModuleResponse;
import com.dd2007.app.smartdian.tools.CommonUtils;
import com.dd2007.app.smartdian.tools.UserPrefs;
import com.dd2007.app.smartdian.view.ChooseDialogFragment;
import com.dd2007.app.smartdian.view.CircleView;
import com.dd2007.app.smartdian.view.dialog.MinePhotoDialog;
import com.dd2007.app.smartdian.web.DDWeb;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**
 * 功能摘要:       我的
 */

public class MainMineFragment extends BaseFragment implements MainMineContract.MainMineView,
        ChooseDialogFragment.OnConfirmListener {


    @BindView(R.id.iv_user_set)
    ImageView mIvUserIcon;
    @BindView(R.id.tv_mine_now_version)
    TextView mTvMineNowVersion;
    @BindView(R.id.ll_mine_about_us)
    LinearLayout mLlMineAboutUs;
    @BindView(R.id.ll_mine_suggestion)
    LinearLayout mLlMineSuggestion;
    @BindView(R.id.ll_update_version)
    LinearLayout mLlUpdateVersion;
    @BindView(R.id.btn_quit)
    Button mBtnQuit;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.ll_top_bar) LinearLayout mLlTopBar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_duty)
    TextView tvDuty;
    @BindView(R.id.mCircleViewMineHelp)
    CircleView mCircleViewMineHelp;

    @BindView(R.id.ll_articlewages)
    LinearLayout llArticlewages;

    @BindView(R.id.switch_sound)
    Switch switchSound;
    @BindView(R.id.ll_switch_sound)
    LinearLayout llSwitchSound;

    @BindView(R.id.tv_cache_daxiao)
    TextView tvCacheDaxiao;

    @BindView(R.id.ll_personalfile)
    LinearLayout llPersonalfile;

    @BindView(R.id.ll_face_gather)
    LinearLayout llFaceGather;

    @BindView(R.id.ll_my_ipass)
    LinearLayout llMyIpass;
    private View rootView;

    /**
     * Set in onAttach. It is used as the Context for web page intents and receives the photo
     * module and update-dialog calls.
     */
    private MainActivity mainActivity;
    /**
     * Read in onCreate, which runs before onCreateView, so initViews can already show it in the
     * version label.
     */
    private String appVersionName;

    @Override
    protected MainMinePresenter createPresenter() {
        // The click handlers cast presenter to MainMinePresenter, so this must return that type.
        return new MainMinePresenter(tag, false);
    }

    /**
     * 设置传参
     */
    public static MainMineFragment newInstance(String param) {
        MainMineFragment fragment = new MainMineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding the tab does not recreate the view, so the cache size is refreshed
        // here each time it becomes visible; a failure is printed and the old label stays.
        if (!hidden){
            try {
                tvCacheDaxiao.setText( getCacheSize(getContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes MainActivity a precondition: attaching this fragment to any other host
        // throws ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_mine, container, false);
        // Binding must come before initViews, which reads the bound views.
        ButterKnife.bind(this, rootView);
        initViews();
        initListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAvatar();
    }

    public void loadAvatar() {
        String mUrl = UserPrefs.getUserIcon();
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.mine_head);
        // With both memory and disk caching off, each onResume fetches the icon again, so a
        // changed avatar shows after returning from EditUserActivity even when the URL is the
        // same; a failed load shows mine_head.
        requestOptions.skipMemoryCache(true);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(mUrl).apply(requestOptions).into(mIvUserIcon);
    }

    @Override
    protected void initViews() {
        applyStatusBarPadding();
        // The face gathering and pass rows stay visible only when the user's module list contains
        // "IOT".
        if(!BaseApplication.getUserBean().getModules().contains("IOT")){
            llFaceGather.setVisibility(View.GONE);
            llMyIpass.setVisibility(View.GONE);
        }

        LoginDataBean.DataBean userBean = BaseApplication.getUserBean();
        tvUserName.setText(userBean.getUserName());
        tvDuty.setText(userBean.getDuty());
        mTvMineNowVersion.setText("当前版本: " + appVersionName);

        //是否显示消息圆点
        if (!UserPrefs.isHelpRead()) mCircleViewMineHelp.setVisibility(View.VISIBLE);
        else mCircleViewMineHelp.setVisibility(View.GONE);

        // Compared against the number from CommonUtils.getApiVersion: 5.2 shows the sound switch
        // row, while 5.1 or lower leaves its visibility unchanged.
        if (CommonUtils.getApiVersion() > 5.1) { //版本大于5.1才显示提示音开关
            llSwitchSound.setVisibility(View.VISIBLE);
        }

        BaseApplication.getUserBean().getSign();

        // Above 1.6 the personal file row is shown; at 1.6 or below it is hidden.
        if(CommonUtils.getApiVersion() > 1.6){
            llPersonalfile.setVisibility(View.VISIBLE);
        }else{
            llPersonalfile.setVisibility(View.GONE);
        }

        // Seeding the switch from UserPrefs keeps it in step with the value that the switch_sound
        // click writes back.
        switchSound.setChecked(UserPrefs.isSoundOn());
        try {
            tvCacheDaxiao.setText( getCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appVersionName = AppUtils.getAppVersionName();
    }

    private boolean checkingVersion = false;
    @OnClick({R.id.iv_user_set, R.id.rl_edit_user, R.id.ll_msg_setup, R.id.ll_phone_book,
            R.id.ll_mine_about_us, R.id.ll_mine_suggestion, R.id.ll_update_version, R.id.btn_quit,
            R.id.btn_scan, R.id.btn_message, R.id.btn_photograph, R.id.switch_sound,
            R.id.ll_clear_cache,R.id.ll_articlewages,
            R.id.ll_personalfile
    })
    public void onViewClicked(final View view) {
        // One handler serves all bound taps, chosen by view id; the branches that return early
        // instead of breaking have the same effect here.
        switch (view.getId()) {

            //个人档案
            case R.id.ll_personalfile:
                ((MainMinePresenter)presenter).queryPersonalFile();
                break;

            case R.id.btn_photograph: //照相
                //清除选择
                selectedPhoto = null;
                // Clearing the module on the activity first means a plain gallery or camera pick
                // below is not tagged with a module chosen on an earlier tap.
                mainActivity.setPhotoModuleResponse(null);

                // Above 5.1 the picker is not opened here. The presenter's module list arrives in
                // showPhotoChoices, which picks or asks for a module and then opens the picker.
                if (CommonUtils.getApiVersion() > 5.1) { //弹框选择拍照模块
                    showProgressBar();
                    ((MainMinePresenter) presenter).queryPhotoModules();
                    return;
                }

                if (CommonUtils.isGalleryEnabled()) { //打开图库选图
                    int maxSel = 1;
                    // The gallery allows one picture by default and nine when the API version
                    // exceeds 1.4.
                    if (CommonUtils.getApiVersion() > 1.4) maxSel = 9;

                    // Every picker launch in this class uses request code 188, so the code alone
                    // does not tell the paths apart; only the module-based path leaves a module
                    // set on MainActivity.
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(maxSel)
                            .previewImage(false)
                            .isCamera(true)
                            .compress(true)
                            .forResult(188);
                } else {
                    PictureSelector.create(getActivity()) //使用相机
                            .openCamera(PictureMimeType.ofImage())
                            .compress(true)
                            .forResult(188);
                }
                break;

            case R.id.btn_scan: //扫码
                Intent intent = new Intent(getContext(), ScanHwActivity.class);
                // Started through the host activity, so the result for request 20001 arrives in
                // the activity's onActivityResult, not in this fragment's.
                getActivity().startActivityForResult(intent, 20001);
                break;

            case R.id.btn_message: //消息点击
                // At 1.6 or above the newer message screen opens; below it the older one opens.
                if (CommonUtils.getApiVersion() >= 1.6){
                    openActivity(MessageTypeNewActivity.class);
                    return;
                }
                
                openActivity(MessageTypeActivity.class);
                break;

            case R.id.ll_articlewages:
                ((MainMinePresenter) presenter).queryArticleWages();
                break;

            case R.id.switch_sound: //切换收到消息的提示音
                // The switch has already toggled when the click arrives, so its current checked
                // state is what gets saved.
                UserPrefs.setSoundOn(switchSound.isChecked());
                break;

            case R.id.ll_clear_cache: //清除缓存
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setMessage("是否清除缓存")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("清除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both the library cleaner and clearCache run, then the size is
                                // measured again so the label shows what remains.
                                CleanUtils.cleanInternalCache(); //内部缓存
                                clearCache(getContext());
                                try {
                                    tvCacheDaxiao.setText( getCacheSize(getContext()));
                                    ToastUtils.showLong( "清除成功");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                TextView title = new TextView(getContext());
                title.setText("清除缓存");
                title.setBackgroundColor(Color.parseColor("#F8F8F8"));
                title.setPadding(0, 30, 0, 10);// 设置内边距
                title.setGravity(Gravity.CENTER);// 设置居中
                title.setTextSize(18);// 设置字体大小
                title.setTextColor(Color.BLACK);
                builder.setCustomTitle(title);
                back();
                // getButton returns null until the dialog is shown, so the positive button can
                // only be recolored after show().
                AlertDialog dialog = builder.show();
                Button btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                btn.setTextColor(Color.RED);
                break;

            case R.id.btn_quit: //退出登录
                // Looking up the dialog by tag reuses one that is already attached, and the
                // isAdded check below stops a repeated tap from showing the same instance twice.
                ChooseDialogFragment loginOutDialog = (ChooseDialogFragment) getChildFragmentManager()
                        .findFragmentByTag("DDFragmentDialog");
                if (loginOutDialog == null) {
                    loginOutDialog = (ChooseDialogFragment) ChooseDialogFragment
                            .newConfirmInstance(2, "退出登录", "退出登录后你将无法及时收到最新消息,确认退出？");
                    loginOutDialog.setConfirmListener(this);
                }
                if (!loginOutDialog.isAdded()) {
                    loginOutDialog.show(getChildFragmentManager(), "DDFragmentDialog");
                }
                break;

            case R.id.ll_update_version: //更新
                // A tap while a check is under way sends nothing; its reply or error clears the flag.
                if (!checkingVersion){
                    checkingVersion = true;
                    ((MainMinePresenter)presenter).checkVersion();
                }
                break;

            case R.id.ll_mine_suggestion: //意见反馈
                openActivity(SuggestionActivity.class);
                break;

            case R.id.ll_mine_about_us: //关于我们
                startActivity(new Intent(mainActivity, DDWeb.class)
                        .putExtra("source_url", "http://www.company.example/about"));
                break;

            case R.id.ll_msg_setup: //帮助
                UserPrefs.setHelpRead();
                mCircleViewMineHelp.setVisibility(View.GONE);
                startActivity(new Intent(mainActivity, DDWeb.class)
                        .putExtra("source_url", ApiUrls.getUrl("1_0/service/mobile/h5/myHelp.do")));
                break;

            case R.id.ll_phone_book: //通讯录
                openActivity(PhoneBookActivity.class);
                break;

            case R.id.rl_edit_user: case R.id.iv_user_set: //修改用户资料
                openActivity(EditUserActivity.class);

                 break;
            default:
                break;
        }
    }

    /**
     * Called when the user confirms the logout dialog; the logout request itself is made by the
     * presenter.
     */
    @Override
    public void onConfirm() {
        ((MainMinePresenter)presenter).loginOut();
    }

    @Override
    public void postFinishEvent() {
        // Posts an EBFinshActivity with the flag true on the default EventBus for its subscribers.
        EventBus.getDefault().post(new EBFinshActivity(true));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void openWebPage(String destUrl) {
        startActivity(new Intent(mainActivity, DDWeb.class)
                .putExtra("source_url", destUrl));
    }

    @Override
    public void onVersionChecked(CheckVersionBean bean) {
        // The flag is cleared before the checks below, so a null reply or one whose state is false
        // still lets the next tap send a new check; only a true state opens the host's update
        // dialog.
        checkingVersion = false;
        if (bean != null && bean.isState()) {
            mainActivity.showCheckVersionDialog(bean);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
     */
    public static void clearCache(Context context){
        // Deletes the cache directories themselves along with their contents, and the external one
        // only when external storage is mounted.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除文件夹
     */
    private static boolean deleteDir(File dir) {
        // Works depth first: each child must be deleted before its parent, and the first child
        // that fails stops the walk and returns false, leaving the rest in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) throws Exception {
        long fileSize = 0;

        // Adds the internal cache size and, only when external storage is mounted, the external
        // cache size, then formats the total.
        fileSize += getFileSize(context.getCacheDir());

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileSize += getFileSize(context.getExternalCacheDir());
        }
        return formatSize(fileSize);
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(File file) throws Exception {
        long size = 0;
        try {
            // Recurses into subdirectories and adds file lengths. Any exception during the walk is
            // caught and printed, and the size counted so far is returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {// 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFileSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String formatSize(double size) {
        // Each step divides by 1024, and the first unit whose value is 1 or more is chosen. For
        // example, 1536 bytes is 1.5 KB and about 0.0015 MB, which gives "1.50KB", while anything
        // under 1024 bytes returns "0 KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0 KB";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            // Going through Double.toString keeps the printed decimal before it is rounded half up
            // to two places; 3145728 bytes is 3072 KB, which is 3 MB, giving "3.00MB".
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    private void applyStatusBarPadding() {
        // Padding the top bar by the status bar height keeps its content below the status bar.
        int statusBarHeight = getStatusBarHeight(mainActivity);
        mLlTopBar.setPadding(0, statusBarHeight, 0, 0);
    }
    /**
     * The module chosen for the current photo tap. It is cleared at the start of each tap and set
     * in onPhotoSelected.
     */
    PhotoModuleResponse.DataBean selectedPhoto;
    @Override
    public void showPhotoChoices(List<PhotoModuleResponse.DataBean> data) {
        if (data != null){
            // A single module is used without asking. Several modules open MinePhotoDialog, with
            // this fragment as its listener. A null list shows the no-permission message.
            if (data.size() == 1) {
                onPhotoSelected(data.get(0));
            }else {
                new MinePhotoDialog.MinePhotoDialogBuilder(getContext())
                        .setData(data)
                        .setListener(this)
                        .build().show();
            }
        }else {
            showMsg("您没有拍照权限");
        }

    }

    @Override
    public void onPhotoSelected(PhotoModuleResponse.DataBean selected) {
        // The module is stored here and on MainActivity before the picker opens, and this path
        // always allows nine pictures with the camera option.
        this.selectedPhoto = selected;
        mainActivity.setPhotoModuleResponse(selectedPhoto);
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .previewImage(false)
                .isCamera(true)
                .compress(true)
                .forResult(188);
    }
}
