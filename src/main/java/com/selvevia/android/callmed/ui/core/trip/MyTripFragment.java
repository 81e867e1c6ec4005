/*
 * One tab of the trip list. It reads the ReqTripBean from its arguments and hands it to a
 * TripListAdapter that loads and shows the trips. It then keeps the list current in three ways:
 * results from screens it started, TripPlaceholder events, and selected PushInfo events. Type-1
 * items are updated in place; other cases reload the whole list through doRefresh.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evriza.base.R;
import com.evriza.platform.base.BaseListFragment;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.evriza.push.info.PushInfo;
import com.selvevia.android.callmed.data.api.beans.ReqTripBean;
import com.selvevia.android.callmed.data.api.beans.TripItemBean;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTripFragment extends BaseListFragment {

    private ReqTripBean tripBean;
    private TripListAdapter adapter;


    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable s = bundle.getSerializable("ReqTripBean");
            if (s instanceof ReqTripBean) {
                tripBean = (ReqTripBean) s;
            }
        }
        // With no bean in the arguments, type falls back to 0 and the adapter receives a null
        // bean.
        int type = tripBean != null ? tripBean.type : 0;

        listView.getRefreshableView().setDividerHeight(ResourceUtils.getDimensionPixelSize(R.dimen.px20));

        // The last argument is 3 in today mode and 0 otherwise.
        adapter = new TripListAdapter(hostActivity, listView, tripBean, type, this, tripBean != null && tripBean.isToday ? 3 : 0);
        listView.setAdapter(adapter);

        adapter.setEmptyIcon(R.drawable.empty_icon_order);
        adapter.setEmptyTip(R.string.dispatch_empty_order_tip);
        // Called after the adapter is attached; -1 is passed as the empty-state title.
        adapter.setEmptyTitle(-1);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10: {
                    // Request 10 expects the item's position and a "type" extra. A position
                    // outside the adapter's range is ignored.
                    int position = data.getIntExtra("position", -1);
                    int index = data.getIntExtra("type", -1);
                    if (position >= 0 && position < adapter.getCount()) {
                        TripItemBean item = (TripItemBean) adapter.getItem(position);
                        // Type-1 items are updated locally without a network call. Type extra 1
                        // sets stateCollection to "2", type extra 2 sets stateAdvance to "2", and
                        // any other value only redraws. Type-2 items reload the list instead.
                        if (item.type == 1) {
                            if (index == 1) {
                                item.stateCollection = "2";
                            } else if (index == 2) {
                                item.stateAdvance = "2";
                            }
                            adapter.notifyDataSetChanged();
                        } else if (item.type == 2) {
                            adapter.doRefresh();
                        }
                    }
                    break;
                }
                // Requests 101 and 103 both reload the whole list.
                case 101: {
                    adapter.doRefresh();
                    break;
                }
                case 103:{
                    adapter.doRefresh();
                    break;
                }
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TripPlaceholder ph) {
        if (ph != null) {
            adapter.doRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPush(PushInfo pushInfo) {
        if (pushInfo != null) {
            int type = pushInfo.getType();
            // Only push types 7, 2, 17 and 302 reload the list, plus type 11 when its oType is 2
            // and its state is 3; all other pushes are ignored here.
            if (type == 7 || type == 2 || type == 17 || type == 302 || (type == 11 && pushInfo.getoType() == 2 && pushInfo.getState() == 3)
            ) {
                adapter.doRefresh();
            }
        }
    }

}
