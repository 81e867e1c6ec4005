/*
 * Shows the activity-message list by creating an ActMsgAdapter with msgType 2, attaching it to the
 * list and setting its empty-state icon, tip and title.
 */
package com.selvevia.android.callmed.ui.home.msg;

import com.evriza.platform.base.BaseListFragment;

public class ActivityMsgFragment extends BaseListFragment {
    private ActMsgAdapter msgAdapter;

    @Override
    public void initViews() {
        msgAdapter = new ActMsgAdapter(hostActivity, listView, 2);
        listView.setAdapter(msgAdapter);
        msgAdapter.setEmptyIcon(2131231133);
        msgAdapter.setEmptyTip(2131755740);
        msgAdapter.setEmptyTitle(-1);
    }

}
