/*
 * Robolectric tests that drive the device inspection list (DeviceXjListActivity) and the
 * maintenance list (DeviceWbListActivity) while logged in to the test backend. Each test reads
 * what a list shows through rows, which returns the adapter's data. Taps go through tapRow and
 * tap, borrowed from DeviceScreensTest. Because lists and filter levels load asynchronously, every
 * change is followed by MainLooper.idleUntil polling for the expected row count. The filter drawer
 * has three cascading recycler levels, so the order is fixed: open it with btnRight, wait for
 * level one, pick a row, wait for the level below, then press btn_confirm to reload the main list.
 */
package com.dd2007.app.smartdian.device;

import static android.os.Looper.getMainLooper;
import static com.dd2007.app.smartdian.device.DeviceScreensTest.open;
import static com.dd2007.app.smartdian.device.DeviceScreensTest.tap;
import static com.dd2007.app.smartdian.device.DeviceScreensTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.main_home.scanHw.ScanHwActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceWbList.DeviceWbListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjInfo.DeviceXjInfoActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjList.DeviceXjListActivity;
import com.dd2007.app.smartdian.MainLooper;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.TestBackend;
import com.dd2007.app.smartdian.okhttp3.entity.bean.DeviceXjScreenBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device inspection and maintenance lists against the backend stand-in, logged in as zhangwei
 * (seed: three pending inspection tasks in two buildings, two maintenance tasks, one acceptance task).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListsTest {

    @Before
    public void setUp() throws Exception {
        // Every list here loads from the backend as a logged-in user, so each test starts with the
        // seed user's session. The returned server is not needed in this class.
        TestBackend.startLoggedIn("zhangwei", "zw123456");
    }

    private static List<?> rows(Activity activity, int recyclerId) {
        // Returns the backing data list of the recycler's BaseQuickAdapter, so it counts every
        // item the adapter holds, not only the laid-out views. A recycler with another adapter
        // type throws ClassCastException.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(recyclerId)).getAdapter()).getData();
    }

    @Test
    public void inspectionListShowsTheTasksSearchesFiltersAndOpensATask() throws Exception {
        // A local row with taskState 1 is saved before the screen opens. The later assertion uses
        // it to prove that loading the server list does not drop a result queued offline.
        DbHelper.save(new Gson().fromJson("{id:'xj202405060001',taskState:1,ipshuomingtext:'运行正常'}", DeviceXjBean.class));
        DeviceXjListActivity activity = Robolectric.buildActivity(DeviceXjListActivity.class).setup().get();
        // Polls up to 5000 ms until the three pending seed tasks are shown.
        assertTrue(MainLooper.idleUntil(() -> rows(activity, R.id.xj_recycler_view).size() == 3, 5000));
        // The local table still holds three rows. The pre-saved row has the same id as one loaded
        // task, so the two count once.
        assertEquals(3, DbHelper.getLiteOrm().query(DeviceXjBean.class).size());

        ((EditText) activity.findViewById(R.id.edt_search)).setText("消防");
        assertEquals("xj202405060002", ((DeviceXjBean) rows(activity, R.id.xj_recycler_view).get(0)).getId());
        assertEquals(1, rows(activity, R.id.xj_recycler_view).size());

        // btnRight opens the filter drawer, whose first level loads from the server.
        activity.btnRight.performClick();
        // Level one's row 2 is 2号楼, and row 0 carries a count of 3, the number of all pending
        // tasks.
        assertTrue(MainLooper.idleUntil(() -> rows(activity, R.id.drawer_recyclerview1).size() == 3, 5000));
        DeviceXjScreenBean.DataBean building2 = (DeviceXjScreenBean.DataBean) rows(activity, R.id.drawer_recyclerview1).get(2);
        assertEquals("2号楼", building2.getName());
        assertEquals(3, ((DeviceXjScreenBean.DataBean) rows(activity, R.id.drawer_recyclerview1).get(0)).getNum());
        // Tapping 2号楼 loads its two sub-locations into level two.
        tapRow(activity, R.id.drawer_recyclerview1, 2);
        assertTrue(MainLooper.idleUntil(() -> rows(activity, R.id.drawer_recyclerview2).size() == 2, 5000));
        // Confirming reloads the list narrowed to 2号楼, which leaves only task xj202405060003.
        tap(activity, R.id.btn_confirm);
        assertTrue(MainLooper.idleUntil(() -> rows(activity, R.id.xj_recycler_view).size() == 1
                && ((DeviceXjBean) rows(activity, R.id.xj_recycler_view).get(0)).getId().equals("xj202405060003"), 5000));
        // The filtered reload must still keep the taskState 1 row saved at the start.
        assertEquals("the 1号楼 result queued offline is kept for upload", "运行正常",
                DbHelper.query(DeviceXjBean.class, "taskState", new String[]{"1"}).get(0).getIpshuomingtext());

        // Tapping a task first starts ScanHwActivity for a result, passing the task's deviceNo.
        // The detail screen opens only once the scan answers.
        tapRow(activity, R.id.xj_recycler_view, 0);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanHwActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals("DT-0201", scan.intent.getStringExtra("deviceNo"));
        // The scan answers RESULT_OK with null data. That alone is enough for the list to go on
        // and open DeviceXjInfoActivity with the task as the deviceBean extra.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceXjInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("xj202405060003", ((DeviceXjBean) detail.getSerializableExtra("deviceBean")).getId());
    }

    /** Taps a filter level's row and waits until the level below shows the given number of rows. */
    private static void pick(Activity activity, int level, int position, int below, int belowRows) throws Exception {
        // tapRow idles the looper before and after the click. The wait then covers the level
        // below, which loads asynchronously.
        tapRow(activity, level, position);
        assertTrue(MainLooper.idleUntil(() -> rows(activity, below).size() == belowRows, 5000));
    }

    /** A level's new choice drops the choices made below it, so the confirmed list is not narrowed by them. */
    @Test
    public void inspectionFilterForgetsTheChoicesBelowAChangedLevel() throws Exception {
        // No local row is pre-saved here, so the list shows exactly the three server tasks.
        DeviceXjListActivity activity = Robolectric.buildActivity(DeviceXjListActivity.class).setup().get();
        assertTrue(MainLooper.idleUntil(() -> rows(activity, R.id.xj_recycler_view).size() == 3, 5000));

        activity.btnRight.performClick();
        assertTrue(MainLooper.idleUntil(() -> rows(activity, R.id.drawer_recyclerview1).size() == 3, 5000));
        // Picking building row 1 gives three rows in level two, and picking level-two row 1 gives
        // two rows in level three.
        pick(activity, R.id.drawer_recyclerview1, 1, R.id.drawer_recyclerview2, 3);
        pick(activity, R.id.drawer_recyclerview2, 1, R.id.drawer_recyclerview3, 2);
        tapRow(activity, R.id.drawer_recyclerview3, 1);
        // Changing level two after a level-three choice must drop that choice. Confirming then
        // shows both systems of 1号楼 (2 rows) rather than a single system.
        tapRow(activity, R.id.drawer_recyclerview2, 0);
        tap(activity, R.id.btn_confirm);
        assertTrue("both systems of 1号楼", MainLooper.idleUntil(() -> rows(activity, R.id.xj_recycler_view).size() == 2, 5000));

        // Reopening the drawer reloads level one. This round checks that changing level one drops
        // the level-two choice.
        activity.btnRight.performClick();
        assertTrue(MainLooper.idleUntil(() -> rows(activity, R.id.drawer_recyclerview1).size() == 3, 5000));
        pick(activity, R.id.drawer_recyclerview1, 2, R.id.drawer_recyclerview2, 2);
        tapRow(activity, R.id.drawer_recyclerview2, 1);
        // Re-picking level one's row 0 after building 2 and its sub-location widens the result
        // back to all three tasks.
        tapRow(activity, R.id.drawer_recyclerview1, 0);
        tap(activity, R.id.btn_confirm);
        assertTrue("every location", MainLooper.idleUntil(() -> rows(activity, R.id.xj_recycler_view).size() == 3, 5000));
    }

    @Test
    public void maintenanceListShowsItsKindOnly() throws Exception {
        // The deviceTaskType extra "1" selects the maintenance kind.
        DeviceWbListActivity list = open(DeviceWbListActivity.class, "deviceTaskType", "1");
        assertTrue(MainLooper.idleUntil(() -> rows(list, R.id.wb_recycler_view).size() == 2, 5000));
        // The list must not mix in the acceptance task: every row has maintenanceType 0.
        for (Object row : rows(list, R.id.wb_recycler_view)) {
            assertEquals(0, ((DeviceWbBean) row).getMaintenanceType());
        }
    }

    /** Only a row waiting for acceptance shows the maintenance photos; its view shown again for another row shows none. */
    @Test
    public void acceptancePhotosStayOnTheirRow() throws Exception {
        Gson gson = new Gson();
        // The list is passed in through the deviceWbList extra, so no server load is needed. Its
        // one row has type 4, waiting for acceptance, and one file path.
        DeviceWbListActivity list = open(DeviceWbListActivity.class, "deviceWbList", new ArrayList<>(Collections.singletonList(
                gson.fromJson("{id:'wb1',maintenanceType:4,filePaths:'files/wb1.jpg'}", DeviceWbBean.class))));
        shadowOf(getMainLooper()).idle();
        // Row 0's nested photo grid holds one item, for the single path in filePaths.
        RecyclerView photos = ((RecyclerView) list.findViewById(R.id.wb_recycler_view)).getChildAt(0).findViewById(R.id.rv_hide_image);
        assertEquals(1, photos.getAdapter().getItemCount());

        // Replacing the data rebinds the same row view for a type-0 row with empty filePaths. The
        // photo grid left over from the type-4 row must then show no items, or have no adapter.
        list.setDeviceWbTaskList(new ArrayList<>(Collections.singletonList(
                gson.fromJson("{id:'wb2',maintenanceType:0,filePaths:''}", DeviceWbBean.class))));
        shadowOf(getMainLooper()).idle();
        View row = ((RecyclerView) list.findViewById(R.id.wb_recycler_view)).getChildAt(0);
        assertEquals("待维保", ((TextView) row.findViewById(R.id.tv_task_state)).getText().toString());
        RecyclerView shown = row.findViewById(R.id.rv_hide_image);
        assertTrue(shown.getAdapter() == null || shown.getAdapter().getItemCount() == 0);
    }
}
