/*
 * Drives the meter-reading list screen (MeterReadTypeActivity and its two fragment tabs) against
 * the test backend, logged in before each test. The helpers read a tab's adapter, poll it until it
 * holds the expected period ids, and read the last toast from its custom view. The tests use a
 * fixed order: build the host activity, wait for a tab's rows, then act through views (search box,
 * search icon, filter button, refresh). Results come back through BackendServer or, with the
 * server stopped, from the local database that DbHelper fills when the list loads.
 */
package com.dd2007.app.smartdian.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadList.MeterReadListFragment;
import com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadType.MeterReadTypeActivity;
import com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.selectProject.SelectProjectActivity;
import com.dd2007.app.smartdian.MainLooper;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.TestBackend;
import com.dd2007.app.smartdian.adapter.ListMeterReadAdapter;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryDataNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryOrderNoFinishBean;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * The meter-reading module: its two tabs list the seeded periods, and the search box and the
 * project filter narrow them; the open periods are kept for offline use.
 */
@RunWith(RobolectricTestRunner.class)
public class MeterReadListTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from the same logged-in backend state, so the seeded periods
        // (cb202405, cb202404, ...) are the ones each test expects to see.
        TestBackend.startLoggedIn("zhangwei", "zw123456");
        // The list skips a search within a second of the last one (a static): an earlier test's
        // search must not swallow this test's first one.
        Field lastSearch = MeterReadListFragment.class.getDeclaredField("lastClickTime");
        // The field is static, so setLong takes a null target. It is reset to 0 so that "now minus
        // last search" is always more than a second when a test's first search runs.
        lastSearch.setAccessible(true);
        lastSearch.setLong(null, 0);
    }

    /** The adapter of a tab's period list. */
    static ListMeterReadAdapter periods(Fragment tab) {
        // Valid only after the tab's view exists, so callers first build the host with setup().
        // The cast holds because each tab's R.id.recyclerView is backed by a ListMeterReadAdapter.
        return (ListMeterReadAdapter) ((RecyclerView) tab.getView().findViewById(R.id.recyclerView)).getAdapter();
    }

    /** The period ids a tab shows, once it shows the expected ones (within 5 s). */
    static List<String> shown(Fragment tab, String... expected) throws Exception {
        // The adapter is fetched once. Its getData() is read again on every poll, because the list
        // may be replaced by a new one rather than changed in place.
        ListMeterReadAdapter adapter = periods(tab);
        List<String> ids = new ArrayList<>();
        MainLooper.idleUntil(() -> {
            // Cleared on each poll so ids holds only the latest snapshot. If the wait times out,
            // the return value is what the tab actually showed, and the caller's assertEquals
            // reports that mismatch.
            ids.clear();
            for (MeteQueryDataNoFinishBean period : adapter.getData()) {
                ids.add(period.getMeterperiodId());
            }
            // Order matters: Arrays.asList equality compares position by position, so the same ids
            // in another order keep the wait going.
            return ids.equals(Arrays.asList(expected));
        }, 5000);
        return ids;
    }

    /** The text of the toast shown last (a utilcode toast: a custom view). */
    static String toast() {
        // Runs posted main-thread work first so a toast queued by a just-clicked view exists.
        // getLatestToast() is assumed non-null; with no toast this line throws.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Sets the text, then taps the icon. The search is subject to the one-second guard reset in
     * setUp.
     */
    static void search(MeterReadTypeActivity host, String text) {
        ((EditText) host.findViewById(R.id.edt_search)).setText(text);
        host.findViewById(R.id.iv_search).performClick();
    }

    @Test
    public void tabsShowTheirPeriodsAndSearchAndProjectFilterNarrowThem() throws Exception {
        MeterReadTypeActivity host = Robolectric.buildActivity(MeterReadTypeActivity.class).setup().get();
        List<Fragment> tabs = host.getSupportFragmentManager().getFragments();
        // Index 0 of getFragments() is taken to be the open-periods tab and index 1 the other tab,
        // in the order the host added them.
        assertEquals(Arrays.asList("cb202405", "cb202405D"), shown(tabs.get(0), "cb202405", "cb202405D"));

        // The other tab refreshes when shown, which also clears the search box.
        shown(tabs.get(1), "cb202404", "cb202404D", "cb202403", "cb202403D", "cb202404Y");
        ListMeterReadAdapter other = periods(tabs.get(1));
        // The list reference before the refresh. The wait below compares by identity, so it ends
        // only when the adapter has been handed a new list.
        List<?> before = other.getData();
        ((EditText) host.findViewById(R.id.edt_search)).setText("水表");
        // Tapping rb_tab1 shows the second tab, which triggers its refresh even though the search
        // box has text.
        host.findViewById(R.id.rb_tab1).performClick();
        MainLooper.idleUntil(() -> other.getData() != before, 5000);
        assertEquals(Arrays.asList("cb202404", "cb202404D", "cb202403", "cb202403D", "cb202404Y"),
                shown(tabs.get(1), "cb202404", "cb202404D", "cb202403", "cb202403D", "cb202404Y"));
        // An empty box proves the refresh cleared it. The full five-period list above shows the
        // typed text was not applied as a filter.
        assertEquals("", ((EditText) host.findViewById(R.id.edt_search)).getText().toString());

        // Narrows the five periods to the three whose ids carry 202404. The search only narrows
        // the tab that is shown.
        search(host, "2024年4月");
        assertEquals(Arrays.asList("cb202404", "cb202404D", "cb202404Y"), shown(tabs.get(1), "cb202404", "cb202404D", "cb202404Y"));

        // The filter picks projects on their own screen.
        host.findViewById(R.id.btnRight).performClick();
        // Consumes the intent the filter button started for a result. It is reused below as the
        // request that receiveResult answers.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        // Robolectric does not launch the started activity, so the project screen is built by hand
        // from the captured intent.
        SelectProjectActivity select = Robolectric.buildActivity(SelectProjectActivity.class, pick).setup().get();
        RecyclerView projects = select.findViewById(R.id.recyclerView);
        // The seeded project list has three entries. childCount counts only laid-out rows, so this
        // also proves all three are on screen.
        assertTrue(MainLooper.idleUntil(() -> projects.getChildCount() == 3, 5000));
        select.findViewById(R.id.btn_confirm).performClick();
        // Confirming with nothing picked gives this toast and no result, so the host keeps its
        // unfiltered list.
        assertEquals("请选择项目名称", toast());

        ((EditText) select.findViewById(R.id.edt_search)).setText("翠湖");
        assertTrue(MainLooper.idleUntil(() -> projects.getAdapter().getItemCount() == 1, 5000));
        projects.getChildAt(0).performClick();
        select.findViewById(R.id.btn_confirm).performClick();
        // The screen returns SELECT_PROJECT as its result code, not RESULT_OK. The host's
        // onActivityResult relies on that value.
        assertEquals(MeterReadTypeActivity.SELECT_PROJECT, shadowOf(select).getResultCode());
        // Hands the result back to the host as the framework would, with the original request
        // intent and the picked project in the result data.
        shadowOf(host).receiveResult(pick, MeterReadTypeActivity.SELECT_PROJECT, shadowOf(select).getResultIntent());
        // The project filter and the earlier "2024年4月" search apply together, leaving one period
        // out of three.
        assertEquals(Arrays.asList("cb202404D"), shown(tabs.get(1), "cb202404D"));

        // A search made again within a second, with the text put right, is still made once the
        // second is up.
        search(host, "2024年");
        search(host, "2024年3月");
        // Advancing the clock by one second lets the guarded search run with the box's current
        // text, "2024年3月". Together with the project filter that leaves cb202403D.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("cb202403D"), shown(tabs.get(1), "cb202403D"));
    }

    @Test
    public void aReplyReachingAClosedListIsDroppedAndNoReplyKeepsAThread() throws Exception {
        // The controller is kept, not just the activity, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<MeterReadTypeActivity> host = Robolectric.buildActivity(MeterReadTypeActivity.class).setup();
        shown(host.get().getSupportFragmentManager().getFragments().get(0), "cb202405", "cb202405D");

        // The user closes the screen once a search's reply is back but not yet handled.
        search(host.get(), "W-1-102");
        MainLooper.awaitReplies();
        // The screen is torn down in lifecycle order while the reply is still waiting to be
        // handled.
        host.pause().stop().destroy();
        // Delivers the pending reply to the destroyed list. The test fails if handling it throws.
        shadowOf(Looper.getMainLooper()).idle();

        // Each reply was handled on a thread of its own, which has ended.
        assertTrue(MainLooper.idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("handlerThread")), 5000));
    }

    @Test
    public void openPeriodsAreKeptForOfflineUseWithTheWorkQueuedForUpload() throws Exception {
        MeterReadTypeActivity host = Robolectric.buildActivity(MeterReadTypeActivity.class).setup().get();
        Fragment open = host.getSupportFragmentManager().getFragments().get(0);
        shown(open, "cb202405", "cb202405D");

        // A reading and a finished period wait for upload; a refresh of the cache keeps them.
        MeteQueryOrderNoFinishBean reading = DbHelper.query(MeteQueryOrderNoFinishBean.class, "meterregisterId", new Object[]{"mr0101"}).get(0);
        reading.setTheRead(1260.5);
        // taskState 1 marks the row as queued for upload. The asserts below find it by that value.
        reading.setTaskState(1);
        DbHelper.saveOfflineMeterRead(reading);
        MeteQueryDataNoFinishBean finished = DbHelper.query(MeteQueryDataNoFinishBean.class, "meterperiodId", new Object[]{"cb202405D"}).get(0);
        // jsonParams holds the body the upload service sends for a finished period. It must come
        // back unchanged after the refresh.
        finished.setJsonParams("{\"periodId\":\"cb202405D\",\"params\":[]}");
        finished.setTaskState(1);
        DbHelper.save(finished);
        ListMeterReadAdapter adapter = periods(open);
        List<?> before = adapter.getData();
        ((SmartRefreshLayout) open.getView().findViewById(R.id.smartRefreshLayout)).autoRefresh();
        assertTrue(MainLooper.idleUntil(() -> adapter.getData() != before, 5000));
        // A delta of 0 demands exactly the reading set above. A refresh that overwrote the queued
        // row with server data would lose 1260.5.
        assertEquals(1260.5, DbHelper.query(MeteQueryOrderNoFinishBean.class, "taskState", new Object[]{1}).get(0).getTheRead(), 0);
        assertEquals("{\"periodId\":\"cb202405D\",\"params\":[]}",
                DbHelper.query(MeteQueryDataNoFinishBean.class, "taskState", new Object[]{1}).get(0).getJsonParams());

        // Offline, the search goes through the kept periods: by number, meter number or item.
        BackendServer.stop();
        search(host, "W-1-102");
        // W-1-102 is a meter number in cb202405 only, so the offline search matches meter numbers
        // inside the kept periods.
        assertEquals(Arrays.asList("cb202405"), shown(open, "cb202405"));
    }
}
