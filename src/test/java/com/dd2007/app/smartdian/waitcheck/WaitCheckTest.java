/*
 * Robolectric tests of the quality-check flow, driven by tapping through the screens against a
 * local BackendServer that TestBackend starts and logs in. Robolectric records started activities
 * but does not run them, so the helpers build each next screen from the recorded intent: openList,
 * taskScreen, openForResult, pick and giveResult pass screens and results back and forth by hand.
 * photograph answers the camera request with a small file. Assertions read on-screen text, the
 * server's records through server.find, and the local DbHelper store. Every list screen opened is
 * kept so that tearDown can destroy it.
 */
package com.dd2007.app.smartdian.waitcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.addIssue.AddIssueActivity;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.checkList.CheckListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.issueType.IssueTypeActivity;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.selectStaff.SelectStaffActivity;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckInfo.WaitCheckInfoActivity;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckList.WaitCheckListActivity;
import com.dd2007.app.smartdian.MainLooper;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.TestBackend;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;
import com.dd2007.app.smartdian.service.waitCheckTaskPutIn.WaitCheckTaskPutInService;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;

/**
 * The quality-check screens against the backend stand-in, reached as the user reaches them: the
 * list synced from the server, a row opening the task, its buttons opening the other screens.
 * zhangwei checks the seeded tasks pz202405060001 (no check items) and pz202405060002 (check
 * items); admin manages them all, pz202405070001 has no checker yet.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitCheckTest {
    /**
     * Replaced whenever a test logs in again as another account; tests read the server's records
     * through it.
     */
    private BackendServer server;
    /**
     * Every list controller opened, in order. tearDown destroys them all, and the assignment test
     * sends a new intent to the first one.
     */
    private final List<ActivityController<WaitCheckListActivity>> lists = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test starts logged in as the checker account, who checks the first two seeded
        // tasks.
        server = TestBackend.startLoggedIn("zhangwei", "zw123456");
    }

    /** Closes the list screens, which listen on the (static) event bus for reloads. */
    @After
    public void tearDown() {
        // Each list goes through pause, stop and destroy in that order, so its own teardown runs
        // as it would on a device.
        for (ActivityController<WaitCheckListActivity> list : lists) {
            list.pause().stop().destroy();
        }
    }

    @Test
    public void listShowsTheSeededTasksAndTheFilterAndSearchNarrowThem() throws Exception {
        // Three tasks are synced and also stored locally. The third row is the task with no
        // checker yet, which shows the unassigned label.
        WaitCheckListActivity list = openList(3);
        assertEquals(3, DbHelper.getLiteOrm().query(WaitCheckTaskBean.class).size());
        assertEquals("未指派", text(row(list, R.id.recyclerView, 2), R.id.tv_checkUser));

        // The right-hand button opens the filter. Choosing its third row and confirming leaves
        // only the second seeded task, and the reload is polled because it arrives asynchronously.
        click(list.btnRight);
        assertEquals("安全巡查", text(row(list, R.id.rv_waitcheck_state, 2), R.id.tv_filtrate_title));
        click(row(list, R.id.rv_waitcheck_state, 2));
        click(list.findViewById(R.id.btn_confirm));
        assertTrue(MainLooper.idleUntil(() -> ids(list).equals("pz202405060002"), 5000));

        // The first filter row is tapped next, and the search must then narrow the list to the
        // third seeded task alone.
        click(row(list, R.id.rv_waitcheck_state, 0));
        EditText search = list.findViewById(R.id.edt_search);
        search.setText("绿化");
        // The search is sent as the keyboard's search action on the focused field, the way an
        // input method would send it.
        shadowOf(list).setCurrentFocus(search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(MainLooper.idleUntil(() -> ids(list).equals("pz202405070001"), 5000));
    }

    @Test
    public void detailShowsTheButtonsOfTheCheckerAndOfTheManager() throws Exception {
        // As the checker: the check section, submit and end show, but assign does not.
        WaitCheckInfoActivity info = openTask(openList(3), "pz202405060001");
        assertEquals("5月环境品质核查", text(info, R.id.tv_checkName));
        assertTrue(info.findViewById(R.id.ll_hecha).isShown());
        assertTrue(info.findViewById(R.id.tv_btntijiao).isShown() && info.findViewById(R.id.tv_btntijiao).isEnabled());
        assertTrue(info.findViewById(R.id.tv_btnjieshu).isShown());
        assertFalse(info.findViewById(R.id.tv_btnzhipai).isShown());

        // Logging in as admin replaces the server, and a fresh list is opened, adding a second
        // controller. On the unassigned task admin sees assign, end and the end-reason field, but
        // no check section.
        server = TestBackend.startLoggedIn("admin", "admin888");
        info = openTask(openList(3), "pz202405070001");
        assertEquals("未指派", text(info, R.id.tv_checkUser));
        assertFalse(info.findViewById(R.id.ll_hecha).isShown());
        assertFalse(info.findViewById(R.id.tv_btntijiao).isShown());
        assertTrue(info.findViewById(R.id.tv_btnzhipai).isShown());
        assertTrue(info.findViewById(R.id.tv_btnjieshu).isShown());
        assertTrue(info.findViewById(R.id.edt_gbremark).isShown());
    }

    @Test
    public void aSubmittedResultLeavesTheServersPendingList() throws Exception {
        WaitCheckListActivity list = openList(3);
        WaitCheckInfoActivity info = openTask(list, "pz202405060001");
        // Adds the arrival and leave photos and the summary, which submitting requires.
        fillResult(info);
        click(info.findViewById(R.id.tv_btntijiao));
        assertTrue(MainLooper.idleUntil(info::isFinishing, 5000));

        // The server record moves to state 1, with the photos stored as 0_arrive.jpg and
        // 1_leave.jpg, arrival first, and the remark kept as typed.
        JsonObject task = server.find("waitCheckTasks", "id", "pz202405060001");
        assertEquals(1, task.get("state").getAsInt());
        JsonObject result = task.getAsJsonObject("result");
        assertEquals("0_arrive.jpg", result.get("arriveImg").getAsString());
        assertEquals("1_leave.jpg", result.get("leaveImg").getAsString());
        assertEquals("公共区域整洁", result.get("remark").getAsString());
        // Without any further tap, the list reloads after the submit and drops the task, leaving
        // two rows.
        assertTrue(MainLooper.idleUntil(() -> !ids(list).contains("pz202405060001") && ids(list).split(",").length == 2, 5000));
    }

    // J3, network down: the result waits in the store and the upload service is started
    @Test
    public void withTheNetworkDownTheResultIsStoredPending() throws Exception {
        WaitCheckListActivity list = openList(3);
        WaitCheckInfoActivity info = openTask(list, "pz202405060001");
        fillResult(info);
        // stop is static and shuts down the running server, so the submit that follows fails.
        BackendServer.stop();
        click(info.findViewById(R.id.tv_btntijiao));
        // Allows 10 s here, twice the other waits, for the failed request to come back.
        assertTrue(MainLooper.idleUntil(info::isFinishing, 10000));

        // The local row holds state 1 and the remark, and WaitCheckTaskPutInService must be the
        // next service started to send it later.
        WaitCheckTaskBean stored = DbHelper.getLiteOrm().queryById("pz202405060001", WaitCheckTaskBean.class);
        assertEquals(1, stored.getTaskState());
        assertEquals("公共区域整洁", stored.getRemark());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WaitCheckTaskPutInService.class.getName(), service.getComponent().getClassName());
        // The list, unable to reach the server, lists the stored tasks: this one waits to be sent.
        assertTrue(MainLooper.idleUntil(() -> ids(list).endsWith("pz202405060001"), 10000));
        // The stored task is last in the list and carries the pending-submit label.
        assertEquals("待提交", text(row(list, R.id.recyclerView, 2), R.id.tv_task_state));
    }

    // J4 (with J6 and J7 picking for the issue of a failed standard)
    @Test
    public void theCheckListRecordsPassAndFail() throws Exception {
        // This task has check items, so rl_guanlian opens the check list for a result.
        WaitCheckInfoActivity info = openTask(openList(3), "pz202405060002");
        CheckListActivity check = openForResult(info, info.findViewById(R.id.rl_guanlian), CheckListActivity.class);
        // Expands the first check item. Turning the switch on its second standard marks it failed,
        // which adds the issue row that issue() reads.
        click(row(check, R.id.recyclerView, 0).findViewById(R.id.ll_itemhome));
        click(stand(check, 1).findViewById(R.id.switch_biaozhun));

        // A failed standard offers two issue types, while a free issue offers four (see the next
        // test). pick takes the first type.
        IssueTypeActivity types = pick(check, issue(check).findViewById(R.id.ll_issue_type), IssueTypeActivity.class);
        assertEquals(2, rows(types, R.id.recyclerView).size());
        assertEquals("灭火器过期", text(issue(check), R.id.tv_issueType));
        // Because the caller is the check list, pick chooses through the department tab, and two
        // names come back.
        SelectStaffActivity staff = pick(check, issue(check).findViewById(R.id.ll_select_staff), SelectStaffActivity.class);
        assertEquals("李娜,王芳", text(issue(check), R.id.tv_rectifyUserName));

        // The deadline opens a date dialog and then a time dialog. The expected text is %tF, a
        // year-month-day date, followed by " 10:30".
        click(issue(check).findViewById(R.id.ll_deadline));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(String.format("%tF 10:30", tomorrow), text(issue(check), R.id.tv_deadline));

        photograph(check, (RecyclerView) issue(check).findViewById(R.id.rv_photo), "extinguisher.jpg");
        ((EditText) issue(check).findViewById(R.id.edt_proDescribe)).setText("3号楼灭火器过期未更换");
        click(check.findViewById(R.id.btn_save));
        assertTrue(check.isFinishing());

        // No score is typed, so the 10.0 total comes from the seeded standard. The single
        // attachment row matches the one issue photo.
        giveResult(info, check);
        assertEquals("1项达标，1项不达标", text(info, R.id.tv_check_result));
        assertEquals("处罚总分 10.0", text(info, R.id.tv_scores));
        assertEquals(1, rows(info, R.id.rv_fujian).size());
    }

    // J5 (with J6 and J7 picking for it)
    @Test
    public void anAddedIssueAppearsOnTheTask() throws Exception {
        WaitCheckInfoActivity info = openTask(openList(3), "pz202405060001");
        // A task without check items takes a free issue through ll_buguanlian.
        AddIssueActivity add = openForResult(info, info.findViewById(R.id.ll_buguanlian), AddIssueActivity.class);

        IssueTypeActivity types = pick(add, add.findViewById(R.id.ll_issue_type), IssueTypeActivity.class);
        assertEquals(4, rows(types, R.id.recyclerView).size());
        assertEquals("地面有垃圾", text(add, R.id.tv_issueType));
        // For an AddIssueActivity caller, pick chooses the second common user, and that one name
        // comes back.
        pick(add, add.findViewById(R.id.ll_select_staff), SelectStaffActivity.class);
        assertEquals("李娜", text(add, R.id.tv_rectifyUserName));
        photograph(add, (RecyclerView) add.findViewById(R.id.rv_photo), "lobby.jpg");
        ((EditText) add.findViewById(R.id.edt_score)).setText("3");
        ((EditText) add.findViewById(R.id.edt_proDescribe)).setText("电梯厅地面有纸屑");
        click(add.findViewById(R.id.btn_save));
        assertTrue(add.isFinishing());

        giveResult(info, add);
        assertEquals("电梯厅地面有纸屑", text(row(info, R.id.rv_wtlist, 0), R.id.tv_proDescribe));
        assertEquals("处罚总分 3.0", text(info, R.id.tv_scores));
        assertEquals(1, rows(info, R.id.rv_fujian).size());
    }

    // J7: assigning a checker
    @Test
    public void anAssignedCheckerIsStoredByTheServer() throws Exception {
        server = TestBackend.startLoggedIn("admin", "admin888");
        WaitCheckListActivity list = openList(3);
        WaitCheckInfoActivity info = openTask(list, "pz202405070001");
        click(info.findViewById(R.id.tv_btnzhipai));
        // Assigning starts the picker with a plain start, not for a result, so the picker is built
        // from getNextStartedActivity.
        SelectStaffActivity staff = Robolectric.buildActivity(SelectStaffActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        click(row(staff, R.id.recyclerView, 1).findViewById(R.id.ll_itemhome));
        click(staff.findViewById(R.id.btn_confirm));

        JsonObject task = server.find("waitCheckTasks", "id", "pz202405070001");
        // The poll reads the same JsonObject each time, so it relies on the server updating that
        // record in place.
        assertTrue(MainLooper.idleUntil(() -> task.get("checkUserId").getAsString().equals("u1002"), 5000));
        assertEquals("李娜", task.get("checkUser").getAsString());
        // The picker then starts the list again. That intent is delivered as a new intent to the
        // first list, which must show the assigned checker on the third row.
        MainLooper.idleUntil(() -> shadowOf(staff).peekNextStartedActivity() != null, 5000);
        lists.get(0).newIntent(shadowOf(staff).getNextStartedActivity());
        assertTrue(MainLooper.idleUntil(() -> "李娜".equals(text(row(list, R.id.recyclerView, 2), R.id.tv_checkUser)), 5000));
    }

    // J8: ending a task needs a reason
    @Test
    public void anEndedTaskLeavesTheListAndEndingNeedsAReason() throws Exception {
        server = TestBackend.startLoggedIn("admin", "admin888");
        WaitCheckListActivity list = openList(3);
        WaitCheckInfoActivity info = openTask(list, "pz202405070001");
        // With no reason, ending shows the reason toast, leaves the most recent dialog closed and
        // keeps server state 0.
        click(info.findViewById(R.id.tv_btnjieshu));
        assertEquals("请输入结束原因", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.find("waitCheckTasks", "id", "pz202405070001").get("state").getAsInt());

        ((EditText) info.findViewById(R.id.edt_gbremark)).setText("绿化改由外包单位验收");
        // With a reason, the screen finishes, the server moves the task to state 3 and the list
        // drops it.
        click(info.findViewById(R.id.tv_btnjieshu));
        assertTrue(MainLooper.idleUntil(info::isFinishing, 5000));
        assertEquals(3, server.find("waitCheckTasks", "id", "pz202405070001").get("state").getAsInt());
        assertTrue(MainLooper.idleUntil(() -> ids(list).equals("pz202405060001,pz202405060002"), 5000));
    }

    // J3 and J8: a reply that comes after the user left the task screen
    @Test
    public void aReplyAfterTheTaskScreenClosedIsDropped() throws Exception {
        // the arrival photo's upload answers once the user has left: the leave photo is not sent
        ActivityController<WaitCheckInfoActivity> info = taskScreen(openList(3), "pz202405060001");
        fillResult(info.get());
        // performClick without idling leaves the reply queued, so closeBeforeTheReply can destroy
        // the screen first.
        info.get().findViewById(R.id.tv_btntijiao).performClick();
        closeBeforeTheReply(info);
        // Only the arrival photo reached the server, so the leave upload was never sent once the
        // screen was gone.
        assertEquals(1, server.uploads.size());

        // ending the task fails once the user has left
        server = TestBackend.startLoggedIn("admin", "admin888");
        info = taskScreen(openList(3), "pz202405070001");
        ((EditText) info.get().findViewById(R.id.edt_gbremark)).setText("绿化改由外包单位验收");
        // This half asserts nothing. It passes if the failed end reply runs on the destroyed
        // screen without throwing.
        BackendServer.stop();
        info.get().findViewById(R.id.tv_btnjieshu).performClick();
        closeBeforeTheReply(info);
    }

    // J7: the stored department tree holds its root entry, which has no parent id
    @Test
    public void theStaffPickerOpensOnATreeWithItsRoot() throws Exception {
        // Adds an entry with no parent id to the first department list of the stored tree.
        JsonObject root = new JsonObject();
        root.addProperty("id", "1");
        root.addProperty("name", "金色家园");
        server.db.getAsJsonObject("waitCheck").getAsJsonArray("userTree").get(0).getAsJsonObject()
                .getAsJsonArray("depUser").add(root);
        WaitCheckInfoActivity info = openTask(openList(3), "pz202405060001");
        AddIssueActivity add = openForResult(info, info.findViewById(R.id.ll_buguanlian), AddIssueActivity.class);
        SelectStaffActivity staff = openForResult(add, add.findViewById(R.id.ll_select_staff), SelectStaffActivity.class);
        // After opening the department tab, the picker must list two rows, the added root among
        // them.
        click(staff.findViewById(R.id.tv_dep));
        assertEquals(2, rows(staff, R.id.recyclerView).size());
    }

    /** The list screen once its first sync with the server shows count tasks. */
    private WaitCheckListActivity openList(int count) throws Exception {
        // setup runs the list through create, start and resume. The controller is kept for
        // tearDown.
        lists.add(Robolectric.buildActivity(WaitCheckListActivity.class).setup());
        WaitCheckListActivity list = lists.get(lists.size() - 1).get();
        // If the count never matches, the wait ends after 5 s and the assertion fails.
        assertTrue(MainLooper.idleUntil(() -> rows(list, R.id.recyclerView).size() == count, 5000));
        return list;
    }

    /** Taps the task's row and opens the screen it starts. */
    private static WaitCheckInfoActivity openTask(WaitCheckListActivity list, String id) {
        return taskScreen(list, id).get();
    }

    /**
     * Finds the task's row by its position in the list's current order, taps it, and builds and
     * resumes the detail screen from the intent that the tap started.
     */
    private static ActivityController<WaitCheckInfoActivity> taskScreen(WaitCheckListActivity list, String id) {
        String[] ids = ids(list).split(",");
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].equals(id)) {
                click(row(list, R.id.recyclerView, i));
            }
        }
        return Robolectric.buildActivity(WaitCheckInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    /**
     * Waits until the screen's request has its reply queued on the (paused) main looper, closes
     * the screen, then lets the reply run.
     */
    private static void closeBeforeTheReply(ActivityController<WaitCheckInfoActivity> screen) throws Exception {
        // Waits for the reply to be queued, destroys the screen, and only then idles so the reply
        // runs against the destroyed screen.
        MainLooper.awaitReplies();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Arrival and leave photos and the summary. */
    private static void fillResult(WaitCheckInfoActivity info) throws Exception {
        // Arrival first, then leave, which is the order in which the server's stored names are
        // numbered.
        photograph(info, info.findViewById(R.id.rv_daochang), "arrive.jpg");
        photograph(info, info.findViewById(R.id.rv_lichang), "leave.jpg");
        ((EditText) info.findViewById(R.id.edt_remark)).setText("公共区域整洁");
    }

    /**
     * Opens the picker the view starts, picks its first row (issue types) or, for staff, the
     * second common user (a new issue) or the cleaning department (a check-list issue), and hands
     * the picker's result back.
     */
    private static <T extends Activity> T pick(Activity caller, View view, Class<T> picker) {
        T screen = openForResult(caller, view, picker);
        if (picker == IssueTypeActivity.class) {
            click(row(screen, R.id.recyclerView, 0));
        } else if (caller instanceof AddIssueActivity) {
            click(row(screen, R.id.recyclerView, 1).findViewById(R.id.ll_itemhome));
        } else {
            click(screen.findViewById(R.id.tv_dep));
            click(row(screen, R.id.recyclerView, 1).findViewById(R.id.cb_select));
        }
        // Confirming finishes the picker with its result, which giveResult then delivers to the
        // caller.
        click(screen.findViewById(R.id.btn_confirm));
        giveResult(caller, screen);
        return screen;
    }

    /** Taps the view and opens the screen it starts for a result. */
    private static <T extends Activity> T openForResult(Activity caller, View view, Class<T> screen) {
        click(view);
        // Uses the caller's most recent request for a result. The picker is built fresh from that
        // intent because Robolectric does not start it.
        return Robolectric.buildActivity(screen, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void giveResult(Activity caller, Activity screen) {
        // receiveResult looks up the request code that was recorded for the started intent, so the
        // picker's getIntent must be that same intent.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Taps the grid's add tile and returns a photo as the camera screen does. */
    private static void photograph(Activity activity, RecyclerView grid, String name) throws Exception {
        // Layout comes first so that a holder exists for the last position, which is taken to be
        // the add tile.
        layOut(grid);
        click(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView);
        // A few bytes are written to the cache directory; the screen is only given the file's path
        // and name, as the camera screen returns them.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("jpeg " + name).getBytes());
        }
        Intent photo = new Intent().putExtra("shuiyinFilePath", file.getPath()).putExtra("shuiyinName", name);
        // The answer goes to the caller's next pending request for a result, which is the one the
        // add tile just made.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo);
    }

    /** A standard's row in the opened check item. */
    private static View stand(CheckListActivity check, int position) {
        // Standards sit in a nested list inside the first check item, which the test expanded.
        RecyclerView stands = row(check, R.id.recyclerView, 0).findViewById(R.id.rv_checkitem);
        return stands.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The issue row of the failed second standard. */
    private static View issue(CheckListActivity check) {
        // Position 0 of the second standard's issue list, the issue that failing it added.
        RecyclerView issues = stand(check, 1).findViewById(R.id.rv_add_issue);
        return issues.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Joins ids with commas in adapter order, giving an empty string for an empty list. Tests
     * compare the whole joined string.
     */
    private static String ids(WaitCheckListActivity list) {
        StringBuilder ids = new StringBuilder();
        for (Object task : rows(list, R.id.recyclerView)) {
            ids.append(ids.length() == 0 ? "" : ",").append(((WaitCheckTaskBean) task).getId());
        }
        return ids.toString();
    }

    private static List<?> rows(Activity activity, int listId) {
        // Reads the adapter's data, not its views, so rows outside the laid-out area still count.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(listId)).getAdapter()).getData();
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Holders exist only for laid-out positions, so without this layout
        // findViewHolderForAdapterPosition could return null.
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layOut(View view) {
        // An exact 480x4000 box leaves room for a whole short list to be bound at once.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    private static void click(View view) {
        view.performClick();
        // Idling after every tap runs posted work and any queued replies before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
