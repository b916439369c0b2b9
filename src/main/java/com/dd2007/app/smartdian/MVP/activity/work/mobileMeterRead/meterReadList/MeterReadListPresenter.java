/*
 * Fetches one page of meter reads through the model and turns the reply into a view update on a
 * short-lived background thread. A successful reply is parsed and checked. The unfiltered
 * open-period list is written to the local cache, and the view then gets the parsed bean, an empty
 * bean or null. If the open-period request fails on the network, onError rebuilds that list from
 * the cache instead, filtered only by the search text. onSuccess saves MeteQueryDataNoFinishBean
 * rows and onError reads that class back, so the offline list depends on the last unfiltered
 * online reply.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadList;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MeteQueryInterfaceNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryDataNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryOrderNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQyeryFloorNoFinishBean;
import com.dd2007.app.smartdian.tools.DbHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @describe：移动抄表页面p
 */

public class MeterReadListPresenter extends BasePresenter<MeterReadListContract.MeterReadListView> {

    /**
     * Created once in the constructor and used for every request. It is built with the same
     * className that is passed to the base presenter.
     */
    private MeterReadListContract.MeterReadListModel model;

    public MeterReadListPresenter(String className) {
        super(true, className);
        model = new MeterReadListModelImpl(className);
    }

    /**
     * Requests one page of meter reads with the given filters. endLogo, fuzzyQuery, type
     * and norms are compared with equals, so they must not be null. endLogo "0" asks for the
     * open periods, the list kept in the local cache.
     */
    public void loadMeterReads(String userId, String meterId, String hid, String yearMonth,
                               String yearMonth1, String type, String norms,
                               String endLogo, String fuzzyQuery, int pageIndex) {
        // The model performs the request and reports back through this ResponseCallback. The
        // handlers below capture the filter arguments and read them again, so their values at call
        // time decide how the reply is treated.
        model.queryMeterReadList(userId,meterId, hid, yearMonth, yearMonth1,
                type, norms, endLogo, fuzzyQuery, pageIndex,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        // Parsing and database work run on a new HandlerThread for each response,
                        // which quits once it has handled it, and the view is called from that
                        // thread while it is still attached.
                        super.onSuccess(response, id);
                        //拿到数据，返回到P层在子线程处理
                        HandlerThread handlerThread = new HandlerThread("handlerThread");
                        //开启线程
                        handlerThread.start();
                        //子线程的looper对象
                        Looper looper= handlerThread.getLooper();
                        //创建子线程的handler
                        Handler handler = new Handler(looper) {
                            //handlemessage方法确定在子线程里面
                            @Override
                            public void handleMessage(Message msg) {
                                // Parsing happens here, off the callback thread. A null result
                                // from parseToT falls through to the final else, which shows null.
                                MeteQueryInterfaceNoFinishBean meteQueryInterfaceBean =
                                        BaseResponse.parseToT(response,
                                                MeteQueryInterfaceNoFinishBean.class);
                                if (meteQueryInterfaceBean != null)//判断response是否为null（不一定是连接服务器请求数据）
                                {
                                    // state picks between the data path here and the failure path
                                    // in the else below.
                                    if (meteQueryInterfaceBean.isState() == true) {
                                        // A missing data object or a null According list counts as
                                        // no result, and the view gets null without the cache
                                        // being touched. An empty According list is handled
                                        // further down instead.
                                        if (meteQueryInterfaceBean.getData() == null ||
                                                meteQueryInterfaceBean.getData().
                                                        getAccording() == null) {
                                            if (getView() != null) getView().showMeterReads(null);
                                            return;
                                        }
                                        // Only an unfiltered open-period list (endLogo "0", empty
                                        // search text, type and norms) is taken as the user's full
                                        // list, so only it replaces the local cache. The other list
                                        // and filtered results are shown without being stored.
                                        List<MeteQueryDataNoFinishBean> meteQueryDataBeans =
                                                meteQueryInterfaceBean.
                                                        getData().getAccording();
                                        /*第一个传0页第二个末尾传空,第二个判断搜索框内容为空，查询到的搜索框
                                         * 内容为空证明是没有进行筛选或搜索,可以清空数据库了*/
                                        if (endLogo.equals("0") && fuzzyQuery.equals("") &&
                                                type.equals("") && norms.equals("")) {
                                            //查询到的数据为空证明该用户无表计记录,返回给view
                                            if (meteQueryDataBeans.isEmpty()) {
                                                //数据为空，删除本地数据库数据
                                                DbHelper.clearMeterReads();
                                                // An empty list from the server means the user has
                                                // nothing open. So after the cache is wiped, the
                                                // view gets an empty bean rather than the null used
                                                // for parse failures and missing data.
                                                if (getView() != null) getView().showMeterReads(new
                                                        MeteQueryInterfaceNoFinishBean());
                                                return;
                                            }
                                            //存储于数据库
                                            DbHelper.clearMeterReads();
                                            // The cache is cleared just above and then written
                                            // from this reply, so the stored rows come from this
                                            // unfiltered open-period list.
                                            DbHelper.saveMeterReads(meteQueryDataBeans);
                                        }
                                        MeteQueryInterfaceNoFinishBean.DataBean dataBean =
                                                meteQueryInterfaceBean.getData();
                                        dataBean.setAccording(meteQueryDataBeans);
                                        // The background thread may finish after the screen is
                                        // gone, so the view is looked up again just before use.
                                        if (getView() == null) {
                                            return;
                                        }
                                        getView().showMeterReads(meteQueryInterfaceBean);
                                    } else {
                                        // When state is false, the open-period list clears the
                                        // cache and shows null. The other list does not call the
                                        // view at all.
                                        if (endLogo.equals("0")) {
                                            DbHelper.clearMeterReads();
                                            if (getView() != null) getView().showMeterReads(null);
                                        }
                                    }
                                }
                                else if (getView() != null)
                                {
                                    // Reached when parseToT returned null, for either list.
                                    getView().showMeterReads(null);
                                }
                            }
                        };
                        // The progress bar is shown on the callback's thread before the message is
                        // queued, so it appears before any parsing starts.
                        if (getView() != null) getView().showProgressBar();
                        // The message carries nothing. It only triggers handleMessage above, which
                        // reads everything from the captured variables.
                        handler.sendEmptyMessage(0);
                        // quitSafely still delivers messages that are already due, so the message
                        // sent above is handled before the looper stops and the thread ends.
                        // Quitting before sending would drop it.
                        handlerThread.quitSafely();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // Nothing is added to the base behaviour before the request.
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request the open-period list is rebuilt from the local
                        // cache. This also runs on a new HandlerThread that quits once done.
                        super.onError(call, e, id);
                        //拿到数据，返回到P层在子线程处理
                        HandlerThread handlerThread = new HandlerThread("handlerThread");
                        //开启线程
                        handlerThread.start();
                        //子线程的looper对象
                        Looper looper= handlerThread.getLooper();
                        //创建子线程的handler
                        Handler handler = new Handler(looper) {
                            //handlemessage方法确定在子线程里面
                            @Override
                            public void handleMessage(Message msg) {
                                // Only timeout, refused-connection and unknown-host failures fall
                                // back to the cache. Any other exception leaves handleMessage
                                // without calling the view.
                                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                                    if(endLogo.equals("0"))
                                    {
                                        // Offline, only fuzzyQuery filters the cached rows. The
                                        // meter, project, month, type and norms arguments are not
                                        // applied.
                                        List<MeteQueryDataNoFinishBean> meteQueryDataBeans = null;
                                        // The reply bean and its data start empty here and are
                                        // only filled when the cache yields rows.
                                        MeteQueryInterfaceNoFinishBean meteQueryInterfaceBean =
                                                new MeteQueryInterfaceNoFinishBean();
                                        MeteQueryInterfaceNoFinishBean.DataBean dataBean =
                                                new MeteQueryInterfaceNoFinishBean.DataBean();
                                        // The set collects top-level rows found by the order
                                        // scans, so a row with several matching orders is added
                                        // once. The set's iteration order, not the cache order,
                                        // then decides the list order. The set is shared by the
                                        // meterNo and pName passes.
                                        Set<MeteQueryDataNoFinishBean> set = new HashSet<>();
                                        if(TextUtils.isEmpty(fuzzyQuery))
                                        {
                                            // With no search text the whole cache is returned
                                            // unfiltered.
                                            meteQueryDataBeans =
                                                    DbHelper.getLiteOrm().query
                                                            (MeteQueryDataNoFinishBean.class);
                                        }
                                        else
                                        {
                                            //模糊匹配参数
                                            String[] likeArgs = new String[]{"%" + fuzzyQuery + "%"};
                                            // The search tries meterperiodId on the top-level rows
                                            // first. If that finds nothing it tries meterNo on the
                                            // orders, then pName on the orders. Example: fuzzyQuery
                                            // "12" with no period match but an order whose meterNo
                                            // is "A123" returns every cached row that holds that
                                            // order.
                                            meteQueryDataBeans = DbHelper.queryLike(MeteQueryDataNoFinishBean.class,"meterperiodId",likeArgs);
                                            // The query result is copied into a new ArrayList, so
                                            // the later reassignments and isEmpty checks work on a
                                            // list of its own.
                                            meteQueryDataBeans = new ArrayList<>(meteQueryDataBeans);
                                            if(meteQueryDataBeans.isEmpty())
                                            {
                                               // likeArgs holds the search text between % signs,
                                               // "%12%" for "12", and is reused by the later
                                               // passes.
                                               List<MeteQueryOrderNoFinishBean> meteQueryOrderBeans = DbHelper.queryLike(MeteQueryOrderNoFinishBean.class,"meterNo",likeArgs);
                                               // A match among the orders only decides whether to
                                               // scan. The rows returned are chosen by the
                                               // String.contains test in the loops below, over a
                                               // fresh read of the whole cache.
                                               if(meteQueryOrderBeans != null && !meteQueryOrderBeans.isEmpty())
                                               {
                                                   meteQueryDataBeans = DbHelper.getLiteOrm().query
                                                           (MeteQueryDataNoFinishBean.class);
                                                   // Walks the period rows, their floors and each
                                                   // floor's orders. getFloorDetails and
                                                   // getOrderDetails must not return null for any
                                                   // cached row, and every order needs a non-null
                                                   // meterNo for contains.
                                                   for(int i = 0; i < meteQueryDataBeans.size();i++)
                                                   {
                                                       List<MeteQyeryFloorNoFinishBean> meteQyeryFloorNoFinishBeans = meteQueryDataBeans.get(i).getFloorDetails();
                                                       for(int j = 0; j < meteQyeryFloorNoFinishBeans.size(); j++)
                                                       {
                                                           List<MeteQueryOrderNoFinishBean> meteQueryOrderNoFinishBeans =
                                                                   meteQyeryFloorNoFinishBeans.get(j).
                                                                           getOrderDetails();
                                                           for(int k = 0; k < meteQueryOrderNoFinishBeans.size(); k++)
                                                           {
                                                               if(meteQueryOrderNoFinishBeans.get(k).
                                                                       getMeterNo().contains(fuzzyQuery))
                                                               {
                                                                   // The whole top-level row is added, with all its
                                                                   // floors and orders, not only the matching order.
                                                                   set.add(meteQueryDataBeans.get(i));
                                                               }
                                                           }
                                                       }
                                                   }
                                                   // If the scan found nothing, the set is empty here
                                                   // and the list stays empty, which lets the pName
                                                   // pass below run.
                                                   meteQueryDataBeans = new ArrayList<>(set);
                                               }
                                            }
                                            // Third pass, reached when both earlier passes left
                                            // the list empty. It repeats the scan against pName
                                            // and adds into the same set.
                                            if(meteQueryDataBeans.isEmpty())
                                            {
                                                List<MeteQueryOrderNoFinishBean> meteQueryOrderBeans = DbHelper.queryLike(MeteQueryOrderNoFinishBean.class,"pName",likeArgs);
                                                if(meteQueryOrderBeans != null && !meteQueryOrderBeans.isEmpty())
                                                {
                                                    meteQueryDataBeans = DbHelper.getLiteOrm().query
                                                            (MeteQueryDataNoFinishBean.class);
                                                    for(int i = 0; i < meteQueryDataBeans.size();i++)
                                                    {
                                                        List<MeteQyeryFloorNoFinishBean> meteQyeryFloorNoFinishBeans = meteQueryDataBeans.get(i).getFloorDetails();
                                                        for(int j = 0; j < meteQyeryFloorNoFinishBeans.size(); j++)
                                                        {
                                                            List<MeteQueryOrderNoFinishBean> meteQueryOrderNoFinishBeans =
                                                                    meteQyeryFloorNoFinishBeans.get(j).
                                                                            getOrderDetails();
                                                            for(int k = 0; k < meteQueryOrderNoFinishBeans.size(); k++)
                                                            {
                                                                // getpName must not be null for any cached order,
                                                                // since contains is called on it.
                                                                if(meteQueryOrderNoFinishBeans.get(k).
                                                                        getpName().contains(fuzzyQuery))
                                                                {
                                                                    set.add(meteQueryDataBeans.get(i));
                                                                }
                                                            }
                                                        }
                                                    }
                                                    meteQueryDataBeans = new ArrayList<>(set);
                                                }
                                            }
                                        }
                                        // The view check comes after all cache reads, so a
                                        // detached screen still costs the queries but is never
                                        // called.
                                        if (getView() == null) {
                                            return;
                                        }
                                        // An empty result gets an empty bean, matching what
                                        // onSuccess shows for an empty open-period list.
                                        if(meteQueryDataBeans == null || meteQueryDataBeans.isEmpty())
                                            getView().showMeterReads(new
                                                    MeteQueryInterfaceNoFinishBean());
                                        else {
                                            dataBean.setAccording(meteQueryDataBeans);
                                            meteQueryInterfaceBean.setData(dataBean);
                                            getView().showMeterReads(meteQueryInterfaceBean);
                                        }
                                        // The return keeps control from reaching the empty bean
                                        // meant for the other list below.
                                        return;
                                    }
                                    // Only the open-period list is served offline, so the view
                                    // gets an empty bean for the other.
                                    if (getView() != null) getView().showMeterReads(new
                                            MeteQueryInterfaceNoFinishBean());
                                }
                            }
                        };
                        // Same order as in onSuccess: the message is queued before quitSafely, so
                        // it is still handled. Unlike onSuccess, no progress bar is shown first.
                        handler.sendEmptyMessage(0);
                        handlerThread.quitSafely();
                    }
                });
    }
}
