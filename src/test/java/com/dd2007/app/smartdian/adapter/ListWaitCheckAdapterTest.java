/*
 * Attaches ListWaitCheckAdapter to a RecyclerView in a bare Robolectric activity, feeds it two
 * tasks and reads the TextViews of the laid-out rows. The first task has a check user and state 1.
 * The second has an empty user and state 0, which covers the unassigned text and the blue state
 * colour.
 */
package com.dd2007.app.smartdian.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListWaitCheckAdapterTest {

    /**
     * Only name, check user and state vary, so both rows share the same times, place and check
     * type.
     */
    private static WaitCheckTaskBean task(String name, String checkUser, int taskState) {
        WaitCheckTaskBean task = new WaitCheckTaskBean();
        task.setCheckName(name);
        task.setCheckStart("08:00");
        task.setCheckEnd("18:00");
        task.setStartTime("2024-05-01 08:00:00");
        task.setEndTime("2024-05-31 18:00:00");
        task.setHname("阳光花园");
        task.setCheckTypeName("月度核查");
        task.setCheckUser(checkUser);
        task.setTaskState(taskState);
        return task;
    }

    /**
     * The id must belong to a TextView in the row layout; otherwise the cast or lookup fails the
     * test.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowEachTaskInARecyclerView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        ListWaitCheckAdapter adapter = new ListWaitCheckAdapter();
        recyclerView.setAdapter(adapter);

        List<WaitCheckTaskBean> tasks = new ArrayList<>();
        tasks.add(task("消防通道核查", "张三", 1));
        tasks.add(task("绿化养护核查", "", 0));
        adapter.setNewData(tasks);
        // Idling the paused main looper runs the pending layout, so the rows exist as children.
        shadowOf(Looper.getMainLooper()).idle();

        // RecyclerView lays out only visible rows. Two short rows fit on screen, so the child
        // count equals the item count.
        assertEquals(2, recyclerView.getChildCount());
        View first = recyclerView.getChildAt(0);
        assertEquals("消防通道核查", text(first, R.id.tv_checkName));
        // The expected text is checkStart and checkEnd joined by "-".
        assertEquals("08:00-18:00", text(first, R.id.tv_task_time));
        // The expected text is the first ten characters of the start and end times, the date part,
        // joined by "-".
        assertEquals("2024-05-01-2024-05-31", text(first, R.id.tv_task_date));
        assertEquals("阳光花园", text(first, R.id.tv_hname));
        assertEquals("月度核查", text(first, R.id.tv_checkTypeName));
        assertEquals("张三", text(first, R.id.tv_checkUser));
        // Task state 1 is expected as "待提交".
        assertEquals("待提交", text(first, R.id.tv_task_state));

        View second = recyclerView.getChildAt(1);
        assertEquals("绿化养护核查", text(second, R.id.tv_checkName));
        // An empty check user is expected to show "未指派" rather than an empty cell.
        assertEquals("未指派", text(second, R.id.tv_checkUser));
        assertEquals("待核查", text(second, R.id.tv_task_state));
        // State 0 is expected as "待核查" in the themeBlue colour, compared as packed colour ints.
        assertEquals(activity.getResources().getColor(R.color.themeBlue),
                ((TextView) second.findViewById(R.id.tv_task_state)).getCurrentTextColor());
    }
}
