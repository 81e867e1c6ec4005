/*
 * Shows the sub-orders of one order as a vertical list that the user can reorder by dragging, then
 * sends the new order to the server. onContentAdded reads orderId from the launching intent and
 * wires the adapter and drag helper. It then loads the entries into tripBeans, the list shared
 * with the adapter, and submitTripSort later reads that same list to build its request. The
 * confirm button and the header row appear only after a load that returns a non-empty list. A
 * successful submit opens the shuttle screen for the first entry, posts TripSortEvent on the
 * default EventBus and closes this screen.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ToastUtils2;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.selvevia.android.callmed.data.api.beans.TripSortBean;
import com.selvevia.android.callmed.data.api.params.TripSortParam.UserLocationsParam;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.selvevia.android.callmed.ui.core.OrderDetailListActivity;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderHelper;

import app.net.callback.ResultCallback;

import com.selvevia.android.callmed.events.TripSortEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TripSortActivity extends AppThemeActivity {
    @BindView(R.id.rv_trip_sort)
    RecyclerView rvTripSort;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private TripSortAdapter adapter;
    /**
     * Backing list handed to the adapter once in onContentAdded; the load fills it in place and
     * submitTripSort reads it, so it must stay the same instance.
     */
    private List<TripSortBean> tripBeans;

    /**
     * Read once from the "orderId" intent extra and passed to both API calls and to the detail and
     * shuttle screens; it is null if the extra is absent.
     */
    private String orderId;

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_trip_sort);
    }

    @OnClick({R.id.right_text, R.id.tv_confirm})
    public void onClick(View view) {
        // Both bound views are routed here by the view binding, so the id decides the action.
        int id = view.getId();
        if (id == R.id.right_text) {
            // Opens the detail list for the same order without finishing, so going back returns
            // here with the current arrangement still on screen.
            Intent intent = new Intent(this, OrderDetailListActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        } else if (id == R.id.tv_confirm) {
            submitTripSort();
        }
    }

    @Override
    public void onContentAdded() {
        setTitle(R.string.text_trip_sort);
        setRightTxt(R.string.text_order_detail);

        orderId = getIntent().getStringExtra("orderId");

        tripBeans = new ArrayList<>();
        adapter = new TripSortAdapter(tripBeans);
        rvTripSort.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvTripSort.setAdapter(adapter);
        rvTripSort.setNestedScrollingEnabled(false);

        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(final RecyclerView.ViewHolder viewHolder, int pos) {
                // The activity-level header is hidden for the length of the drag and shown again
                // in onItemDragEnd.
                rlFirst.setVisibility(View.GONE);
                final BaseViewHolder holder = (BaseViewHolder) viewHolder;
                int startColor = Color.rgb(245, 245, 245);
                int endColor = Color.WHITE;
                // ValueAnimator.ofArgb exists only from Lollipop on, so older devices skip the
                // tint and the row keeps its background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    ValueAnimator va = ValueAnimator.ofArgb(endColor, startColor);//从白色变为浅灰色
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            // Each frame writes the interpolated ARGB int to the dragged row, so
                            // over 300 ms it fades from white to RGB(245, 245, 245).
                            holder.itemView.setBackgroundColor((int) valueAnimator.getAnimatedValue());
                        }
                    });
                    va.setDuration(300L);
                    //这里是设置切换的时长
                    va.start();
                }
            }

            // No work is done per move; the end handler refreshes the whole list once the drag
            // stops.
            @Override public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(final RecyclerView.ViewHolder viewHolder, int pos) {
                rlFirst.setVisibility(View.VISIBLE);
                // A full refresh re-runs bindItem for every row, which moves the first-row marker
                // (shown only at adapter position 0) to whichever entry now sits first.
                adapter.notifyDataSetChanged();
                final BaseViewHolder holder = (BaseViewHolder) viewHolder;
                int startColor = Color.rgb(245, 245, 245);
                int endColor = Color.WHITE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Runs the start animation in reverse, taking the row from light grey back to
                    // white.
                    ValueAnimator va = ValueAnimator.ofArgb(startColor, endColor);//从浅灰色变为白色
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            holder.itemView.setBackgroundColor((int) valueAnimator.getAnimatedValue());
                        }
                    });
                    va.setDuration(300L);
                    //这里是设置切换的时长
                    va.start();
                }
            }
        };

        // The touch helper drives dragging through a callback bound to the adapter, and it must be
        // attached to the list before enableDragItem receives it.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rvTripSort);
        // 开启拖拽
        adapter.enableDragItem(itemTouchHelper, R.id.iv_drag, true);

        adapter.setOnItemDragListener(listener);

        // Loads the sub-orders of orderId; the progress dialog is shown when the request starts.
        OrderApi2.querySubOrders(this, orderId, new ResultCallback<ResultBean<List<TripSortBean>>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<List<TripSortBean>> resultBean) {
                // Only a non-empty result replaces the list; a null or empty one leaves it as it
                // is and keeps the confirm button hidden, so no submit can start.
                if (resultBean.data != null && resultBean.data.size() > 0) {
                    tripBeans.clear();
                    tripBeans.addAll(resultBean.data);
                    adapter.notifyDataSetChanged();
                    rlFirst.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils2.showShortRes(TripSortActivity.this, R.string.order_cancel_failed);
                }
            }

            @Override
            public void onFailure(int code, String retMsg) {
                // A null or empty message falls back to a generic service-error text; otherwise
                // the server's own message is shown.
                if (TextUtils.isEmpty(retMsg)) {
                    ToastUtils2.showShortRes(TripSortActivity.this, R.string.text_service_exception);
                } else {
                    ToastUtils2.showText(TripSortActivity.this, retMsg);
                }
            }
        });

    }

    /**
     * Builds one request entry per trip, in the current order of tripBeans, and sends it under
     * orderId.
     */
    private void submitTripSort(){
        // With a null or empty list nothing is sent and no message is shown.
        if (tripBeans != null && tripBeans.size() > 0) {
            List<UserLocationsParam> userLocationList = new ArrayList<>();
            for (TripSortBean tripBean : tripBeans) {
                UserLocationsParam userLocationsParam = new UserLocationsParam();
                // The numeric id is sent as a string; the four coordinate fields are copied
                // unchanged.
                userLocationsParam.id = String.valueOf(tripBean.id);
                userLocationsParam.elatitude = tripBean.elatitude;
                userLocationsParam.elongitude = tripBean.elongitude;
                userLocationsParam.slatitude = tripBean.slatitude;
                userLocationsParam.slongitude = tripBean.slongitude;
                userLocationList.add(userLocationsParam);
            }
            OrderApi2.sortTrips(this, orderId, userLocationList, new ResultCallback<ResultBean<Object>>() {
                @Override
                public void onPreStart() {
                    showProgressDialog(true);
                }

                @Override
                public void onSuccess(ResultBean<Object> resultBean) {
                    // Only code 0 counts as success; any other code shows a failure toast and
                    // leaves the screen open so the user can try again.
                    if (resultBean.code == 0) {
                        // Starts the shuttle screen for the entry now first in the list, with
                        // request code 101, before this activity finishes.
                        ShuttleOrderHelper.startShuttleForResult(TripSortActivity.this, orderId, String.valueOf(tripBeans.get(0).id), 101);
                        // Notifies any subscriber on the default bus that the sort was submitted.
                        EventBus.getDefault().post(new TripSortEvent());
                        finish();
                    } else {
                        ToastUtils2.showShortRes(TripSortActivity.this, R.string.order_cancel_failed);
                    }
                }

                @Override
                public void onFailure(int code, String retMsg) {
                    if (TextUtils.isEmpty(retMsg)) {
                        ToastUtils2.showShortRes(TripSortActivity.this, R.string.text_service_exception);
                    } else {
                        ToastUtils2.showText(TripSortActivity.this, retMsg);
                    }
                }
            });
        }
    }
}
