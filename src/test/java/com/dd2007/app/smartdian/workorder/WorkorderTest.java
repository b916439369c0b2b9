/*
 * Robolectric tests drive the work-order screens (pending list, detail, completion form, assist
 * form and phrase picker) against a backend server started already logged in before each test.
 * Most tests first open the list so the server's pending orders are written to the local LiteOrm
 * database, then open a screen with an intent carrying the stored bean. Checks read three places:
 * the local store through DbHelper, a snapshot of the server's JSON, and screen state such as
 * adapters, started intents, dialogs and toasts. Work finished off the main thread is awaited by
 * idling the main looper until a condition holds.
 */
package com.dd2007.app.smartdian.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.ShuiYinPackage.photograph.PhotographNewActivity;
import com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderInfo.WorkorderInfoActivity;
import com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderList.WorkorderListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutIn.WorkorderPutInActivity;
import com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutInSubordinate.processingResults.ProcessingResultsActivity;
import com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderPutInXB.WorkorderPutInXBActivity;
import com.dd2007.app.smartdian.MainLooper;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.TestBackend;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.WorkOrderSaveEvent;
import com.dd2007.app.smartdian.service.workorderTaskPutIn.WorkorderTaskPutInService;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.dd2007.app.smartdian.view.dialog.GuadanDialog;
import com.dd2007.app.smartdian.web.DDWeb;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * The work-order screens against the backend stand-in, started as their callers start them.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkorderTest {
    /**
     * The Robolectric application; it builds intents, gives the cache directory and connectivity
     * service, and records services the app starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced in setUp for every test; its fields uploads, received and db are read directly to
     * see what requests did.
     */
    private BackendServer server;
    /**
     * Set by openList and kept alive, so later checks on its adapter show how actions on other
     * screens change the pending list.
     */
    private WorkorderListActivity list;

    @Before
    public void setUp() throws Exception {
        // Every test assumes this session is active, since the screens' requests go to this
        // server.
        server = TestBackend.startLoggedIn("zhangwei", "zw123456");
    }

    /**
     * Fails the test when MainLooper.idleUntil returns false, that is when the condition does not
     * become true within the 5000 limit.
     */
    private static void idle(Callable<Boolean> condition) throws Exception {
        assertTrue(MainLooper.idleUntil(condition, 5000));
    }

    /** Taps a row of a list (or the given view in it). */
    private static void tap(RecyclerView rv, int position, int viewId) {
        // Rows are bound to child views only after a measure and layout pass, so the list is laid
        // out by hand at 1080 by 4000; position is a child index and matches the adapter position
        // only while every row fits in that height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // A viewId of 0 taps the row itself; any other id taps that view inside the row and throws
        // if the row lacks it.
        View row = rv.getChildAt(position);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /**
     * Gives the rows the list is showing now; the cast fails if the id is not a RecyclerView
     * backed by a BaseQuickAdapter.
     */
    private BaseQuickAdapter rows(Activity activity, int id) {
        return (BaseQuickAdapter) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    /** The pending list as the work tab opens it, loaded from the server. */
    private void openList() throws Exception {
        // setup runs create, start and resume; the wait for exactly 4 rows is the baseline every
        // later count (3 after a withdrawal or completion) is measured from.
        list = Robolectric.buildActivity(WorkorderListActivity.class).setup().get();
        idle(() -> rows(list, R.id.workorder_recycler_view).getData().size() == 4);
    }

    /**
     * Returns null once the app has deleted the order locally, which tests use to see that it left
     * the pending list.
     */
    private static WorkOrderTaskBean stored(String id) {
        return DbHelper.getLiteOrm().queryById(id, WorkOrderTaskBean.class);
    }

    /** The order as the server holds it now (read under the server's lock). */
    private JsonObject onServer(String id) {
        // deepCopy returns a snapshot, so later changes made by the server's request handling
        // cannot alter what a test already read.
        synchronized (server) {
            return server.find("workorders", "id", id).deepCopy();
        }
    }

    private <T extends Activity> T open(Class<T> screen, String id) {
        // The order must already be in the local store, which openList ensures; otherwise the
        // extra is null.
        Intent intent = new Intent(app, screen).putExtra("WorkOrderTaskBean", stored(id));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Dialog dialog() {
        // Runs pending main-looper work first, so a dialog posted by a click is shown before the
        // latest one is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null makes the app see no active network; tests keep the previous info to
        // restore it afterwards.
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void listShowsPendingOrdersKeepsSavedWorkFiltersAndRoutesTaps() throws Exception {
        // Both orders are saved locally with isSave '1' and partly filled completion fields before
        // the list loads; the checks after openList show the reload keeps these field values while
        // the order's content comes from the server.
        DbHelper.save(new Gson().fromJson("{id:'gd202405060002',isSave:'1',toBanjie:[{fmfliedname:'arriveTime'},"
                + "{fmfliedname:'chuliqingkuang',fmfliedmoren:'已关总阀'},{fmfliedname:'feiyong'}]}", WorkOrderTaskBean.class));
        DbHelper.save(new Gson().fromJson("{id:'gd202405060001',isSave:'1',toBanjie:[{fmfliedname:'arriveTime',"
                + "fmfliedmoren:'2024-05-06 09:30:00'}]}", WorkOrderTaskBean.class));
        openList();
        assertEquals("已关总阀", stored("gd202405060002").getToBanjie().get(1).getFmfliedmoren());
        assertEquals("2024-05-06 09:30:00", stored("gd202405060001").getToBanjie().get(0).getFmfliedmoren());
        assertEquals("5号楼1单元302卫生间漏水", stored("gd202405060002").getContent());

        RecyclerView orders = list.findViewById(R.id.workorder_recycler_view);
        // Row 3 (gd202405040004) opens a web page, while row 0 (gd202405060001) opens the native
        // detail screen with the bean as an extra.
        tap(orders, 3, 0);
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(DDWeb.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("source_url").contains("info.do?mid=gd202405040004"));
        tap(orders, 0, 0);
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(WorkorderInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("gd202405060001", ((WorkOrderTaskBean) info.getSerializableExtra("WorkOrderTaskBean")).getId());

        // drawer: state, type and age, applied by its confirm button; then the search box
        int[][] steps = {{R.id.rv_workorder_state, 2, 1}, {R.id.rv_workorder_state, 0, 4}, {R.id.rv_workorder_type, 2, 2},
                {R.id.rv_workorder_type, 0, 4}, {R.id.rv_workorder_time, 1, 0}, {R.id.rv_workorder_time, 5, 4}};
        // Each step is {drawer list id, row to tap, expected row count}; for example state row 2
        // leaves 1 order and state row 0 brings back all 4, and each filter is reset before the
        // next list is tried.
        for (int[] step : steps) {
            tap(list.findViewById(step[0]), step[1], 0);
            list.findViewById(R.id.btn_confirm).performClick();
            idle(() -> rows(list, R.id.workorder_recycler_view).getData().size() == step[2]);
        }
        ((EditText) list.findViewById(R.id.edt_search)).setText("漏水");
        // Only one pending order's content contains the search text, so the list shrinks to one
        // row.
        idle(() -> rows(list, R.id.workorder_recycler_view).getData().size() == 1);
    }

    @Test
    public void detailActionsChangeTheOrderOnTheServerAndInTheList() throws Exception {
        openList();
        WorkorderInfoActivity info = open(WorkorderInfoActivity.class, "gd202405060001");
        assertEquals("3号楼2单元5层楼道灯不亮", ((TextView) info.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("更多", ((TextView) info.findViewById(R.id.tv_btntext4)).getText().toString());

        // The follow-up dialog's text reaches the server's orderguiji with the "跟进：" prefix.
        info.findViewById(R.id.tv_btntext2).performClick();
        Dialog follow = dialog();
        ((EditText) follow.findViewById(R.id.edt_content)).setText("已联系业主，下午上门");
        follow.findViewById(R.id.btn_confirm).performClick();
        idle(() -> onServer("gd202405060001").get("orderguiji").toString().contains("跟进：已联系业主，下午上门"));

        info.findViewById(R.id.tv_btntext3).performClick();
        // The hold dialog appears only after a delay, so the test waits until the latest dialog is
        // a GuadanDialog; iv_showtypelist then opens the reason list and row 0 picks a reason.
        idle(() -> dialog() instanceof GuadanDialog);
        Dialog hold = dialog();
        hold.findViewById(R.id.iv_showtypelist).performClick();
        tap(hold.findViewById(R.id.rv_guadan), 0, 0);
        ((EditText) hold.findViewById(R.id.edt_content)).setText("灯管缺货");
        hold.findViewById(R.id.btn_confirm).performClick();
        // The local state is awaited first; the server's state is then expected to match it, both
        // 3.
        idle(() -> stored("gd202405060001").getOrderState() == 3);
        assertEquals(3, onServer("gd202405060001").get("orderState").getAsInt());

        // Handing over opens a web page built from the token and order id and changes nothing on
        // the server.
        info.confirm("转交");
        Intent web = shadowOf(info).getNextStartedActivity();
        assertTrue(web.getStringExtra("source_url").contains("zhuanjiaoPage.do?token="));
        assertTrue(web.getStringExtra("source_url").endsWith("&remark=update&isNative=true&mid=gd202405060001"));
        info.findViewById(R.id.tv_call_client).performClick();
        assertEquals("tel:13800001234", shadowOf(info).getNextStartedActivity().getDataString());

        // Urging finishes the screen once the server has answered, so finishing marks the request
        // as done.
        info.confirm("催办");
        idle(info::isFinishing);
        assertTrue(onServer("gd202405060001").get("cuiban").getAsBoolean());

        WorkorderInfoActivity report = open(WorkorderInfoActivity.class, "gd202405060002");
        report.confirm("上报");
        idle(report::isFinishing);
        assertTrue(onServer("gd202405060002").get("reported").getAsBoolean());

        // A new screen is needed because the report action finished the previous one; after the
        // withdrawal reason is confirmed, the order leaves the list and local store, and the
        // server state becomes 1.
        WorkorderInfoActivity giveBack = open(WorkorderInfoActivity.class, "gd202405060002");
        giveBack.confirm("退单");
        Dialog reason = dialog();
        ((EditText) reason.findViewById(R.id.edt_content)).setText("非本人负责区域");
        reason.findViewById(R.id.btn_confirm).performClick();
        idle(() -> rows(list, R.id.workorder_recycler_view).getData().size() == 3);
        assertNull(stored("gd202405060002"));
        assertEquals(1, onServer("gd202405060002").get("orderState").getAsInt());
    }

    @Test
    public void arrivalStoresItsTimeByPickerOrWatermarkPhoto() throws Exception {
        openList();
        WorkorderInfoActivity info = open(WorkorderInfoActivity.class, "gd202405060001");
        // Arrival by picker takes two positive answers in a row; the stored time has 19
        // characters, the same shape as "2024-05-06 09:30:00".
        info.findViewById(R.id.tv_confirm_daochang).performClick();
        ((android.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((android.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WorkOrderTaskBean arrived = stored("gd202405060001");
        assertEquals("yes", arrived.getDaochang());
        String time = arrived.getToBanjie().get(0).getFmfliedmoren();
        assertEquals(19, time.length());
        // The upload to the server happens after the local save, so it is awaited before the two
        // times are compared.
        idle(() -> onServer("gd202405060001").has("daochangtime"));
        assertEquals(time, onServer("gd202405060001").get("daochangtime").getAsString());

        WorkorderInfoActivity photoInfo = open(WorkorderInfoActivity.class, "gd202405060002");
        photoInfo.findViewById(R.id.tv_confirm_daochang).performClick();
        // For this order arrival goes through the watermark camera screen, launched for a result
        // with the order's address.
        ShadowActivity.IntentForResult camera = shadowOf(photoInfo).getNextStartedActivityForResult();
        assertEquals(PhotographNewActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals("5号楼1单元302", camera.intent.getStringExtra("addrStr"));
        // A small file stands in for the camera's output and is returned under the
        // "shuiyinFilePath" key, as the camera screen's result would be.
        File photo = new File(app.getCacheDir(), "arrive.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("jpeg arrive".getBytes());
        }
        shadowOf(photoInfo).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("shuiyinFilePath", photo.getPath()));
        WorkOrderTaskBean withPhoto = stored("gd202405060002");
        assertEquals(photo.getPath(), withPhoto.getSelectList().get(0).getPath());
        assertEquals(19, withPhoto.getToBanjie().get(0).getFmfliedmoren().length());
        idle(() -> onServer("gd202405060002").has("fujian"));
        // The server records the uploaded file's key under fujian[0].lujing, and uploads maps that
        // key to the bytes written above.
        String stored = onServer("gd202405060002").getAsJsonArray("fujian").get(0).getAsJsonObject().get("lujing").getAsString();
        assertEquals("jpeg arrive", new String(server.uploads.get(stored)));
    }

    @Test
    public void arrivalAfterAReloadReachesTheCompletionFormAndAnOrderGoneLeavesTheScreenInert() throws Exception {
        openList();
        // With the arrival flag cleared, completing starts no screen until arrival is confirmed.
        WorkOrderTaskBean unflagged = stored("gd202405060001");
        unflagged.setDaochang(null);
        DbHelper.save(unflagged);
        WorkorderInfoActivity info = open(WorkorderInfoActivity.class, "gd202405060001");
        info.confirm("办结");
        assertNull(shadowOf(info).getNextStartedActivity());
        // an action's reply reloads the order, then arrival is confirmed and the order completed
        info.setRefreshData(new WorkOrderSaveEvent());
        info.findViewById(R.id.tv_confirm_daochang).performClick();
        ((android.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((android.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        info.confirm("办结");
        WorkOrderTaskBean handed = (WorkOrderTaskBean) shadowOf(info).getNextStartedActivity().getSerializableExtra("WorkOrderTaskBean");
        // Both the bean passed to the completion screen and the stored bean carry the 19-character
        // arrival time.
        assertEquals(19, handed.getToBanjie().get(0).getFmfliedmoren().length());
        assertEquals(19, stored("gd202405060001").getToBanjie().get(0).getFmfliedmoren().length());

        // This id is neither stored locally nor known to the server; calling, arriving and
        // reloading must start no screen and throw nothing.
        WorkorderInfoActivity gone = Robolectric.buildActivity(WorkorderInfoActivity.class, new Intent(app, WorkorderInfoActivity.class)
                .putExtra("WorkOrderTaskBean", new Gson().fromJson("{id:'gd209912310001'}", WorkOrderTaskBean.class))).setup().get();
        gone.findViewById(R.id.tv_call_client).performClick();
        gone.findViewById(R.id.tv_confirm_daochang).performClick();
        gone.setRefreshData(new WorkOrderSaveEvent());
        // Lets the reload's reply run before checking that nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    @Test
    public void completionGoesOnlineOrWaitsForTheUploadService() throws Exception {
        openList();
        WorkorderPutInActivity form = open(WorkorderPutInActivity.class, "gd202405060001");
        // Child 1 of ll_fields is the processing field, the second toBanjie entry, sent as
        // chuliqingkuang.
        EditText processing = (EditText) ((android.view.ViewGroup) form.findViewById(R.id.ll_fields)).getChildAt(1).findViewById(R.id.edt_field_value);
        processing.setText("已更换灯管");
        ((EditText) form.findViewById(R.id.edt_material_search)).setText("LED");
        // Tapping the first search result twice gives a material quantity of 2, as the num check
        // below expects.
        tap(form.findViewById(R.id.rv_material_search), 0, 0);
        tap(form.findViewById(R.id.rv_material_search), 0, 0);
        RecyclerView projects = form.findViewById(R.id.rv_projects);
        // The project row is opened and then its select icon is tapped; the server then shows
        // projectId p11.
        tap(projects, 0, R.id.ll_item_home);
        tap(projects, 0, R.id.iv_item_select);
        form.findViewById(R.id.btn_submit).performClick();
        idle(form::isFinishing);
        JsonObject done = onServer("gd202405060001");
        assertEquals(4, done.get("orderState").getAsInt());
        JsonObject result = done.getAsJsonObject("result");
        assertEquals("yes", result.get("network").getAsString());
        assertEquals("已更换灯管", result.getAsJsonObject("form").get("chuliqingkuang").getAsString());
        assertEquals("p11", result.getAsJsonObject("form").get("projectId").getAsString());
        assertEquals("2", result.getAsJsonArray("materials").get(0).getAsJsonObject().get("num").getAsString());
        // An online completion removes the order locally and from the pending list, which drops
        // from 4 to 3.
        assertNull(stored("gd202405060001"));
        assertEquals(3, rows(list, R.id.workorder_recycler_view).getData().size());

        NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        setNetwork(null);
        WorkorderPutInActivity offline = open(WorkorderPutInActivity.class, "gd202405060002");
        offline.findViewById(R.id.btn_submit).performClick();
        // With no network the submit only marks the stored order with taskState 1; nothing is sent
        // yet.
        assertEquals(1, stored("gd202405060002").getTaskState());
        setNetwork(online);
        // Ten seconds of looper time lets the app notice the restored network and start the upload
        // service; Robolectric does not run started services, so the service is built from the
        // recorded intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(WorkorderTaskPutInService.class.getName(), start.getComponent().getClassName());
        Service service = Robolectric.buildService(WorkorderTaskPutInService.class, start).create().get();
        idle(() -> shadowOf(service).isStoppedBySelf());
        // The value "not" marks a result delivered through the upload service rather than sent
        // directly.
        assertEquals("not", onServer("gd202405060002").getAsJsonObject("result").get("network").getAsString());
        assertNull(stored("gd202405060002"));
    }

    @Test
    public void offlineCompletionOutlivesAListReloadAndIsSent() throws Exception {
        openList();
        NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        setNetwork(null);
        WorkorderPutInActivity form = open(WorkorderPutInActivity.class, "gd202405060002");
        android.view.ViewGroup fields = form.findViewById(R.id.ll_fields);
        ((EditText) fields.getChildAt(1).findViewById(R.id.edt_field_value)).setText("已更换角阀");
        ((EditText) fields.getChildAt(2).findViewById(R.id.edt_field_value)).setText("35");
        form.findViewById(R.id.btn_submit).performClick();
        setNetwork(online);
        // Reloading the list must not overwrite the waiting completion: its taskState and entered
        // fee survive.
        openList();
        assertEquals(1, stored("gd202405060002").getTaskState());
        assertEquals("35", stored("gd202405060002").getToBanjie().get(2).getFmfliedmoren());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent start = shadowOf(app).getNextStartedService();
        Service service = Robolectric.buildService(WorkorderTaskPutInService.class, start).create().get();
        idle(() -> shadowOf(service).isStoppedBySelf());
        JsonObject sent = onServer("gd202405060002").getAsJsonObject("result").getAsJsonObject("form");
        assertEquals("已更换角阀", sent.get("chuliqingkuang").getAsString());
        assertEquals("35", sent.get("feiyong").getAsString());
        // A fresh list is loaded after the upload and shows 3 orders, so the completed one is
        // gone.
        list = Robolectric.buildActivity(WorkorderListActivity.class).setup().get();
        idle(() -> rows(list, R.id.workorder_recycler_view).getData().size() == 3);
    }

    @Test
    public void assistExplanationReachesTheServer() throws Exception {
        openList();
        WorkorderPutInXBActivity xb = open(WorkorderPutInXBActivity.class, "gd202405050003");
        assertEquals("张伟", ((TextView) xb.findViewById(R.id.tv_xb_name)).getText().toString());
        ((EditText) xb.findViewById(R.id.edt_xb_explain)).setText("已协助清理排水沟淤泥");
        xb.findViewById(R.id.btn_save).performClick();
        idle(xb::isFinishing);
        JsonObject assist = onServer("gd202405050003");
        assertEquals("已协助清理排水沟淤泥", assist.getAsJsonObject("xieban").get("xiebanmsg").getAsString());
        assertEquals(4, assist.get("orderState").getAsInt());
    }

    @Test
    public void blankAssistExplanationIsRefused() throws Exception {
        openList();
        WorkorderPutInXBActivity xb = open(WorkorderPutInXBActivity.class, "gd202405050003");
        ((EditText) xb.findViewById(R.id.edt_xb_explain)).setText("   ");
        // The request count is taken before saving; an equal count afterwards shows blank text is
        // refused without any request.
        int requests = server.received.size();
        xb.findViewById(R.id.btn_save).performClick();
        idle(() -> ShadowToast.getLatestToast() != null);
        // utilcode's toast shows its text in a view of its own
        assertEquals("请输入协办说明", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());
        // The screen stays open after the refusal.
        assertFalse(xb.isFinishing());
        assertEquals(requests, server.received.size());
    }

    @Test
    public void pickedPhraseComesBackToTheForm() throws Exception {
        openList();
        WorkorderPutInActivity form = open(WorkorderPutInActivity.class, "gd202405060001");
        EditText processing = (EditText) ((android.view.ViewGroup) form.findViewById(R.id.ll_fields)).getChildAt(1).findViewById(R.id.edt_field_value);
        processing.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // The picker receives the order type t01 and filters its 2 phrases as the text changes:
        // "排水" leaves 1, empty text shows both again.
        assertEquals("t01", pick.intent.getStringExtra("orderType"));
        ProcessingResultsActivity phrases = Robolectric.buildActivity(ProcessingResultsActivity.class, pick.intent).setup().get();
        EditText text = phrases.findViewById(R.id.edt_cyy);
        assertEquals(2, rows(phrases, R.id.rv_cyy).getData().size());
        text.setText("排水");
        assertEquals(1, rows(phrases, R.id.rv_cyy).getData().size());
        text.setText("");
        assertEquals(2, rows(phrases, R.id.rv_cyy).getData().size());

        text.setText("已清理现场");
        phrases.findViewById(R.id.tv_add_cyy).performClick();
        // After adding, the list is still filtered by the new text and so shows just the new
        // phrase; the stored order's phrase list grows to 3, and the server's phrase list holds
        // the new phrase at index 3.
        idle(() -> rows(phrases, R.id.rv_cyy).getData().size() == 1);
        assertEquals(3, stored("gd202405060001").getToBanjie().get(1).getTooter().size());
        assertEquals("已清理现场", server.db.getAsJsonObject("workorderSettings").getAsJsonArray("commonPhrases")
                .get(3).getAsJsonObject().get("content").getAsString());

        text.setText("");
        // With the filter cleared, row 1 fills the text box, and saving returns it as RESULT_OK to
        // the form's field.
        tap(phrases.findViewById(R.id.rv_cyy), 1, 0);
        assertEquals("已疏通，排水正常", text.getText().toString());
        phrases.findViewById(R.id.btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(phrases).getResultCode());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(phrases).getResultIntent());
        assertEquals("已疏通，排水正常", processing.getText().toString());

        // closed before the server answers: the reply finds no screen to update
        processing.performClick();
        // Runs the click's work so the picker's start request is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<ProcessingResultsActivity> closed = Robolectric.buildActivity(ProcessingResultsActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).create();
        // Waits up to 250 times 20 ms for work to be posted to the main looper, then destroys the
        // picker before that work runs; the final idle delivers it with the screen gone, and the
        // test passes if nothing throws.
        for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        closed.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
