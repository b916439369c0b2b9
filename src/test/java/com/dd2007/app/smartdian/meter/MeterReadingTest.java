/*
 * Enters meter readings through the period detail screen and the scanned-meter screen, and checks
 * where each reading ends up. A reading is typed into a popup opened from a row. On confirm it is
 * either sent to BackendServer, which the tests read back through meter(), or stored with
 * taskState 1 when the network is down. The offline path depends on order: the network goes down
 * and the server stops before entry. When both come back, the main looper is advanced ten seconds
 * so BaseApplication starts the upload services, which the tests create and wait on. The popup
 * test traces the usage arithmetic, including roll-over past the meter's full scale.
 */
package com.dd2007.app.smartdian.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadInfo.MeterReadInfoActivity;
import com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadSubmit.MeterReadSubmitActivity;
import com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadType.MeterReadTypeActivity;
import com.dd2007.app.smartdian.MVP.activity.work.owe_the_check.OweTheCheckActivity;
import com.dd2007.app.smartdian.MainLooper;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.TestBackend;
import com.dd2007.app.smartdian.adapter.ListMeterReadReadAdapter;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryDataNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryOrderNoFinishBean;
import com.dd2007.app.smartdian.service.meterReadingAmendPutIn.MeterReadingScanAmendPutInService;
import com.dd2007.app.smartdian.service.meterReadingFinishPutIn.MeterReadingTaskPutInService;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/**
 * Readings entered on the period detail and scan screens, through the entry popup, reach the
 * backend stand-in at once, or with the network down wait for the meter upload services.
 */
@RunWith(RobolectricTestRunner.class)
public class MeterReadingTest {
    /**
     * The application context, used to get the shadowed ConnectivityManager and to build intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.startLoggedIn("zhangwei", "zw123456");
    }

    /** The seeded meter as the backend stand-in holds it now. */
    private static JsonObject meter(String periodId, int index) {
        // Walks meterPeriods[periodId] to floorDetails[0] to orderDetails[index], so only meters
        // on a period's first floor can be reached this way.
        return BackendServer.start().find("meterPeriods", "meterperiodId", periodId).getAsJsonArray("floorDetails")
                .get(0).getAsJsonObject().getAsJsonArray("orderDetails").get(index).getAsJsonObject();
    }

    /** Opens the popup of a row's reading and types the text; the popup is returned unconfirmed. */
    private static PopupWindow type(RecyclerView rows, int row, String text) {
        // The reading field opens the entry popup instead of accepting text itself, so the click
        // comes first and the popup is then found from the application's shadow.
        row(rows, row).findViewById(R.id.et_the_reading).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edit_text)).setText(text);
        return popup;
    }

    private static void enter(RecyclerView rows, int row, String text) {
        // Confirming, then idling, lets the popup's callback update the row and post its send or
        // queue before the caller checks.
        type(rows, row, text).getContentView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView rows, int row) {
        // findViewHolderForAdapterPosition returns null for rows not laid out. Scrolling and
        // idling first brings the row on screen.
        rows.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(row).itemView;
    }

    private static String text(RecyclerView rows, int row, int id) {
        return ((TextView) row(rows, row).findViewById(id)).getText().toString();
    }

    private void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Active, connected and available follow up. Type is Wi-Fi, so code that checks the active
        // network sees the network come and go.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, up));
    }

    /** Creates the upload service BaseApplication asked to start and waits until it stopped itself. */
    private void runStartedService(Class<? extends Service> serviceClass) throws Exception {
        // Takes the next queued start request. Because requests are consumed in order, consecutive
        // calls also check the order in which services were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(serviceClass.getName(), intent.getComponent().getClassName());
        // create() runs only onCreate. The wait below can succeed only if the service does its
        // upload and calls stopSelf from there.
        Service service = Robolectric.buildService(serviceClass, intent).create().get();
        assertTrue(MainLooper.idleUntil(() -> shadowOf(service).isStoppedBySelf(), 5000));
    }

    private static int queued(Class<?> rowClass) {
        // Rows with taskState 1 are the ones still waiting for upload.
        return DbHelper.query(rowClass, "taskState", new Object[]{1}).size();
    }

    /** The detail screen of an open period, opened from its row in the list as a user does. */
    private static MeterReadInfoActivity openPeriod(int row) throws Exception {
        MeterReadTypeActivity host = Robolectric.buildActivity(MeterReadTypeActivity.class).setup().get();
        RecyclerView periods = host.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // Waits for both seeded open periods (cb202405 and cb202405D). The row argument picks
        // between them by position.
        assertTrue(MainLooper.idleUntil(() -> periods.getChildCount() == 2, 5000));
        periods.getChildAt(row).performClick();
        // The list row starts the detail screen; Robolectric only records the intent, so the
        // screen is built from it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(MeterReadInfoActivity.class, intent).setup().get();
    }

    @Test
    public void periodDetailSendsReadingsAndFinishesThePeriod() throws Exception {
        MeterReadInfoActivity info = openPeriod(0);
        assertEquals("cb202405", ((TextView) info.findViewById(R.id.tv_meter_danHao)).getText().toString());
        RecyclerView rows = info.findViewById(R.id.recyclerView);
        // cb202405 holds two meters; the tests address them by row 0 and 1.
        assertEquals(2, rows.getAdapter().getItemCount());

        enter(rows, 0, "1268.5");
        // The reading goes straight to the server, so the test polls the server's copy rather than
        // the local row.
        assertTrue(MainLooper.idleUntil(() -> meter("cb202405", 0).get("theRead").getAsDouble() == 1268.5, 5000));
        assertEquals(18.0, meter("cb202405", 0).get("theDosage").getAsDouble(), 0);

        // The confirm button finishes the period. endLogo becomes "1" on the server.
        info.findViewById(R.id.btn_confirm).performClick();
        assertTrue(MainLooper.idleUntil(() -> BackendServer.start().find("meterPeriods", "meterperiodId", "cb202405")
                .get("endLogo").getAsString().equals("1"), 5000));
    }

    @Test
    public void withoutNetworkTheDetailQueuesReadingAndFinishForTheUploadServices() throws Exception {
        MeterReadInfoActivity info = openPeriod(1);
        RecyclerView rows = info.findViewById(R.id.recyclerView);
        // The network goes down before the server stops, so the screen takes the offline path on
        // its connectivity check.
        network(false);
        BackendServer.stop();
        // Row 1 of cb202405D is the same meter that meter("cb202405D", 1) reads back below.
        enter(rows, 1, "3600.25");
        info.findViewById(R.id.btn_confirm).performClick();
        // One reading row and one finished-period row are queued, one in each table.
        assertEquals(1, queued(MeteQueryOrderNoFinishBean.class));
        assertEquals(1, queued(MeteQueryDataNoFinishBean.class));

        // Back online, BaseApplication's 10-second check starts both services.
        BackendServer.start();
        // The server is up again before the network is reported up, so the first upload attempt
        // finds it reachable.
        network(true);
        // Moves the clock past BaseApplication's ten-second check, which queues both service
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The reading service is started before the period service, and runStartedService checks
        // that order.
        runStartedService(MeterReadingScanAmendPutInService.class);
        runStartedService(MeterReadingTaskPutInService.class);
        assertEquals(0, queued(MeteQueryOrderNoFinishBean.class));
        assertEquals(0, queued(MeteQueryDataNoFinishBean.class));
        assertEquals(3600.25, meter("cb202405D", 1).get("theRead").getAsDouble(), 0);
        assertEquals("1", BackendServer.start().find("meterPeriods", "meterperiodId", "cb202405D").get("endLogo").getAsString());
    }

    /** The scan screen as MainActivity opens it for a scanned meter, once the meter's row shows. */
    private RecyclerView scan(String meterId) throws Exception {
        Intent intent = new Intent(app, MeterReadSubmitActivity.class).putExtra("meterId", meterId);
        RecyclerView rows = Robolectric.buildActivity(MeterReadSubmitActivity.class, intent).setup().get()
                .findViewById(R.id.recyclerView);
        // A scanned meter id yields exactly one row.
        assertTrue(MainLooper.idleUntil(() -> rows.getChildCount() == 1, 5000));
        return rows;
    }

    @Test
    public void scannedMeterIsReadAndTheReadingReachesTheServer() throws Exception {
        RecyclerView rows = scan("m0102");
        // m0102 is the meter shown as W-1-102, the second meter of cb202405. Its server copy is
        // read below as index 1.
        assertEquals("W-1-102", text(rows, 0, R.id.tv_meterNo));

        enter(rows, 0, "1000");
        // The backend answers a ping, so the reading is sent at once, not queued.
        assertEquals(0, queued(MeteQueryOrderNoFinishBean.class));
        assertTrue(MainLooper.idleUntil(() -> meter("cb202405", 1).get("theRead").getAsDouble() == 1000, 5000));
        // The same pair appears in UploadServicesTest's amended row: 1000.0 against a last reading
        // of 986.0 gives a usage of 14.0.
        assertEquals(14.0, meter("cb202405", 1).get("theDosage").getAsDouble(), 0);
    }

    @Test
    public void popupComputesUsageAndRollsOverAndRefusesAnEmptyReading() throws Exception {
        RecyclerView rows = scan("m0201");

        // Last reading 9980, magnification 20, full scale 10000.
        enter(rows, 0, "9990");
        // Usage is (reading − last) × magnification: (9990 − 9980) × 20 = 200.0.
        assertEquals("200.0", text(rows, 0, R.id.tv_the_dosage));
        // A reading below the last counts as a roll-over past full scale.
        enter(rows, 0, "15");
        assertEquals("15.0", text(rows, 0, R.id.et_the_reading));
        // Roll-over usage: (10000 − 9980 + 15) × 20 = 35 × 20 = 700.0. The usage is measured from
        // the same last reading, not from the previous entry of 9990.
        assertEquals("700.0", text(rows, 0, R.id.tv_the_dosage));
        // Both readings are sent at once; their replies ("抄表成功") come back before the next step.
        assertTrue(MainLooper.idleUntil(() -> ShadowToast.shownToastCount() == 2, 5000));

        PopupWindow popup = type(rows, 0, "");
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        // The empty entry is refused with this toast, and the popup stays open for correction.
        assertEquals("输入内容不能为空", MeterReadListTest.toast());
        assertTrue(popup.isShowing());

        // Cancel leaves the last confirmed reading.
        type(rows, 0, "9999").getContentView().findViewById(R.id.tv_cancel).performClick();
        // The adapter's bean, not just the row text, still holds 15.0, so a cancel changes no
        // data.
        assertEquals(15.0, ((ListMeterReadReadAdapter) rows.getAdapter()).getData().get(0).getTheRead(), 0);
    }

    @Test
    public void arrearsCheckShowsItsFiveRows() {
        Activity activity = Robolectric.buildActivity(OweTheCheckActivity.class).setup().get();
        // Runs posted work so the list has bound its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("欠费查缴", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount());
        assertFalse(activity.isFinishing());
    }
}
