/*
 * Shows the system message list by giving the inherited listView an ActMsgAdapter and setting what
 * the adapter shows when the list is empty.
 */
package com.selvevia.android.callmed.ui.home.msg;

import com.evriza.platform.base.BaseListFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 系统消息
 */
public class SystemMsgFragment extends BaseListFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ActMsgAdapter adapter;

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // hostActivity and listView come from BaseListFragment; listView must already be non-null
        // here, because setAdapter is called on it.
        adapter = new ActMsgAdapter(hostActivity, listView, 1);
        listView.setAdapter(adapter);
        adapter.setEmptyIcon(2131231167);
        adapter.setEmptyTip(2131755756);
        adapter.setEmptyTitle(-1);
    }
}
