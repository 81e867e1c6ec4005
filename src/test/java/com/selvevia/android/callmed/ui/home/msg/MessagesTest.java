package com.selvevia.android.callmed.ui.home.msg;

import static com.login.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.home.MainActivity;

import org.junit.Test;


/** Job 93: the driver reads and deletes system and activity messages. */
public class MessagesTest extends AppHarness {

    @Test
    public void readAndDeleteMessages() {
        agreeStatement();
        rememberAccount();
        MainActivity main = open(MainActivity.class, launch());
        main.findViewById(R.id.right_view).performClick();
        MsgCenterActivity centre = open(MsgCenterActivity.class, started(MsgCenterActivity.class));
        ListView system = list(centre, 0);
        waitUntil(() -> rows(system) == 1);
        View row = system.getChildAt(system.getHeaderViewsCount());
        assertEquals("系统通知", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.content_wrapper).performClick();
        MessageDetailActivity detail = open(MessageDetailActivity.class, started(MessageDetailActivity.class));
        assertEquals("您的车辆年检将于下月到期，请及时办理。", ((TextView) detail.findViewById(R.id.detail)).getText().toString());
        JSONObject read = server.state.rows("messages", "userMessageId", "60001").get(0);
        waitUntil(() -> read.getBooleanValue("isRead"));

        row.findViewById(R.id.content_wrapper).performLongClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.delete).performClick();
        waitUntil(() -> server.state.rows("messages", "userMessageId", "60001").isEmpty());
        waitUntil(() -> rows(system) == 0);

        ((ViewGroup) centre.findViewById(R.id.top_tab_content)).getChildAt(1).performClick();
        ListView activity = list(centre, 1);
        waitUntil(() -> rows(activity) == 1);
        assertTrue(((TextView) activity.getChildAt(activity.getHeaderViewsCount()).findViewById(R.id.title)).getText()
                .toString().contains("五一出车奖励"));
    }

    private static ListView list(MsgCenterActivity centre, int tab) {
        ListView[] found = new ListView[1];
        waitUntil(() -> {
            androidx.fragment.app.Fragment f = centre.getSupportFragmentManager().getFragments().size() > tab
                    ? centre.getSupportFragmentManager().getFragments().get(tab) : null;
            found[0] = f == null || f.getView() == null ? null
                    : ((PullToRefreshSwipeListView) f.getView().findViewById(R.id.listView)).getRefreshableView();
            return found[0] != null;
        });
        return found[0];
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
