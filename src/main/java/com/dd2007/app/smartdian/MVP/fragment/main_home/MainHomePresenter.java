/*
 * Drives the home screen's data loading: each load method asks the model for one kind of data, and
 * an anonymous ResponseCallback parses the reply with BaseResponse.parseToT and hands the result
 * to the view returned by getView(). Callbacks check getView() for null before touching the view,
 * so replies that arrive after the view is gone are dropped. The report, banner and module loaders
 * save each good reply's raw JSON in UserPrefs. When a request fails with a timeout, a refused
 * connection or an unknown host, they parse and show that saved copy instead. createChartFragments
 * makes no request; it maps a report id to chart fragments and matching tab titles. The model
 * built in the constructor is the only state, so the methods can be called in any order.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_home;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_XJY.FragChartLine;
import com.dd2007.app.smartdian.MVP.fragment.chart.frag_chart_pie.FragChartPie;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.GetModuleResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.MainReportDataBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.MessageListBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.PhotoModuleResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.SildePictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.UnreadCountBean;
import com.dd2007.app.smartdian.tools.UserPrefs;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Typed to MainHomeView, so getView() hands back that view. It can be null, which is why each
 * callback below tests it before use. The boolean given to super comes straight from the
 * constructor argument.
 */
public class MainHomePresenter extends BasePresenter<MainHomeContract.MainHomeView> {

    /**
     * Assigned once in the constructor and used by every load method. Each method registers its
     * own fresh callback, so concurrent loads do not share per-request state here.
     */
    private MainHomeContract.MainHomeModel model;
    /**
     * header is forwarded only to MainHomeModelImpl; the presenter itself never reads it.
     */
    public MainHomePresenter(String header, boolean isInSideMainActivity) {
        super(isInSideMainActivity);
        model = new MainHomeModelImpl(header);
    }

    /**
     * 加载未读消息数量
     */
    public void loadUnreadCount() {
        // The result comes back through the anonymous callback below, which overrides both the
        // failure and the success outcome.
        model.requestUnreadCount(new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The request can finish after the view has been detached. Without this check, the
                // two view calls below would throw a NullPointerException.
                if (getView() != null) {
                    getView().hideProgressBar();
                    // Besides clearing the count, a failure also hides the progress bar. A
                    // successful response leaves the bar alone.
                    getView().showUnreadCount("");
                }
            }

            @Override
            public void onSuccess(String string, int id) {
                // The base onSuccess runs before the view check, so whatever it does happens even
                // when no view is attached.
                super.onSuccess(string, id);
                if (getView() == null) return;
                // parseToT yields null for a body it cannot turn into the bean, and the next
                // branch treats that null as a parse failure.
                UnreadCountBean unreadCountBean = BaseResponse.parseToT(string, UnreadCountBean.class);
                if (unreadCountBean == null) {
                    // A body that cannot be parsed is shown as a parse error and leaves the count
                    // unchanged.
                    getView().showErrorMsg("数据解析异常");
                    return;
                }
                // A true state puts the unread count on the view as text. Any other state, and
                // any request failure, clears the count to an empty string rather than keeping a
                // stale count.
                if (unreadCountBean.isState()) {
                    // Appending an empty string turns the data into display text; for example, a
                    // data value of 5 is shown as "5".
                    getView().showUnreadCount(unreadCountBean.getData() + "");
                } else {
                    getView().showUnreadCount("");
                }
            }

        });
    }


    /**
     * 首页报表显示，网络不可用时使用缓存的报表数据
     */
    public void loadMainReport() {
        // A success stores the raw body as the report cache. A failure falls back to that copy
        // only for network-level errors.
        model.requestReportList(new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (getView() == null) return;
                // The bar is hidden on every failure, before the exception type is checked. It is
                // therefore cleared even when no cached report exists or the error is not
                // network-related.
                getView().hideProgressBar();
                // Only timeouts, refused connections and unresolved hosts are treated as being
                // offline. Any other exception shows nothing and leaves the current reports on
                // screen.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    // Reads the string written by saveMainReportCache in onSuccess below. Before
                    // any successful load it is null or empty, and TextUtils.isEmpty covers both,
                    // so nothing is shown.
                    String json = UserPrefs.getMainReportCache();
                    if (!TextUtils.isEmpty(json)) {
                        MainReportDataBean cachedReport = BaseResponse.parseToT(json, MainReportDataBean.class);
                        // The cached copy is parsed exactly like a live body and must still carry
                        // a true state before it is displayed.
                        if (cachedReport != null && cachedReport.isState()) {
                            // Cached data goes to showCachedReports, while fresh data goes to
                            // showReports. This lets the view tell offline content apart from a
                            // live result.
                            getView().showCachedReports(cachedReport.getData());
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String string, int id) {
                super.onSuccess(string, id);
                if (getView() == null) return;
                MainReportDataBean mainReportDataBean = BaseResponse.parseToT(string, MainReportDataBean.class);
                // Only a parsed body with a true state replaces the cache. An unparsable or
                // false-state reply is dropped silently, and the previous cache stays in place for
                // the next offline load.
                if (mainReportDataBean != null && mainReportDataBean.isState()) {
                    // The raw JSON string is stored rather than the bean, so the offline path
                    // re-parses it with the same parseToT call and the same bean class.
                    UserPrefs.saveMainReportCache(string);
                    getView().showReports(mainReportDataBean.getData());
                }
            }
        });
    }

    /**
     * 根据报表id创建图表fragment，并把对应的标题加入titles
     */
    public List<Fragment> createChartFragments(MainReportDataBean.DataBean data, String reportType, List<String> titles) {
        // Builds one chart fragment per period tab and appends that tab's label to the caller's
        // titles list in the same order. The i-th fragment created in this call therefore pairs
        // with the i-th title added here. If titles already holds entries, the new labels follow
        // them and that index pairing shifts.
        List<Fragment> fragments = new ArrayList<>();
        // An id that matches no case builds nothing: the method returns an empty list and titles
        // is left untouched. data.getId() must not be null, because a switch on a null String
        // throws a NullPointerException.
        switch (data.getId()) {
            // These two labels fall through to one body, so both patrol ids get the same four line
            // charts and titles.
            case "patrolReport1":
            case "patrolReport2":
                // Each fragment receives the same reportType and data bean; only the index string
                // "1" to "4" differs. It lines up with the title added at the same position below,
                // so here "1" is 当天 (today) and "2" is 本周 (this week).
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "2", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "3", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "4", data));
                titles.add("当天");
                titles.add("本周");
                titles.add("本月");
                titles.add("本年");
                break;
            case "deviceReport1":
                // The pie factory takes its arguments in a different order from the line factory:
                // data first, then reportType, then the index string.
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                titles.add("当天");
                break;
            case "deviceReport3":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                titles.add("当天");
                break;
            case "deviceReport2":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "2", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "3", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "4", data));
                titles.add("当天");
                titles.add("本周");
                titles.add("本月");
                titles.add("本年");
                break;

            case "feeReport1":
                // This report starts at the month: index "1" is 本月 (this month) and "3" is 半年
                // (half year). Earlier four-tab cases label "1" as 当天.
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                fragments.add(FragChartPie.newInstance(data, reportType, "2"));
                fragments.add(FragChartPie.newInstance(data, reportType, "3"));
                fragments.add(FragChartPie.newInstance(data, reportType, "4"));
                titles.add("本月");
                titles.add("本季");
                titles.add("半年");
                titles.add("本年");
                break;
            case "feeReport2":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                titles.add("当天");
                break;
            case "feeReport3":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                fragments.add(FragChartPie.newInstance(data, reportType, "2"));
                fragments.add(FragChartPie.newInstance(data, reportType, "3"));
                fragments.add(FragChartPie.newInstance(data, reportType, "4"));
                titles.add("当天");
                titles.add("本月");
                titles.add("本季");
                titles.add("本年");
                break;
            case "feeReport4":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                fragments.add(FragChartPie.newInstance(data, reportType, "2"));
                fragments.add(FragChartPie.newInstance(data, reportType, "3"));
                fragments.add(FragChartPie.newInstance(data, reportType, "4"));
                titles.add("当天");
                titles.add("本月");
                titles.add("本季");
                titles.add("本年");
                break;
            case "bazaarReport1":
                // This set starts at 本周 rather than 当天, so index "1" stands for this week in this
                // case.
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "2", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "3", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "4", data));
                titles.add("本周");
                titles.add("本月");
                titles.add("本季");
                titles.add("本年");
                break;
            case "feeReport5":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "2", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "3", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "4", data));
                titles.add("当天");
                titles.add("本月");
                titles.add("本季");
                titles.add("本年");
                break;

            // Single-tab reports create exactly one fragment with index "1" and one title, 当天. A
            // caller building tabs from the result gets a list of size one here.
            case "serviceReport1":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                titles.add("当天");
                break;
            case "serviceReport2":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                titles.add("当天");
                break;
            case "serviceReport15":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                fragments.add(FragChartPie.newInstance(data, reportType, "2"));
                fragments.add(FragChartPie.newInstance(data, reportType, "3"));
                fragments.add(FragChartPie.newInstance(data, reportType, "4"));
                titles.add("当天");
                titles.add("本周");
                titles.add("本月");
                titles.add("本年");
                break;
            case "serviceReport3":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                fragments.add(FragChartPie.newInstance(data, reportType, "2"));
                fragments.add(FragChartPie.newInstance(data, reportType, "3"));
                fragments.add(FragChartPie.newInstance(data, reportType, "4"));
                titles.add("当天");
                titles.add("本周");
                titles.add("本月");
                titles.add("本年");
                break;
            case "serviceReport4":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                fragments.add(FragChartPie.newInstance(data, reportType, "2"));
                fragments.add(FragChartPie.newInstance(data, reportType, "3"));
                fragments.add(FragChartPie.newInstance(data, reportType, "4"));
                titles.add("当天");
                titles.add("本月");
                titles.add("本季");
                titles.add("本年");
                break;
            case "serviceReport5":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                fragments.add(FragChartPie.newInstance(data, reportType, "2"));
                fragments.add(FragChartPie.newInstance(data, reportType, "3"));
                fragments.add(FragChartPie.newInstance(data, reportType, "4"));
                titles.add("当天");
                titles.add("本月");
                titles.add("本季");
                titles.add("本年");
                break;
            case "serviceReport6":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                fragments.add(FragChartPie.newInstance(data, reportType, "2"));
                fragments.add(FragChartPie.newInstance(data, reportType, "3"));
                fragments.add(FragChartPie.newInstance(data, reportType, "4"));
                titles.add("当天");
                titles.add("本周");
                titles.add("本月");
                titles.add("本年");
                break;
            case "serviceReport7":
                // serviceReport7 uses a line chart for its single tab, whereas serviceReport1 and
                // serviceReport2 above use a pie.
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                titles.add("当天");

                break;
            case "serviceReport8":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "2", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "3", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "4", data));
                titles.add("当天");
                titles.add("本月");
                titles.add("本季");
                titles.add("本年");
                break;
            case "serviceReport9":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                titles.add("当天");
                break;
            case "serviceReport10":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "2", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "3", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "4", data));
                titles.add("当天");
                titles.add("本月");
                titles.add("本季");
                titles.add("本年");
                break;
            case "serviceReport11":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                fragments.add(FragChartPie.newInstance(data, reportType, "2"));
                fragments.add(FragChartPie.newInstance(data, reportType, "3"));
                fragments.add(FragChartPie.newInstance(data, reportType, "4"));
                titles.add("当天");
                titles.add("本月");
                titles.add("本季");
                titles.add("本年");
                break;
            case "serviceReport12":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                titles.add("当天");
                break;
            case "serviceReport13":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "2", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "3", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "4", data));
                titles.add("当天");
                titles.add("本月");
                titles.add("本季");
                titles.add("本年");
                break;
            case "serviceReport14":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                fragments.add(FragChartPie.newInstance(data, reportType, "2"));
                fragments.add(FragChartPie.newInstance(data, reportType, "3"));
                fragments.add(FragChartPie.newInstance(data, reportType, "4"));
                titles.add("当天");
                titles.add("本周");
                titles.add("本月");
                titles.add("本年");
                break;
            // The resource reports mix chart kinds: ids 3, 2, 5 and 6 use a single pie, while 4
            // and 1 use a single line chart.
            case "resourceReport3":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                titles.add("当天");
                break;
            case "resourceReport4":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                titles.add("当天");
                break;
            case "serviceReport17":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                fragments.add(FragChartPie.newInstance(data, reportType, "2"));
                fragments.add(FragChartPie.newInstance(data, reportType, "3"));
                fragments.add(FragChartPie.newInstance(data, reportType, "4"));
                titles.add("当天");
                titles.add("本月");
                titles.add("本季");
                titles.add("本年");
                break;
            case "resourceReport1":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                titles.add("当天");
                break;
            case "resourceReport2":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                titles.add("当天");
                break;
            case "resourceReport5":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                titles.add("当天");
                break;
            case "resourceReport6":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                titles.add("当天");
                break;
            case "pzReport1":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "2", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "3", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "4", data));
                titles.add("当天");
                titles.add("本周");
                titles.add("本月");
                titles.add("本年");
                break;
            case "pzReport2":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "2", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "3", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "4", data));
                titles.add("当天");
                titles.add("本周");
                titles.add("本月");
                titles.add("本年");
                break;
            case "pzReport3":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                fragments.add(FragChartPie.newInstance(data, reportType, "2"));
                fragments.add(FragChartPie.newInstance(data, reportType, "3"));
                fragments.add(FragChartPie.newInstance(data, reportType, "4"));
                titles.add("当天");
                titles.add("本月");
                titles.add("本季");
                titles.add("本年");
                break;
            case "leaseReport1":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                titles.add("当天");
                break;
            case "leaseReport2":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                titles.add("当天");
                break;
            case "leaseReport3":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "2", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "3", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "4", data));
                titles.add("本周");
                titles.add("本月");
                titles.add("本季");
                titles.add("本年");
                break;
            case "leaseReport4":
                // Three tabs only: this case and leaseReport6 return three fragments with indices
                // "1" to "3", labelled month, quarter and year. A caller must not assume four
                // entries.
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "2", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "3", data));
                titles.add("本月");
                titles.add("本季");
                titles.add("本年");
                break;
            case "leaseReport5":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                titles.add("当天");
                break;
            case "leaseReport6":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "2", data));
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "3", data));
                titles.add("本月");
                titles.add("本季");
                titles.add("本年");
                break;
            case "leaseReport7":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                titles.add("当天");
                break;
            case "leaseReport8":
                fragments.add(FragChartPie.newInstance(data, reportType, "1"));
                titles.add("当天");
                break;
            case "leaseReport9":
                fragments.add(FragChartLine.newInstanceWithBean(reportType, "1", data));
                titles.add("当天");
                break;
        }
        // In every case, the number of fragments created equals the number of titles added in this
        // call: 0, 1, 3 or 4.
        return fragments;
    }

    /**
     * 加载轮播图，网络不可用时使用缓存
     */
    public void loadSlidePictures() {
        // Uses the same scheme as the report (cache on success, replay on network error), but the
        // copy is kept under the generic key "querySildePicture" through putCache and getCache.
        model.requestBanners(new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The base error handling runs first, even when the view is already gone. This
                // handler does not touch the progress bar itself.
                super.onError(call, e, id);
                if (getView() == null) return;
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    // This key must match the one passed to putCache in onSuccess. Changing only
                    // one of them leaves the offline path with nothing to read.
                    String jsonStr = UserPrefs.getCache("querySildePicture");
                    if (!TextUtils.isEmpty(jsonStr)) {
                        SildePictureBean sildePictureBean = BaseResponse.parseToT(jsonStr, SildePictureBean.class);
                        getView().showSlidePictures(sildePictureBean.getData());
                    }
                }
            }

            @Override
            public void onSuccess(String string, int id) {
                super.onSuccess(string, id);
                if (getView() == null) return;
                SildePictureBean sildePictureBean = BaseResponse.parseToT(string, SildePictureBean.class);
                // A reply that cannot be parsed, or that has a false state, updates neither the
                // banners nor the cache, so the last good set remains for offline use.
                if (sildePictureBean != null && sildePictureBean.isState()) {
                    UserPrefs.putCache("querySildePicture", string);
                    getView().showSlidePictures(sildePictureBean.getData());
                }
            }

        });
    }

    /**
     * 刷新模块数据显示
     */
    public void loadModules() {
        // Modules use their own dedicated cache accessors instead of the generic key store used by
        // the banners.
        model.requestModules(new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (getView() == null) return;
                // The same three network exceptions as the other loaders select the cache. Any
                // other error leaves the module area as it was.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    String json = UserPrefs.getModuleCache();
                    if (!TextUtils.isEmpty(json)) {
                        GetModuleResponse cachedResponse = BaseResponse.parseToT(json, GetModuleResponse.class);
                        // An empty cached list is not shown, which matches the success path below
                        // where empty data is also ignored.
                        if (cachedResponse.getData() != null && !cachedResponse.getData().isEmpty()) {
                            UserPrefs.saveModuleCache(json);
                            getView().showModules(cachedResponse.getData());
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String string, int id) {
                super.onSuccess(string, id);
                if (getView() == null) return;
                GetModuleResponse response = BaseResponse.parseToT(string, GetModuleResponse.class);
                // An unparsable body is reported through ToastUtils directly rather than through
                // the view. It also returns before the state is inspected.
                if (response == null) {
                    ToastUtils.showShort("数据解析错误");
                    return;
                }
                // A false state shows the server's own message through the view and keeps both the
                // displayed modules and the cache unchanged.
                if (!response.isState()) {
                    getView().showMsg(response.getMsg());
                    return;
                }
                // Returning here means an empty module reply never overwrites the cache, so the
                // last non-empty list remains available for the offline fallback.
                if (response.getData() == null || response.getData().isEmpty()) return;
                UserPrefs.saveModuleCache(string);
                getView().showModules(response.getData());
            }
        });
    }

    /**
     * 加载通知公告
     */
    public void loadMessages() {
        // Notices keep no cache: a failed request only runs the base error handling and leaves the
        // current list as it was.
        model.requestNews(new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (getView() == null) return;
            }

            @Override
            public void onSuccess(String string, int id) {
                super.onSuccess(string, id);
                if (getView() == null) return;
                MessageListBean messageListBean = BaseResponse.parseToT(string, MessageListBean.class);
                // An unparsable body returns without calling the view, so the notices already
                // shown stay in place.
                if (messageListBean == null) return;
                if (messageListBean.isState()) {
                    // The page count is read from getParms() on the same response and passed to
                    // the view together with the notice list.
                    getView().showMessages(messageListBean.getData(), messageListBean.getParms().getPageCount());
                } else {
                    // A false state is shown as an empty list with page count 0, so the view is
                    // told to clear earlier notices rather than keep them.
                    getView().showMessages(new ArrayList<>(), 0);
                }

            }
        });
    }

    /**
     * 新增工单前的检查：可以新增时打开相册
     */
    public void checkAddWorkorder() {
        // The picker opens only after the server answers with a true state. A network failure runs
        // just the base error handling and never opens it.
        model.requestAddOrderCheck(new ResponseCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (getView() == null) return;
            }

            @Override
            public void onSuccess(String string, int id) {
                // This handler skips the base onSuccess and hides the progress bar itself, before
                // parsing. The bar therefore goes away for every successful reply, whatever its
                // content.
                if (getView() == null) return;
                getView().hideProgressBar();
                // Parsed as the plain BaseResponse, since only the state and message fields are
                // read here.
                BaseResponse baseResponse = BaseResponse.parseToT(string, BaseResponse.class);
                if (baseResponse == null) {
                    ToastUtils.showShort("数据解析错误");
                    return;
                }
                // When the state is true the view opens the photo picker; otherwise the server's
                // message is displayed.
                if (baseResponse.isState()) {
                    getView().pickOrderPhotos();
                } else {
                    getView().showMsg(baseResponse.getMsg());
                }
            }
        });
    }

    /**
     * 首页拍照显示
     */
    public void loadPhotoModule() {
        // Failures are ignored entirely, and no copy is cached, so an offline start shows no photo
        // module.
        model.requestPhotoModules(new ResponseCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // 请求失败时不做处理
            }

            @Override
            public void onSuccess(String string, int id) {
                // The base success handling runs before the view check, as in most loaders above.
                super.onSuccess(string, id);
                if (getView() == null) return;
                PhotoModuleResponse response = BaseResponse.parseToT(string, PhotoModuleResponse.class);
                // A null parse result is reported to the user as missing photo permission, not as
                // a parse error as in the module and work-order handlers.
                if (response == null) {
                    getView().showMsg("您没有拍照权限");
                    return;
                }
                // A true state hands the photo data to the view. A false state shows the server's
                // message and leaves any photos already displayed untouched.
                if (response.isState()) {
                    getView().showPhotos(response.getData());
                } else {
                    getView().showMsg(response.getMsg());
                }
            }
        });
    }
}
