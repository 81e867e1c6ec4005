/*
 * Tests the driver's message centre, which the home screen's right-hand view opens. The centre has
 * a system tab and an activity tab, each backed by a fragment with a pull-to-refresh list. The
 * tests find each tab's inner ListView through list() and poll its message count through rows().
 * They add messages straight into the server state's "messages" table and keep the JSONObject rows
 * so they can watch isRead and deletion change on the server. Opening, long-press deletion and tab
 * switching all act through the views, and list updates are always awaited rather than asserted at
 * once.
 */
package com.selvevia.android.callmed.ui.home.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.home.MainActivity;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** The driver reads and deletes system and activity messages. */
public class MessagesTest extends AppHarness {

    @Test
    public void readAndDeleteMessages() {
        MsgCenterActivity centre = centre();
        ListView system = list(centre, SystemMsgFragment.class);
        // Exactly one message for this driver is expected in the system tab.
        waitUntil(() -> rows(system) == 1);
        View row = system.getChildAt(0);
        assertEquals("系统通知", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.content_wrapper).performClick();
        MessageDetailActivity detail = follow(MessageDetailActivity.class);
        assertEquals("您的车辆年检将于下月到期，请及时办理。", ((TextView) detail.findViewById(R.id.detail)).getText().toString());
        JSONObject read = server.state.rows("messages", "userMessageId", "60001").get(0);
        // Opening the detail marks the message read through a server call. The poll relies on the
        // server updating this same row object.
        waitUntil(() -> read.getBooleanValue("isRead"));

        // A long press opens a PopupWindow whose delete action removes the row on the server. The
        // list only drops it afterwards, so the two waits run in that order.
        row.findViewById(R.id.content_wrapper).performLongClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.delete).performClick();
        waitUntil(() -> server.state.rows("messages", "userMessageId", "60001").isEmpty());
        waitUntil(() -> rows(system) == 0);

        ((ViewGroup) centre.findViewById(R.id.top_tab_content)).getChildAt(1).performClick();
        // Tapping child 1 of the tab strip switches to the activity tab, whose fragment may only
        // now get a view.
        ListView activity = list(centre, ActivityMsgFragment.class);
        waitUntil(() -> rows(activity) == 1);
        assertTrue(((TextView) activity.getChildAt(0).findViewById(R.id.title)).getText()
                .toString().contains("五一出车奖励"));
    }

    /** A title-only notice opens nothing and stays unread; an activity with a page opens it and is read. */
    @Test
    public void titleOnlyNoticeAndActivityPage() {
        // Timestamps use the same yyyy-MM-dd HH:mm:ss form as the server's createTime fields.
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // The page sits under the SERVER system property, so the URL that browsed() reports can be
        // compared exactly.
        String page = System.getProperty("SERVER") + "static/ad/safety.html";
        JSONObject notice = message("60003", "0", now);
        JSONObject event = message("60004", "2", now);
        event.put("h5Url", page);
        event.put("activityBeginTime", now);
        event.put("activityEndTime", now);
        MsgCenterActivity centre = centre();
        ListView system = list(centre, SystemMsgFragment.class);
        // The system list now holds the new notice alongside the message that was already there,
        // which makes two rows.
        waitUntil(() -> rows(system) == 2);
        click(system.getChildAt(0).findViewById(R.id.content_wrapper));
        // next() returns null here, meaning no detail screen was started, and the notice's row
        // stays unread.
        assertNull(next(MessageDetailActivity.class));
        assertFalse(notice.getBooleanValue("isRead"));

        ((ViewGroup) centre.findViewById(R.id.top_tab_content)).getChildAt(1).performClick();
        ListView activity = list(centre, ActivityMsgFragment.class);
        waitUntil(() -> rows(activity) == 2);
        activity.getChildAt(0).findViewById(R.id.content_wrapper).performClick();
        assertEquals(page, browsed());
        waitUntil(() -> event.getBooleanValue("isRead"));
    }

    /**
     * Adds a message row for driver 10001 to the server table and returns that same object, so
     * tests can edit it further or watch its isRead field.
     */
    private JSONObject message(String id, String type, String time) {
        JSONObject message = new JSONObject();
        message.put("userMessageId", id);
        message.put("driverId", "10001");
        message.put("messageType", type);
        message.put("isRead", false);
        message.put("createTime", time);
        message.put("title", "消息" + id);
        server.state.table("messages").add(message);
        return message;
    }

    /** The message centre as the home screen's bell opens it. */
    private MsgCenterActivity centre() {
        MainActivity main = home();
        main.findViewById(R.id.right_view).performClick();
        return follow(MsgCenterActivity.class);
    }

    /** The message list of a tab's fragment. */
    private static ListView list(MsgCenterActivity centre, Class<? extends Fragment> tab) {
        // A one-element array lets the polling lambda hand its result out, because a lambda cannot
        // assign a local variable.
        ListView[] found = new ListView[1];
        waitUntil(() -> {
            for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
                // A tab's fragment can be registered before its view exists, so only a fragment
                // with a view is used.
                if (tab.isInstance(f) && f.getView() != null) {
                    // The layout's listView is a PullToRefreshSwipeListView, and
                    // getRefreshableView gives the plain ListView inside it.
                    found[0] = ((PullToRefreshSwipeListView) f.getView().findViewById(R.id.listView)).getRefreshableView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The messages a list shows (an empty list shows one row with no message, its empty view). */
    private static int rows(ListView list) {
        int messages = 0;
        // The adapter is checked on every pass, so a list with no adapter yet counts 0. For
        // example, an adapter of count 1 holding only the empty view's null item also counts 0.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            messages += list.getAdapter().getItem(i) == null ? 0 : 1;
        }
        return messages;
    }
}
