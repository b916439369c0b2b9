/*
 * Drives the patrol screens (task list, sub-task list, result entry, recorded-result and overtime
 * views) against BackendServer, after logging in before each test. Every activity opened here goes
 * into one list that the teardown destroys. Most screens need openList() to run first: loading the
 * task list also writes the tasks and sub-tasks into the local database, and sonTaskIntent reads
 * them back from there. Rows are tapped after a fixed-size layout of the whole window. The
 * screen's adapters are reached by field name through reflection, so the tests can check how
 * sub-tasks were sorted onto pages. Server-side effects are checked directly in server.db.
 */
package com.dd2007.app.smartdian.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolAction.patrolInfo.PatrolInfoActivity;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolAction.patrolOvertime.PatrolOvertimeActivity;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolAction.patrolPutIn.PatrolPutInActivity;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolList.PatrolListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolSonList.PatrolSonListActivity;
import com.dd2007.app.smartdian.MainLooper;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.TestBackend;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolTaskBean;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The patrol screens against the backend stand-in, logged in as zhangwei: he sees two patrol
 * tasks, patrols the first (one point inside its window, one past it) and watches the second
 * (both points done).
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolScreensTest {
    /**
     * The handle returned by login, used to read the server's patrol records after a submit.
     */
    private BackendServer server;
    /**
     * Every controller created by open(). They are destroyed after each test so no activity
     * outlives it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.startLoggedIn("zhangwei", "zw123456");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        // setup() runs create through resume; the controller is kept for teardown.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The task list as the work tile opens it, once the user's tasks have loaded. */
    private PatrolListActivity openList() throws Exception {
        PatrolListActivity list = open(PatrolListActivity.class, null);
        BaseQuickAdapter<?, ?> tasks = adapter(list, R.id.rv_patrol);
        // Waits for a non-empty list rather than a count, because the tests assert the exact count
        // themselves.
        assertTrue(MainLooper.idleUntil(() -> !tasks.getData().isEmpty(), 5000));
        return list;
    }

    private PatrolSonListActivity openSonList(String patrolTaskId, boolean scanRequired) {
        // isOrm is the flag the task list sets from its row; it decides which sub-task screens a
        // tap opens.
        return open(PatrolSonListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PatrolSonListActivity.class)
                .putExtra("patrolTaskId", patrolTaskId).putExtra("isOrm", scanRequired));
    }

    private static Intent sonTaskIntent(Class<?> activityClass, String sonTaskId) {
        // Reads the sub-task from the local database, so it exists only after openList() has
        // cached the tasks.
        PatrolSonTaskBean sonTask = DbHelper.query(PatrolSonTaskBean.class, "id", new String[]{sonTaskId}).get(0);
        return new Intent(RuntimeEnvironment.getApplication(), activityClass)
                .putExtra("patrolSonTask", sonTask).putExtra("patrolType", 0).putExtra("isPatrolPeople", 1);
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity activity, int recyclerViewId) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(recyclerViewId)).getAdapter();
    }

    /** The sub-task ids on one page of the sub-task list (allAdapter, underwayAdapter, finishAdapter, ...). */
    private static List<String> page(PatrolSonListActivity sonList, String adapterField) {
        List<String> ids = new ArrayList<>();
        // The field names are the screen's private adapters, one per page. A renamed field fails
        // here with a reflection error.
        for (Object sonTask : ReflectionHelpers.<BaseQuickAdapter<?, ?>>getField(sonList, adapterField).getData()) {
            ids.add(((PatrolSonTaskBean) sonTask).getId());
        }
        return ids;
    }

    /** Lays the screen out and taps a row of the list that shows the adapter. */
    private static void tapRow(Activity activity, Object adapter, int position) {
        View decor = activity.getWindow().getDecorView();
        // Robolectric does not lay out the window by itself; without an exact 1080×1920 pass the
        // RecyclerView has no children and the view holder lookup returns null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // Finds the list that shows this exact adapter, so two lists on one screen are told apart.
        findList(decor, adapter).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static RecyclerView findList(View view, Object adapter) {
        // Compared by identity: the list must be backed by that very adapter instance.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() == adapter) {
            return (RecyclerView) view;
        }
        // Depth-first over the view tree; leaves that are not ViewGroups skip the loop. A miss
        // returns null, and tapRow then fails with a NullPointerException.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheUsersTasksByStateAndOpensTheirSubTasks() throws Exception {
        PatrolListActivity list = openList();
        BaseQuickAdapter<?, ?> tasks = adapter(list, R.id.rv_patrol);
        assertEquals("the other user's task is not listed", 2, tasks.getData().size());
        // The locally cached tasks match the listed ones, so the other user's task is not cached
        // either.
        assertEquals(2, DbHelper.getLiteOrm().query(PatrolTaskBean.class).size());

        // Row 3 of the state filter (rv_screen) narrows the list to one task, named 西区日间巡逻.
        tapRow(list, adapter(list, R.id.rv_screen), 3);
        assertEquals(1, tasks.getData().size());
        assertEquals("西区日间巡逻", ((PatrolTaskBean) tasks.getData().get(0)).getPathName());

        tapRow(list, tasks, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PatrolSonListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xl202405070001", next.getStringExtra("patrolTaskId"));
        // The task list passes isOrm as true for this task, which is what openSonList(..., true)
        // reproduces in the next test.
        assertTrue(next.getBooleanExtra("isOrm", false));
    }

    @Test
    public void subTasksAreClassifiedByTheirTimeWindowAndOpenTheirScreens() throws Exception {
        openList();
        PatrolSonListActivity patrolled = openSonList("xl202405060001", true);
        // One sub-task is still inside its time window (underway); the other is past it and sits
        // on the finish page.
        assertEquals(List.of("xd202405060001"), page(patrolled, "underwayAdapter"));
        assertEquals(List.of("xd202405060002"), page(patrolled, "finishAdapter"));

        // zhangwei patrols this task: a tap opens result entry.
        tapRow(patrolled, ReflectionHelpers.getField(patrolled, "allAdapter"), 0);
        Intent next = shadowOf(patrolled).getNextStartedActivity();
        assertEquals(PatrolPutInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xd202405060001", ((PatrolSonTaskBean) next.getSerializableExtra("patrolSonTask")).getId());
        // A sub-task the user patrols opens entry with patrolType 1, set by the sub-task list;
        // sonTaskIntent passes 0 instead.
        assertEquals(1, next.getIntExtra("patrolType", 0));

        // Someone else patrols this one: its finished point opens the recorded result.
        PatrolSonListActivity watched = openSonList("xl202405070001", true);
        tapRow(watched, ReflectionHelpers.getField(watched, "allAdapter"), 0);
        // On the watched task, the done point opens the recorded result rather than entry.
        assertEquals(PatrolInfoActivity.class.getName(), shadowOf(watched).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultSubmittedOnlineReachesTheServerAndTheSubTaskShowsFinished() throws Exception {
        openList();
        // isOrm false here, so the tap opens entry without the scan step.
        PatrolSonListActivity sonList = openSonList("xl202405060001", false);
        tapRow(sonList, ReflectionHelpers.getField(sonList, "allAdapter"), 0);
        PatrolPutInActivity putIn = open(PatrolPutInActivity.class, shadowOf(sonList).getNextStartedActivity());
        // rb_abnormal is sent as patrolResult 2, and the remark goes with it.
        putIn.findViewById(R.id.rb_abnormal).performClick();
        ((TextView) putIn.findViewById(R.id.edt_remark)).setText("岗亭门锁损坏");
        putIn.findViewById(R.id.btn_submit).performClick();

        // The entry screen closes itself once the server accepts the submit.
        assertTrue(MainLooper.idleUntil(putIn::isFinishing, 5000));
        // patrolTasks[0] is xl202405060001 and its sonTaskList[0] is the sub-task that was tapped.
        JsonObject point = server.db.getAsJsonArray("patrolTasks").get(0).getAsJsonObject()
                .getAsJsonArray("sonTaskList").get(0).getAsJsonObject();
        assertEquals(1, point.get("state").getAsInt());
        assertEquals(2, point.get("patrolResult").getAsInt());
        assertEquals("岗亭门锁损坏", point.get("abnormalRemark").getAsString());
        // The reloaded sub-task list moves the point onto the finish page.
        assertTrue(MainLooper.idleUntil(() -> page(sonList, "finishAdapter").contains("xd202405060001"), 5000));
    }

    @Test
    public void submitTheServerRefusesShowsItsMessageAndStays() throws Exception {
        openList();
        // xd202405070001 is already done on the server, which refuses the submit.
        PatrolPutInActivity putIn = open(PatrolPutInActivity.class, sonTaskIntent(PatrolPutInActivity.class, "xd202405070001"));
        putIn.findViewById(R.id.btn_submit).performClick();
        // utilcode's ToastUtils shows its text in the toast's own view.
        assertTrue(MainLooper.idleUntil(() -> ShadowToast.getLatestToast() != null && "任务已完成".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString()), 5000));
        // After a refusal the screen stays open so the user can see the message.
        assertFalse(putIn.isFinishing());
    }

    @Test
    public void infoAndOvertimeScreensShowTheSubTask() throws Exception {
        openList();
        PatrolInfoActivity info = open(PatrolInfoActivity.class, sonTaskIntent(PatrolInfoActivity.class, "xd202405070002"));
        assertEquals("地下车库B区(P12)", text(info, R.id.tv_place_name));
        assertEquals("巡查结果：异常", text(info, R.id.tv_patrol_result));
        assertEquals("负责人：张伟", text(info, R.id.tv_leader));
        assertEquals("备注：B区照明损坏", text(info, R.id.tv_remark));

        PatrolOvertimeActivity overtime = open(PatrolOvertimeActivity.class, sonTaskIntent(PatrolOvertimeActivity.class, "xd202405060002"));
        assertEquals("3号楼消防通道(P02)", text(overtime, R.id.tv_place_name));
        // The window is printed as start, 至, end, using the seeded times of xd202405060002.
        assertEquals("2024-05-06 21:00:00至2024-05-06 22:00:00", text(overtime, R.id.tv_patrol_time));
        assertEquals("巡查结果：已超时，未巡查", text(overtime, R.id.tv_patrol_result));
    }
}
