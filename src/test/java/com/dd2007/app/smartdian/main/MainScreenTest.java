/*
 * Drives MainActivity under Robolectric against a freshly started, already logged-in test backend.
 * It checks tab switching, the home module grid, the work badge and project switch, the version
 * check, logout, scan and photo results, and banner images. setUp builds the activity for every
 * test, and tearDown destroys it unless the test already has. The helpers click a view or a
 * RecyclerView row and then drain the main looper, so posted work has run before the assertions.
 * Network replies are awaited with MainLooper.idleUntil polling a condition for up to 5000 ms, and
 * server-side effects are read from the server's db, received and uploads members.
 */
package com.dd2007.app.smartdian.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.login.LoginActivity;
import com.dd2007.app.smartdian.MVP.activity.main.MainActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjInfo.DeviceXjInfoActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjList.DeviceXjListActivity;
import com.dd2007.app.smartdian.MainLooper;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.TestBackend;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.bean.RedIconBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.dd2007.app.smartdian.tools.UserPrefs;
import com.dd2007.app.smartdian.web.DDWeb;
import com.google.gson.Gson;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * MainActivity and its tabs against the backend stand-in, logged in as zhangwei (seed: eleven
 * modules, work counts in projects h01 and h02 adding up to 9 on the badge, two photo modules).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Replaced in every setUp; tests read and edit its db directly to seed or check state.
     */
    private BackendServer server;
    /**
     * Kept so tearDown and individual tests can drive the lifecycle; the late-reply test swaps in
     * a second controller.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the files folder of the first test that used it; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so setAccessible is required and get(null) reads it
        // without an instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The backend must already be running and logged in before setup() takes the activity
        // through create, start and resume.
        server = TestBackend.startLoggedIn("zhangwei", "zw123456");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // MainActivity stays subscribed to EventBus, which outlives the test, until destroyed.
        if (activity != null && !activity.isDestroyed()) controller.pause().stop().destroy();
    }

    /**
     * performClick runs the listener synchronously, and idle then runs whatever it posted, such as
     * fragment transactions. Replies from the network still need idleUntil.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric does not lay out views on its own. Measuring and laying out inside 1000x2000
     * makes the RecyclerView bind holders, without which findViewHolderForAdapterPosition returns
     * null. The row must fall inside that area.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A hidden badge whose text happens to match still counts as false, so waits cannot pass on
     * stale text.
     */
    private boolean badgeIs(String count) {
        TextView badge = activity.findViewById(R.id.barWorkCount);
        return badge.getVisibility() == View.VISIBLE && count.equals(badge.getText().toString());
    }

    /** The count on the Work tab's 工单处理 card. */
    private int workorderCount() {
        // Returns -1 while no cards have arrived. This lets a wait for a count of 0 tell
        // loaded-and-zero apart from not-yet-loaded.
        BaseQuickAdapter<?, ?> cards = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_work_manage)).getAdapter();
        return cards.getData().isEmpty() ? -1 : ((RedIconBean) cards.getData().get(0)).getRedNum();
    }

    private Fragment tab(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Fragments are looked up by tag, and the final identity check proves that switching hides and
     * shows the same instances instead of adding new ones.
     */
    @Test
    public void tabsAreAddedOnceAndSwitched() {
        Fragment home = tab("home");
        assertFalse(home.isHidden());
        tap(R.id.rb_work);
        assertFalse(tab("work").isHidden());
        assertTrue(home.isHidden());
        tap(R.id.rb_user);
        assertFalse(tab("mine").isHidden());
        assertTrue(tab("work").isHidden());
        // The mine tab shows the logged-in user's display name from the seed.
        assertEquals("张伟", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        tap(R.id.rb_home);
        assertTrue(home == tab("home") && !home.isHidden() && tab("mine").isHidden());
    }

    @Test
    public void homeGridShowsTheModulesAndOpensTheTappedOne() throws Exception {
        final RecyclerView grid = activity.findViewById(R.id.recyclerView_work);
        // The grid is polled until it holds eight entries; the first and the eighth are then
        // checked by their description.
        assertTrue(MainLooper.idleUntil(() -> grid.getAdapter().getItemCount() == 8, 5000));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        assertEquals("设备巡检", ((RedIconBean) adapter.getData().get(0)).getIconDesc());
        assertEquals("品质核查", ((RedIconBean) adapter.getData().get(7)).getIconDesc());
        // Robolectric records the started intent instead of launching, so the class name of the
        // next started activity shows where row 0 leads.
        tapRow(grid, 0);
        assertEquals(DeviceXjListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void workBadgeShowsTheSeededCountsAndASwitchedProjectReloadsThem() throws Exception {
        // With no project chosen, the badge shows the combined count of 9 across both projects.
        assertTrue(MainLooper.idleUntil(() -> badgeIs("9"), 5000));
        tap(R.id.rb_work);
        assertTrue(MainLooper.idleUntil(() -> activity.findViewById(R.id.ll_houseName).getVisibility() == View.VISIBLE, 5000));
        // ll_houseName becomes visible only once the work tab is ready, and the 工单处理 card then
        // reads 3 for all projects (全部).
        assertTrue(MainLooper.idleUntil(() -> workorderCount() == 3, 5000));
        assertEquals("全部", ((TextView) activity.findViewById(R.id.tv_houseName)).getText().toString());

        // Opens the project picker, chooses row 2 and confirms. The following wait drains the
        // looper, so no idle is needed after the confirm click.
        tap(R.id.ll_houseName);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapRow(dialog.findViewById(R.id.recyclerView), 2);
        dialog.findViewById(R.id.btn_confirm).performClick();
        // After the switch, the badge drops from 9 to 3 and the work-order card from 3 to 0,
        // showing both were reloaded for the chosen project only.
        assertTrue(MainLooper.idleUntil(() -> badgeIs("3") && workorderCount() == 0, 5000));
        assertEquals("银河小区", ((TextView) activity.findViewById(R.id.tv_houseName)).getText().toString());
        // The chosen project's id is persisted in UserPrefs as well as shown.
        assertEquals("h02", UserPrefs.getHid());
    }

    @Test
    public void repliesReachingAClosedMainScreenAreDropped() throws Exception {
        // The setUp activity is closed first, and its calls are allowed to finish so their replies
        // cannot be confused with the second screen's.
        controller.pause().stop().destroy();
        assertTrue(MainLooper.idleUntil(MainLooper::noCallRuns, 5000));
        // The stand-in answers nothing until the new screen, with its home and work tabs, has closed.
        synchronized (server) {
            // activity is reassigned, so tearDown finds the destroyed screen and skips it.
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
            tap(R.id.rb_work);
            // Destroying while still holding the lock means every reply arrives after the screen
            // is gone.
            controller.pause().stop().destroy();
        }
        // Once the lock is released the held calls complete. The test passes if delivering their
        // replies to the destroyed screen throws nothing on the looper.
        assertTrue(MainLooper.idleUntil(MainLooper::noCallRuns, 5000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theVersionCheckNamesTheServersVersionAndCanBeAskedAgain() throws Exception {
        // The server's version is raised before the check, so the dialog has a newer version to
        // report.
        server.db.getAsJsonObject("appVersion").addProperty("versionName", "1.1");
        tap(R.id.rb_user);
        tap(R.id.ll_update_version);
        assertTrue(MainLooper.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        assertEquals("发现新版本：1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A second tap must send another request, so the request count for the version path has to
        // reach 2.
        tap(R.id.ll_update_version);
        assertTrue(MainLooper.idleUntil(() -> server.received.stream()
                .filter(r -> r.path.equals("/" + ApiUrls.CHECK_VERSION)).count() == 2, 5000));
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() throws Exception {
        // A device id is stored beforehand to prove logout clears the token but keeps the device
        // id.
        UserPrefs.setDeviceId("device-7");
        // One inspection task is saved locally so that logout's clearing of the local table can be
        // observed.
        DbHelper.save(new Gson().fromJson(server.db.getAsJsonArray("deviceXjTasks").get(0), DeviceXjBean.class));
        tap(R.id.rb_user);
        tap(R.id.btn_quit);
        // The confirmation is a DialogFragment in the mine tab's child fragment manager, not the
        // activity's.
        DialogFragment confirm = (DialogFragment) tab("mine").getChildFragmentManager().findFragmentByTag("DDFragmentDialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(MainLooper.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserPrefs.getToken());
        assertEquals("device-7", UserPrefs.getDeviceId());
        assertTrue(DbHelper.getLiteOrm().query(DeviceXjBean.class).isEmpty());
        // Logout also removes the token from user u1001's record on the server.
        assertFalse(server.find("users", "userId", "u1001").has("token"));
        // The finish is asserted only after the looper's clock moves on one second, so finishing
        // happens after a delay that a plain idle would not run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aScannedCodeWithOneStoredInspectionOpensItsDetail() {
        // The task comes from the server seed and is saved locally, so scanning its codeId finds
        // exactly one stored inspection.
        DeviceXjBean task = new Gson().fromJson(server.db.getAsJsonArray("deviceXjTasks").get(0), DeviceXjBean.class);
        DbHelper.save(task);
        tap(R.id.btn_scan);
        // The scanner is started for a result with request code 20001. receiveResult delivers the
        // fake scan synchronously, which is why no wait follows.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(20001, scan.requestCode);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codeId", task.getCodeId()));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceXjInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the task as a serialized extra, matched here by id.
        assertEquals(task.getId(), ((DeviceXjBean) detail.getSerializableExtra("deviceBean")).getId());
    }

    @Test
    public void aPhotoForAModuleIsUploadedAndOpensTheModuleForm() throws Exception {
        // The photo button first loads the photo modules into a dialog; row 0 then starts the
        // picker with request code 188.
        tap(R.id.btn_photograph);
        assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 0);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        shadowOf(activity).getNextStartedActivity(); // the picker is in the started list too

        // The file only needs bytes to upload, not a real image. It is written to the app's cache
        // directory.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "repair.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("jpeg".getBytes());
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(MainLooper.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(DDWeb.class.getName(), form.getComponent().getClassName());
        // Exactly one upload is expected. Its server-side name is then reused both in the form URL
        // and for fetching the file.
        assertEquals(1, server.uploads.size());
        String name = server.uploads.keySet().iterator().next();
        // The form URL is the module's h5 page with imgId set to the uploaded file's name.
        assertEquals(ApiUrls.getUrl("h5/photo/repair") + "&imgId=" + name, form.getStringExtra("source_url"));
        // Fetching that name under getWyUrl must return the very bytes the server stored.
        try (Response served = fetch(BaseApplication.getWyUrl() + name)) {
            assertArrayEquals(server.uploads.get(name), served.body().bytes());
        }
    }

    @Test
    public void theBannersPicturesAreServedAtWyUrl() throws Exception {
        Banner banner = activity.findViewById(R.id.banner);
        // Banner keeps its image list in a private field, read here by reflection, and the test
        // waits until it holds the two seeded pictures.
        Field images = Banner.class.getDeclaredField("images");
        images.setAccessible(true);
        assertTrue(MainLooper.idleUntil(() -> ((List<?>) images.get(banner)).size() == 2, 5000));
        for (Object url : (List<?>) images.get(banner)) {
            try (Response served = fetch((String) url)) {
                assertEquals(200, served.code());
            }
        }
        // An unknown name must give 404, which shows the 200s above come from real files rather
        // than a catch-all.
        try (Response unknown = fetch(BaseApplication.getWyUrl() + "nothing.png")) {
            assertEquals(404, unknown.code());
        }
    }

    /**
     * Makes a blocking call on the test thread with a new OkHttpClient. The caller must close the
     * Response, which every use does with try-with-resources.
     */
    private static Response fetch(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
    }
}
