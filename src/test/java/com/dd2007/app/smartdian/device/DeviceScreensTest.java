/*
 * Robolectric tests for the inspection detail screen (DeviceXjInfoActivity) and the maintenance
 * detail screen (DeviceWbInfoActivity) against BackendServer. The class also provides the tapRow,
 * tap and open helpers that DeviceListsTest imports. A task is read from the server's tables with
 * server.find, mapped by Gson to the bean the screen expects, and passed in the deviceBean extra.
 * takePhoto answers the camera screen with a real file. After a submit, the tests check the
 * server's stored task when online, and the local database and started upload service when the
 * server is stopped. Refusals are checked through the latest toast and through server.received,
 * which must hold no submit request.
 */
package com.dd2007.app.smartdian.device;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.ShuiYinPackage.photograph.PhotographNewActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceWbInfo.DeviceWbInfoActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjInfo.DeviceXjInfoActivity;
import com.dd2007.app.smartdian.MainLooper;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.TestBackend;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBiaoZhunBean;
import com.dd2007.app.smartdian.service.deviceXjPutIn.DeviceXjPutInService;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

/**
 * The device inspection and maintenance detail screens against the backend stand-in, logged in as
 * zhangwei (the lists are in DeviceListsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    /**
     * Gson keeps no per-call state, so one instance serves all tests.
     */
    private static final Gson GSON = new Gson();
    /**
     * Gives the cache directory for photo files and the shadow that records started services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set before each test. Tests read its stored records, received requests and uploads.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.startLoggedIn("zhangwei", "zw123456");
    }

    static void tapRow(Activity activity, int recyclerId, int position) {
        // Idling first lets the recycler lay out, so a view holder exists for the position.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // the click would then throw NullPointerException.
        shadowOf(getMainLooper()).idle();
        ((RecyclerView) activity.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling after the click runs work the click posted, such as adapter updates or screen
        // starts.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * No idle before the click, so it suits views that are already shown; work posted by the click
     * runs afterwards.
     */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The text of the last toast (the screens show their messages with utilcode's ToastUtils). */
    private static String toast() {
        // Returns null while no toast has been shown. Otherwise it reads the android.R.id.message
        // TextView inside the toast's view.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private DeviceXjBean inspection(String id) {
        // server.find returns the stored record as a JsonObject. Gson maps its fields onto
        // DeviceXjBean the way the screen receives a task.
        return GSON.fromJson(server.find("deviceXjTasks", "id", id), DeviceXjBean.class);
    }

    static <T extends Activity> T open(Class<T> screen, String extra, java.io.Serializable value) {
        // Only one extra is set. setup() runs the activity through create, start, resume and
        // becomes visible before returning.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the photo grid's add tile and answers the camera screen with a photo file. */
    private void takePhoto(Activity activity) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.rv_choose_img);
        // The add tile is the grid's last item. With no photos yet the grid holds only that tile
        // (count 1), so position 0 is tapped.
        tapRow(activity, R.id.rv_choose_img, grid.getAdapter().getItemCount() - 1);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotographNewActivity.class.getName(), camera.intent.getComponent().getClassName());
        // A real file in the cache directory gives the screen something to read and upload. Its
        // four bytes are not a real JPEG.
        File photo = File.createTempFile("device", ".jpg", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("jpeg".getBytes());
        }
        // The result carries the photo's path and name under the shuiyinFilePath and shuiyinName
        // keys.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("shuiyinFilePath", photo.getPath()).putExtra("shuiyinName", photo.getName()));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void inspectionSubmitClosesTheTaskOnlineAndQueuesItOffline() throws Exception {
        // The online path: the task is loaded from the server and submitted while the server runs.
        DeviceXjInfoActivity activity = open(DeviceXjInfoActivity.class, "deviceBean", inspection("xj202405060003"));
        takePhoto(activity);
        // The extra idle lays out the standards list so position 1 has a holder. The value typed
        // there reaches the server as the first allxcbzs entry's resultInfo.
        shadowOf(getMainLooper()).idle();
        ((RecyclerView) activity.findViewById(R.id.rv_biaozhun)).findViewHolderForAdapterPosition(1)
                .itemView.<EditText>findViewById(R.id.edt_pValue).setText("25");
        ((EditText) activity.findViewById(R.id.edt_ipshuomingtext)).setText("运行平稳");
        tap(activity, R.id.btn_submit);
        // The screen finishes only after the submit succeeds, so polling isFinishing waits for the
        // server's reply.
        assertTrue(MainLooper.idleUntil(activity::isFinishing, 5000));
        JsonObject task = server.find("deviceXjTasks", "id", "xj202405060003");
        // State 1 means the task has left the pending list.
        assertEquals("left the pending list", 1, task.get("state").getAsInt());
        assertEquals("运行平稳", task.getAsJsonObject("result").get("ipshuomingtext").getAsString());
        assertEquals("25", task.getAsJsonObject("result").getAsJsonArray("allxcbzs").get(0).getAsJsonObject()
                .get("resultInfo").getAsString());

        // The bean is read while the server still runs, because the offline screen needs it as its
        // extra.
        DeviceXjBean pump = inspection("xj202405060002");
        // With the server stopped the submit cannot reach it. The screen then stores the result
        // locally with taskState 1 and starts DeviceXjPutInService.
        BackendServer.stop();
        DeviceXjInfoActivity offline = open(DeviceXjInfoActivity.class, "deviceBean", pump);
        takePhoto(offline);
        ((EditText) offline.findViewById(R.id.edt_ipshuomingtext)).setText("指示灯正常");
        tap(offline, R.id.btn_submit);
        assertTrue(MainLooper.idleUntil(offline::isFinishing, 5000));
        DeviceXjBean queued = DbHelper.query(DeviceXjBean.class, "id", new String[]{"xj202405060002"}).get(0);
        assertEquals(1, queued.getTaskState());
        assertEquals("指示灯正常", queued.getIpshuomingtext());
        // The queued upload is proved by the service the application was asked to start.
        assertEquals(DeviceXjPutInService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void inspectionSubmitTheScreenRefusesSendsNothing() throws Exception {
        // The checks run in order: a photo is required first, then the inspection description.
        // Each refusal only shows a toast.
        DeviceXjInfoActivity activity = open(DeviceXjInfoActivity.class, "deviceBean", inspection("xj202405060002"));
        tap(activity, R.id.btn_submit);
        assertEquals("请拍摄设备照片", toast());
        takePhoto(activity);
        tap(activity, R.id.btn_submit);
        assertEquals("请填写巡检说明", toast());

        // Task xj202405060001 is refused as expired even with a photo and a description.
        DeviceXjInfoActivity expired = open(DeviceXjInfoActivity.class, "deviceBean", inspection("xj202405060001"));
        takePhoto(expired);
        ((EditText) expired.findViewById(R.id.edt_ipshuomingtext)).setText("运行正常");
        tap(expired, R.id.btn_submit);
        assertEquals("此任务已过期", toast());

        // The condition never holds, so this just runs the looper for 300 ms to let any stray
        // request go out before server.received is checked.
        MainLooper.idleUntil(() -> false, 300);
        // No refused submit may reach the submit path.
        for (BackendServer.Request request : server.received) {
            assertFalse(request.path.endsWith(ApiUrls.DEVICE_XJ_SUBMIT));
        }
        // A refused screen stays open.
        assertFalse(activity.isFinishing() || expired.isFinishing());
    }

    @Test
    public void inspectionOpenedByIdShowsTheLoadedTask() throws Exception {
        // Given only deviceTaskId, the screen loads the task itself, so its fields fill
        // asynchronously.
        DeviceXjInfoActivity activity = open(DeviceXjInfoActivity.class, "deviceTaskId", "xj202405060003");
        TextView name = activity.findViewById(R.id.tv_device_name);
        assertTrue(MainLooper.idleUntil(() -> "2号楼1号客梯".equals(name.getText().toString()), 5000));
        assertEquals("2号楼1单元", ((TextView) activity.findViewById(R.id.tv_device_spaceLocation)).getText().toString());
        // The loaded task has two standards.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_biaozhun)).getAdapter().getItemCount());
        takePhoto(activity);
        // One photo plus the add tile gives two grid items.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_choose_img)).getAdapter().getItemCount());
    }

    /** A standard's row shown again for a free-text standard takes text beyond the number filters. */
    @Test
    public void inspectionFreeTextStandardTakesTextInARowANumberUsed() throws Exception {
        // The rows are first laid out for the task's own standards, then reused for two free-text
        // standards.
        DeviceXjInfoActivity activity = open(DeviceXjInfoActivity.class, "deviceBean", inspection("xj202405060003"));
        RecyclerView standards = activity.findViewById(R.id.rv_biaozhun);
        shadowOf(getMainLooper()).idle();
        String freeText = "{standardId:'bz0303',standardText:'异常说明',pType:'自定义',pName:'说明'}";
        ((BaseQuickAdapter<DeviceXjBiaoZhunBean, ?>) standards.getAdapter()).setNewData(new ArrayList<>(Arrays.asList(
                GSON.fromJson(freeText, DeviceXjBiaoZhunBean.class), GSON.fromJson(freeText, DeviceXjBiaoZhunBean.class))));
        // setNewData rebinds existing row views, so an input filter left from a numeric standard
        // would still be on the EditText.
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            EditText value = standards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.edt_pValue);
            // Text with non-digits and punctuation must stay whole in each rebound row.
            value.setText("门机运行有异响，已报修处理");
            assertEquals("门机运行有异响，已报修处理", value.getText().toString());
        }
    }

    @Test
    public void maintenanceDetailSubmitReachesTheServer() throws Exception {
        // The maintenance task is taken from the server's deviceWbTasks table.
        DeviceWbBean pump = GSON.fromJson(server.find("deviceWbTasks", "id", "wb202405060002"), DeviceWbBean.class);
        DeviceWbInfoActivity activity = open(DeviceWbInfoActivity.class, "deviceBean", pump);
        takePhoto(activity);
        ((EditText) activity.findViewById(R.id.edt_remark)).setText("水泵加油保养");
        tap(activity, R.id.btn_submit);
        assertTrue(MainLooper.idleUntil(activity::isFinishing, 5000));
        JsonObject task = server.find("deviceWbTasks", "id", pump.getId());
        // After a submit the task's maintenanceType becomes 4.
        assertEquals("maintained, now waiting for acceptance", 4, task.get("maintenanceType").getAsInt());
        assertEquals("水泵加油保养", task.getAsJsonObject("maintenance").get("maintenancesm").getAsString());
        // The task's filePaths names a file the server received as an upload, so the photo was
        // sent and linked to the task.
        assertTrue(server.uploads.containsKey(task.get("filePaths").getAsString()));
    }
}
