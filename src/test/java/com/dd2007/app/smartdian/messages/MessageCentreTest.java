/*
 * Drives the message centre, with its paged unread and read tabs, filter panel and mark-all-read,
 * and shows that tapping a row routes to a web page, the detail screen or a device list by
 * message. It also covers the detail screen and the older by-type screen. The pager's fragments
 * are found by the tag FragmentPagerAdapter gives them; tab 0 holds unread messages and tab 1 read
 * ones. Read state is checked on the server's messages array, not only in the UI.
 */
package com.dd2007.app.smartdian.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dd2007.app.smartdian.MVP.activity.message.MessageTypeActivity;
import com.dd2007.app.smartdian.MVP.activity.message.MessageTypeNewActivity;
import com.dd2007.app.smartdian.MVP.activity.message.message_info.MessageInfoActivity;
import com.dd2007.app.smartdian.MVP.activity.work.device.deviceWbList.DeviceWbListActivity;
import com.dd2007.app.smartdian.MVP.fragment.message_list.MessageListFragment;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListMessageAdapter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MessageFiltrateBean;
import com.dd2007.app.smartdian.web.DDWeb;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest extends MessagesTestBase {
    /**
     * Each test builds its own centre through openCentre.
     */
    private MessageTypeNewActivity centre;

    /**
     * Returns null until the pager has created the page at that position.
     */
    private MessageListFragment tab(int position) {
        Fragment fragment = centre.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return (MessageListFragment) fragment;
    }

    private RecyclerView rows(int position) {
        return tab(position).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Stays null until both the fragment and its view exist, so waitUntil conditions can call it
     * before the page loads without a NullPointerException.
     */
    private ListMessageAdapter list(int position) {
        return tab(position) == null || tab(position).getView() == null ? null : (ListMessageAdapter) rows(position).getAdapter();
    }

    /**
     * An unknown id throws an AssertionError carrying the id, so a mistyped id fails the test
     * instead of reading as unread.
     */
    private boolean isRead(String msgId) {
        for (JsonElement m : server.db.getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("msgId").getAsString().equals(msgId)) {
                return m.getAsJsonObject().get("read").getAsBoolean();
            }
        }
        throw new AssertionError(msgId);
    }

    /** Opens the centre and scrolls the unread list down until its last page has come. */
    private void openCentre() {
        centre = Robolectric.buildActivity(MessageTypeNewActivity.class).setup().get();
        waitUntil(() -> list(0) != null && list(0).getData().size() >= 4);
        // Pages are requested four at a time.
        assertEquals("4", lastRequest(ApiUrls.MESSAGE_LIST).param("pageSize"));
        // Every poll scrolls to the last row to trigger load-more until all 11 unread messages are
        // in. With pages of 4, that is 4, then 8, then 11: three requests.
        waitUntil(() -> {
            rows(0).scrollToPosition(list(0).getItemCount() - 1);
            return list(0).getData().size() == 11;
        });
        // Scrolls back to the top so that rows 0 to 2 are bound for the tests that tap them.
        rows(0).scrollToPosition(0);
        waitUntil(() -> rows(0).findViewHolderForAdapterPosition(0) != null);
    }

    @Test
    public void listsTheMessagesByTabPagesOnAndTheFilterNarrowsThem() {
        openCentre();
        TextView badge = centre.findViewById(R.id.tv_unread_num);
        assertEquals("m01", list(0).getData().get(0).getMsgId());
        assertEquals("11", badge.getText().toString());

        centre.findViewById(R.id.tv_tab_read).performClick();
        waitUntil(() -> list(1) != null && list(1).getData().size() == 4);
        assertEquals("m08", list(1).getData().get(0).getMsgId());

        // btnRight opens the filter panel. Type row 6 is the one sent as 品质核查提醒, and 任务 is the
        // keyword.
        centre.btnRight.performClick();
        RecyclerView types = centre.findViewById(R.id.rv_types);
        waitUntil(() -> types.getAdapter().getItemCount() == 10 && types.findViewHolderForAdapterPosition(6) != null);
        types.findViewHolderForAdapterPosition(6).itemView.performClick();
        ((EditText) centre.findViewById(R.id.edt_mohu)).setText("任务");
        centre.findViewById(R.id.btn_confirm).performClick();
        // The filter applies to both tabs: unread narrows from 11 to 1 (m10) and read from 4 to 2.
        waitUntil(() -> list(0).getData().size() == 1 && list(1).getData().size() == 2);
        assertEquals("m10", list(0).getData().get(0).getMsgId());
        assertEquals("品质核查提醒", lastRequest(ApiUrls.MESSAGE_LIST).param("typeName"));

        // Mark-all-read on the filtered tab empties it, hides the badge, and marks messages on the
        // server outside the filter too, such as m15.
        tab(0).getView().findViewById(R.id.iv_allRead).performClick();
        waitUntil(() -> list(0).getData().isEmpty() && badge.getVisibility() == View.GONE);
        assertTrue(isRead("m15"));
    }

    @Test
    public void aTappedMessageIsMarkedReadAndOpensItsPage() {
        openCentre();
        rows(0).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> isRead("m02"));
        Intent web = shadowOf(centre).getNextStartedActivity();
        assertEquals(DDWeb.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiUrls.getUrl("1_7/service/app/center/toSendGdDetailMessage.do") + "&relatedDataId=gd2001&msgId=m02",
                web.getStringExtra("source_url"));
        // Opening m02 lowers the badge from 11 to 10.
        assertEquals("10", ((TextView) centre.findViewById(R.id.tv_unread_num)).getText().toString());
        // A second tap before the opened message leaves the list removes it once, not its neighbour.
        rows(0).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(centre).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The list was m01, m02, m03, m04. After m02 is removed once, index 1 holds m03; a double
        // removal would leave m04 there instead.
        assertEquals("m03", list(0).getData().get(1).getMsgId());

        // Index 2 is now m04, whose kind opens the native detail screen with msgid instead of a
        // web page.
        rows(0).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent info = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("m04", info.getStringExtra("msgid"));

        MessageFiltrateBean filter = new MessageFiltrateBean();
        filter.setTypeName("维保任务提醒");
        // The filter is set on the fragment directly, which narrows the unread list to the two
        // maintenance-task messages.
        tab(0).setFilter(filter);
        waitUntil(() -> list(0).getData().size() == 2 && rows(0).findViewHolderForAdapterPosition(0) != null);
        rows(0).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent device = shadowOf(centre).getNextStartedActivity();
        assertEquals(DeviceWbListActivity.class.getName(), device.getComponent().getClassName());
        // A maintenance-task message opens the device maintenance list with task type "1" and is
        // marked read on the server.
        assertEquals("1", device.getStringExtra("deviceTaskType"));
        waitUntil(() -> isRead("m05"));
    }

    @Test
    public void theDetailShowsTheMessageAndTheOlderScreenListsByType() {
        // Opening the detail screen loads the message and marks it read on the server.
        Activity info = Robolectric.buildActivity(MessageInfoActivity.class,
                new Intent(app, MessageInfoActivity.class).putExtra("msgid", "m15")).setup().get();
        TextView content = info.findViewById(R.id.tv_message_content);
        waitUntil(() -> content.getText().length() > 0);
        assertEquals("系统将于今晚22点升级维护", content.getText().toString());
        assertEquals("系统消息", ((TextView) info.findViewById(R.id.tv_message_title)).getText().toString());
        assertTrue(isRead("m15"));

        // With no extras, MessageTypeActivity lists the 10 types, and tapping one starts the same
        // activity again with typeName set.
        Activity types = Robolectric.buildActivity(MessageTypeActivity.class).setup().get();
        RecyclerView typeRows = types.findViewById(R.id.recyclerView);
        waitUntil(() -> typeRows.getAdapter().getItemCount() == 10 && typeRows.findViewHolderForAdapterPosition(6) != null);
        typeRows.findViewHolderForAdapterPosition(6).itemView.performClick();
        Intent byType = shadowOf(types).getNextStartedActivity();
        assertEquals("品质核查提醒", byType.getStringExtra("typeName"));
        // That intent is rebuilt into a new activity, which lists four messages of that type and
        // stays open.
        Activity pz = Robolectric.buildActivity(MessageTypeActivity.class, byType).setup().get();
        RecyclerView messageRows = pz.findViewById(R.id.recyclerView);
        waitUntil(() -> messageRows.getAdapter().getItemCount() == 4);
        assertFalse(pz.isFinishing());
    }
}
