package com.dd2007.app.smartdian.MVP.fragment.main_home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.main.MainActivity;
import com.dd2007.app.smartdian.MVP.activity.main_home.scanHw.ScanHwActivity;
import com.dd2007.app.smartdian.MVP.activity.message.MessageTypeActivity;
import com.dd2007.app.smartdian.MVP.activity.message.MessageTypeNewActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceWbList.DeviceWbListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjList.DeviceXjListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadType.MeterReadTypeActivity;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolList.PatrolListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckList.WaitCheckListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderList.WorkorderListActivity;
import com.dd2007.app.smartdian.MVP.fragment.chart.fragChartNew.FragChartNew;
import com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY.FragChartLine;
import com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_pie.FragChartPie;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.RedIconAdapter;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseFragment;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.bean.RedIconBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.GetModuleResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.MainReportDataBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MessageListBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.PhotoModuleResponse;
import com.dd2007.app.smartdian.tools.CommonUtils;
import com.dd2007.app.smartdian.tools.DensityUtil;
import com.dd2007.app.smartdian.tools.UserPrefs;
import com.dd2007.app.smartdian.view.BannerImageLoader;
import com.dd2007.app.smartdian.view.dialog.HomePhotoDialog;
import com.dd2007.app.smartdian.view.popup.ChartTimePopup;
import com.dd2007.app.smartdian.web.DDWeb;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shizhefei.view.multitype.ItemBinderFactory;
import com.shizhefei.view.multitype.MultiTypeAdapter;
import com.shizhefei.view.multitype.MultiTypeView;
import com.shizhefei.view.multitype.provider.FragmentData;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class MainHomeFragment extends BaseFragment implements MainHomeContract.MainHomeView, OnRefreshListener {

    private static int sIndex = 1;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_banner1)
    TextBannerView tvBanner1;
    @BindView(R.id.ll_top_bar)
    LinearLayout mLlTopBar;
    @BindView(R.id.SmartrefreshLayout)
    SmartRefreshLayout mSmartrefreshLayout;
    @BindView(R.id.ll_vp_container)
    LinearLayout mLlVpContainer;
    @BindView(R.id.tv_chart_title1)
    TextView tvChartTitle1;
    @BindView(R.id.tv_chart_time1)
    TextView tvChartTime1;
    @BindView(R.id.tv_chart_title2)
    TextView tvChartTitle2;
    @BindView(R.id.tv_chart_time2)
    TextView tvChartTime2;
    @BindView(R.id.chart_home1)
    FrameLayout chartHome1;
    @BindView(R.id.chart_home2)
    FrameLayout chartHome2;
    @BindView(R.id.recyclerView_work)
    RecyclerView recyclerViewWork;

    @BindView(R.id.recyclerView_chat)
    MultiTypeView recyclerViewChat;

    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    private View rootView;
    private MainActivity mainActivity;

    private FragmentManager fragmentManager;
    private int chartTopOffset;
    private int vpContainerBottom;

    List<Fragment> chartFragments1;
    List<String> chartTimes1;
    List<Fragment> chartFragments2;
    List<String> chartTimes2;

    private ChartTimePopup timePicker1, timePicker2;
    private RedIconAdapter redIconAdapter;

    Unbinder unbinder;

    private boolean refreshOnResume = false;

    /**
     * 选择的拍照模块
     */
    PhotoModuleResponse.DataBean selectedPhoto;

    @Override
    protected MainHomePresenter createPresenter() {
        return new MainHomePresenter(tag, false);
    }

    public static MainHomeFragment newInstance(String type) {
        MainHomeFragment fragment = new MainHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other host fails here with a ClassCastException.
        // The selected photo module is handed to it before each picker opens.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_home, container, false);
        // Views must be bound before initViews and initListeners, which both use them.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        initListeners();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // banner is null once ButterKnife has unbound the views in onDestroyView. Autoplay
            // only runs while this fragment is shown.
            if (banner != null) {
                banner.startAutoPlay();
            }
        } else {
            if (banner != null) {
                banner.stopAutoPlay();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tvBanner1.startViewAnimator();
        if (refreshOnResume) ((MainHomePresenter) presenter).loadUnreadCount();
    }

    @Override
    public void onStop() {
        super.onStop();
        tvBanner1.stopViewAnimator();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initViews() {
        setTopBarPadding();
        initBanner();

        mSmartrefreshLayout.setOnRefreshListener(this); //设置监听
        mSmartrefreshLayout.setRefreshHeader(new ClassicsHeader(mainActivity));
        mSmartrefreshLayout.setEnableLoadMore(false);

        ((MainHomePresenter) presenter).loadUnreadCount();

        // All chart transactions below go through the activity's fragment manager, so chart
        // fragments are added to the activity rather than as children of this fragment.
        fragmentManager = getActivity().getSupportFragmentManager();

        String androidVersion = BaseApplication.getAndroid();
        double apiVersion = CommonUtils.getApiVersion();
        // This version test chooses between the scrolling list of FragChartNew charts and the two
        // fixed chart slots. The same test appears in showReports, showCachedReports, reloadCharts
        // and, negated, in onRefresh. All of them must stay identical, or the visible container will
        // not match the fragments built for it.
        if (!TextUtils.isEmpty(androidVersion) && apiVersion > 5.7) {
            ((MainHomePresenter) presenter).loadMainReport();
        } else {
            chartTimes1 = new ArrayList<>();
            chartTimes2 = new ArrayList<>();

            if (BaseApplication.getLoginUserId().equals("admin")) {
                chartFragments1 = new ArrayList<>();
                // Each line chart pairs with the period label at the same index: type "1" with
                // today, "2" with this week, "3" with this month and "4" with this year. Keep both
                // lists in step.
                chartFragments1.add(FragChartLine.newInstanceWithTypes("1", "admin", "1"));
                chartFragments1.add(FragChartLine.newInstanceWithTypes("2", "admin", "2"));
                chartFragments1.add(FragChartLine.newInstanceWithTypes("3", "admin", "3"));
                chartFragments1.add(FragChartLine.newInstanceWithTypes("4", "admin", "4"));

                chartTimes1.add("今日");
                chartTimes1.add("本周");
                chartTimes1.add("本月");
                chartTimes1.add("本年");
                showChartFragments1(chartFragments1, "登录人员曲线图");

                chartFragments2 = new ArrayList<>();
                // The admin pie chart has a single period, so its label stays hidden and its
                // picker never opens.
                chartFragments2.add(FragChartPie.newInstance(null, "2", "1"));
                chartTimes2.add("今日");
                showChartFragments2(chartFragments2, "系统空间利用率");
            } else {
                ((MainHomePresenter) presenter).loadMainReport();
            }
        }

        // Both scroll directions are off, so the grid lays out all its items and the outer
        // NestedScrollView does the scrolling.
        recyclerViewWork.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        redIconAdapter = new RedIconAdapter();
        redIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RedIconBean bean = (RedIconBean) adapter.getData().get(position);
                String moduleUrl = bean.getModuleUrl();//区分原生
                String searchUrl = bean.getSearchUrl();//区分是否需要筛选
                String searchTitle = bean.getSearchTitle(); //是否配置标题
                String webUrl = ApiUrls.getUrl(moduleUrl);

                Bundle bundle = new Bundle();
                // Known moduleUrl keys open native screens; any other value opens as a web page
                // built from it.
                if (TextUtils.equals("offline", moduleUrl)) {
                    openActivity(DeviceXjListActivity.class);
                } else if (TextUtils.equals("deviceWbNativeList", moduleUrl)) {
                    bundle.putString("deviceTaskType", "1");
                    openActivity(DeviceWbListActivity.class, bundle);
                } else if (TextUtils.equals("deviceYsNativeList", moduleUrl)) {
                    bundle.putString("deviceTaskType", "2");
                    openActivity(DeviceWbListActivity.class, bundle);
                } else if (TextUtils.equals("patrolNativeList", moduleUrl)) {
                    openActivity(PatrolListActivity.class);
                } else if (TextUtils.equals("workorderNativeList", moduleUrl)) {
                    openActivity(WorkorderListActivity.class);
                } else if (TextUtils.equals("mobileMeterReading", moduleUrl)) {
                    openActivity(MeterReadTypeActivity.class);
                } else if (TextUtils.equals("addWorkorder", moduleUrl)) {
                    ((MainHomePresenter) presenter).checkAddWorkorder();
                } else if (TextUtils.equals("pzChechTaskNativeList", moduleUrl)) {
                    openActivity(WaitCheckListActivity.class);
                } else {
                    // Without searchUrl the page has no right button. With one, the button title
                    // falls back to "筛选" when searchTitle is empty.
                    if (TextUtils.isEmpty(searchUrl)) {
                        openWebPage(webUrl, "", "");
                    } else {
                        if (TextUtils.isEmpty(searchTitle)) {
                            openWebPage(webUrl, "筛选", ApiUrls.getUrl(searchUrl));
                        } else {
                            openWebPage(webUrl, searchTitle, ApiUrls.getUrl(searchUrl));
                        }
                    }
                }
            }
        });
        recyclerViewWork.setAdapter(redIconAdapter);

        ((MainHomePresenter) presenter).loadSlidePictures();
        ((MainHomePresenter) presenter).loadModules();
        ((MainHomePresenter) presenter).loadMessages();
    }

    private void initBanner() {
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
    }

    @Override
    protected void initListeners() {
        mLlVpContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                UserPrefs.logLayout();

                float topRawY = mLlVpContainer.getTop(); // 首个图表距离截至外层布局顶部的距离
                chartTopOffset = DensityUtil.px2dp(mainActivity, topRawY)
                        - getStatusBarHeight(mainActivity)
                        - (int) getResources().getDimension(R.dimen.actionbar_height)
                        - DensityUtil.px2dp(mainActivity, 10f);

                vpContainerBottom = mLlVpContainer.getBottom();

                // The listener removes itself, so the offsets are measured once after the first
                // layout and not on every later pass.
                mLlVpContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showError(String msg) {
        mSmartrefreshLayout.finishRefresh();
    }

    @Override
    public void showReports(List<MainReportDataBean.DataBean> chartDatas) {
        // The report can arrive after the activity is no longer valid, and then nothing is
        // touched.
        if (CommonUtils.isActivityInvalid(getActivity())) return;

        // An empty report leaves the charts already on screen.
        if (chartDatas == null || chartDatas.isEmpty()) return;

        String androidVersion = BaseApplication.getAndroid();
        double apiVersion = CommonUtils.getApiVersion();
        if (!TextUtils.isEmpty(androidVersion) && apiVersion > 5.7) {
            mLlVpContainer.setVisibility(View.GONE);
            recyclerViewChat.setVisibility(View.VISIBLE);

            List<FragmentData> fragments = new ArrayList<>();
            for (int i = 0; i < chartDatas.size(); i++) {
                FragmentData fragData = new FragmentData(FragChartNew.class, "FragChartNew" + i);
                MainReportDataBean.DataBean bean = chartDatas.get(i);
                // Sort is 1-based: the first entry gets "1" and the second gets "2". The caller's
                // beans are changed in place. The index suffix keeps each FragmentData tag
                // distinct.
                bean.setSort(i + 1 + "");
                fragData.putSerializable("bean", bean);
                fragments.add(fragData);
            }

            ItemBinderFactory binderFactory = new ItemBinderFactory(fragmentManager);
            MultiTypeAdapter chartAdapter = new MultiTypeAdapter(fragments, binderFactory);
            recyclerViewChat.setAdapter(chartAdapter);
        } else {
            mLlVpContainer.setVisibility(View.VISIBLE);
            recyclerViewChat.setVisibility(View.GONE);
            // Only the first two entries are used: the first fills slot 1 and the second fills
            // slot 2. Any further entries are ignored.
            chartFragments1 = ((MainHomePresenter) presenter).createChartFragments(chartDatas.get(0), "1", chartTimes1);
            if (!chartFragments1.isEmpty()) showChartFragments1(chartFragments1, chartDatas.get(0).getName());

            if (chartDatas.size() > 1) {
                chartFragments2 = ((MainHomePresenter) presenter).createChartFragments(chartDatas.get(1), "2", chartTimes2);
                if (!chartFragments2.isEmpty()) showChartFragments2(chartFragments2, chartDatas.get(1).getName());
            }
        }
    }

    @Override
    public void showCachedReports(List<MainReportDataBean.DataBean> chartDatas) {
        if (chartDatas == null || chartDatas.isEmpty())
            return;

        String androidVersion = BaseApplication.getAndroid();
        double apiVersion = CommonUtils.getApiVersion();
        if (!TextUtils.isEmpty(androidVersion) && apiVersion > 5.7) {
            mLlVpContainer.setVisibility(View.GONE);
            recyclerViewChat.setVisibility(View.VISIBLE);

            List<FragmentData> fragments = new ArrayList<>();
            for (int i = 0; i < chartDatas.size(); i++) {
                FragmentData fragData = new FragmentData(FragChartNew.class, "FragChartNew" + i);
                MainReportDataBean.DataBean bean = chartDatas.get(i);
                bean.setSort(i + 1 + "");
                fragData.putSerializable("bean", bean);
                fragments.add(fragData);
            }

            ItemBinderFactory binderFactory = new ItemBinderFactory(fragmentManager);
            MultiTypeAdapter chartAdapter = new MultiTypeAdapter(fragments, binderFactory);
            recyclerViewChat.setAdapter(chartAdapter);
        } else {
            mLlVpContainer.setVisibility(View.VISIBLE);
            recyclerViewChat.setVisibility(View.GONE);
            chartFragments1 = ((MainHomePresenter) presenter).createChartFragments(chartDatas.get(0), "1", chartTimes1);
            if (!chartFragments1.isEmpty()) showChartFragments1(chartFragments1, chartDatas.get(0).getName());

            if (chartDatas.size() > 1) {
                chartFragments2 = ((MainHomePresenter) presenter).createChartFragments(chartDatas.get(1), "2", chartTimes2);
                if (!chartFragments2.isEmpty()) showChartFragments2(chartFragments2, chartDatas.get(1).getName());
            }

            // Unlike showReports, this path always hides the period labels at the end, even when a
            // slot has more than one period.
            tvChartTime1.setVisibility(View.GONE);
            tvChartTime2.setVisibility(View.GONE);
        }
    }

    public void showChartFragments1(List<Fragment> fragments, String chartName) {
        if (CommonUtils.isActivityInvalid(getActivity())) return;

        if (fragments.isEmpty())
            return;

        tvChartTitle1.setText(chartName);
        // The period label only appears when there is a choice. The first label belongs to
        // fragments.get(0), which is the chart shown first.
        if (chartTimes1.size() > 1) {
            tvChartTime1.setVisibility(View.VISIBLE);
            tvChartTime1.setText(chartTimes1.get(0));
        } else {
            tvChartTime1.setVisibility(View.GONE);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.chart_home1, fragments.get(0));
        transaction.commitAllowingStateLoss();
    }

    public void showChartFragments2(List<Fragment> fragments, String chartName) {
        if (CommonUtils.isActivityInvalid(getActivity())) return;

        if (fragments.isEmpty())
            return;

        tvChartTitle2.setText(chartName);
        if (chartTimes2.size() > 1) {
            tvChartTime2.setVisibility(View.VISIBLE);
            tvChartTime2.setText(chartTimes2.get(0));
        } else {
            tvChartTime2.setVisibility(View.GONE);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.chart_home2, fragments.get(0));
        transaction.commitAllowingStateLoss();
    }

    /**
     * 刷新charts
     */
    @Override
    public void refreshCharts(int position, String chartType) {// 可能越位
        // position indexes both the time labels and the fragments of the chosen chart, so
        // chartTimes and chartFragments of one type must keep the same length and order. Types
        // other than "1" and "2" are ignored.
        if (chartType.equals("1")) {

            tvChartTime1.setText(chartTimes1.get(position));

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.chart_home1, chartFragments1.get(position));
            transaction.commitAllowingStateLoss();
        } else if (chartType.equals("2")) {
            tvChartTime2.setText(chartTimes2.get(position));

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.chart_home2, chartFragments2.get(position));
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void showPhotos(List<PhotoModuleResponse.DataBean> photoModules) {
        // A null list means the user has no photo module. Exactly one module skips the dialog and
        // opens the picker directly. Any other count goes through HomePhotoDialog with this
        // fragment as its listener.
        if (photoModules != null) {
            if (photoModules.size() == 1) {
                showPhotoModule(photoModules.get(0));
            } else {
                HomePhotoDialog dialog = new HomePhotoDialog.HomePhotoDialogBuilder(getContext())
                        .setData(photoModules)
                        .setListener(this)
                        .build();
                dialog.show();
            }
        } else {
            showMsg("您没有拍照权限");
        }
    }

    @Override
    public void showPhotoModule(PhotoModuleResponse.DataBean selectedPhoto) {
        this.selectedPhoto = selectedPhoto;
        // The module is stored on the activity before the picker opens, because the picker is
        // created on the activity with request 188. It allows at most 9 images, offers the camera
        // and compresses.
        mainActivity.setPhotoModuleResponse(this.selectedPhoto);
        PictureSelector.create(getActivity()).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .previewImage(false)
                .isCamera(true)
                .compress(true)
                .forResult(188);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        String androidVersion = BaseApplication.getAndroid();
        double apiVersion = CommonUtils.getApiVersion();
        if (TextUtils.isEmpty(androidVersion) || !(apiVersion > 5.7)) {
            // Both chart lists go into one transaction before reloadCharts clears and rebuilds
            // those same lists. This must run first, while the old fragments are still in them.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (chartFragments1 != null) {
                for (int i = 0; i < chartFragments1.size(); i++) {
                    transaction.remove(chartFragments1.get(i));
                }
            }
            if (chartFragments2 != null) {
                for (int i = 0; i < chartFragments2.size(); i++) {
                    transaction.remove(chartFragments2.get(i));
                }
            }
            transaction.commitAllowingStateLoss();
        }

        reloadCharts();

        ((MainHomePresenter) presenter).loadUnreadCount();
    }

    @OnClick({R.id.btn_scan, R.id.btn_photograph, R.id.btn_message, R.id.tv_chart_time1, R.id.tv_chart_time2, R.id.ll_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_message:
            case R.id.ll_message:
                // Once set, this flag is never cleared here, so every later onResume also reloads
                // the unread count.
                refreshOnResume = true;
                if (CommonUtils.getApiVersion() >= 1.6) {
                    openActivity(MessageTypeNewActivity.class);
                } else {
                    openActivity(MessageTypeActivity.class);
                }
                break;
            case R.id.btn_scan:
                Intent intent = new Intent(getContext(), ScanHwActivity.class);
                // Because it is started from the activity, request 20001 is delivered to the
                // activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 20001);
                break;

            case R.id.btn_photograph:
                // Clears any module from an earlier pick, so the coming result is not tied to it.
                selectedPhoto = null;
                mainActivity.setPhotoModuleResponse(selectedPhoto);
                if (CommonUtils.getApiVersion() > 5.1) {
                    ((MainHomePresenter) presenter).loadPhotoModule();
                } else {
                    if (CommonUtils.isGalleryEnabled()) {
                        // Nine images when the version test passes, otherwise one.
                        int maxNum = CommonUtils.getApiVersion() > 1.4 ? 9 : 1;
                        PictureSelector.create(getActivity()).openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxNum)
                                .previewImage(false)
                                .isCamera(true)
                                .compress(true)
                                .forResult(188);
                    } else {
                        PictureSelector.create(getActivity()).openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .forResult(188);
                    }
                }
                break;
            case R.id.tv_chart_time1:
                // The popup only opens when there is more than one period. It receives the current
                // label as the selection and the same type string that refreshCharts branches on.
                if (chartTimes1.size() > 1) {
                    timePicker1 = new ChartTimePopup(getContext(), this, "1", tvChartTime1.getText().toString());
                    timePicker1.setData(chartTimes1);

                    timePicker1.showAsDropDown(tvChartTime1, -30, 0);
                }
                break;
            case R.id.tv_chart_time2:
                if (chartTimes2.size() > 1) {
                    timePicker2 = new ChartTimePopup(getContext(), this, "2", tvChartTime2.getText().toString());
                    timePicker2.setData(chartTimes2);

                    timePicker2.showAsDropDown(tvChartTime2, -30, 0);
                }
                break;
            default:
                break;
        }
    }

    private void reloadCharts() {
        String androidVersion = BaseApplication.getAndroid();
        double apiVersion = CommonUtils.getApiVersion();
        if (!TextUtils.isEmpty(androidVersion) && apiVersion > 5.7) {
            ((MainHomePresenter) presenter).loadMainReport();
        } else {
            // A list that was never built (the report held one chart, so chartFragments2 stayed
            // null) has nothing to clear; the report reload below builds the slots again. The
            // lists are cleared and refilled in place rather than replaced.
            if (chartFragments1 != null) chartFragments1.clear();
            if (chartFragments2 != null) chartFragments2.clear();
            chartTimes1.clear();
            chartTimes2.clear();

            if (BaseApplication.getLoginUserId().equals("admin")) {
                chartFragments1.add(FragChartLine.newInstanceWithTypes("1", "admin", "1"));
                chartFragments1.add(FragChartLine.newInstanceWithTypes("2", "admin", "2"));
                chartFragments1.add(FragChartLine.newInstanceWithTypes("3", "admin", "3"));
                chartFragments1.add(FragChartLine.newInstanceWithTypes("4", "admin", "4"));

                chartTimes1.add("今日");
                chartTimes1.add("本周");
                chartTimes1.add("本月");
                chartTimes1.add("本年");
                showChartFragments1(chartFragments1, "登录人员曲线图");

                chartFragments2.add(FragChartPie.newInstance(null, "2", "1"));

                chartTimes2.add("今日");
                showChartFragments2(chartFragments2, "系统空间利用率");
            } else {
                ((MainHomePresenter) presenter).loadMainReport();
            }
        }
    }

    private void setTopBarPadding() {
        int statusBarHeight = getStatusBarHeight(mainActivity);
        // Top padding equals the status bar height, so the bar's content sits below it.
        mLlTopBar.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public void showSlidePictures(String imgNames) {
        if (!TextUtils.isEmpty(imgNames)) {
            // Names are comma separated, and each gets the base from getWyUrl prefixed, so
            // "a.jpg,b.jpg" gives two URLs. An empty string leaves the banner as it was.
            String[] imgName = imgNames.split(",");
            List<String> imageUrls = new ArrayList<>();
            for (int j = 0; j < imgName.length; j++) {
                imageUrls.add(BaseApplication.getWyUrl() + imgName[j]);
            }
            banner.setBackground(null);
            banner.setImages(imageUrls);
            banner.start();
        }
    }

    private void openWebPage(String url, String rightTitle, String urlRightTitle) {
        startActivity(new Intent(mainActivity, DDWeb.class)
                .putExtra("source_url", url)
                .putExtra("right_title", rightTitle)
                .putExtra("url_right_title", urlRightTitle));
    }

    @Override
    public void pickOrderPhotos() {
        // Uses request 10001 rather than 188, with no module stored on the activity.
        mainActivity.setPhotoModuleResponse(null);
        PictureSelector.create(getActivity()).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .previewImage(false)
                .isCamera(true)
                .compress(true)
                .forResult(10001);
    }

    @Override
    public void showModules(List<GetModuleResponse.DataBean> modules) {
        List<RedIconBean> iconList = new ArrayList<>();
        // A null or empty list returns before setNewData, so the icons from the previous load stay
        // on screen.
        if (modules == null || modules.isEmpty()) return;
        for (int i = 0; i < modules.size(); i++) {
            // At most eight modules are shown, indices 0 to 7, which fill two rows of the
            // four-column grid. For example, 11 modules give 8 icons.
            if (i > 7) break;
            GetModuleResponse.DataBean bean = modules.get(i);
            RedIconBean iconBean = new RedIconBean(bean.getModuleName(), bean.getType());
            iconBean.setModuleUrl(bean.getModuleUrl());
            iconBean.setPictureUrl(bean.getPictureUrl());
            iconBean.setSearchUrl(bean.getSearchUrl());
            iconBean.setStateMobile(bean.getStateMobile());
            iconBean.setSearchTitle(bean.getSearchTitle());
            iconBean.setSort(bean.getSort());
            iconList.add(iconBean);
        }
        redIconAdapter.setNewData(iconList);
    }

    /**
     * The unread message count beside the message button ("" or "0" hides it). It is the last
     * answer of a pull-to-refresh, so the refresh ends here.
     */
    @Override
    public void showUnreadCount(String count) {
        TextView tvUnreadCount = rootView.findViewById(R.id.tv_unread_count);
        tvUnreadCount.setText(count);
        tvUnreadCount.setVisibility(TextUtils.isEmpty(count) || "0".equals(count) ? View.GONE : View.VISIBLE);
        mSmartrefreshLayout.finishRefresh();
    }

    @Override
    public void showMessages(List<MessageListBean.DataBean> msgData, int pageCount) {
        List<String> msgs = new ArrayList<>();
        // Each message's content becomes one rotating line of the text banner.
        for (int i = 0; i < msgData.size(); i++) {
            msgs.add(msgData.get(i).getContent());
        }
        tvBanner1.setDatas(msgs);//设置数据源
    }

}
