/*
 * Hosts a two-tab message screen, with system messages at tab 0 and activity messages at tab 1,
 * and keeps each tab title showing that list's unread count. Once the content is added, the title
 * is set and loadFragments builds the tabs. updateUnreadCounts then rewrites one tab title and
 * stores its count. onResume zeroes the shared GlobalData.messageCount and the launcher badge, and
 * finish hands back whether either stored count is above zero.
 */
package com.selvevia.android.callmed.ui.home.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.selvevia.android.callmed.ui.base.AppThemeTabActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 消息中心
 */
public class MsgCenterActivity extends AppThemeTabActivity {
    /**
     * Hook read by every PatchProxy.proxy guard in this class; when a guard reports isSupported,
     * the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The last count stored by updateUnreadCounts for type 1. Like activityMsgCount, it is read
     * only by finish.
     */
    private int systemMsgCount;
    private int activityMsgCount;

    private void loadFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order of this list sets the tab index: SystemMsgFragment is tab 0 and
        // ActivityMsgFragment is tab 1, matching the indexes updateUnreadCounts passes to
        // setTabTitle.
        List<Class> fs = new ArrayList<>();
        fs.add(SystemMsgFragment.class);
        fs.add(ActivityMsgFragment.class);
        // Any exception from initTabs is printed and swallowed, so the activity stays open.
        try {
            initTabs(new String[]{getString(2131756106), getString(2131755056)}, fs, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param type 1系统消息，2活动消息
     */
    public void updateUnreadCounts(int type, int counts) {
        // Stays empty for a count of zero or less, so the bare title shows; a count of 3 gives the
        // suffix "(3)".
        String s = "";
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(counts)}, this, changeQuickRedirect, false, 6949, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (counts > 0) {
            s = "(" + counts + ")";
        }
        // Each case reuses the string id from loadFragments, so only the suffix changes. A type
        // other than 1 or 2 stores nothing and changes no title.
        switch (type) {
            case 1:
                systemMsgCount = counts;
                setTabTitle(0, getString(2131756106) + s);
                break;
            case 2:
                activityMsgCount = counts;
                setTabTitle(1, getString(2131755056) + s);
                break;
        }
        // The badge takes the shared GlobalData.messageCount, not counts, and is applied for every
        // type.
        ShortcutBadger.applyCount(getApplicationContext(), GlobalData.messageCount);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // True if either count last stored by updateUnreadCounts is above zero; both are 0 if it
        // never ran.
        intent.putExtra("hasUnreadMessage", systemMsgCount > 0 || activityMsgCount > 0);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @OnClick({2131296968})
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6948, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.left_view) {
            finish();
        }
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitle(2131755666);
        loadFragments();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        Context context = getApplicationContext();
        // Runs on every return to this screen: the shared counter and the launcher badge are both
        // reset to zero.
        GlobalData.messageCount = 0;
        ShortcutBadger.applyCount(context, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 6946, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only delegates. The two counts are not written to outState, so after recreation they
        // start at 0 until updateUnreadCounts runs again.
        super.onSaveInstanceState(outState);
    }
}
