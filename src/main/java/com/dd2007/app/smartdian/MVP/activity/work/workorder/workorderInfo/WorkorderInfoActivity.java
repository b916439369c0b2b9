/*
 * Shows one stored work order in detail and runs the actions a user can take on it. The order is
 * reloaded from the local database by the id passed in the intent. Its details, attachment grid,
 * fee grid and track list are filled in, and up to four bottom slots are built from a
 * comma-separated button preference, with the remaining buttons folded into a "更多" popup. Every
 * button press goes through handleButtonClick, which picks between presenter calls, dialogs, web
 * pages and the completion screens based on the order's permission field, its completion node and
 * the network state. Arrival is confirmed either with a time picker or a watermark photo; both
 * paths mark the order arrived, write the arrival time into the completion form fields and save
 * the order. Presenter results come back through refreshOrder, which posts a WorkOrderSaveEvent
 * that this screen also receives and uses to reload the order.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderInfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dd2007.app.smartdian.MVP.activity.ImageShow.ImageShowActivity;
import com.dd2007.app.smartdian.MVP.activity.ShuiYinPackage.photograph.PhotographNewActivity;
import com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutIn.WorkorderPutInActivity;
import com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutInXB.WorkorderPutInXBActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.GridWorkorderAppfeiyongAdapter;
import com.dd2007.app.smartdian.adapter.ListWorkorderGuijiAdapter;
import com.dd2007.app.smartdian.adapter.PhotoGridAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.bean.WorkOrderBtnBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderPtcanshuBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.WorkOrderSaveEvent;
import com.dd2007.app.smartdian.okhttp3.entity.response.GdTypeSelectResponse;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.dd2007.app.smartdian.tools.UserPrefs;
import com.dd2007.app.smartdian.view.dialog.GuadanDialog;
import com.dd2007.app.smartdian.view.dialog.WorkorderFollowDialog;
import com.dd2007.app.smartdian.view.dialog.WorkorderUrgeDialog;
import com.dd2007.app.smartdian.view.popup.WorkOrderMorePopup;
import com.dd2007.app.smartdian.web.DDWeb;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for WorkorderInfoPresenter and as the listener for its own dialogs. Its
 * overridden callbacks (confirm, confirmPass, showUrgeDialog, refreshOrder, showGdDialog) are
 * where those results arrive. It also listens to the photo grid, so tapping an attachment opens it
 * full screen.
 */
public class WorkorderInfoActivity extends BaseActivity<WorkorderInfoContract.WorkorderInfoView, WorkorderInfoPresenter> implements WorkorderInfoContract.WorkorderInfoView, PhotoGridAdapter.OnItemClickListener, PhotoGridAdapter.AddPhotoListener {

    @BindView(R.id.ll_fanyingren)
    LinearLayout llFanyingren;
    @BindView(R.id.tv_fanyingren)
    TextView tvFanyingren;
    @BindView(R.id.rl_appfeiyong)
    RelativeLayout rlAppfeiyong;
    @BindView(R.id.rv_appfeiyong)
    RecyclerView rvAppfeiyong;
    @BindView(R.id.rl_appzhiyin)
    RelativeLayout rlAppzhiyin;
    @BindView(R.id.tv_appzhiyin)
    TextView tvAppzhiyin;
    @BindView(R.id.rv_orderguiji)
    RecyclerView rvOrderguiji;
    @BindView(R.id.rv_fujian)
    RecyclerView rvFujian;
    @BindView(R.id.iv_appfeiyong)
    ImageView ivAppfeiyong;
    @BindView(R.id.iv_appzhiyin)
    ImageView ivAppzhiyin;
    @BindView(R.id.iv_orderguiji)
    ImageView ivOrderguiji;
    @BindView(R.id.tv_danhao)
    TextView tvDanhao;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_lianxiphone)
    TextView tvLianxiphone;
    @BindView(R.id.tv_jiedanren)
    TextView tvJiedanren;
    @BindView(R.id.tv_faqiren)
    TextView tvFaqiren;
    @BindView(R.id.tv_faqitime)
    TextView tvFaqitime;
    @BindView(R.id.ll_important_degree)
    LinearLayout llImportantDegree;
    @BindView(R.id.tv_important_degree)
    TextView tvImportantDegree;
    /**
     * Measured in handleButtonClick to place the "更多" popup just above it.
     */
    @BindView(R.id.ll_bottom_button)
    LinearLayout llBottomButton;

    /**
     * The order as read from the local database, not the copy from the intent. Every handler reads
     * and changes this object, and both arrival paths save it back with DbHelper.save. It is null
     * when the stored row is missing.
     */
    WorkOrderTaskBean workOrder;
    /**
     * First stored row of the completion helper parameters. Only its zhijiebanjie flag is read, to
     * decide whether completion may go ahead while co-handlers are unfinished.
     */
    private WorkOrderPtcanshuBean ptcanshuBean;
    /**
     * Kept so onActivityResult can notify it after appending the arrival photo to mediaList.
     */
    private PhotoGridAdapter fujianAdapter;
    /**
     * Backs the attachment grid by position. onItemClick indexes it with the tapped position, and
     * onActivityResult appends the arrival photo to it.
     */
    List<LocalMedia> mediaList;
    /**
     * Every button allowed for this order, in preference order, including ones not shown in a
     * slot. The "更多" popup takes its entries from index 3 on.
     */
    List<WorkOrderBtnBean> btnList;
    //功能按钮
    @BindView(R.id.tv_confirm_daochang)
    TextView tvConfirmDaochang;
    @BindView(R.id.tv_call_client)
    TextView tvCallClient;
    @BindView(R.id.tv_weizhi)
    TextView tvWeizhi;
    @BindView(R.id.tv_gdleixing)
    TextView tvGdleixing;

    //办结数据
    private ArrayList<WorkOrderTaskBean.ToBanjieBean> toBanjieList;
    /**
     * Name of the action whose follow-up is pending. It is set to "挂单" before the hang-up types
     * are queried, so showGdDialog can hand it to GuadanDialog. It is set to "上报" before
     * reporting.
     */
    String currentAction;
    /**
     * 到场盖水印图片响应
     */
    public static final int REQUEST_ARRIVAL_PHOTO = 11005;
    @BindView(R.id.tv_btntext1)
    TextView tvBtntext1;
    @BindView(R.id.tv_btntext2)
    TextView tvBtntext2;
    @BindView(R.id.tv_btntext3)
    TextView tvBtntext3;
    @BindView(R.id.tv_btntext4)
    TextView tvBtntext4;

    //记录办结按钮位置
    private int banjieIndex = -1;

    /**
     * Builds the presenter that carries out every server and database action started here: urge,
     * follow-up, arrival, hang-up types, report and state updates.
     */
    @Override
    protected WorkorderInfoPresenter createPresenter() {
        return new WorkorderInfoPresenter(this.ClassName);
    }

    /**
     * Registration is guarded because EventBus throws if the same subscriber is registered twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_workorder_info);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters so the bus drops its reference to this screen and setRefreshData stops running
     * for it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * refreshOrder posts this same event type, so this screen receives its own posts as well as
     * those from other screens. An event marked as coming from the web closes the screen; any
     * other event reloads the order from the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefreshData(WorkOrderSaveEvent event) {
        if (event.isWeb()) {
            finish();
        } else if (workOrder != null) {
            // The order and its form list are replaced; views still hold what initViews read. An
            // arrival confirmed next is written into the form that completion receives.
            workOrder = DbHelper.getLiteOrm().queryById(workOrder.getId(), WorkOrderTaskBean.class);
            toBanjieList = workOrder != null ? workOrder.getToBanjie() : null;
        }
    }

    /**
     * Fills every section from the stored order, then builds the bottom buttons and prefills the
     * arrival time in the completion form.
     */
    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("工单详情");
        // Only the id of the passed order is used. The fresh row from the database is what the
        // screen shows and edits, so changes saved after the list was loaded appear here.
        WorkOrderTaskBean order = (WorkOrderTaskBean) getIntent().getSerializableExtra("WorkOrderTaskBean");
        workOrder = DbHelper.getLiteOrm().queryById(order.getId(), WorkOrderTaskBean.class);
        // With no stored row the method stops before any view or button is filled, so the bottom
        // slots keep whatever the layout gives them.
        if (workOrder == null) {
            return;
        }

        // Fields of the completion form that travel with the order. Both arrival paths set the
        // value of the field named arriveTime, so completion starts with it filled in.
        toBanjieList = workOrder.getToBanjie();

        //获取办结辅助参数
        List<WorkOrderPtcanshuBean> all = DbHelper.getLiteOrm().query(WorkOrderPtcanshuBean.class);
        // Requires at least one stored parameter row, because get(0) on an empty query result
        // throws IndexOutOfBoundsException.
        ptcanshuBean = all.get(0);
        //基本信息赋值
        tvContent.setText(workOrder.getContent());
        tvDanhao.setText(workOrder.getOrderNo());
        tvFaqiren.setText(workOrder.getFaqiren());
        tvFaqitime.setText(workOrder.getFaqiTime());
        tvJiedanren.setText(workOrder.getJiedanren());
        tvLianxiphone.setText(workOrder.getLianxiphone());
        tvGdleixing.setText(workOrder.getGdleixing());
        tvWeizhi.setText(workOrder.getFuwuquyu());

        //重要程度
        if (!TextUtils.isEmpty(workOrder.getImportantDegree())) {
            // The row is shown only for a non-empty importance value; null and "" both hide it.
            llImportantDegree.setVisibility(View.VISIBLE);
            tvImportantDegree.setText(workOrder.getImportantDegree());
        } else {
            llImportantDegree.setVisibility(View.GONE);
        }
        //位置
        tvLocation.setText(workOrder.getLocation());
        //反映人
        if (workOrder.getFanyingren() == null) {
            // Unlike the other optional fields, this checks only for null, so an empty reporter
            // string still shows the row with no text.
            llFanyingren.setVisibility(View.GONE);
        } else {
            llFanyingren.setVisibility(View.VISIBLE);
            tvFanyingren.setText(workOrder.getFanyingren());
        }
        //APP维修指引
        if (TextUtils.isEmpty(workOrder.getAppzhiyin())) {
            // A null or empty guide falls back to a fixed "no guide" text instead of leaving the
            // section blank.
            tvAppzhiyin.setText("暂无维修指引");
        } else {
            tvAppzhiyin.setText(workOrder.getAppzhiyin());
        }
        //附件信息赋值
        rvFujian.setLayoutManager(new GridLayoutManager(this, 4));
        List<WorkOrderTaskBean.FujianBean> fujianList = workOrder.getFujian();
        mediaList = new ArrayList<>();
        // Builds one LocalMedia per attachment, in order, so grid positions match mediaList
        // indexes. An id of "-1" marks a file stored on the device; onActivityResult adds arrival
        // photos this way. Any other id is a server path, so a stored path p becomes getWyUrl() +
        // p.
        if (fujianList != null) {
            for (int i = 0; i < fujianList.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                if ("-1".equals(fujianList.get(i).getId())) {//-1表示离线操作本地补录的图片
                    localMedia.setPath(fujianList.get(i).getLujing());
                } else {//服务器上的图片
                    localMedia.setPath(BaseApplication.getWyUrl() + fujianList.get(i).getLujing());
                }
                mediaList.add(localMedia);
            }
        }
        rvFujian.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        fujianAdapter = new PhotoGridAdapter(this, this, false);
        fujianAdapter.setList(mediaList);
        // The selection limit is set to the current photo count, and onAddPicClick does nothing on
        // this screen.
        fujianAdapter.setSelectMax(mediaList.size());
        fujianAdapter.setOnItemClickListener(this);
        rvFujian.setAdapter(fujianAdapter);

        //APP服务费用
        rvAppfeiyong.setLayoutManager(new GridLayoutManager(this, 3));
        GridWorkorderAppfeiyongAdapter appfeiyongAdapter = new GridWorkorderAppfeiyongAdapter();
        rvAppfeiyong.setAdapter(appfeiyongAdapter);
        WorkOrderTaskBean.AppfeiyongBean appfeiyongBean = workOrder.getAppfeiyong();
        List<String> appfeiyongs = new ArrayList<>();
        // Without fee data, three empty strings still go in so the three-column grid keeps its
        // three cells. With data, the cells are filled in the fixed order getRenFei, getCaiFei,
        // getJiFei.
        if (appfeiyongBean == null) {
            appfeiyongs.add("");
            appfeiyongs.add("");
            appfeiyongs.add("");
        } else {
            appfeiyongs.add(appfeiyongBean.getRenFei());
            appfeiyongs.add(appfeiyongBean.getCaiFei());
            appfeiyongs.add(appfeiyongBean.getJiFei());
        }
        appfeiyongAdapter.setNewData(appfeiyongs);

        //工单轨迹
        rvOrderguiji.setLayoutManager(new LinearLayoutManager(this));
        List orderguijiList = workOrder.getOrderguiji();
        // With no track list, no adapter is set and the list stays empty. Otherwise the adapter
        // receives the item count up front, then the items.
        if (orderguijiList != null) {
            ListWorkorderGuijiAdapter guijiAdapter = new ListWorkorderGuijiAdapter(orderguijiList.size());
            rvOrderguiji.setAdapter(guijiAdapter);
            guijiAdapter.setNewData(orderguijiList);
        }

        //按钮
        String btnStr = UserPrefs.getWorkOrderButtons();
        // The preference holds button names separated by commas. For example, "催办,办结,协办" gives
        // three candidates in that order, before the per-order filtering below.
        List<String> list = Arrays.asList(btnStr.split(","));

        btnList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            WorkOrderBtnBean btnBean = null;
            String item = list.get(i);
            // banjieIndex records the position in the preference list, not in btnList. With
            // "协办,办结" and an order whose getXiebanbtn is something else, banjieIndex is 1 while
            // "办结" ends up at btnList index 0.
            if (item.equals("办结")) {
                banjieIndex = i;
                if (workOrder.getBanjiehtml().equals("baoxiu")) {
                    btnBean = new WorkOrderBtnBean(item, true);
                } else {
                    btnBean = new WorkOrderBtnBean(item, true);
                }
            } else if (item.equals("更换协办人") || item.equals("协办")) {//有更换协办人只显示更换协办人，有协办只显示协办
                // "更换协办人" and "协办" are each kept only when they equal the order's getXiebanbtn, so
                // at most one of the two survives, and only when the order names it.
                if (item.equals(workOrder.getXiebanbtn())) {
                    btnBean = new WorkOrderBtnBean(workOrder.getXiebanbtn(), true);
                }
            } else {
                btnBean = new WorkOrderBtnBean(item, true);
            }
            if (btnBean != null) {
                btnList.add(btnBean);
            }
        }
        //来源为6时显示上报按钮
        if (!TextUtils.isEmpty(workOrder.getLaiyuan()) && workOrder.getLaiyuan().equals("6")) {
            // Source "6" appends "上报" after all preference buttons. It therefore lands in the
            // popup when the list already has four or more entries, and takes slot 4 when there
            // were exactly three.
            WorkOrderBtnBean btnBean = new WorkOrderBtnBean("上报", true);
            btnList.add(btnBean);
        }
        // All four slots are hidden first, so an empty list leaves the bar with no buttons and
        // each case below reveals only the slots it binds.
        tvBtntext1.setVisibility(View.GONE);
        tvBtntext2.setVisibility(View.GONE);
        tvBtntext3.setVisibility(View.GONE);
        tvBtntext4.setVisibility(View.GONE);
        // One to four buttons each get their own slot, in list order.
        if (btnList.size() == 1) {
            tvBtntext1.setVisibility(View.VISIBLE);
            bindButton(tvBtntext1, btnList.get(0));
        } else if (btnList.size() == 2) {
            tvBtntext1.setVisibility(View.VISIBLE);
            tvBtntext2.setVisibility(View.VISIBLE);
            bindButton(tvBtntext1, btnList.get(0));
            bindButton(tvBtntext2, btnList.get(1));
        } else if (btnList.size() == 3) {
            tvBtntext1.setVisibility(View.VISIBLE);
            tvBtntext2.setVisibility(View.VISIBLE);
            tvBtntext3.setVisibility(View.VISIBLE);
            bindButton(tvBtntext1, btnList.get(0));
            bindButton(tvBtntext2, btnList.get(1));
            bindButton(tvBtntext3, btnList.get(2));
        } else if (btnList.size() == 4) {
            tvBtntext1.setVisibility(View.VISIBLE);
            tvBtntext2.setVisibility(View.VISIBLE);
            tvBtntext3.setVisibility(View.VISIBLE);
            tvBtntext4.setVisibility(View.VISIBLE);
            bindButton(tvBtntext1, btnList.get(0));
            bindButton(tvBtntext2, btnList.get(1));
            bindButton(tvBtntext3, btnList.get(2));
            bindButton(tvBtntext4, btnList.get(3));
        } else if (btnList.size() > 4) {
            // With more than four buttons, the first three take slots 1–3 and slot 4 becomes "更多".
            // With six buttons A–F, the bar shows A, B, C, 更多 and the popup lists D, E, F.
            tvBtntext1.setVisibility(View.VISIBLE);
            tvBtntext2.setVisibility(View.VISIBLE);
            tvBtntext3.setVisibility(View.VISIBLE);
            tvBtntext4.setVisibility(View.VISIBLE);

            WorkOrderBtnBean btnBean = new WorkOrderBtnBean("更多", true);
            bindButton(tvBtntext1, btnList.get(0));
            bindButton(tvBtntext2, btnList.get(1));
            bindButton(tvBtntext3, btnList.get(2));
            bindButton(tvBtntext4, btnBean);
        }

        //是否报修节点
        if (workOrder.getBanjiehtml().equals("baoxiu")) {
            // Only the repair node ("baoxiu") offers arrival confirmation and the fee and guide
            // sections. Completing a repair order also requires arrival, as handleButtonClick
            // checks.
            tvConfirmDaochang.setVisibility(View.VISIBLE);
            rlAppfeiyong.setVisibility(View.VISIBLE);
            rlAppzhiyin.setVisibility(View.VISIBLE);
        } else {
            tvConfirmDaochang.setVisibility(View.GONE);
            rlAppfeiyong.setVisibility(View.GONE);
            rlAppzhiyin.setVisibility(View.GONE);
        }

        //到场时间
        if (!TextUtils.isEmpty(workOrder.getDaochangtime())) {
            // A non-empty recorded arrival time is copied into every form field named arriveTime,
            // so completion starts with the order's recorded time.
            for (int j = 0; j < toBanjieList.size(); j++) {
                WorkOrderTaskBean.ToBanjieBean toBanjieBean = toBanjieList.get(j);
                if (toBanjieBean.getFmfliedname().equals("arriveTime")) {
                    toBanjieBean.setFmfliedmoren(workOrder.getDaochangtime());
                }
            }
        }
    }


    @Override
    protected void initEvents() {

    }

    /**
     * Called with the text of a confirmation. The message about unfinished co-handlers means the
     * user chose to complete anyway, so the completion screen opens with the order. Any other text
     * is treated as a button name and handled as if that button had been pressed.
     */
    @Override
    public void confirm(String action) {
        //存在协办人未办结，是否继续办结
        if (action.equals("存在协办人未办结，是否继续往下办结？")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("WorkOrderTaskBean", workOrder);
            startActivity(WorkorderPutInActivity.class, bundle);
        } else {
            handleButtonClick(action);
        }
    }

    /**
     * Receives the text entered for an action. Follow-up, return and cancel go to
     * submitOrderAction; hang-up goes to submitGuadan; any other action is dropped.
     */
    @Override
    public void confirmPass(String action, String content) {
        if (action.equals("跟进") || action.equals("退单") || action.equals("取消")) {
            mPresenter.submitOrderAction(action, workOrder.getId(), content);
        } else if (action.equals("挂单")) {
            mPresenter.submitGuadan(action, workOrder.getId(), content);
        }
    }

    /**
     * Shows the presenter's message in an urge dialog, passing isUrge to the dialog together with
     * this screen as listener.
     */
    @Override
    public void showUrgeDialog(String content, boolean isUrge) {
        new WorkorderUrgeDialog.WorkorderUrgeDialogBuilder(this)
                .setMessage(content)
                .setListener(this, isUrge)
                .build().show();
    }

    /**
     * Called with the name of a finished action. The save event is posted first, so setRefreshData
     * and other screens' subscribers see it. The Chinese action name then maps to the state code
     * passed to updateOrderState; for example, "挂单" becomes "guadan". Urging and reporting close
     * the screen instead, and any other name only posts the event.
     */
    @Override
    public void refreshOrder(String action) {
        EventBus.getDefault().post(new WorkOrderSaveEvent());
        switch (action) {
            case "跟进":
                mPresenter.updateOrderState(workOrder.getId(), "genjin");
                break;
            case "退单":
                mPresenter.updateOrderState(workOrder.getId(), "tuidan");
                break;
            case "取消":
                mPresenter.updateOrderState(workOrder.getId(), "quxiao");
                break;
            case "挂单":
                mPresenter.updateOrderState(workOrder.getId(), "guadan");
                break;
            case "催办":
                showMsg("催办成功");
                finish();
                break;
            case "上报":
                finish();
                break;
        }
    }

    /**
     * Shows the hang-up dialog with the types the presenter fetched. currentAction was set to "挂单"
     * in handleButtonClick before queryGdTypes was called.
     */
    @Override
    public void showGdDialog(List<GdTypeSelectResponse.DataBean> data) {
        new GuadanDialog.Builder(this, currentAction)
                .setListener(this)
                .setData(data)
                .build().show();
    }

    //=========================图片点击回调=========================

    @Override
    public void onAddPicClick() {
    }

    /**
     * The tapped position indexes mediaList directly. The viewer therefore receives either a
     * device path or the full server URL built in initViews.
     */
    @Override
    public void onItemClick(int position, View v) {
        LocalMedia media = mediaList.get(position);
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("imageUrl", media.getPath());
        startActivity(intent);
    }

    /**
     * Section headers toggle their content and swap the arrow icon. The four button slots dispatch
     * on their current text, so a slot labelled "更多" opens the popup.
     */
    @OnClick({R.id.rl_appfeiyong, R.id.rl_appzhiyin, R.id.rl_orderguiji, R.id.tv_btntext1, R.id.tv_btntext2, R.id.tv_btntext3, R.id.tv_btntext4, R.id.tv_call_client, R.id.tv_confirm_daochang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_appfeiyong://APP服务费用
                if (rvAppfeiyong.getVisibility() == View.VISIBLE) {
                    rvAppfeiyong.setVisibility(View.GONE);
                    ivAppfeiyong.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrows_right_xiao));
                } else {
                    rvAppfeiyong.setVisibility(View.VISIBLE);
                    ivAppfeiyong.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrows_bottom_xiao));
                }
                break;
            case R.id.rl_appzhiyin://APP维修指引
                if (tvAppzhiyin.getVisibility() == View.VISIBLE) {
                    tvAppzhiyin.setVisibility(View.GONE);
                    ivAppzhiyin.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrows_right_xiao));
                } else {
                    tvAppzhiyin.setVisibility(View.VISIBLE);
                    ivAppzhiyin.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrows_bottom_xiao));
                }
                break;
            case R.id.rl_orderguiji://工单轨迹
                if (rvOrderguiji.getVisibility() == View.VISIBLE) {
                    rvOrderguiji.setVisibility(View.GONE);
                    ivOrderguiji.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrows_right_xiao));
                } else {
                    rvOrderguiji.setVisibility(View.VISIBLE);
                    ivOrderguiji.setImageDrawable(getResources().getDrawable(R.mipmap.ic_arrows_bottom_xiao));
                }
                break;
            // A slot's text is its action name, as set by bindButton.
            case R.id.tv_btntext1:
                handleButtonClick(tvBtntext1.getText().toString());
                break;
            case R.id.tv_btntext2:
                handleButtonClick(tvBtntext2.getText().toString());
                break;
            case R.id.tv_btntext3:
                handleButtonClick(tvBtntext3.getText().toString());
                break;
            case R.id.tv_btntext4:
                handleButtonClick(tvBtntext4.getText().toString());
                break;
            case R.id.tv_call_client:
                if (null == workOrder)
                    break;
                // Opens the dialer with the number filled in rather than placing the call, so no
                // call permission is needed.
                if (!TextUtils.isEmpty(workOrder.getLianxiphone()))
                    startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + workOrder.getLianxiphone())));
                else
                    showMsg("暂无手机号码");
                break;
            case R.id.tv_confirm_daochang:
                if (null == workOrder)
                    break;
                // A buttonqx of "new" marks a user who is not the order's receiver, and such a
                // user may not confirm arrival.
                if (workOrder.getButtonqx().equals("new")) {
                    showMsg("不是接单人不能确认到场");
                } else {
                    // Only daochang "yes" reports already arrived; any other value, including null,
                    // allows arrival, as completion needs "yes". daochangpaizhao "yes" requires a
                    // watermark photo; otherwise a time is picked.
                    if (!TextUtils.equals(workOrder.getDaochang(), "yes")) {
                        if (TextUtils.equals(workOrder.getDaochangpaizhao(), "yes")) {
                            //到场盖水印图片
                            Intent intent = new Intent(this, PhotographNewActivity.class);
                            intent.putExtra("addrStr", workOrder.getLocation());
                            // The photo screen receives the order's location as addrStr. Its
                            // result arrives in onActivityResult under REQUEST_ARRIVAL_PHOTO.
                            startActivityForResult(intent, REQUEST_ARRIVAL_PHOTO);
                        } else {
                            showArrivePicker();
                        }
                    } else {
                        showMsg("已经到场");
                    }
                }
                break;
        }
    }

    /**
     * Opens the in-app web page, passing the full URL as source_url.
     */
    public void startWeb(String url) {
        startActivity(new Intent(this, DDWeb.class)
                .putExtra("source_url", url));
    }


    //到场时间选择器
    private void showArrivePicker() {
        // The callback marks the order arrived, tells the presenter, and saves the order once the
        // arrival time is in its form. The server call gets an empty photo path and the chosen
        // time, formatted as yyyy-MM-dd HH:mm:ss.
        new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The order is marked arrived locally, without waiting for any result from
                // confirmArrive.
                workOrder.setDaochang("yes");

                mPresenter.confirmArrive(workOrder.getId(), "", formatDate(date));
                showMsg("确认到场");
                if (tvBtntext1.getText().toString().equals("办结")) {
                    tvBtntext1.setEnabled(true);
                }
                if (tvBtntext2.getText().toString().equals("办结")) {
                    tvBtntext2.setEnabled(true);
                }
                if (tvBtntext3.getText().toString().equals("办结")) {
                    tvBtntext3.setEnabled(true);
                }
                if (tvBtntext4.getText().toString().equals("办结")) {
                    tvBtntext4.setEnabled(true);
                }
                // Unlike the photo path, this loop does not stop at the first match; it writes the
                // same formatted time into every arriveTime field.
                for (int j = 0; j < toBanjieList.size(); j++) {
                    WorkOrderTaskBean.ToBanjieBean toBanjieBean = toBanjieList.get(j);
                    if (toBanjieBean.getFmfliedname().equals("arriveTime")) {
                        toBanjieBean.setFmfliedmoren(formatDate(date));
                    }
                }
                // Saved after the flag is set and the form fields are updated, so the next reload
                // in setRefreshData or initViews sees the order as arrived.
                DbHelper.save(workOrder);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .build()
                .show();
    }

    /**
     * Creates a new formatter on each call. The pattern uses 24-hour HH, so 3:07:09 in the
     * afternoon comes out with a time part of "15:07:09", in the device's default time zone.
     */
    private String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result returns here, before the request code is even checked.
        if (data == null)
            return;

        // Only a successful photo result is handled. The watermark file's path comes back under
        // the key shuiyinFilePath.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ARRIVAL_PHOTO) {
            workOrder.setDaochang("yes");

            String shuiyinFile = data.getStringExtra("shuiyinFilePath");

            LocalMedia media = new LocalMedia();
            media.setPath(shuiyinFile);
            // The photo joins the grid at once. The same path is recorded below as an attachment
            // with id "-1", so initViews treats it as a device file after a reload.
            mediaList.add(media);
            fujianAdapter.notifyDataSetChanged();
            // The server call receives the photo path and the current time from
            // TimeUtils.getNowString. That uses the library's default yyyy-MM-dd HH:mm:ss pattern,
            // the same one formatDate uses.
            mPresenter.confirmArrive(workOrder.getId(), shuiyinFile, TimeUtils.getNowString());

            ArrayList<DeviceXjPictureBean> xjPics = new ArrayList<>();
            DeviceXjPictureBean xjPicBean = new DeviceXjPictureBean(media.getPath());
            xjPics.add(xjPicBean);
            // The order's picture list is replaced by a one-item list holding only this photo.
            workOrder.setSelectList(xjPics);

            // Writes the current time into the first arriveTime field only, then stops.
            for (int j = 0; j < toBanjieList.size(); j++) {
                WorkOrderTaskBean.ToBanjieBean toBanjieBean = toBanjieList.get(j);
                if (toBanjieBean.getFmfliedname().equals("arriveTime")) {
                    toBanjieBean.setFmfliedmoren(TimeUtils.getNowString());
                    break;
                }
            }
            if (tvBtntext1.getText().toString().equals("办结")) {
                tvBtntext1.setEnabled(true);
            }
            if (tvBtntext2.getText().toString().equals("办结")) {
                tvBtntext2.setEnabled(true);
            }
            if (tvBtntext3.getText().toString().equals("办结")) {
                tvBtntext3.setEnabled(true);
            }
            if (tvBtntext4.getText().toString().equals("办结")) {
                tvBtntext4.setEnabled(true);
            }
            // Starts a new attachment list when the order has none, so the first arrival photo
            // still has a list to join.
            ArrayList<WorkOrderTaskBean.FujianBean> fujian = workOrder.getFujian();
            if (fujian == null) {
                fujian = new ArrayList<>();
            }
            WorkOrderTaskBean.FujianBean fujianBean = new WorkOrderTaskBean.FujianBean();
            fujianBean.setLujing(shuiyinFile);
            fujianBean.setId("-1");
            fujian.add(fujianBean);
            workOrder.setFujian(fujian);
            // Saved after the arrival flag, the picture list and the attachments are all set, so a
            // reload shows the photo and allows completion.
            DbHelper.save(workOrder);
            showMsg("确认到场");
        }
    }

    /**
     * 绑定按钮名称
     *
     * @param btn
     * @param btnBean
     */
    private void bindButton(TextView btn, WorkOrderBtnBean btnBean) {
        // Every button built in initViews, "更多" included, is created as checked, so each bound
        // slot is enabled.
        btn.setText(btnBean.getName());
        btn.setEnabled(btnBean.isChecked());
    }

    /**
     * 按钮点击
     *
     * @param item
     */
    private void handleButtonClick(final String item) {
        // "更多" is handled before the null check on workOrder, since it only needs btnList.
        if (item.equals("更多")) {
            //获取更多的数据
            List<WorkOrderBtnBean> moreList = new ArrayList<>();
            for (int index = 0; index < btnList.size(); index++) {
                // Skips indexes 0–2, which already occupy slots 1–3. With five buttons, the popup
                // gets indexes 3 and 4.
                if (index > 2)
                    moreList.add(btnList.get(index));
            }
            WorkOrderMorePopup morePopup = new WorkOrderMorePopup(this, moreList, this);
            // Measuring with UNSPECIFIED gives the bar's natural height. That height is used as
            // the y offset, so the popup sits just above the bar, anchored bottom-right with an
            // 8-pixel x offset.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            llBottomButton.measure(spec, spec);
            int height = llBottomButton.getMeasuredHeight();
            morePopup.showAtLocation(llBottomButton, Gravity.BOTTOM | Gravity.RIGHT, 8, height);
            return;
        }
        // Every action below reads the order, so nothing happens when it could not be loaded.
        if (null == workOrder)
            return;
        // A non-receiver ("new") who is online may only urge or follow up; any other button just
        // shows a message.
        if ("new".equals(workOrder.getButtonqx()) && NetworkUtils.isConnected()) {
            switch (item) {
                case "催办":
                    mPresenter.urgeOrder(workOrder.getId());
                    break;
                case "跟进":
                    new WorkorderFollowDialog.WorkorderFollowDialogBuilder(WorkorderInfoActivity.this, item)
                            .setCallback(WorkorderInfoActivity.this)
                            .setType("genjin")
                            .build().show();
                    break;
                default:
                    showMsg("不是接单人，不在进行后续操作");
                    break;
            }
        } else if (workOrder.getButtonqx().equals("new") && !NetworkUtils.isConnected()) {
            // A non-receiver who is offline is refused every action.
            showMsg("网络未连接，不能进行操作");
        } else {
            // For any other permission value on the "xieban" node, only completion is allowed. It
            // goes to the co-handler completion screen, with no arrival check.
            if (workOrder.getBanjiehtml().equals("xieban")) {
                switch (item) {
                    case "办结":
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("WorkOrderTaskBean", workOrder);
                        startActivity(WorkorderPutInXBActivity.class, bundle);
                        break;
                    default:
                        showMsg("不是接单人，不能进行操作");
                        break;
                }
            } else if (!NetworkUtils.isConnected()) {
                //离线操作
                switch (item) {
                    // Offline, only completion is possible, and it follows the same checks as
                    // online completion. Every other button shows the no-network message.
                    case "办结":
                        // A repair order must be marked arrived first. After that, if
                        // isXiebanstate is true, the completion screen opens directly. Otherwise,
                        // a zhijiebanjie of "yes" asks for confirmation, which confirm answers;
                        // any other value shows getXiebanmsg. Non-repair orders skip the arrival
                        // check.
                        if (workOrder.getBanjiehtml().equals("baoxiu")) {
                            //报修
                            if ("yes".equals(workOrder.getDaochang())) {
                                if (workOrder.isXiebanstate()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("WorkOrderTaskBean", workOrder);
                                    startActivity(WorkorderPutInActivity.class, bundle);
                                } else {
                                    //是否可以直接办结
                                    if (TextUtils.equals("yes", ptcanshuBean.getZhijiebanjie())) {
                                        // This message text is also the key that confirm matches
                                        // to open the completion screen, so the two strings must
                                        // stay identical.
                                        new WorkorderUrgeDialog.WorkorderUrgeDialogBuilder(this)
                                                .setMessage("存在协办人未办结，是否继续往下办结？")
                                                .setCallback(WorkorderInfoActivity.this)
                                                .build().show();
                                    } else {
                                        showMsg(workOrder.getXiebanmsg());
                                    }
                                }
                            } else {
                                showMsg("请先确认到场");
                            }
                        } else {
                            //非报修
                            if (workOrder.isXiebanstate()) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("WorkOrderTaskBean", workOrder);
                                startActivity(WorkorderPutInActivity.class, bundle);
                            } else {
                                //是否可以直接办结
                                if (TextUtils.equals("yes", ptcanshuBean.getZhijiebanjie())) {
                                    new WorkorderUrgeDialog.WorkorderUrgeDialogBuilder(this)
                                            .setMessage("存在协办人未办结，是否继续往下办结？")
                                            .setCallback(WorkorderInfoActivity.this)
                                            .build().show();
                                } else {
                                    showMsg(workOrder.getXiebanmsg());
                                }
                            }
                        }
                        break;
                    default:
                        showMsg("网络未连接，不能进行操作");
                        break;
                }
            } else {
                //在线操作
                switch (item) {
                    // Online, with a permission value other than "new" and outside the xieban
                    // node, each action becomes a presenter call, a dialog or a web page. Names
                    // not listed here do nothing.
                    case "催办":
                        mPresenter.urgeOrder(workOrder.getId());
                        break;
                    case "办结":
                        // Follows the same completion checks as the offline branch: arrival for
                        // repair orders, then isXiebanstate, then the zhijiebanjie parameter.
                        if (workOrder.getBanjiehtml().equals("baoxiu")) {
                            //报修
                            if ("yes".equals(workOrder.getDaochang())) {
                                if (workOrder.isXiebanstate()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("WorkOrderTaskBean", workOrder);
                                    startActivity(WorkorderPutInActivity.class, bundle);
                                } else {
                                    //是否可以直接办结
                                    if (TextUtils.equals("yes", ptcanshuBean.getZhijiebanjie())) {
                                        new WorkorderUrgeDialog.WorkorderUrgeDialogBuilder(this)
                                                .setMessage("存在协办人未办结，是否继续往下办结？")
                                                .setCallback(WorkorderInfoActivity.this)
                                                .build().show();
                                    } else {
                                        showMsg(workOrder.getXiebanmsg());
                                    }
                                }
                            } else {
                                showMsg("请先确认到场");
                            }
                        } else {
                            //非报修
                            if (workOrder.isXiebanstate()) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("WorkOrderTaskBean", workOrder);
                                startActivity(WorkorderPutInActivity.class, bundle);
                            } else {
                                //是否可以直接办结
                                if (TextUtils.equals("yes", ptcanshuBean.getZhijiebanjie())) {
                                    new WorkorderUrgeDialog.WorkorderUrgeDialogBuilder(this)
                                            .setMessage("存在协办人未办结，是否继续往下办结？")
                                            .setCallback(WorkorderInfoActivity.this)
                                            .build().show();
                                } else {
                                    showMsg(workOrder.getXiebanmsg());
                                }
                            }
                        }
                        break;
                    case "跟进":
                        // Follow-up, return and cancel share the same text dialog, each with its
                        // own type code: genjin, tuidan or quxiao.
                        new WorkorderFollowDialog.WorkorderFollowDialogBuilder(WorkorderInfoActivity.this, item)
                                .setCallback(WorkorderInfoActivity.this)
                                .setType("genjin")
                                .build().show();
                        break;
                    case "挂单":
                        // Hang-up fetches its types first. showGdDialog opens the dialog once they
                        // arrive and reads currentAction.
                        currentAction = item;
                        mPresenter.queryGdTypes();
                        break;
                    case "退单":
                        new WorkorderFollowDialog.WorkorderFollowDialogBuilder(WorkorderInfoActivity.this, item)
                                .setCallback(WorkorderInfoActivity.this)
                                .setType("tuidan")
                                .build().show();
                        break;
                    case "取消":
                        new WorkorderFollowDialog.WorkorderFollowDialogBuilder(WorkorderInfoActivity.this, item)
                                .setCallback(WorkorderInfoActivity.this)
                                .setType("quxiao")
                                .build().show();
                        break;
                    case "转交":
                        // "转交", "协办" and "更换协办人" each open a server page with the order id as mid.
                        // remark is "update" for 转交 and 更换协办人, and "save" for 协办.
                        startWeb(ApiUrls.getUrl("1_7/service/mobile/h5/zhuanjiaoPage.do") + "&remark=update&isNative=true&mid=" + workOrder.getId());
                        break;
                    case "协办":
                        startWeb(ApiUrls.getUrl("1_7/service/mobile/h5/xiebanPage.do") + "&remark=save&isNative=true&mid=" + workOrder.getId());
                        break;
                    case "更换协办人":
                        startWeb(ApiUrls.getUrl("1_7/service/mobile/h5/genhuanxiebanPage.do") + "&remark=update&isNative=true&mid=" + workOrder.getId());
                        break;
                    case "上报":
                        // currentAction is set before reportOrder is called, and
                        // refreshOrder("上报") then closes the screen.
                        currentAction = item;
                        mPresenter.reportOrder(workOrder.getId());
                        break;
                }
            }
        }
    }
}
