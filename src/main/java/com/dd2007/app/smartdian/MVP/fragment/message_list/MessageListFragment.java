/*
 * Shows one message type as a paged list inside MessageTypeNewActivity, the host it casts its
 * context to. The first page is requested with pageIndex reset to 1 from loadFirstPage, setFilter
 * or a visibility change, and later pages come from the adapter's load-more callback. showMessages
 * then replaces or appends the data and advances pageIndex. Tapping an item picks a destination
 * from its messageModule, type and relatedDataId, usually marks it read through the presenter, and
 * opens a web page or an activity. In list type "0" a tap also lowers the unread count shown by
 * the host and drops the item from the list a second later.
 */
package com.dd2007.app.smartdian.MVP.fragment.message_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.message.MessageTypeNewActivity;
import com.dd2007.app.smartdian.MVP.activity.message.message_info.MessageInfoActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceWbList.DeviceWbListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjList.DeviceXjListActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListMessageAdapter;
import com.dd2007.app.smartdian.base.BaseFragment;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MessageFiltrateBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MessageListBean;
import com.dd2007.app.smartdian.tools.CommonUtils;
import com.dd2007.app.smartdian.web.DDWeb;
import com.dd2007.app.smartdian.web2.DDWeb2;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class MessageListFragment extends BaseFragment
        implements MessageListContract.MessageListView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_allRead)
    ImageView ivAllRead;
    /**
     * Created in initViews, so initListeners must run after it; its data list is what the click
     * handler reads and the delayed removals edit.
     */
    private ListMessageAdapter adapter;
    /**
     * Set in onAttach by casting the context, so the host must be a MessageTypeNewActivity or
     * attaching throws ClassCastException; it receives the refresh, unread-count and all-read
     * calls.
     */
    private MessageTypeNewActivity activity;
    /**
     * Filter sent with every list request; loadFirstPage fills in an empty MessageFiltrateBean
     * when none is set yet, and setFilter replaces it.
     */
    private MessageFiltrateBean filter;

    /**
     * Next page to request. It is set to 1 before a first-page request and raised by one in
     * showMessages after each page arrives, so between a load-more request and its response it
     * still holds the requested page.
     */
    int pageIndex = 1;

    /**
     * Stays null until onCreateView, which lets setUserVisibleHint ignore calls made before the
     * view exists.
     */
    private View rootView;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the fragment; the delayed item removals run there.
     */
    Handler handler = new Handler();

    /**
     * The type is stored under the "type" key, which every later getArguments().getString("type")
     * reads. initViews calls equals on it, so the fragment must be built through this method.
     */
    public static MessageListFragment newInstance(String type) {
        MessageListFragment messageListFragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        messageListFragment.setArguments(args);
        return messageListFragment;
    }

    @Override
    protected MessageListPresenter createPresenter() {
        // The request tag is the base tag followed by pageIndex, which is 1 here for good.
        // setDataLoading(false) cancels by the same tag.
        return new MessageListPresenter(tag + pageIndex, false);
    }

    /**
     * Drives loading for a fragment in a pager: becoming visible with a view requests page 1 every
     * time, and becoming hidden cancels the tagged requests only if a load was started first.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        // viewReady is cleared only in onCreate, so once it is set here a later onViewCreated on
        // this instance skips its own load and visibility changes alone start loading.
        viewReady = true;
        if (isVisibleToUser) {
            setDataLoading(true);
            dataLoaded = true;
        } else {
            // dataLoaded pairs each cancel with an earlier load, so hiding a fragment that never
            // loaded does nothing.
            if (dataLoaded) {
                setDataLoading(false);
                dataLoaded = false;
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MessageTypeNewActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
        // Binding must come before initViews, which uses mRecyclerView and ivAllRead, and
        // initViews must come before initListeners, which uses the adapter that initViews creates.
        ButterKnife.bind(this, rootView);
        initViews();
        initListeners();
        return rootView;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ListMessageAdapter();
        // The empty_data layout appears whenever the adapter holds no items, for example after an
        // empty first page or after the last item is removed by a tap.
        adapter.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.empty_data, null));
        mRecyclerView.setAdapter(adapter);

        // Only list type "0" shows the all-read button, the same type for which the unread count
        // is kept and shown.
        if (getArguments().getString("type").equals("0")) {
            ivAllRead.setVisibility(View.VISIBLE);
        } else {
            ivAllRead.setVisibility(View.GONE);
        }
    }

    /**
     * Last count passed to setUnreadCount. Item taps in list type "0" parse it with
     * Integer.valueOf and subtract one, so by then it must hold a decimal integer or the tap
     * throws NumberFormatException.
     */
    private String unreadCount;

    @Override
    protected void initListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Until showMessages has handled page 1, pageIndex is still 1, so a load-more
                // request here would fetch the first page a second time; the flag blocks that. It
                // is never set back to true, so later reloads do not block load-more.
                if (!firstPageLoading) {
                    ((MessageListPresenter) presenter).loadMessages(getArguments().getString("type"), pageIndex, filter);
                }
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The delayed removals below look for this item object rather than its position,
                // so shifts in the list before they run do not matter.
                MessageListBean.DataBean item = (MessageListBean.DataBean) adapter.getData().get(position);

                if ("0".equals(getArguments().getString("type"))) {
                    // The count drops by one on every tap in list type "0", before any routing and
                    // whether or not a destination opens; for example "5" becomes "4".
                    Integer now = Integer.valueOf(unreadCount) - 1;
                    setUnreadCount(now + "");
                }
                // Routing needs both messageModule and relatedDataId. If either is empty, or the
                // module matches no branch below, control falls through to the plain-message
                // handling after this block.
                if (!TextUtils.isEmpty(item.getMessageModule()) && !TextUtils.isEmpty(item.getRelatedDataId())) {//业务跳转的消息
                    // Seven workflow module names share this branch, the only one that opens
                    // DDWeb2 instead of DDWeb.
                    if (TextUtils.equals("workflow0", item.getMessageModule())
                            || TextUtils.equals("workflow1", item.getMessageModule())
                            || TextUtils.equals("workflow2", item.getMessageModule())
                            || TextUtils.equals("workflow3", item.getMessageModule())
                            || TextUtils.equals("workflow4", item.getMessageModule())
                            || TextUtils.equals("workflow5", item.getMessageModule())
                            || TextUtils.equals("workflow-1", item.getMessageModule())) {//工作流模块
                        ((MessageListPresenter) presenter).markAsRead(item.getMsgId());
                        String url = ApiUrls.getUrl("1_2/workFlow/appSendMe/toSendMeDetailMessage.do");
                        // Parameters are added with a leading "&" here and in the branches below;
                        // no "?" is inserted.
                        openWeb2(url + "&relatedDataId=" + item.getRelatedDataId(), "", "");
                        if ("0".equals(getArguments().getString("type"))) {
                            // In list "0" the opened item is removed 1000 ms later, if the
                            // list still holds it (a second tap or a reload may come first).
                            handler.postDelayed(new Runnable(){
                                public void run() {
                                    adapter.getData().remove(item);
                                    adapter.notifyDataSetChanged();
                                }
                            }, 1000);
                        }
                        // Each routed branch returns so the plain-message handling below does not
                        // also open the detail screen.
                        return;
                    } else if (TextUtils.equals("kfMessage", item.getMessageModule())) {//客服中心模块
                        ((MessageListPresenter) presenter).markAsRead(item.getMsgId());
                        String url = ApiUrls.getUrl("1_0/service/app/center/toSendGdDetailMessage.do");
                        // CommonUtils.getApiVersion() is compared as a number; above 1.7 the 1_7 path is
                        // used instead of 1_0. This module also appends msgId to the URL.
                        if (CommonUtils.getApiVersion() > 1.7) {
                            url = ApiUrls.getUrl("1_7/service/app/center/toSendGdDetailMessage.do");
                        }
                        url = url + "&relatedDataId=" + item.getRelatedDataId() + "&msgId=" + item.getMsgId();
                        openWeb(url, "", "");

                        if ("0".equals(getArguments().getString("type"))) {
                            handler.postDelayed(new Runnable(){
                                public void run() {
                                    adapter.getData().remove(item);
                                    adapter.notifyDataSetChanged();
                                }
                            }, 1000);
                        }
                        return;
                    } else if (TextUtils.equals("patrol", item.getMessageModule())) {//巡逻模块
                        // The patrol task page opens when messageType equals the literal above or
                        // type is "2"; relatedDataId is passed as childTaskId.
                        if (TextUtils.equals("巡逻地点异常提醒", item.getMessageType()) || TextUtils.equals("2", item.getType())) {//巡逻相关的模块
                            ((MessageListPresenter) presenter).markAsRead(item.getMsgId());
                            String url = ApiUrls.getUrl("1_4/patrol/mobile/h5/taskDetails.do");
                            openWeb(url + "&childTaskId=" + item.getRelatedDataId(), "", "");
                            if ("0".equals(getArguments().getString("type"))) {
                                handler.postDelayed(new Runnable(){
                                    public void run() {
                                        adapter.getData().remove(item);
                                        adapter.notifyDataSetChanged();
                                    }
                                }, 1000);
                            }
                        } else {
                            // Other patrol messages open the message detail screen by msgId, as
                            // plain messages do, with no markAsRead call here.
                            Bundle bundle = new Bundle();
                            bundle.putString("msgid", item.getMsgId());
                            openActivity(MessageInfoActivity.class, bundle);

                            if ("0".equals(getArguments().getString("type"))) {
                                handler.postDelayed(new Runnable(){
                                    public void run() {
                                        adapter.getData().remove(item);
                                        adapter.notifyDataSetChanged();
                                    }
                                }, 1000);
                            }
                        }
                        return;
                    } else if (TextUtils.equals("devicewb", item.getMessageModule())) {//设备维保
                        ((MessageListPresenter) presenter).markAsRead(item.getMsgId());
                        String relatedId = item.getRelatedDataId();
                        // A relatedDataId equal to the literal above opens a task list rather than
                        // one task. Above API version 1.6 this is the DeviceWbListActivity screen
                        // with deviceTaskType "1"; at 1.6 or below the web list opens, with that
                        // same literal sent as taskId.
                        if ("维保".equals(relatedId)) {
                            if (CommonUtils.getApiVersion() > 1.6) {
                                Bundle bundle = new Bundle();
                                bundle.putString("deviceTaskType", "1");
                                openActivity(DeviceWbListActivity.class, bundle);
                            } else {
                                String urlHead = ApiUrls.getUrl("1_5/device/mobile/h5/maintenanceTaskList.do");
                                openWeb(urlHead + "&taskId=" + item.getRelatedDataId() + "&pageType=xiaoxi", "", "");
                            }
                        } else {
                            // Any other relatedDataId is taken as a task id and opens that task's
                            // web details.
                            String urlHead = ApiUrls.getUrl("1_5/device/mobile/h5/maintenanceTaskDetails.do");
                            openWeb(urlHead + "&taskId=" + item.getRelatedDataId() + "&pageType=xiaoxi", "", "");
                        }
                        if ("0".equals(getArguments().getString("type"))) {
                            handler.postDelayed(new Runnable(){
                                public void run() {
                                    adapter.getData().remove(item);
                                    adapter.notifyDataSetChanged();
                                }
                            }, 1000);
                        }
                        return;

                    } else if (TextUtils.equals("devicexj", item.getMessageModule())) {//设备巡检
                        ((MessageListPresenter) presenter).markAsRead(item.getMsgId());
                        String relatedId = item.getRelatedDataId();
                        // Same split as the maintenance branch: the literal above opens
                        // DeviceXjListActivity with an empty bundle above version 1.6, or the web
                        // inspection list otherwise.
                        if ("巡检".equals(relatedId)) {
                            if (CommonUtils.getApiVersion() > 1.6) {
                                Bundle bundle = new Bundle();
                                openActivity(DeviceXjListActivity.class, bundle);
                            } else {
                                String urlHead = ApiUrls.getUrl("1_5/device/mobile/h5/inspectionTaskList.do");
                                openWeb(urlHead + "&taskId=" + item.getRelatedDataId() + "&pageType=xiaoxi", "", "");
                            }
                        } else {
                            String urlHead = "";
                            // For a single task, versions above 1.6 get the offline inspection
                            // details page and the others the plain one; both sit under the 1_5
                            // path.
                            if (CommonUtils.getApiVersion() > 1.6) {
                                urlHead = ApiUrls.getUrl("1_5/device/mobile/h5/offLineinspectionTaskDetails.do");
                            } else {
                                urlHead = ApiUrls.getUrl("1_5/device/mobile/h5/inspectionTaskDetails.do");
                            }
                            openWeb(urlHead + "&taskId=" + item.getRelatedDataId() + "&pageType=xiaoxi", "", "");
                        }
                        if ("0".equals(getArguments().getString("type"))) {
                            handler.postDelayed(new Runnable(){
                                public void run() {
                                    adapter.getData().remove(item);
                                    adapter.notifyDataSetChanged();
                                }
                            }, 1000);
                        }
                        return;

                    } else if (TextUtils.equals("pz", item.getMessageModule())) {//品致模块
                        String urlHead = "";
                        // The message type picks the page: "6" or "7" gives completed task
                        // details, "12" the wait-check list, and "11", "8" or "9" wait-check
                        // details. Any other type, null included, opens the rectify page, which
                        // takes rectifyTaskId instead of taskId.
                        if ("6".equals(item.getType()) || "7".equals(item.getType())) {
                            urlHead = ApiUrls.getUrl("1_6/pz/mobile/h5/completedTaskDetails.do");
                            urlHead += "&taskId=" + item.getRelatedDataId() + "&pageType=xiaoxi";
                        } else if ("12".equals(item.getType())) {
                            urlHead = ApiUrls.getUrl("1_6/pz/mobile/h5/waitCheckTaskList.do");
                            urlHead += "&taskId=" + item.getRelatedDataId() + "&pageType=xiaoxi";
                        } else if ("11".equals(item.getType()) || "8".equals(item.getType()) || "9".equals(item.getType())) {
                            urlHead = ApiUrls.getUrl("1_6/pz/mobile/h5/waitCheckTaskDetails.do");
                            urlHead += "&taskId=" + item.getRelatedDataId() + "&pageType=xiaoxi";
                        } else {
                            urlHead = ApiUrls.getUrl("1_6/pz/mobile/h5/pzRectifyDetail.do");
                            urlHead += "&rectifyTaskId=" + item.getRelatedDataId() + "&pageType=xiaoxi";
                        }
                        ((MessageListPresenter) presenter).markAsRead(item.getMsgId());
                        openWeb(urlHead, "", "");
                        if ("0".equals(getArguments().getString("type"))) {
                            handler.postDelayed(new Runnable(){
                                public void run() {
                                    adapter.getData().remove(item);
                                    adapter.notifyDataSetChanged();
                                }
                            }, 1000);
                        }
                        return;
                    } else if (TextUtils.equals("customerRelation", item.getMessageModule())) {//客户关系
                        ((MessageListPresenter) presenter).markAsRead(item.getMsgId());
                        // relatedDataId is sent as wupId here and as noticeId in the notice branch
                        // below.
                        String urlHead = ApiUrls.getUrl("1_6/wx/mobile/h5/authenticationInfo.do");
                        urlHead += "&wupId=" + item.getRelatedDataId() + "&pageType=xiaoxi";
                        openWeb(urlHead, "", "");
                        if ("0".equals(getArguments().getString("type"))) {
                            handler.postDelayed(new Runnable(){
                                public void run() {
                                    adapter.getData().remove(item);
                                    adapter.notifyDataSetChanged();
                                }
                            }, 1000);
                        }
                        return;
                    } else if (TextUtils.equals("noticeManage", item.getMessageModule())) {//通知公告
                        ((MessageListPresenter) presenter).markAsRead(item.getMsgId());
                        String urlHead = ApiUrls.getUrl("1_8/oa/mobile/h5/noticeDetail.do");
                        urlHead += "&noticeId=" + item.getRelatedDataId() + "&pageType=xiaoxi";
                        openWeb(urlHead, "", "");
                        if ("0".equals(getArguments().getString("type"))) {
                            handler.postDelayed(new Runnable(){
                                public void run() {
                                    adapter.getData().remove(item);
                                    adapter.notifyDataSetChanged();
                                }
                            }, 1000);
                        }
                        return;
                    }
                }
                //普通消息
                if (!TextUtils.isEmpty(item.getMsgId())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("msgid", item.getMsgId());
                    openActivity(MessageInfoActivity.class, bundle);
                    if ("0".equals(getArguments().getString("type"))) {
                        handler.postDelayed(new Runnable(){
                            public void run() {
                                adapter.getData().remove(item);
                                adapter.notifyDataSetChanged();
                            }
                        }, 1000);
                    }
                }
            }

        });
    }

    /**
     * 打开工作详情
     */
    private void openWeb2(String url, String rightTitle, String urlRightTitle) {
        // Same extras as openWeb, but starts DDWeb2; the only caller passes both titles empty.
        startActivity(new Intent(activity, DDWeb2.class)
                .putExtra("source_url", url)
                .putExtra("right_title", rightTitle)
                .putExtra("url_right_title", urlRightTitle));
    }


    /**
     * Starts DDWeb with the URL under "source_url" and the two title extras; every caller here
     * passes both titles empty.
     */
    private void openWeb(String url, String rightTitle, String urlRightTitle) {
        startActivity(new Intent(activity, DDWeb.class)
                .putExtra("source_url", url)
                .putExtra("right_title", rightTitle)
                .putExtra("url_right_title", urlRightTitle));
    }


    @OnClick({R.id.iv_allRead})
    public void onViewClicked() {
        // The all-read action is left to the host activity; the list is not reloaded here.
        activity.clickAllRead();
    }

    boolean firstPageLoading = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both visibility flags are cleared once per instance creation; a recreated view without a
        // new onCreate keeps them.
        resetFlags();
    }

    private boolean viewReady = false;
    /**
     * Set when a load is started from onViewCreated or setUserVisibleHint, and cleared when a hide
     * cancels it; only setUserVisibleHint reads it.
     */
    private boolean dataLoaded = false;

    private void resetFlags() {
        viewReady = false;
        dataLoaded = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handles a fragment that is already visible when its view is created: page 1 loads unless
        // setUserVisibleHint has already marked the view ready.
        if (!viewReady && getUserVisibleHint()) {
            setDataLoading(true);
            dataLoaded = true;
        }
    }

    /**
     * True loads page 1. False cancels requests tagged with the presenter's tag, tag + 1.
     */
    private void setDataLoading(boolean dataLoading) {
        if (dataLoading) {
            loadFirstPage();
        } else {
            OkHttpUtils.getInstance().cancelTag(tag + 1);
        }
    }

    public void loadFirstPage() {
        // A missing filter is replaced with a fresh MessageFiltrateBean and an existing one is
        // kept, so a reload repeats the current filter.
        if (filter == null) {
            filter = new MessageFiltrateBean();
        }
        pageIndex = 1;
        ((MessageListPresenter) presenter).loadMessages(getArguments().getString("type"), pageIndex, filter);
    }

    public void setFilter(MessageFiltrateBean filter) {
        // A new filter restarts paging at page 1, and its response replaces the list through
        // showMessages.
        this.filter = filter;
        pageIndex = 1;
        ((MessageListPresenter) presenter).loadMessages(getArguments().getString("type"), pageIndex, this.filter);
    }

    @Override
    public void showMessages(List<MessageListBean.DataBean> data, int totalPage) {
        // The host's refresh indicator is stopped for every page, first or later.
        finishRefresh();
        // pageIndex is 1 only for a first-page response, since it is reset just before that
        // request and raised after each response.
        if (pageIndex == 1) {
            //第一页的时候 加载全部
            adapter.setNewData(data);
            firstPageLoading = false;
        } else {
            adapter.loadMoreComplete();
            adapter.addData(data);
        }
        // With totalPage 3, pages 1, 2 and 3 leave pageIndex at 2, 3 and 4; only after page 3 is 4
        // > 3, so loadMoreEnd stops further load-more calls. A totalPage of 0 or 1 ends paging
        // after the first page.
        pageIndex++;
        if (pageIndex > totalPage) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void finishRefresh() {
        activity.finishRefresh();
    }

    @Override
    public void setUnreadCount(String unreadCount) {
        // The value is stored for every list type, for later tap decrements, but only list "0"
        // forwards it to the host; either branch passes the string on unchanged.
        this.unreadCount = unreadCount;
        if (getArguments().getString("type").equals("0")) {
            if (unreadCount.equals("0")) {
                activity.showUnreadCount("0");
            } else {
                activity.showUnreadCount(unreadCount);
            }
        }
    }
}
