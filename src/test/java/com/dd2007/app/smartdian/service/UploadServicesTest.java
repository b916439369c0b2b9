/*
 * Checks each offline upload service from end to end. A test saves a row with taskState 1 into the
 * local database, through Gson from a compact JSON literal. It then asks BaseApplication to start
 * the matching service, creates the service from the recorded start intent and waits until it
 * stops itself. Afterwards the row must be gone from the queue, and the server record must show
 * the new state and fields. Photos are small files whose bytes are "jpeg " plus their name, so
 * each key the server stored can be checked against server.uploads to show the right file went
 * with the right field. The last test covers a failed send: the row stays queued and a retry is
 * scheduled ten seconds later.
 */
package com.dd2007.app.smartdian.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.dd2007.app.smartdian.MainLooper;
import com.dd2007.app.smartdian.TestBackend;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryDataNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryOrderNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.smartdian.service.deviceWbPutIn.DeviceWbPutInService;
import com.dd2007.app.smartdian.service.deviceXjPutIn.DeviceXjPutInService;
import com.dd2007.app.smartdian.service.meterReadingAmendPutIn.MeterReadingScanAmendPutInService;
import com.dd2007.app.smartdian.service.meterReadingFinishPutIn.MeterReadingTaskPutInService;
import com.dd2007.app.smartdian.service.patrolTaskPutIn.PatrolTaskPutInService;
import com.dd2007.app.smartdian.service.waitCheckTaskPutIn.WaitCheckTaskPutInService;
import com.dd2007.app.smartdian.service.workorderTaskPutIn.WorkorderTaskPutInService;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * Each upload service, started as BaseApplication starts it, sends the results queued offline
 * (taskState 1) to the backend stand-in, takes them off the queue and stops.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadServicesTest {
    /**
     * Gson's fromJson reads leniently, so the single-quoted, unquoted-key literals below parse
     * into the entity classes.
     */
    private static final Gson GSON = new Gson();
    /**
     * The logged-in server, whose records and uploaded files the asserts read.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.startLoggedIn("zhangwei", "zw123456");
    }

    /** A photo file as the camera leaves one; its path as the rows keep it. */
    private static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content names the file, so an upload stored under the wrong field shows up as a
            // mismatch.
            out.write(("jpeg " + name).getBytes());
        }
        // The rows hold file paths, and the services read the file from this path at upload time.
        return file.getPath();
    }

    /** Creates the service BaseApplication asked to start, and waits until it has stopped itself. */
    private static <T extends Service> T runStartedService(Class<T> serviceClass) throws Exception {
        // Consumes the start request BaseApplication made. A test that starts two services must
        // run them in the order they were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(serviceClass.getName(), intent.getComponent().getClassName());
        final T service = Robolectric.buildService(serviceClass, intent).create().get();
        // Only onCreate is driven. The wait holds once the service has finished its work and
        // called stopSelf, whether the send worked or failed.
        assertTrue(MainLooper.idleUntil(() -> shadowOf(service).isStoppedBySelf(), 5000));
        return service;
    }

    private static int queued(Class<?> rowClass) {
        // The queue is the set of rows with taskState "1"; a finished upload changes or removes
        // that row.
        return DbHelper.query(rowClass, "taskState", new String[]{"1"}).size();
    }

    private JsonObject item(String kind, String field, String value) {
        // Finds one record of a kind in the server's data by a field value.
        return server.find(kind, field, value);
    }

    @Test
    public void deviceInspectionAndMaintenanceResultsReachTheServer() throws Exception {
        DbHelper.save(GSON.fromJson("{id:'xj202405060001',taskState:1,inspectionRelut:1,ipshuomingtext:'运行正常',"
                + "subtime:'2024-05-06 10:20:00',biaozhun:[{standardId:'bz0102',pType:'至',resultInfo:'0.45',flag:false}],"
                + "selectList:[{path:'" + photo("xj1.jpg") + "'}]}", DeviceXjBean.class));
        // The service is started the way the app starts it, through BaseApplication.
        BaseApplication.getInstance().startDeviceXjPutInService();
        runStartedService(DeviceXjPutInService.class);

        assertEquals(0, queued(DeviceXjBean.class));
        JsonObject xj = item("deviceXjTasks", "id", "xj202405060001");
        assertEquals(1, xj.get("state").getAsInt());
        JsonObject result = xj.getAsJsonObject("result");
        assertEquals("运行正常", result.get("ipshuomingtext").getAsString());
        // The standard results in biaozhun arrive on the server as allxcbzs with the same
        // resultInfo.
        assertEquals("0.45", result.getAsJsonArray("allxcbzs").get(0).getAsJsonObject().get("resultInfo").getAsString());
        // filePaths holds the key under which the server stored the photo. The bytes prove xj1.jpg
        // was sent.
        assertEquals("jpeg xj1.jpg", new String(server.uploads.get(result.get("filePaths").getAsString())));

        DbHelper.save(GSON.fromJson("{id:'wb202405060001',taskState:1,maintenanceType:0,maintenancesm:'曳引机加油保养',"
                + "jsTime:'2024-05-06 15:00:00',subtime:'2024-05-06 15:05:00',selectList:[{path:'" + photo("wb1.jpg") + "'}]}",
                DeviceWbBean.class));
        BaseApplication.getInstance().startDeviceWbPutInService();
        runStartedService(DeviceWbPutInService.class);

        assertEquals(0, queued(DeviceWbBean.class));
        JsonObject wb = item("deviceWbTasks", "id", "wb202405060001");
        // A maintenance type of 0 on the row yields 4 on the server record.
        assertEquals("maintained, now waiting for acceptance", 4, wb.get("maintenanceType").getAsInt());
        assertEquals("曳引机加油保养", wb.getAsJsonObject("maintenance").get("maintenancesm").getAsString());
        assertTrue(server.uploads.containsKey(wb.get("filePaths").getAsString()));
    }

    @Test
    public void patrolPointResultReachesTheServerWithItsAbnormalRemark() throws Exception {
        DbHelper.save(GSON.fromJson("{id:'xd202405060001',maintaskId:'xl202405060001',taskState:1,patrolResult:2,"
                + "isSubmitOrder:0,abnormalRemark:'岗亭门锁损坏',subtime:'2024-05-06 20:30:00',"
                + "selectList:[{path:'" + photo("xl1.jpg") + "'}]}", PatrolSonTaskBean.class));
        BaseApplication.getInstance().startPatrolTaskPutInService();
        runStartedService(PatrolTaskPutInService.class);

        assertEquals(0, queued(PatrolSonTaskBean.class));
        JsonObject patrol = server.db.getAsJsonArray("patrolTasks").get(0).getAsJsonObject();
        JsonObject point = patrol.getAsJsonArray("sonTaskList").get(0).getAsJsonObject();
        assertEquals(1, point.get("state").getAsInt());
        assertEquals("岗亭门锁损坏", point.get("abnormalRemark").getAsString());
        // The parent task becomes underway (state 1) because only one of its two points is done.
        assertEquals("one of two points done: underway", 1, patrol.get("state").getAsInt());
    }

    @Test
    public void workOrderCompletionReachesTheServerWithFormMaterialsSignatureAndPhotos() throws Exception {
        DbHelper.save(GSON.fromJson("{id:'gd202405060001',taskState:1,banjiehtml:'baoxiu',subtime:'2024-05-06 11:00:00',"
                + "signaturePath:'" + photo("sign.png") + "',toBanjie:[{fmfliedname:'chuliqingkuang',fmfliedmoren:'已更换灯管'}],"
                + "selectWupinBeans:[{name:'LED灯管',hdprice:'15',num:'1'}],selectList:[{path:'" + photo("gd1.jpg") + "'}]}",
                WorkOrderTaskBean.class));
        BaseApplication.getInstance().startWorkOrderTaskPutInService();
        runStartedService(WorkorderTaskPutInService.class);

        assertEquals(0, queued(WorkOrderTaskBean.class));
        JsonObject order = item("workorders", "id", "gd202405060001");
        // The completed order goes to orderState 4.
        assertEquals("done", 4, order.get("orderState").getAsInt());
        JsonObject result = order.getAsJsonObject("result");
        // Each toBanjie entry becomes a form field: fmfliedname is the key, fmfliedmoren the
        // value.
        assertEquals("已更换灯管", result.getAsJsonObject("form").get("chuliqingkuang").getAsString());
        assertEquals("LED灯管", result.getAsJsonArray("materials").get(0).getAsJsonObject().get("name").getAsString());
        // The signature and the photos go up as separate uploads with their own keys.
        assertEquals("jpeg sign.png", new String(server.uploads.get(result.get("signature").getAsString())));
        assertEquals("jpeg gd1.jpg", new String(server.uploads.get(result.get("filePaths").getAsString())));
    }

    @Test
    public void finishedPeriodAndAmendedReadingReachTheServerAndLeaveTheQueue() throws Exception {
        // jsonParams is a JSON string inside the row, holding the period id and the per-meter
        // readings the service sends.
        DbHelper.save(GSON.fromJson("{meterperiodId:'cb202405',taskState:1,jsonParams:\"{periodId:'cb202405',"
                + "params:[{meterregisterId:'mr0101',theRead:'1268.5',lastTimeRead:'1250.5',theDosage:'18.0',lastTimeDosage:'18.5'}]}\"}",
                MeteQueryDataNoFinishBean.class));
        BaseApplication.getInstance().startMeterReadingTaskPutInService();
        runStartedService(MeterReadingTaskPutInService.class);

        assertEquals(0, queued(MeteQueryDataNoFinishBean.class));
        // The period row stays in the table after upload; only its taskState changes, so it is no
        // longer queued.
        assertEquals(1, DbHelper.query(MeteQueryDataNoFinishBean.class, "meterperiodId", new String[]{"cb202405"}).size());
        JsonObject period = item("meterPeriods", "meterperiodId", "cb202405");
        assertEquals("1", period.get("endLogo").getAsString());
        JsonObject meter = period.getAsJsonArray("floorDetails").get(0).getAsJsonObject()
                .getAsJsonArray("orderDetails").get(0).getAsJsonObject();
        assertEquals(1268.5, meter.get("theRead").getAsDouble(), 0);

        // An amended single reading: 1000.0 against a last reading of 986.0, usage 14.0.
        DbHelper.save(GSON.fromJson("{meterregisterId:'mr0102',taskState:1,theRead:1000.0,lastTimeRead:986.0,"
                + "theDosage:14.0,lastTimeDosage:12.0}", MeteQueryOrderNoFinishBean.class));
        BaseApplication.getInstance().startMeterReadingScanAmendPutInService();
        runStartedService(MeterReadingScanAmendPutInService.class);

        assertEquals(0, queued(MeteQueryOrderNoFinishBean.class));
        JsonObject amended = period.getAsJsonArray("floorDetails").get(0).getAsJsonObject()
                .getAsJsonArray("orderDetails").get(1).getAsJsonObject();
        // orderDetails[1] of cb202405 is mr0102, the meter the amended row names.
        assertEquals(1000.0, amended.get("theRead").getAsDouble(), 0);
    }

    @Test
    public void qualityCheckUploadsItsPhotosThenTheResult() throws Exception {
        // A quality-check row with arrival and leave photos, plus one issue with its own photo.
        DbHelper.save(GSON.fromJson("{id:'pz202405060001',taskState:1,guanlian:0,remark:'楼道整洁，垃圾桶满溢',"
                + "arriveTime:'2024-05-06 09:30:00',arrivePath:'" + photo("arrive.jpg") + "',"
                + "leaveTime:'2024-05-06 10:10:00',leavePath:'" + photo("leave.jpg") + "',submitTime:'2024-05-06 10:15:00',"
                + "issueBeans:[{problemId:'wt01',proDescribe:'垃圾桶满溢',score:'2',deadline:'2024-05-07',"
                + "rectifyUserId:'u1001',selectList:[{path:'" + photo("issue.jpg") + "'}]}]}", WaitCheckTaskBean.class));
        BaseApplication.getInstance().startWaitCheckTaskPutInService();
        runStartedService(WaitCheckTaskPutInService.class);

        assertEquals(0, queued(WaitCheckTaskBean.class));
        JsonObject task = item("waitCheckTasks", "id", "pz202405060001");
        assertEquals(1, task.get("state").getAsInt());
        JsonObject result = task.getAsJsonObject("result");
        // Each photo path on the row comes back as a separate upload key in the result.
        assertEquals("jpeg arrive.jpg", new String(server.uploads.get(result.get("arriveImg").getAsString())));
        assertEquals("jpeg leave.jpg", new String(server.uploads.get(result.get("leaveImg").getAsString())));
        JsonObject issue = result.getAsJsonArray("wtData").get(0).getAsJsonObject();
        assertEquals("垃圾桶满溢", issue.get("proDescribe").getAsString());
        // Issue photos go into the issue's imgdata array, one upload key per photo.
        assertEquals("jpeg issue.jpg", new String(server.uploads.get(issue.getAsJsonArray("imgdata").get(0).getAsString())));
    }

    @Test
    public void withTheServerDownTheRowStaysQueuedAndIsRetriedTenSecondsLater() throws Exception {
        // The server is stopped before the service runs, so every send attempt fails.
        BackendServer.stop();
        DbHelper.save(GSON.fromJson("{id:'xj202405060001',taskState:1,inspectionRelut:1,subtime:'2024-05-06 10:20:00'}",
                DeviceXjBean.class));
        BaseApplication.getInstance().startDeviceXjPutInService();
        // Even after a failure the service stops itself, so runStartedService still returns.
        runStartedService(DeviceXjPutInService.class);

        assertEquals(1, queued(DeviceXjBean.class));
        // No retry is started at once; the next start waits for the delayed check.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Advancing the main looper by ten seconds runs BaseApplication's delayed check, which
        // restarts the service for the still-queued row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent retry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DeviceXjPutInService.class.getName(), retry.getComponent().getClassName());
    }
}
