/*
 * Builds the work home screen: a house selector, up to nine cards of four-column icon grids with
 * one adapter each, and four approval shortcut rows. initData sets up the grids and then parses
 * the BaseApplication version string. At 1.4 or above it asks the presenter for the server's
 * module list; below that, or when the string is empty or unparseable, it shows four built-in
 * approval buttons instead. The presenter answers through the show* callbacks, which fill the
 * adapters and then request badge counts; those counts go into each button's redNum, and a summary
 * is posted as a WorkBadgeCount event on EventBus. Taps open native activities or web pages in
 * DDWeb or DDWeb2, and dataLoaded decides whether onResume refreshes the counts.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.main.MainActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceWbList.DeviceWbListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjList.DeviceXjListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadType.MeterReadTypeActivity;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolList.PatrolListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckList.WaitCheckListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderList.WorkorderListActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.RedIconAdapter;
import com.dd2007.app.smartdian.adapter.RedIconLineAdapter;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseFragment;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.bean.RedIconBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.WorkBadgeCount;
import com.dd2007.app.smartdian.okhttp3.entity.response.CommonFunctionListBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.GetModuleResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.GetWorkNumResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.UserHidResponse;
import com.dd2007.app.smartdian.tools.CommonUtils;
import com.dd2007.app.smartdian.tools.UserPrefs;
import com.dd2007.app.smartdian.view.dialog.HidSelectDialog;
import com.dd2007.app.smartdian.web.DDWeb;
import com.dd2007.app.smartdian.web2.DDWeb2;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the MVP view for MainWorkPresenter and as the one item-click listener shared by
 * every grid, so onItemClick tells buttons apart only by the tapped item's own data, never by
 * which adapter or card it came from.
 */
public class MainWorkFragment extends BaseFragment<MainWorkPresenter>
        implements BaseQuickAdapter.OnItemClickListener, MainWorkContract.View {
    /**
     * Inflated once in onCreateView and kept for the fragment's lifetime; ButterKnife binds every
     * annotated field below against this view.
     */
    private View rootView;
    /**
     * Host activity, set in onAttach; it is the context for most grids, the Intent source for web
     * pages and the holder of the photo module response.
     */
    private MainActivity activity;

    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Common-functions grid; filled by showCommonFunctions on the fallback path, or by showModules
     * with the entries whose stateMobile is 1.
     */
    private RedIconAdapter commonAdapter;

    @BindView(R.id.rv_work)
    RecyclerView mRvWork;
    /**
     * Work grid, the only one using the line-style adapter; showUnreadCount reads this adapter's
     * data to decide which button gets the unread badge.
     */
    private RedIconLineAdapter workAdapter;

    @BindView(R.id.rv_examine)
    RecyclerView rvExamine;
    private RedIconAdapter examineAdapter;

    @BindView(R.id.rv_work_manage)
    RecyclerView rvWorkManage;
    private RedIconAdapter workManageAdapter;

    @BindView(R.id.rv_storage)
    RecyclerView rvStorage;
    private RedIconAdapter storageAdapter;

    @BindView(R.id.rv_device_manage)
    RecyclerView rvDeviceManage;
    private RedIconAdapter deviceManageAdapter;

    @BindView(R.id.rv_patrol)
    RecyclerView mRvPatrol;
    private RedIconAdapter patrolAdapter;

    @BindView(R.id.rv_oa_manage)
    RecyclerView rvOaManage;
    private RedIconAdapter oaManageAdapter;

    @BindView(R.id.rv_market_management)
    RecyclerView rvMarketManagement;
    private RedIconAdapter marketManagementAdapter;

    @BindView(R.id.ll_top_bar)
    LinearLayout mLlTopBar;
    @BindView(R.id.ll_houseName)
    LinearLayout llHouseName;
    @BindView(R.id.tv_houseName)
    TextView tvHouseName;

    @BindView(R.id.card_common)
    CardView cardCommon;
    @BindView(R.id.card_work)
    CardView cardWork;
    @BindView(R.id.card_examine)
    CardView cardExamine;
    @BindView(R.id.card_work_manage)
    CardView cardWorkManage;
    @BindView(R.id.card_storage)
    CardView cardStorage;
    @BindView(R.id.card_device_manage)
    CardView cardDeviceManage;
    @BindView(R.id.card_patrol)
    CardView cardPatrol;
    @BindView(R.id.card_oa_manage)
    CardView cardOaManage;
    @BindView(R.id.card_market_management)
    CardView cardMarketManagement;

    //房号列表
    private List<UserHidResponse.DataBean> houseList;

    //是否已加载过数据
    private boolean dataLoaded = false;
    /**
     * Called by the base fragment to build the presenter kept in the presenter field; tag is
     * supplied by BaseFragment.
     */
    @Override
    protected MainWorkPresenter createPresenter() {
        return new MainWorkPresenter(tag, false);
    }

    /**
     * Factory that stores the given type in the arguments bundle under the key "type"; arguments
     * set this way are kept when the system re-creates the fragment.
     */
    public static MainWorkFragment newInstance(String type) {
        MainWorkFragment fragment = new MainWorkFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The cast assumes the fragment is only ever attached to MainActivity; any other host makes it
     * throw ClassCastException here, before any view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    /**
     * Binding must come before initData, because initData writes straight into the bound top bar,
     * house label and recycler views; listeners are attached only after the first requests have
     * been sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_work, container, false);
        ButterKnife.bind(this, rootView);
        initData();
        initListeners();
        return rootView;
    }

    /**
     * Counts are refreshed on returning to this screen only after a first load has set dataLoaded,
     * so the first resume, which follows right after initData has sent its own requests, sends no
     * extra count request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dataLoaded) {
            // Servers above API version 1.6 report per-module numbers through loadWorkNum,
            // answered by showWorkNum; older ones return a single unread count handled by
            // showUnreadCount.
            if(CommonUtils.getApiVersion()>1.6) {
                presenter.loadWorkNum();
            }else{
                presenter.loadUnreadCount();
            }
        }
    }

    /**
     * Order matters here: every grid must already have its adapter before showDefaultWorkButtons
     * writes into workAdapter. The house list is requested on every path, whichever source ends up
     * supplying the buttons.
     */
    @Override
    protected void initData() {
        setupTopBarPadding();
        tvHouseName.setText("全部");
        setupRecyclerViews();
        String android = BaseApplication.getAndroid();
        if (TextUtils.isEmpty(android)) {
            showDefaultWorkButtons();
        } else {
            try {
                // The version is compared as a decimal number, so "1.10" parses to 1.1 and counts
                // as lower than 1.4. Empty, unparseable or lower versions fall back to the fixed
                // approval buttons in showDefaultWorkButtons.
                double versionNum = Double.valueOf(android);
                if (versionNum >= 1.4) {
                    presenter.loadModules();
                } else {
                    //手机的接口版本较低，不支持移动端模块接口
                    showDefaultWorkButtons();
                }
            } catch (Exception e) {
                //版本号解析失败
                showDefaultWorkButtons();
            }
        }
        // Answered by showUserHid, which stores houseList and reveals the house selector when at
        // least one house exists.
        presenter.loadUserHid();
    }

    /**
     * Creates nine grids, one per card, each with four columns and scrolling turned off in both
     * directions, and registers the fragment as every grid's item-click listener. With span 4,
     * items fill rows of four, so seven buttons take two rows.
     */
    private void setupRecyclerViews() {
        //常用功能
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止滑动
                return false;
            }
        });
        // Every grid except the work grid uses RedIconAdapter; all nine start empty until a
        // presenter callback supplies data.
        commonAdapter = new RedIconAdapter();
        commonAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(commonAdapter);

        //工作
        mRvWork.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止滑动
                return false;
            }
        });
        // RedIconLineAdapter here, unlike the other eight grids; showUnreadCount and showWorkNum
        // both read this adapter's list in place.
        workAdapter = new RedIconLineAdapter();
        workAdapter.setOnItemClickListener(this);
        mRvWork.setAdapter(workAdapter);

        //考核评价
        rvExamine.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止滑动
                return false;
            }
        });
        examineAdapter = new RedIconAdapter();
        examineAdapter.setOnItemClickListener(this);
        rvExamine.setAdapter(examineAdapter);

        //工单管理
        rvWorkManage.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止滑动
                return false;
            }
        });
        workManageAdapter = new RedIconAdapter();
        workManageAdapter.setOnItemClickListener(this);
        rvWorkManage.setAdapter(workManageAdapter);

        //仓储管理
        rvStorage.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止滑动
                return false;
            }
        });
        storageAdapter = new RedIconAdapter();
        storageAdapter.setOnItemClickListener(this);
        rvStorage.setAdapter(storageAdapter);

        //设备管理
        rvDeviceManage.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止滑动
                return false;
            }
        });
        deviceManageAdapter = new RedIconAdapter();
        deviceManageAdapter.setOnItemClickListener(this);
        rvDeviceManage.setAdapter(deviceManageAdapter);

        //巡逻管理
        mRvPatrol.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止滑动
                return false;
            }
        });
        patrolAdapter = new RedIconAdapter();
        patrolAdapter.setOnItemClickListener(this);
        mRvPatrol.setAdapter(patrolAdapter);

        //oa管理
        rvOaManage.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止滑动
                return false;
            }
        });
        oaManageAdapter = new RedIconAdapter();
        oaManageAdapter.setOnItemClickListener(this);
        rvOaManage.setAdapter(oaManageAdapter);

        //营销管理
        rvMarketManagement.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁止滑动
                return false;
            }
        });
        marketManagementAdapter = new RedIconAdapter();
        marketManagementAdapter.setOnItemClickListener(this);
        rvMarketManagement.setAdapter(marketManagementAdapter);
    }

    /**
     * 为顶部栏设置状态栏高度的padding
     */
    private void setupTopBarPadding() {
        // Pads only the top of the bar by the status-bar height, so its content begins below that
        // bar; this relies on activity having been set in onAttach.
        int statusBarHeight = getStatusBarHeight(activity);
        mLlTopBar.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Fallback when the module API cannot be used. The codes 2001 to 2004 are what onItemClick
     * switches on, and 我审批的 sits at index 1, the exact slot the fixed-index branch of
     * showUnreadCount writes the badge into.
     */
    @Override
    public void showDefaultWorkButtons() {
        //工作
        List<RedIconBean> workData = new ArrayList<>();
        workData.add(new RedIconBean(R.mipmap.work_initiatetask, "发起审批", 2001));
        workData.add(new RedIconBean(R.mipmap.work_waittos, "我审批的", 2002));
        workData.add(new RedIconBean(R.mipmap.work_ihaveto, "我发起的", 2003));
        workData.add(new RedIconBean(R.mipmap.work_writemove, "抄送我的", 2004));
        // setNewData replaces whatever the work grid held before rather than appending to it.
        workAdapter.setNewData(workData);
        //不支持模块接口：请求常用功能和未读消息
        presenter.loadCommonFunctions();
        // The reply lands in showUnreadCount, which depends on the four buttons set just above
        // already being in workAdapter.
        presenter.loadUnreadCount();
    }

    /**
     * Only the house selector is wired here; the four approval rows are bound through the OnClick
     * annotation on onClick instead.
     */
    @Override
    protected void initListeners() {
        //切换房子的点击事件
        llHouseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // houseList stays null until showUserHid runs with a result, so taps made before
                // the house list arrives are ignored.
                if(houseList == null){
                    return;
                }
                //弹窗选择房子
                new HidSelectDialog.HidSelectDialogBuilder(getContext(), houseList)
                        .setListener(MainWorkFragment.this)
                        .build()
                        .show();
            }
        });
    }

    /**
     * P层的回调方法：未阅消息数量
     *
     * @param unReadCount 消息数量
     */
    @Override
    public void showUnreadCount(String unReadCount) {
        //未阅消息数量，显示到工作界面的按钮右上角
        if (workAdapter != null) {
            // With no buttons there is nothing to mark, so the tab badge is cleared with an empty
            // string and the method ends.
            List<RedIconBean> data = workAdapter.getData();
            if(data.size()==0){
                //没有按钮数据
                EventBus.getDefault().post(new WorkBadgeCount(""));
                return;
            }
            //接口版本不小于1.4时，按sort查找按钮
            String android = BaseApplication.getAndroid();
            // Repeats the version rule from initData, so badge placement follows the same path
            // that chose the buttons: search by sort for 1.4 and above, fixed index otherwise.
            boolean findBySort = false;
            // findBySort is true only for a version string that parses to 1.4 or more. Empty or
            // unparseable strings take the fixed-index path below.
            if (!TextUtils.isEmpty(android)) {
                try {
                    double versionNum = Double.valueOf(android);
                    if (versionNum >= 1.4) {
                        findBySort = true;
                    }
                } catch (Exception e) {
                    findBySort = false;
                }
            }
            //接口版本高，显示在sort为2的按钮右上角
            if (findBySort) {
                //标记已加载过数据
                dataLoaded = true;
                //查找sort为2的按钮位置
                int choosePosition = -1;
                // The loop does not stop at the first hit, so if several buttons share sort 2 the
                // last one gets the badge. Example: sorts [1, 2, 3, 2] give choosePosition 3.
                for (int i = 0; i < data.size(); i++) {
                    RedIconBean iconBean = data.get(i);
                    if (iconBean.getSort() == 2) {
                        choosePosition = i;
                    }
                }
                //没找到
                if (choosePosition < 0) {
                    // No work button has sort 2, so the tab badge is cleared and no row changes.
                    EventBus.getDefault().post(new WorkBadgeCount(""));
                    return;
                }
                // A null, empty or "0" count clears both the button's red number and the tab
                // badge.
                if (TextUtils.isEmpty(unReadCount) || "0".equals(unReadCount)) {
                    data.get(choosePosition).setRedNum(0);
                    EventBus.getDefault().post(new WorkBadgeCount(""));
                } else {
                    // unReadCount must be a decimal integer string here; any other text makes
                    // Integer.valueOf throw NumberFormatException.
                    data.get(choosePosition).setRedNum(Integer.valueOf(unReadCount));
                    //大于99显示99+
                    int number = Integer.valueOf(unReadCount);
                    // The button keeps the exact number while the tab badge is capped: 150 posts
                    // "99+", 99 posts "99".
                    String badge = number > 99 ? "99+" : unReadCount;
                    EventBus.getDefault().post(new WorkBadgeCount(badge));
                }
                // Redraws only the one row whose number changed.
                workAdapter.notifyItemChanged(choosePosition);
            } else {
                //接口版本低，显示在第2个按钮右上角
                if (TextUtils.isEmpty(unReadCount) || "0".equals(unReadCount)) {
                    // Needs at least two work buttons, which the four fixed ones provide. Unlike
                    // the sort branch, this path leaves dataLoaded unchanged, so onResume will not
                    // refresh counts on its own.
                    data.get(1).setRedNum(0);
                    EventBus.getDefault().post(new WorkBadgeCount(""));
                } else {
                    data.get(1).setRedNum(Integer.valueOf(unReadCount));
                    //大于99显示99+
                    int number = Integer.valueOf(unReadCount);
                    String badge = number > 99 ? "99+" : unReadCount;
                    EventBus.getDefault().post(new WorkBadgeCount(badge));
                }
                // Redraws only index 1, the button updated just above.
                workAdapter.notifyItemChanged(1);
            }
        }
    }

    /**
     * P层的回调方法：常用功能列表
     */
    @Override
    public void showCommonFunctions(List<CommonFunctionListBean.DataBean> result) {
        // Turns each server entry into a button: type 1 and type 2 get their own icons, and any
        // other type gets a color resource passed in the icon slot. The type is also the third
        // constructor argument, matching cases 1 and 2 in onItemClick.
        List<RedIconBean> commonData = new ArrayList<>();
        for (CommonFunctionListBean.DataBean dataBean : result) {
            int iconID;
            if (dataBean.getType() == 1) {
                iconID = R.mipmap.work_qianfei;
            } else if (dataBean.getType() == 2) {
                iconID = R.mipmap.work_gongdanchuli;
            } else {
                // A color resource stands in for an icon image for any type outside 1 and 2.
                iconID = R.color.dividerLine_color;
            }
            RedIconBean iconBean = new RedIconBean(iconID, dataBean.getName(), dataBean.getType());
            commonData.add(iconBean);
        }
        // Replaces the common grid's list, so a repeated callback does not add the same buttons
        // twice.
        commonAdapter.setNewData(commonData);
    }

    /**
     * p层的回调：模块列表
     */
    @Override
    public void showModules(List<GetModuleResponse.DataBean> result) {
        // Sorts the modules into one list per card by stateMobile: 1 for common functions, 2 for
        // work, and 3 to 9 for the other cards; any other value is dropped. Each button keeps the
        // module's URLs, search title and sort, which onItemClick and the badge code read later.
        List<RedIconBean> commonData = new ArrayList<>();
        List<RedIconBean> workData = new ArrayList<>();
        List<RedIconBean> examineData = new ArrayList<>();
        List<RedIconBean> workManageData = new ArrayList<>();
        List<RedIconBean> storageData = new ArrayList<>();
        List<RedIconBean> deviceManageData = new ArrayList<>();
        List<RedIconBean> patrolData = new ArrayList<>();
        List<RedIconBean> oaManageData = new ArrayList<>();
        List<RedIconBean> marketManagementData = new ArrayList<>();

        // An empty result gives empty lists everywhere, so every card is hidden below, yet
        // dataLoaded is still set and counts are still requested.
        for (GetModuleResponse.DataBean dataBean : result) {
            // These buttons carry moduleUrl, so onItemClick routes them by that text, unless the
            // module came with an empty URL.
            RedIconBean iconBean = new RedIconBean(dataBean.getModuleName(), dataBean.getType());
            iconBean.setModuleUrl(dataBean.getModuleUrl());
            iconBean.setPictureUrl(dataBean.getPictureUrl());
            iconBean.setSearchUrl(dataBean.getSearchUrl());
            iconBean.setStateMobile(dataBean.getStateMobile());
            iconBean.setSearchTitle(dataBean.getSearchTitle());
            iconBean.setSort(dataBean.getSort());
            if (dataBean.getStateMobile() == 1) {
                //常用功能
                commonData.add(iconBean);
            } else if (dataBean.getStateMobile() == 2) {
                //工作
                String moduleUrl = iconBean.getModuleUrl();
                String searchUrl = iconBean.getSearchUrl();
                String searchTitle = iconBean.getSearchTitle();
                // Work modules are not added as buttons. Instead, the text read back through
                // getIconDesc picks which of the four approval field groups receives the module's
                // URL, search URL and search title for onClick; text that matches none of the four
                // labels is ignored.
                String descString = iconBean.getIconDesc();
                //发起审批
                if ("发起审批".equals(descString)) {
                    // A later module with the same label overwrites these values, so the last such
                    // module wins.
                    initiateApprovalUrl = moduleUrl;
                    initiateApprovalSearchUrl = searchUrl;
                    initiateApprovalSearchTitle = searchTitle;
                }
                //我审批的
                else if ("我审批的".equals(descString)) {
                    myApprovalUrl = moduleUrl;
                    myApprovalSearchUrl = searchUrl;
                    myApprovalSearchTitle = searchTitle;
                }
                //我发起的
                else if ("我发起的".equals(descString)) {
                    myLaunchUrl = moduleUrl;
                    myLaunchSearchUrl = searchUrl;
                    myLaunchSearchTitle = searchTitle;
                }
                //抄送我的
                else if ("抄送我的".equals(descString)) {
                    sendMeUrl = moduleUrl;
                    sendMeSearchUrl = searchUrl;
                    sendMeSearchTitle = searchTitle;
                }
            } else if (dataBean.getStateMobile() == 3) {
                //考核评价
                examineData.add(iconBean);
            } else if (dataBean.getStateMobile() == 4) {
                //工单管理
                workManageData.add(iconBean);
            } else if (dataBean.getStateMobile() == 5) {
                //仓储管理
                storageData.add(iconBean);
            } else if (dataBean.getStateMobile() == 6) {
                //设备管理
                deviceManageData.add(iconBean);
            } else if (dataBean.getStateMobile() == 7) {
                //巡逻管理
                patrolData.add(iconBean);
            } else if (dataBean.getStateMobile() == 8) {
                //oa管理
                oaManageData.add(iconBean);
            } else if (dataBean.getStateMobile() == 9) {
                //营销管理
                marketManagementData.add(iconBean);
            }
        }
        //常用功能
        if (commonData.size() == 0) {
            // Each card is hidden when its list is empty and shown with the new list otherwise, so
            // a card hidden by one callback can reappear on a later one.
            cardCommon.setVisibility(View.GONE);
        } else {
            cardCommon.setVisibility(View.VISIBLE);
            commonAdapter.setNewData(commonData);
        }
        //工作
        if (workData.size() == 0) {
            // No entry is added to workData in the loop above, so this call sets the work card to
            // GONE.
            cardWork.setVisibility(View.GONE);
        } else {
            cardWork.setVisibility(View.VISIBLE);
            workAdapter.setNewData(workData);
        }
        //考核评价
        if (examineData.size() == 0) {
            cardExamine.setVisibility(View.GONE);
        } else {
            cardExamine.setVisibility(View.VISIBLE);
            examineAdapter.setNewData(examineData);
        }
        //工单管理
        if (workManageData.size() == 0) {
            cardWorkManage.setVisibility(View.GONE);
        } else {
            cardWorkManage.setVisibility(View.VISIBLE);
            workManageAdapter.setNewData(workManageData);
        }
        //仓储管理
        if (storageData.size() == 0) {
            cardStorage.setVisibility(View.GONE);
        } else {
            cardStorage.setVisibility(View.VISIBLE);
            storageAdapter.setNewData(storageData);
        }
        //设备管理
        if (deviceManageData.size() == 0) {
            cardDeviceManage.setVisibility(View.GONE);
        } else {
            cardDeviceManage.setVisibility(View.VISIBLE);
            deviceManageAdapter.setNewData(deviceManageData);
        }
        //巡逻管理
        if (patrolData.size() == 0) {
            cardPatrol.setVisibility(View.GONE);
        } else {
            cardPatrol.setVisibility(View.VISIBLE);
            patrolAdapter.setNewData(patrolData);
        }
        //oa管理
        if (oaManageData.size() == 0) {
            cardOaManage.setVisibility(View.GONE);
        } else {
            cardOaManage.setVisibility(View.VISIBLE);
            oaManageAdapter.setNewData(oaManageData);
        }
        //营销管理
        if (marketManagementData.size() == 0) {
            cardMarketManagement.setVisibility(View.GONE);
        } else {
            cardMarketManagement.setVisibility(View.VISIBLE);
            marketManagementAdapter.setNewData(marketManagementData);
        }
        //标记已加载过数据
        dataLoaded = true;
        // dataLoaded is set before the count request so that later resumes refresh counts too; the
        // same 1.6 threshold as onResume picks which count call runs.
        if(CommonUtils.getApiVersion()>1.6) {
            presenter.loadWorkNum();
        }else{
            presenter.loadUnreadCount();
        }
    }
    /**
     * Receives per-module counts. Entries flagged by isGwbiaoshi add to the tab badge total, and
     * every entry, flagged or not, is grouped by stateMobile as in showModules and then matched to
     * the buttons already in that card.
     */
    @Override
    public void showWorkNum(List<GetWorkNumResponse.DataBean> result) {
         List<GetWorkNumResponse.DataBean> commonData = new ArrayList<>();
         List<GetWorkNumResponse.DataBean> workData = new ArrayList<>();
         List<GetWorkNumResponse.DataBean> examineData = new ArrayList<>();
         List<GetWorkNumResponse.DataBean> workManageData = new ArrayList<>();
         List<GetWorkNumResponse.DataBean> storageData = new ArrayList<>();
         List<GetWorkNumResponse.DataBean> deviceManageData = new ArrayList<>();
         List<GetWorkNumResponse.DataBean> patrolData = new ArrayList<>();
         List<GetWorkNumResponse.DataBean> oaManageData = new ArrayList<>();
         List<GetWorkNumResponse.DataBean> marketManagementData = new ArrayList<>();
        // Example: nums 3 (flagged), 5 (not flagged) and 120 (flagged) give 123, posted as "123"
        // with no 99+ cap, unlike showUnreadCount; a total of 0 posts "" and clears the badge.
        int badgeTotal=0;
        for (GetWorkNumResponse.DataBean dataBean : result) {
            if(dataBean.isGwbiaoshi()){
                badgeTotal += dataBean.getNum();
            }
            // stateMobile 2 has no branch here, so workData stays empty and the work block below
            // never runs; values outside 1 to 9 are skipped.
            if(dataBean.getStateMobile()==1){
                //常用功能
                commonData.add(dataBean);
            }else if(dataBean.getStateMobile()==3){
                //考核评价
                examineData.add(dataBean);
            }else if(dataBean.getStateMobile()==4){
                //工单管理
                workManageData.add(dataBean);
            }else if(dataBean.getStateMobile()==5){
                //仓储管理
                storageData.add(dataBean);
            }else if(dataBean.getStateMobile()==6){
                //设备管理
                deviceManageData.add(dataBean);
            }else if(dataBean.getStateMobile()==7){
                //巡逻管理
                patrolData.add(dataBean);
            }else if(dataBean.getStateMobile()==8){
                //oa管理
                oaManageData.add(dataBean);
            }else if(dataBean.getStateMobile()==9){
                //营销管理
                marketManagementData.add(dataBean);
            }
        }
        // Left empty unless the total is positive; an empty string clears the tab badge.
        String badgeText = "";
        if(badgeTotal>0){
            badgeText = badgeTotal + "";
        }
        //红点
        EventBus.getDefault().post(new WorkBadgeCount(badgeText));

        //常用功能
        if (commonData.size() != 0) {
            // Each button's sort is compared with each entry's position; the first match sets
            // redNum and the inner loop stops. Buttons with no match keep their old number.
            // Example: sorts [1, 2] and one entry with position 2 and num 4 set only the second
            // button, leaving the first unchanged.
            List<RedIconBean> data = commonAdapter.getData();
            for (int k = 0; k < data.size(); k++) {
                RedIconBean redIconBean = data.get(k);
                for (int m = 0; m < commonData.size(); m++) {
                    GetWorkNumResponse.DataBean treeBean = commonData.get(m);
                    if(redIconBean.getSort()==treeBean.getPosition()){
                        redIconBean.setRedNum(treeBean.getNum());
                        break;
                    }
                }
            }
            // Redraws the whole grid, since any number of buttons may have changed.
            commonAdapter.notifyDataSetChanged();
        }
        //工作
        if (workData.size() != 0) {
            List<RedIconBean> data = workAdapter.getData();
            for (int k = 0; k < data.size(); k++) {
                RedIconBean redIconBean = data.get(k);
                for (int m = 0; m < workData.size(); m++) {
                    GetWorkNumResponse.DataBean treeBean = workData.get(m);
                    if(redIconBean.getSort()==treeBean.getPosition()){
                        redIconBean.setRedNum(treeBean.getNum());
                        break;
                    }
                }
            }
            workAdapter.notifyDataSetChanged();
        }
        //考核评价
        if (examineData.size() != 0) {
            List<RedIconBean> data = examineAdapter.getData();
            for (int k = 0; k < data.size(); k++) {
                RedIconBean redIconBean = data.get(k);
                for (int m = 0; m < examineData.size(); m++) {
                    GetWorkNumResponse.DataBean treeBean = examineData.get(m);
                    if(redIconBean.getSort()==treeBean.getPosition()){
                        redIconBean.setRedNum(treeBean.getNum());
                        break;
                    }
                }
            }
            examineAdapter.notifyDataSetChanged();
        }
        //工单管理
        if (workManageData.size() != 0) {
            List<RedIconBean> data = workManageAdapter.getData();
            for (int k = 0; k < data.size(); k++) {
                RedIconBean redIconBean = data.get(k);
                for (int m = 0; m < workManageData.size(); m++) {
                    GetWorkNumResponse.DataBean treeBean = workManageData.get(m);
                    if(redIconBean.getSort()==treeBean.getPosition()){
                        redIconBean.setRedNum(treeBean.getNum());
                        break;
                    }
                }
            }
            workManageAdapter.notifyDataSetChanged();
        }
        //仓储管理
        if (storageData.size() != 0) {
            List<RedIconBean> data = storageAdapter.getData();
            for (int k = 0; k < data.size(); k++) {
                RedIconBean redIconBean = data.get(k);
                for (int m = 0; m < storageData.size(); m++) {
                    GetWorkNumResponse.DataBean treeBean = storageData.get(m);
                    if(redIconBean.getSort()==treeBean.getPosition()){
                        redIconBean.setRedNum(treeBean.getNum());
                        break;
                    }
                }
            }
            storageAdapter.notifyDataSetChanged();
        }
        //设备管理
        if (deviceManageData.size() != 0) {
            List<RedIconBean> data = deviceManageAdapter.getData();
            for (int k = 0; k < data.size(); k++) {
                RedIconBean redIconBean = data.get(k);
                for (int m = 0; m < deviceManageData.size(); m++) {
                    GetWorkNumResponse.DataBean treeBean = deviceManageData.get(m);
                    if(redIconBean.getSort()==treeBean.getPosition()){
                        redIconBean.setRedNum(treeBean.getNum());
                        break;
                    }
                }
            }
            deviceManageAdapter.notifyDataSetChanged();
        }
        //巡逻管理
        if (patrolData.size() != 0) {
            List<RedIconBean> data = patrolAdapter.getData();
            for (int k = 0; k < data.size(); k++) {
                RedIconBean redIconBean = data.get(k);
                for (int m = 0; m < patrolData.size(); m++) {
                    GetWorkNumResponse.DataBean treeBean = patrolData.get(m);
                    if(redIconBean.getSort()==treeBean.getPosition()){
                        redIconBean.setRedNum(treeBean.getNum());
                        break;
                    }
                }
            }
            patrolAdapter.notifyDataSetChanged();
        }
        //oa管理
        if (oaManageData.size() != 0) {
            List<RedIconBean> data = oaManageAdapter.getData();
            for (int k = 0; k < data.size(); k++) {
                RedIconBean redIconBean = data.get(k);
                for (int m = 0; m < oaManageData.size(); m++) {
                    GetWorkNumResponse.DataBean treeBean = oaManageData.get(m);
                    if(redIconBean.getSort()==treeBean.getPosition()){
                        redIconBean.setRedNum(treeBean.getNum());
                        break;
                    }
                }
            }
            oaManageAdapter.notifyDataSetChanged();
        }
        //营销管理
        if (marketManagementData.size() != 0) {
            List<RedIconBean> data = marketManagementAdapter.getData();
            for (int k = 0; k < data.size(); k++) {
                RedIconBean redIconBean = data.get(k);
                for (int m = 0; m < marketManagementData.size(); m++) {
                    GetWorkNumResponse.DataBean treeBean = marketManagementData.get(m);
                    if(redIconBean.getSort()==treeBean.getPosition()){
                        redIconBean.setRedNum(treeBean.getNum());
                        break;
                    }
                }
            }
            marketManagementAdapter.notifyDataSetChanged();
        }

    }

    /**
     * P层的回调方法：打开相册选择图片
     */
    @Override
    public void pickOrderPhotos() {
        // The activity's stored photo module response is set to null before the gallery opens.
        activity.setPhotoModuleResponse(null);
        // Opens the image gallery for at most nine pictures, with a camera entry, compression on
        // and preview off. The picker is started from the host activity, so the result with
        // request code 10001 is delivered to that activity, not to this fragment.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .previewImage(false)
                .isCamera(true)
                .compress(true)
                .forResult(10001);
    }

    /**
     * P层的回调方法：显示房子号码
     */
    @Override
    public void showUserHid(List<UserHidResponse.DataBean> result) {
        //房子列表
        houseList = result;
        // houseList is assigned before the empty check, so an empty result still replaces the
        // earlier list and a null result makes selector taps ignored again; the selector is only
        // made visible when houses exist.
        if(result==null || result.isEmpty()){
            //没房子列表
            return;
        }else{
            //有房子列表
            llHouseName.setVisibility(View.VISIBLE);
        }
        //选中的房子
        String name = "全部";
        //构造一个全部
        UserHidResponse.DataBean allHouse = new UserHidResponse.DataBean();
        // Adds a 全部 entry with an empty id at index 0 of the very list held in houseList, so the
        // selection dialog also shows it first.
        allHouse.setId("");
        allHouse.setName("全部");
        //添加到数据列表
        result.add(0,allHouse);
        //如果房号ID对上了，就把选中的房号改成名字
        for (int i = 0; i < result.size(); i++) {
            UserHidResponse.DataBean dataBean = result.get(i);
            // Later matches overwrite earlier ones; a stored hid equal to the empty id selects 全部
            // itself, and with no match the label stays 全部.
            if (UserPrefs.getHid().equals(dataBean.getId())) {
                name = dataBean.getName();
            }
        }
        //显示房号名
        tvHouseName.setText(name);
    }
    /**
     * P层的回调方法：选择某个房号
     */
    @Override
    public void showUserHidItem(UserHidResponse.DataBean house) {
        //切换房子
        BaseApplication.setHid(house.getId());
        // The chosen id is saved to BaseApplication before the label changes; the count reload
        // below always calls loadWorkNum, skipping the API-version check used in onResume and
        // showModules.
        tvHouseName.setText(house.getName());
        //重新加载工作数量
        presenter.loadWorkNum();
    }
    /**
     * Item点击事件，跳转网页
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Buttons without a moduleUrl, such as those built in showDefaultWorkButtons and
        // showCommonFunctions, are routed by their numeric code; buttons with a URL are routed by
        // that URL's text.
        RedIconBean iconBean = (RedIconBean) adapter.getData().get(position);
        if (TextUtils.isEmpty(iconBean.getModuleUrl())) {
            int iconID = iconBean.getIconID();
            switch (iconID) {
                // Codes 1 and 2 match the types used in showCommonFunctions; both open a DDWeb
                // page whose right button, 筛选, points to a search page.
                case 1:
                    //欠费
                    String arrearsPage = ApiUrls.getUrl("1_0/mobile/fee/toFeeRusultByCustomerView.do");
                    String arrearsSearchPage = ApiUrls.getUrl("1_0/mobile/fee/toScreenView.do");
                    openWebPage(arrearsPage, "筛选", arrearsSearchPage);
                    break;
                case 2:
                    //工单
                    String workOrderPage = ApiUrls.getUrl("appsign/wgbmobile/forward.do");
                    // The page to show is picked by the reqJieKou value added after the resolved
                    // forward.do URL; the approval codes below use the same pattern.
                    workOrderPage = workOrderPage + "&reqJieKou=" + "dealOrder";
                    String workOrderSearchPage = ApiUrls.getUrl("1_0/service/mobile/h5/search.do");
                    openWebPage(workOrderPage, "筛选", workOrderSearchPage);
                    break;
                // Any code other than 1, 2 and 2001 to 2004 does nothing when tapped.
                default:
                    // The codes 2001 to 2004 match the fixed buttons that showDefaultWorkButtons puts
                    // into the work card.
                    switch (iconID) {
                        case 2001:
                            //发起审批
                            String initiateApprovalPage = ApiUrls.getUrl("appsign/wgbmobile/forward.do");
                            initiateApprovalPage = initiateApprovalPage + "&reqJieKou=" + "initiateApprovalListHtml";
                            openWebPage2(initiateApprovalPage, "", "");
                            break;
                        case 2002:
                            //我审批的
                            dataLoaded = true;
                            // Setting dataLoaded just above means the next onResume refreshes the
                            // counts after this approval page closes, even on the fixed-button
                            // path; the approval pages open in DDWeb2 rather than DDWeb.
                            String myApprovalPage = ApiUrls.getUrl("appsign/wgbmobile/forward.do");
                            myApprovalPage = myApprovalPage + "&reqJieKou=" + "myApprovalHtml";
                            String myApprovalSearchPage = ApiUrls.getUrl("appsign/wgbmobile/forward.do");
                            myApprovalSearchPage= myApprovalSearchPage + "&reqJieKou=" + "myApprovalSearchHtml";
                            openWebPage2(myApprovalPage, "筛选", myApprovalSearchPage);
                            break;
                        case 2003:
                            //我发起的
                            String myLaunchPage = ApiUrls.getUrl("appsign/wgbmobile/forward.do");
                            myLaunchPage = myLaunchPage + "&reqJieKou=" + "myLaunchListHtml";
                            String myLaunchSearchPage = ApiUrls.getUrl("appsign/wgbmobile/forward.do");
                            myLaunchSearchPage= myLaunchSearchPage + "&reqJieKou=" + "myLaunchSearchHtml";
                            openWebPage2(myLaunchPage, "筛选", myLaunchSearchPage);
                            break;
                        case 2004:
                            //抄送我的
                            String sendMePage = ApiUrls.getUrl("appsign/wgbmobile/forward.do");
                            sendMePage = sendMePage + "&reqJieKou=" + "appSendMeListHtml";
                            String sendMeSearchPage = ApiUrls.getUrl("appsign/wgbmobile/forward.do");
                            sendMeSearchPage= sendMeSearchPage + "&reqJieKou=" + "appSendMeSearchHtml";
                            openWebPage2(sendMePage, "筛选", sendMeSearchPage);
                            break;
                    }
                    break;
            }
        } else {
            //api接口工作
            String url = iconBean.getModuleUrl();
            String searchUrl = iconBean.getSearchUrl();
            String searchTitle = iconBean.getSearchTitle();
            // Resolved before the keyword checks, but only the final plain web-page branch uses
            // it.
            String urlEncoded = ApiUrls.getUrl(url);
            Bundle bundle = new Bundle();
            // Fixed keywords in moduleUrl open native screens instead of web pages;
            // TextUtils.equals compares the whole string exactly, including case.
            if (TextUtils.equals("offline", url)) {
                //打开设备巡检列表
                openActivity(DeviceXjListActivity.class);
            } else if (TextUtils.equals("deviceWbNativeList", url) || TextUtils.equals("deviceYsNativeList", url)) {
                //打开设备检查列表
                bundle.putString("deviceTaskType",  TextUtils.equals("deviceWbNativeList", url)?"1":"2");
                // deviceTaskType is "1" for deviceWbNativeList and "2" for deviceYsNativeList;
                // both keywords open the same list activity.
                openActivity(DeviceWbListActivity.class, bundle);
            } else if (TextUtils.equals("patrolNativeList", url)) {
                //打开巡逻列表
                openActivity(PatrolListActivity.class);
            } else if (TextUtils.equals("workorderNativeList", url)) {
                //打开工单列表
                openActivity(WorkorderListActivity.class);
            } else if (TextUtils.equals("mobileMeterReading", url)) {
                //打开抄表的选任务类型页
                openActivity(MeterReadTypeActivity.class);
            } else if (TextUtils.equals("addWorkorder", url)) {
                //新增工单
                presenter.checkAddWorkorder();
            } else if (TextUtils.equals("pzChechTaskNativeList", url)) {
                //待审核任务列表
                openActivity(WaitCheckListActivity.class);
            } else {
                //普通网页
                if (TextUtils.isEmpty(searchUrl)) {
                    // Same right-button rule as onClick: no search URL means no right button, and
                    // a search URL without a title falls back to 筛选.
                    openWebPage(urlEncoded, "", "");
                } else if (TextUtils.isEmpty(searchTitle)) {
                    openWebPage(urlEncoded, "筛选", ApiUrls.getUrl(searchUrl));
                } else {
                    openWebPage(urlEncoded, searchTitle, ApiUrls.getUrl(searchUrl));
                }
            }

        }
    }

    //发起审批
    String initiateApprovalUrl = "";
    /**
     * Approval targets filled by showModules from work modules with stateMobile 2 and read by
     * onClick; all stay empty strings until a module with the matching label arrives.
     */
    String initiateApprovalSearchUrl = "";
    String initiateApprovalSearchTitle = "";
    //我审批的
    String myApprovalUrl = "";
    String myApprovalSearchUrl = "";
    String myApprovalSearchTitle = "";
    //我发起的
    String myLaunchUrl = "";
    String myLaunchSearchUrl = "";
    String myLaunchSearchTitle = "";
    //抄送我的
    String sendMeUrl = "";
    String sendMeSearchUrl = "";
    String sendMeSearchTitle = "";
    /**
     * Takes the same extras as openWebPage but starts DDWeb2; only the built-in approval codes in
     * onItemClick use it.
     */
    private void openWebPage2(String url, String rightTitle, String rightUrl) {
        //打开网络页面
        Intent intent = new Intent(activity, DDWeb2.class)
                .putExtra("source_url", url)
                .putExtra("right_title", rightTitle)
                .putExtra("url_right_title", rightUrl);
        startActivity(intent);
    }
    /**
     * Starts DDWeb with the page URL, the right button's title and that button's target URL under
     * the extras source_url, right_title and url_right_title.
     */
    private void openWebPage(String url, String rightTitle, String rightUrl) {
        //打开网络页面
        Intent intent = new Intent(activity, DDWeb.class)
                .putExtra("source_url", url)
                .putExtra("right_title", rightTitle)
                .putExtra("url_right_title", rightUrl);
        startActivity(intent);
    }

    /**
     * Handles the four approval rows. Each case copies its field group; the page URL is resolved
     * through ApiUrls.getUrl only when a path is stored, otherwise it stays an empty string, while
     * the search URL and title are still passed on.
     */
    @OnClick({R.id.ll_faqi, R.id.ll_wofaqi, R.id.ll_woshenpi, R.id.ll_wochaosong})
    public void onClick(View view) {
        // These empty defaults remain for any view id outside the four listed cases.
        String url = "";
        String searchUrl = "";
        String searchTitle = "";
        switch (view.getId()) {
            case R.id.ll_faqi:
                //发起审批
                if(!TextUtils.isEmpty(initiateApprovalUrl)) {
                    // Resolving only non-empty paths keeps url an empty string rather than a
                    // resolved empty path when no module supplied one.
                    url = ApiUrls.getUrl(initiateApprovalUrl);
                }
                searchUrl = initiateApprovalSearchUrl;
                searchTitle = initiateApprovalSearchTitle;
                break;
            case R.id.ll_wofaqi:
                //我发起的
                if(!TextUtils.isEmpty(myLaunchUrl)) {
                    url = ApiUrls.getUrl(myLaunchUrl);
                }
                searchUrl = myLaunchSearchUrl;
                searchTitle = myLaunchSearchTitle;
                break;
            case R.id.ll_woshenpi:
                //我审批的
                if(!TextUtils.isEmpty(myApprovalUrl)) {
                    url = ApiUrls.getUrl(myApprovalUrl);
                }
                searchUrl = myApprovalSearchUrl;
                searchTitle = myApprovalSearchTitle;
                break;
            case R.id.ll_wochaosong:
                //抄送我的
                if(!TextUtils.isEmpty(sendMeUrl)) {
                    url = ApiUrls.getUrl(sendMeUrl);
                }
                searchUrl = sendMeSearchUrl;
                searchTitle = sendMeSearchTitle;
                break;
        }

        // With no search URL the page opens without a right button. With a URL but no title, the
        // button reads "筛选".
        if (TextUtils.isEmpty(searchUrl)) {
            openWebPage(url, "", "");
        } else if (TextUtils.isEmpty(searchTitle)) {
            openWebPage(url, "筛选", ApiUrls.getUrl(searchUrl));
        } else {
            openWebPage(url, searchTitle, ApiUrls.getUrl(searchUrl));
        }
    }
}
