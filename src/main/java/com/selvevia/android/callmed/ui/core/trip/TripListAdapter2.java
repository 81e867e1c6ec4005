/*
 * Binds a list of trip orders to an AdapterListView and sends taps on rows and row buttons to
 * order screens, dialogs and server requests. The constructor stores the list context and
 * registers the item click listener. getView recycles row views through a ViewHolder and calls
 * bindView, and onTripClick picks a screen from the trip's type and state. bindView first resets
 * the status, pay, appeal, collection, cancel and divider views, then shows them again from the
 * trip's state, stateAppeal, stateAdvance and stateCollection. showConfirmDialog changes those
 * string fields on the bean itself and calls notifyDataSetChanged so the rows are bound again.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evriza.base.R;
import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.AdapterListView;
import com.selvevia.android.callmed.data.api.beans.TripItemBean;
import com.selvevia.android.callmed.data.repository.AdvancePayErrorHandler;
import com.selvevia.android.callmed.ui.core.CancellationOrderActivity;
import com.selvevia.android.callmed.ui.core.ConfirmMoneyActivity;
import com.selvevia.android.callmed.ui.core.OrderDetailsActivity;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderHelper;
import com.selvevia.android.callmed.ui.core.special.OrderStateActivity;
import com.selvevia.android.callmed.ui.core.special.TripAppealDialog;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.evriza.platform.util.CalendarUtils;

import java.util.List;

public class TripListAdapter2 extends BaseAdapter {

    /**
     * Package-private so AppealClickListener and AppealCallback can reach it through the adapter;
     * it is also the context for inflation, intents and toasts.
     */
    BaseActivity activity;
    private AdapterListView listView;
    private List<TripItemBean> trips;
    /**
     * Position given by the creator, not a row index; it is sent as the "position" extra to
     * screens that are opened for a result.
     */
    private int position;
    private MyTripFragment fragment;
    /**
     * Order id of the whole group. It is sent to ConfirmMoneyActivity for type-2 trips, and to the
     * shuttle and sort screens from the right layout.
     */
    private String orderId;
    private String sortKey;
    /**
     * Group bean whose subs and no fields decide what the right layout opens; it must be non-null
     * when that layout is clicked.
     */
    private TripItemBean orderGroup;
    /**
     * When true, bindView hides the time and shifts the pay row, and any open
     * CancellationOrderActivity is finished before a new one opens.
     */
    private boolean clearStackOnCancel;
    /**
     * Tag text override for the first row; when it contains "出", the start city and the pay layout
     * are hidden.
     */
    private String direction;
    private int passengerType;
    private int passengerCount;
    private String startCity;
    /**
     * Set through setMode; the value 1 hides the right-side parts for type-2 trips and skips the
     * carpool count block.
     */
    private int mode;

    public TripListAdapter2(BaseActivity activity,
                            AdapterListView listView,
                            int position,
                            MyTripFragment fragment,
                            List<TripItemBean> trips,
                            String orderId,
                            boolean clearStackOnCancel,
                            String direction,
                            int passengerType,
                            int passengerCount,
                            String sortKey,
                            TripItemBean orderGroup,
                            String startCity) {
        this.position = position;
        this.activity = activity;
        this.fragment = fragment;
        this.trips = trips;
        this.orderId = orderId;
        this.listView = listView;
        this.sortKey = sortKey;
        this.orderGroup = orderGroup;

        // The listener reads the constructor's trips parameter, which is the same reference stored
        // in the field.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {

                int size = trips.size();
                // Indexes outside the list are dropped, so trips.get cannot throw here.
                if (index >= 0 && index < size) {
                    onTripClick(index, trips.get(index));
                }
            }
        });

        this.clearStackOnCancel = clearStackOnCancel;
        this.direction = direction;
        this.passengerType = passengerType;
        this.passengerCount = passengerCount;
        this.startCity = startCity;
    }

    private String formatDate(TripItemBean tripItemBean) {

        if (tripItemBean == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        //如果上车时间有就不用乘车时间了，乘车时间取订单预约
        if (!TextUtils.isEmpty(tripItemBean.dateFrom)) {
            // Takes the five characters after the first space, so a value ending in " 08:30:00"
            // yields "08:30". With no space, indexOf gives -1 and the first five characters are
            // taken. Fewer than five characters in that spot makes substring throw.
            int spaceIndex = tripItemBean.dateFrom.indexOf(" ");
            sb.append(tripItemBean.dateFrom.substring(spaceIndex + 1, spaceIndex + 6));
        }

        if (!TextUtils.isEmpty(tripItemBean.dateTo)) {
            int spaceIndex = tripItemBean.dateTo.indexOf(" ");
            String endTime = tripItemBean.dateTo.substring(spaceIndex + 1, spaceIndex + 6);
            // Example: a start of "08:30" and an end of "09:10" give "08:30 - 09:10". Equal times
            // give just "08:30", and an end time alone is shown by itself.
            if (TextUtils.isEmpty(sb)) {
                sb.append(endTime);
            } else if (!TextUtils.equals(sb, endTime)) {
                sb.append(" - ");
                sb.append(endTime);
            }
        }

        // The appointment time is used before the creation time, and only when both ride times are
        // empty. With all four empty, the empty builder string is returned; null comes back only
        // for a null bean.
        if (TextUtils.isEmpty(tripItemBean.dateFrom) && TextUtils.isEmpty(tripItemBean.dateTo)) {
            if (!TextUtils.isEmpty(tripItemBean.appointDate)) {
                int spaceIndex = tripItemBean.appointDate.indexOf(" ");
                return tripItemBean.appointDate.substring(spaceIndex + 1, spaceIndex + 6);
            } else if (!TextUtils.isEmpty(tripItemBean.createDate)) {
                int spaceIndex = tripItemBean.createDate.indexOf(" ");
                return tripItemBean.createDate.substring(spaceIndex + 1, spaceIndex + 6);
            }
        }

        return sb.toString();
    }

    /**
     * Opens the screen for a type-2 trip; states not listed do nothing. When a fragment is present
     * it starts the screen, so its own onActivityResult receives results for codes 10 and 103.
     */
    private void openTypeTwoOrder(int pos, TripItemBean ti) {

        switch (ti.state) {

            // Cancelled and not-ridable states open the cancellation screen without waiting for a
            // result, unlike openCarpoolOrder.
            case -1:
            case -2:
            case 100:
            case -22:
                // Any open CancellationOrderActivity is finished first through ActivityStack.
                if (clearStackOnCancel) {
                    ActivityStack.getInstance().finishActivity(CancellationOrderActivity.class);
                }
                Intent intent = new Intent(activity, CancellationOrderActivity.class);
                intent.putExtra("data", ti);
                if (fragment != null) {
                    fragment.startActivity(intent);
                } else if (activity != null) {
                    activity.startActivity(intent);
                }
                break;
            // States 7 and 8 open the details screen with isPay 1, the same value openCarpoolOrder
            // uses.
            case 7:
            case 8:
                Intent intent1 = new Intent(activity, OrderDetailsActivity.class);
                intent1.putExtra("data", ti);
                intent1.putExtra("isPay", 1);
                if (fragment != null) {
                    fragment.startActivity(intent1);
                } else if (activity != null) {
                    activity.startActivity(intent1);
                }
                break;
            // State 60 opens the details screen for result 10, with isPay 0 and the creator's
            // position.
            case 60:
                Intent intent2 = new Intent(activity, OrderDetailsActivity.class);
                intent2.putExtra("data", ti);
                intent2.putExtra("isPay", 0);
                intent2.putExtra("position", position);
                if (fragment != null) {
                    fragment.startActivityForResult(intent2, 10);
                } else if (activity != null) {
                    activity.startActivityForResult(intent2, 10);
                }
                break;
            // Pays against the group order: the adapter's orderId goes in as orderId and this
            // trip's id as subOrderId.
            case 6:
                Intent discountPayIntent = new Intent(activity, ConfirmMoneyActivity.class);
                discountPayIntent.putExtra("orderId", orderId);
                discountPayIntent.putExtra("subOrderId", ti.getOrderId());
                if (fragment != null) {
                    fragment.startActivityForResult(discountPayIntent, 103);
                } else if (activity != null) {
                    activity.startActivityForResult(discountPayIntent, 103);
                }
                break;
            // State -4 and states 1 to 5 open the details screen with isPay 2.
            case -4:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                Intent intent3 = new Intent(activity, OrderDetailsActivity.class);
                intent3.putExtra("data", ti);
                intent3.putExtra("isPay", 2);
                if (fragment != null) {
                    fragment.startActivity(intent3);
                } else if (activity != null) {
                    activity.startActivity(intent3);
                }
                break;
        }

    }


    /**
     * Opens the screen for a type 1 or type 5 trip; state -4 and states not listed do nothing
     * here.
     */
    private void openCarpoolOrder(int pos, TripItemBean carpoollTrip) {

        switch (carpoollTrip.state) {

            case -1:
            case -2:
            case 100:
            case -22:
                if (clearStackOnCancel) {
                    ActivityStack.getInstance().finishActivity(CancellationOrderActivity.class);
                }
                Intent intent = new Intent(activity, CancellationOrderActivity.class);
                intent.putExtra("data", carpoollTrip);
                // Unlike the type-2 path, the cancellation screen is opened for result 10 and
                // carries the creator's position.
                intent.putExtra("position", position);
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 10);
                } else if (activity != null) {
                    activity.startActivityForResult(intent, 10);
                }
                break;
            case 7:
            case 8:
                Intent intent1 = new Intent(activity, OrderDetailsActivity.class);
                intent1.putExtra("data", carpoollTrip);
                intent1.putExtra("isPay", 1);
                if (fragment != null) {
                    fragment.startActivity(intent1);
                } else if (activity != null) {
                    activity.startActivity(intent1);
                }
                break;
            case 60:
                Intent intent2 = new Intent(activity, OrderDetailsActivity.class);
                intent2.putExtra("data", carpoollTrip);
                // isPay is 1 when the advance state is "4" and 0 otherwise; bindView shows the
                // payment line for the same pair.
                if (TextUtils.equals(carpoollTrip.stateAdvance, "4")) {
                    intent2.putExtra("isPay", 1);
                } else {
                    intent2.putExtra("isPay", 0);
                }
                intent2.putExtra("position", position);
                if (fragment != null) {
                    fragment.startActivityForResult(intent2, 10);
                } else if (activity != null) {
                    activity.startActivityForResult(intent2, 10);
                }
                break;
            case 6:
                Intent discountPayIntent = new Intent(activity, ConfirmMoneyActivity.class);
                // Only this trip's own order id is sent, with no subOrderId, unlike the type-2
                // path.
                discountPayIntent.putExtra("orderId", carpoollTrip.getOrderId());
                if (fragment != null) {
                    fragment.startActivityForResult(discountPayIntent, 103);
                } else if (activity != null) {
                    activity.startActivityForResult(discountPayIntent, 103);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // States 1 to 5 open OrderStateActivity for result 101, passing the current state
                // and fromPush false.
                Intent robberOrderIntent = new Intent(activity, OrderStateActivity.class);
                robberOrderIntent.putExtra("fromPush", false);
                robberOrderIntent.putExtra("orderId", carpoollTrip.getOrderId());
                robberOrderIntent.putExtra("order_state", carpoollTrip.state);
                if (fragment != null) {
                    fragment.startActivityForResult(robberOrderIntent, 101);
                } else if (activity != null) {
                    activity.startActivityForResult(robberOrderIntent, 101);
                }
                break;
        }
    }

    private void openLeaveMessage(TripItemBean trip) {
        // Returns on a null trip. The screen is started from the activity even when a fragment
        // exists.
        if (trip == null) {
            return;
        }

        Intent intent = new Intent(activity, LeaveMessageActivity.class);
        intent.putExtra("key_order_id", trip.getOrderId());
        activity.startActivity(intent);
    }

    /**
     * Called with type 0 from AppealCallback, 1 from the collection-apply button and 2 from the
     * advance-started button. The anonymous callbacks change the bean itself, and
     * notifyDataSetChanged makes getView bind the visible rows again, so the new label appears
     * without reloading the list.
     */
    final void showConfirmDialog(TripItemBean trip, int type) {

        TripAppealDialog appealDialog = new TripAppealDialog(activity, trip, type) {
            @Override
            public void onOrderSubmitted() {
                //更新为已提交
                trip.stateCollection = "2";
                // On the rebind, stateCollection "2" with stateAdvance "0" maps to the submitted
                // label, whose click only shows a tip toast.
                TripListAdapter2.this.notifyDataSetChanged();
            }

            @Override
            public void onOrderCancelled() {

                // stateAdvance "2" binds as the advance-applied label.
                trip.stateAdvance = "2";
                //刷新列表
                TripListAdapter2.this.notifyDataSetChanged();
            }
        };

        appealDialog.show();
    }

    /**
     * Static, so it can be used without an adapter instance. Touching outside the dialog does not
     * close it; the confirm button dismisses it.
     */
    public static void showErrorDialog(Activity context, String description) {
        final Dialog mContentDialog = new Dialog(context, R.style.DialogStyle);
        mContentDialog.setContentView(R.layout.dialog_advance_payerror);
        mContentDialog.setCanceledOnTouchOutside(false);

        TextView descTextView = (TextView) mContentDialog.findViewById(R.id.description_textview);
        descTextView.setText(description);

        final View confirmButton = mContentDialog.findViewById(R.id.confirm_button);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContentDialog.dismiss();
            }
        });

        // The width is four fifths of the display width in pixels, rounded down by integer math; a
        // 1080-pixel display gives 864.
        Point outSize = new Point();
        Display display = context.getWindowManager().getDefaultDisplay();
        display.getSize(outSize);

        Window window = mContentDialog.getWindow();

        // The dialog is shown only when it has a window, and the width is written to that window's
        // own attributes object.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = outSize.x * 4 / 5;
            mContentDialog.show();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return trips != null ? trips.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        return getTrip(index);
    }

    @Override
    public long getItemId(int index) {
        // The row position is the id, so ids shift whenever the list changes.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        // Rows are recycled. A new view gets its ViewHolder stored as a tag, and a reused view
        // hands back the stored holder, so bindView must set every view it relies on.
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            view = createItemView(index);
            holder = createHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        TripItemBean trip = getTrip(index);

        bindView(holder, trip, index);

        return view;
    }

    public View createItemView(int index) {
        // Inflating with a null parent means the root's layout_ attributes are ignored, and the
        // list view supplies default layout parameters.
        return LayoutInflater.from(activity).inflate(R.layout.mytrip_list_item_racer, null);
    }

    public TripItemBean getTrip(int index) {
        // List.get throws for an index outside the list; a null list yields null.
        return trips != null ? trips.get(index) : null;
    }

    /**
     * Looks up each row child once, so bindView avoids repeated findViewById calls on recycled
     * rows.
     */
    public ViewHolder createHolder(View view) {

        ViewHolder holder;
        holder = new ViewHolder();
        holder.tagView = view.findViewById(R.id.tag);
        holder.timeView = view.findViewById(butterknife.R.id.time);
        holder.statusView = view.findViewById(R.id.status);
        holder.appealView = view.findViewById(R.id.appeal_view);
        // 该视图查找后未使用
        TextView unusedView = view.findViewById(2131296351);
        holder.cancelView = view.findViewById(R.id.cancel_view);
        holder.collectionView = view.findViewById(R.id.collection_view);
        holder.payView = view.findViewById(R.id.pay_view);
        holder.startView = view.findViewById(R.id.start);
        holder.endView = view.findViewById(R.id.end);
        holder.dividerView = view.findViewById(R.id.divider);
        holder.messageView = view.findViewById(R.id.message);
        holder.payLayout = view.findViewById(R.id.pay_layout);
        holder.carPoolNumView = view.findViewById(R.id.car_pool_num);
        holder.halfNumView = view.findViewById(R.id.half_price_ticket_num);

        holder.titleView = view.findViewById(R.id.order_title);
        holder.startCityView = view.findViewById(R.id.start_address);

        holder.leftLayout = view.findViewById(R.id.left_layout);
        holder.leftDivider = view.findViewById(R.id.divider_left);

        holder.rightLayout = view.findViewById(R.id.right_layout);
        holder.rightDivider = view.findViewById(R.id.divider_right);

        holder.driverIncomeView = view.findViewById(R.id.driver_income);
        holder.insuranceView = view.findViewById(R.id.insurance);

        return holder;
    }

    public void onTripClick(int index, TripItemBean trip) {

        // Types 1 and 5 go to openCarpoolOrder and type 2 goes to openTypeTwoOrder; other types do
        // nothing. The index is passed on, but the screens receive the creator's position instead.
        switch (trip.type) {
            case 1:
            case 5:
                openCarpoolOrder(index, trip);
                break;
            case 2:
                openTypeTwoOrder(index, trip);
                break;
        }
    }

    // 设置行程单模式
    public void setMode(int mode) {
        // Read only in bindView, so a change takes effect on the next rebind, for example after
        // notifyDataSetChanged.
        this.mode = mode;
    }

    /**
     * Holds the child views of one row that createHolder looks up; it is kept as the row view's
     * tag.
     */
    class ViewHolder {

        public TextView tagView;
        public TextView timeView;
        public TextView statusView;
        public TextView appealView;
        public TextView cancelView;
        public TextView collectionView;
        public TextView payView;
        public TextView startView;
        public TextView endView;
        public View dividerView;
        public TextView messageView;
        public LinearLayout payLayout;
        public TextView carPoolNumView;
        public TextView halfNumView;
        public TextView titleView;
        public TextView startCityView;

        public RelativeLayout leftLayout;
        public View leftDivider;
        public RelativeLayout rightLayout;
        public View rightDivider;
        public TextView driverIncomeView;
        public TextView insuranceView;

    }

    /**
     * 绑定界面数据的代码
     *
     * @param holder 视图的holder
     * @param trip   行程对象
     * @param index  行程的索引
     */
    public void bindView(ViewHolder holder, TripItemBean trip, int index) {

        if (clearStackOnCancel) {
            // INVISIBLE keeps the space the time takes up in the layout.
            holder.timeView.setVisibility(View.INVISIBLE);

            // 调整支付金额布局的左边距
            LinearLayout parent = (LinearLayout) holder.payView.getParent();
            // The cast needs the pay view's parent to sit inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
            layoutParams.leftMargin = (int) ResourceUtils.getDimension(R.dimen.px24);
            parent.setLayoutParams(layoutParams);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
        }

        // Only the first row carries the group header: tag, departure title and passenger count.
        // Later rows hide the tag, the left part and rightLayout.
        if (index == 0) {

            holder.tagView.setVisibility(View.VISIBLE);
            // Without a direction, type 1 shows the go label and every other type shows the return
            // label.
            if (direction == null) {
                holder.tagView.setText(ResourceUtils.getString(trip.type == 1 ? R.string.simple_go : R.string.simple_return));
            } else {
                holder.tagView.setText(direction);
            }

            // startCity is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as MM-dd HH:mm
            // before the "出发" suffix; the passenger count fills startCityView.
            holder.titleView.setText(CalendarUtils.convertFormat(startCity, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm") + "出发");
            holder.startCityView.setText(passengerCount + "人出行");
            // Start city and right divider are hidden for trips other than type 2 and in mode 1.
            // Otherwise they are hidden when direction contains "出" and shown when direction is
            // empty or lacks it; in the "出" case the right divider is left as it was.
            if (trip.type == 2) {
                if (mode == 1) {
                    holder.rightDivider.setVisibility(View.GONE);
                    holder.startCityView.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(direction)) {
                        if (direction.contains("出")) {
                            holder.startCityView.setVisibility(View.GONE);
                        } else {
                            holder.rightDivider.setVisibility(View.VISIBLE);
                            holder.startCityView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.rightDivider.setVisibility(View.VISIBLE);
                        holder.startCityView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.rightDivider.setVisibility(View.GONE);
                holder.startCityView.setVisibility(View.GONE);
            }

            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.leftDivider.setVisibility(View.VISIBLE);
            // rightLayout shows only for passenger type 1 or 2, trip type 2 and a mode other than
            // 1.
            if ((passengerType == 1 || passengerType == 2)) {
                if (trip.type == 2) {
                    if (mode == 1) {
                        holder.rightLayout.setVisibility(View.GONE);
                    } else {
                        holder.rightLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.rightLayout.setVisibility(View.GONE);
                }
            } else {
                holder.rightLayout.setVisibility(View.GONE);
            }
        } else {
            holder.leftLayout.setVisibility(View.GONE);
            holder.leftDivider.setVisibility(View.GONE);
            holder.tagView.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.GONE);
        }

        // Insurance and driver income each show only when their text is non-empty.
        if (!TextUtils.isEmpty(trip.bxName)) {
            holder.insuranceView.setVisibility(View.VISIBLE);
            holder.insuranceView.setText(trip.bxName);
        } else {
            holder.insuranceView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(trip.driverAmount)) {
            holder.driverIncomeView.setVisibility(View.VISIBLE);
            holder.driverIncomeView.setText("司机收入  ￥" + trip.driverAmount);
        } else {
            holder.driverIncomeView.setVisibility(View.GONE);
        }

        // The listener is set on every row, though only the first row can show rightLayout.
        holder.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Groups with more than one sub and no "BC" in the number count their subs in
                // state 3 or -4. Example: subs in states 3, -4 and 1 count 2, so with an empty
                // sortKey the sort screen opens through the fragment, which must then be non-null.
                // A count of exactly 1, or a set sortKey, opens the shuttle screen with no sub id.
                if (orderGroup.subs.size() > 1 && !orderGroup.no.contains("BC")) {
                    // 统计状态为3或-4的子单数量
                    List<TripItemBean> subs = orderGroup.subs;
                    int subIndex = 0;
                    for (TripItemBean sub : subs) {
                        if (sub.state == 3 || sub.state == -4) {
                            subIndex++;
                        }
                    }

                    if (subIndex == 1) {
                        ShuttleOrderHelper.startShuttleForResult(activity, orderId, null, 101);
                    } else {
                        if (TextUtils.isEmpty(sortKey)) {
                            Intent intent = new Intent(fragment.getContext(), TripSortActivity.class)
                                    .putExtra("orderId", String.valueOf(orderId));
                            fragment.startActivity(intent);
                        } else {
                            ShuttleOrderHelper.startShuttleForResult(activity, orderId, null, 101);
                        }
                    }
                } else {
                    // Groups with one sub, or with "BC" in the number, open the shuttle screen for
                    // this row's trip id.
                    ShuttleOrderHelper.startShuttleForResult(activity, orderId, trip.id, 101);
                }
            }
        });

        // Carpool counts and the half-price note are set for trips other than type 1 outside mode
        // 1. The note shows only when halfNum is above 0; for example, 2 gives "(半价票：2人)".
        if (trip.type != 1 && mode != 1) {
            holder.carPoolNumView.setText(String.valueOf(trip.carPoolNum));
            if (trip.halfNum > 0) {
                String halfPriceText = "(半价票：" + trip.halfNum + "人)";
                holder.halfNumView.setText(halfPriceText);
                holder.halfNumView.setVisibility(View.VISIBLE);
            } else {
                holder.halfNumView.setVisibility(View.GONE);

            }

            // payLayout is hidden when direction contains "出" and shown otherwise; with no
            // direction it keeps whatever the recycled row had.
            if (!TextUtils.isEmpty(direction)) {
                if (direction.contains("出")) {
                    holder.payLayout.setVisibility(View.GONE);
                } else {
                    holder.payLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // The message link shows only when isHaveMessage is exactly 1.
        if (trip.isHaveMessage == 1) {

            holder.messageView.setVisibility(View.VISIBLE);
            holder.messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLeaveMessage(trip);
                }
            });
        } else {
            holder.messageView.setVisibility(View.GONE);
        }

        // These resets run before both state switches, so a recycled row does not keep the
        // previous trip's labels, listeners or padding.
        holder.timeView.setText(formatDate(trip));
        holder.statusView.setVisibility(View.GONE);
        holder.payView.setVisibility(View.GONE);
        holder.appealView.setVisibility(View.GONE);
        holder.collectionView.setVisibility(View.GONE);
        holder.cancelView.setVisibility(View.GONE);
        holder.dividerView.setVisibility(View.GONE);
        holder.collectionView.setOnClickListener(null);
        holder.collectionView.setPadding(0, 0, 0, 0);
        holder.appealView.setOnClickListener(null);

        switch (trip.state) {
            // The first switch sets status, cancel, pay and appeal labels for the not-ridable and
            // cancelled states.
            case 100:
                holder.statusView.setText(ResourceUtils.getString(R.string.mytrip_text_passenger_cantride));
                holder.statusView.setVisibility(View.VISIBLE);
                break;

            case -1:
            case -2:
            case -22:

                // States -22 and -2 both show the before-taken cancel text and the user-cancel
                // status with the divider.
                if (trip.state == -22) {
                    holder.cancelView.setText(ResourceUtils.getString(R.string.mytrip_cancel_before_taken));
                    holder.cancelView.setVisibility(View.VISIBLE);

                    String text = ResourceUtils.getString(R.string.text_user_cancel) + ResourceUtils.getString(R.string.text_cancel);
                    holder.statusView.setText(text);
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.dividerView.setVisibility(View.VISIBLE);
                } else if (trip.state == -2) {
                    holder.cancelView.setText(ResourceUtils.getString(R.string.mytrip_cancel_before_taken));
                    holder.cancelView.setVisibility(View.VISIBLE);

                    String text = ResourceUtils.getString(R.string.text_user_cancel) + ResourceUtils.getString(R.string.text_cancel);
                    holder.statusView.setText(text);
                    holder.statusView.setVisibility(View.VISIBLE);

                    holder.dividerView.setVisibility(View.VISIBLE);
                } else if (trip.state == -1) {
                    // For state -1, cancelPeople "1" or "2" picks a cancel text alone. Any other
                    // value shows the other cancel text, plus duty details when isDuty is "1".
                    if ("1".equalsIgnoreCase(trip.cancelPeople)) {
                        holder.cancelView.setText(ResourceUtils.getString(R.string.mytrip_cancel_before_taken));
                        holder.cancelView.setVisibility(View.VISIBLE);
                    } else if ("2".equalsIgnoreCase(trip.cancelPeople)) {
                        holder.cancelView.setText(ResourceUtils.getString(R.string.text_pika_cancel_order));
                        holder.cancelView.setVisibility(View.VISIBLE);
                    } else {
                        holder.cancelView.setText(ResourceUtils.getString(R.string.mytrip_cancel_before_cancel));
                        holder.cancelView.setVisibility(View.VISIBLE);

                        if ("1".equalsIgnoreCase(trip.isDuty)) {

                            String cancel = "";
                            // dutyPeople "1" uses the user label as the prefix and shows payView;
                            // "2" uses the other party's label and shows the driver score; any
                            // other value leaves the prefix empty.
                            if ("1".equalsIgnoreCase(trip.dutyPeople)) {
                                cancel = ResourceUtils.getString(R.string.text_user_cancel);
                                holder.payView.setVisibility(View.VISIBLE);

                                if ("1".equalsIgnoreCase(trip.typePayFor)) {

                                    Spanned spanned;
                                    // isPayFor 0 appends "未到账" to the amount inside the colored
                                    // span.
                                    if (trip.isPayFor == 0) {
                                        spanned = Html
                                                .fromHtml(ResourceUtils.getString(R.string.mytrip_paid_total) + "\t<font color= '#4e92f7'>¥"
                                                        + trip.payFor + "未到账</font>");
                                    } else {
                                        spanned = Html.fromHtml(ResourceUtils.getString(R.string.mytrip_paid_total) + "\t<font color= '#4e92f7'>¥"
                                                + trip.payFor + "</font>");
                                    }
                                    holder.payView.setText(spanned);
                                } else {
                                    // Without typePayFor "1", type-2 trips hide and clear payView,
                                    // while other types show the paid-yes text.
                                    if (trip.type == 2) {
                                        holder.payView.setVisibility(View.GONE);
                                        holder.payView.setText("");
                                    } else {
                                        holder.payView.setText(ResourceUtils.getString(R.string.mytrip_paid_yes));
                                    }
                                }
                            } else if ("2".equalsIgnoreCase(trip.dutyPeople)) {
                                cancel = ResourceUtils.getString(R.string.text_pika_cancel);
                                Spanned spanned = Html.fromHtml(ResourceUtils.getString(R.string.mytrip_driver_grade) + "："
                                        + "<font color= '#4e92f7'>" + trip.score + "分</font>");
                                holder.payView.setText(spanned);
                                holder.payView.setVisibility(View.VISIBLE);
                            }

                            String text = cancel + ResourceUtils.getString(R.string.text_cancel);
                            holder.statusView.setText(text);
                            holder.statusView.setVisibility(View.VISIBLE);
                            holder.dividerView.setVisibility(View.VISIBLE);
                        } else {
                            holder.statusView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.cancelView.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.GONE);
                    holder.dividerView.setVisibility(View.GONE);
                }

                // 显示申诉入口
                if (TextUtils.equals(trip.stateAppeal, "0")) {
                    holder.appealView.setVisibility(View.GONE);
                } else if (TextUtils.equals(trip.stateAppeal, "1")) {
                    holder.appealView.setVisibility(View.VISIBLE);
                    holder.appealView.setText(ResourceUtils.getString(R.string.mytrip_appeal)); // 申诉
                    holder.appealView.setTextColor(ResourceUtils.getColor(R.color.color_interaction));
                    holder.appealView.setTag(Integer.valueOf(index));
                    holder.appealView.setOnClickListener(new AppealClickListener(this,trip));
                } else if (TextUtils.equals(trip.stateAppeal, "2")) {
                    holder.appealView.setVisibility(View.VISIBLE);
                    holder.appealView.setText(ResourceUtils.getString(R.string.ext_pending));
                    holder.appealView.setTextColor(ResourceUtils.getColor(R.color.gray_3));
                } else if (TextUtils.equals(trip.stateAppeal, "3")) {
                    holder.appealView.setVisibility(View.VISIBLE);
                    holder.appealView.setText(ResourceUtils.getString(R.string.rejected));
                    holder.appealView.setTextColor(ResourceUtils.getColor(R.color.gray_3));
                } else if (TextUtils.equals(trip.stateAppeal, "4")) {
                    holder.appealView.setText(ResourceUtils.getString(R.string.finished));
                    holder.appealView.setVisibility(View.VISIBLE);
                    holder.appealView.setTextColor(ResourceUtils.getColor(R.color.gray_3));
                }
                break;
            default:
                // Other states hide the appeal label here; the second switch may show it again
                // with the advance line.
                holder.appealView.setVisibility(View.GONE);
                break;
        }

        // The address text falls back to the location fields when it is empty.
        holder.startView.setText(TextUtils.isEmpty(trip.beginAddress) ? trip.sLocation : trip.beginAddress);
        holder.endView.setText(TextUtils.isEmpty(trip.endAddress) ? trip.eLocation : trip.endAddress);

        // The second switch runs after the first, so for states -4 to 6 its status text replaces
        // anything set above.
        switch (trip.state) {
            case -4:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // States -4 and 1 to 6 share one status label and get no advance or collection
                // labels.
                holder.statusView.setText(ResourceUtils.getString(R.string.image_business_stationed));
                holder.statusView.setVisibility(View.VISIBLE);
                break;
            case 70:
                String driverToConfirmedPrice = ResourceUtils.getString(R.string.mytrip_wait_driver_confirmed);
                holder.statusView.setText(driverToConfirmedPrice);
                holder.statusView.setVisibility(View.VISIBLE);

                break;
            // State 100 keeps the not-ridable status set in the first switch.
            case 100:
                break;
            default:
                // Collection labels apply only when stateAdvance is "0". stateAdvance values "1"
                // to "4" use the same view for advance labels, where "1" opens the type-2 dialog
                // and "3" retries the payment.
                if (TextUtils.equals(trip.stateAdvance, "0")) {
                    holder.collectionView.setVisibility(View.GONE);
                    // stateCollection "1" opens the type-1 dialog, "2" only shows a toast, and "3"
                    // and "4" are plain gray labels; "0" or any other value keeps the label
                    // hidden.
                    if (TextUtils.equals(trip.stateCollection, "0")) {
                        holder.collectionView.setVisibility(View.GONE);
                    } else if (TextUtils.equals(trip.stateCollection, "1")) {
                        holder.collectionView.setText(ResourceUtils.getString(R.string.mytrip_collection_apply));
                        holder.collectionView.setVisibility(View.VISIBLE);
                        holder.collectionView.setTextColor(ResourceUtils.getColor(R.color.color_interaction));
                        holder.collectionView.setTag(Integer.valueOf(index));
                        holder.collectionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showConfirmDialog(trip, 1);
                            }
                        });
                        holder.dividerView.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(trip.stateCollection, "2")) {
                        holder.collectionView.setText(ResourceUtils.getText(R.string.mytrip_collection_submitted));
                        holder.collectionView.setVisibility(View.VISIBLE);
                        holder.collectionView.setTextColor(ResourceUtils.getColor(R.color.gray_common));
                        holder.dividerView.setVisibility(View.VISIBLE);
                        holder.collectionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils2.showText(activity, ResourceUtils.getString(R.string.mytrip_collection_tip));
                            }
                        });
                    } else if (TextUtils.equals(trip.stateCollection, "3")) {
                        holder.collectionView.setText(ResourceUtils.getString(R.string.mytrip_collection_rejected));
                        holder.collectionView.setVisibility(View.VISIBLE);
                        holder.collectionView.setTextColor(ResourceUtils.getColor(R.color.gray_common));
                        holder.dividerView.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(trip.stateCollection, "4")) {
                        holder.collectionView.setText(ResourceUtils.getString(R.string.mytrip_collection_finished));
                        holder.collectionView.setVisibility(View.VISIBLE);
                        holder.collectionView.setTextColor(ResourceUtils.getColor(R.color.gray_common));
                        holder.dividerView.setVisibility(View.VISIBLE);
                    }
                } else if (TextUtils.equals(trip.stateAdvance, "1")) {
                    holder.collectionView.setText(ResourceUtils.getString(R.string.mytrip_advance_started));
                    holder.collectionView.setVisibility(View.VISIBLE);
                    holder.collectionView.setTextColor(ResourceUtils.getColor(R.color.color_interaction));
                    holder.collectionView.setTag(Integer.valueOf(index));
                    holder.collectionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog(trip, 2);
                        }
                    });
                    holder.dividerView.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(trip.stateAdvance, "2")) {
                    holder.collectionView.setText(ResourceUtils.getString(R.string.mytrip_advance_ended));
                    holder.collectionView.setVisibility(View.VISIBLE);
                    holder.collectionView.setTextColor(ResourceUtils.getColor(R.color.gray_common));
                    holder.dividerView.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(trip.stateAdvance, "3")) {
                    holder.collectionView.setText(ResourceUtils.getString(R.string.mytrip_advance_failed));
                    holder.collectionView.setVisibility(View.VISIBLE);
                    holder.collectionView.setTextColor(ResourceUtils.getColor(R.color.gray_common));
                    holder.dividerView.setVisibility(View.VISIBLE);
                    holder.collectionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A failed advance retries payAdvance for this order, and the
                            // handler's description is shown through showErrorDialog.
                            new AdvancePayErrorHandler() {
                                @Override
                                public void showDescription(String description) {
                                    showErrorDialog(activity, description);
                                }
                            }.payAdvance(activity,trip.getOrderId());
                        }
                    });
                } else if (TextUtils.equals(trip.stateAdvance, "4")) {
                    holder.collectionView.setText(ResourceUtils.getString(R.string.mytrip_advance_paid));
                    holder.collectionView.setVisibility(View.VISIBLE);
                    holder.collectionView.setTextColor(ResourceUtils.getColor(R.color.gray_common));
                    holder.dividerView.setVisibility(View.VISIBLE);
                }

                // The nested switch adjusts the labels just set, and it runs only for states not
                // matched by the outer cases.
                switch (trip.state) {
                    case -2:
                    case -1:
                        // 如果状态显示，显示分割线
                        if (holder.statusView.getVisibility() == View.VISIBLE) {
                            holder.dividerView.setVisibility(View.VISIBLE);
                        }

                        if (holder.collectionView.getVisibility() == View.VISIBLE) {
                            int padding = NetworkUtils.dipToPx(activity, 6.0F);
                            holder.collectionView.setPadding(padding, 0, 0, 0);
                        } else {
                            holder.collectionView.setPadding(0, 0, 0, 0);
                        }
                        break;
                    default:
                        // States 7, 8 and -22, and state 60 with stateAdvance "4", hide the
                        // collection label; except for -22, the status shows the to-be-paid line.
                        // Example: state 7 with stateAdvance "1" first gets the advance-started
                        // label above, then loses it here to the payment line.
                        if (trip.state == 7 || trip.state == 8 || trip.state == -22
                                || (trip.state == 60 && TextUtils.equals(trip.stateAdvance, "4"))) {
                            if (trip.state != -22) {
                                // Business type two with a type-1 trip shows realPayment;
                                // otherwise daccountFee is shown, or actFee when daccountFee is
                                // empty.
                                if (CallmeUtils.isBizTypeTwo() && trip.type == 1) {
                                    holder.statusView.setText(ResourceUtils.getFormattedString(R.string.tobe_paid_line, trip.realPayment));
                                } else {
                                    String fee = TextUtils.isEmpty(trip.daccountFee) ? trip.actFee : trip.daccountFee;
                                    holder.statusView.setText(ResourceUtils.getFormattedString(R.string.tobe_paid_line, fee));
                                }
                                holder.statusView.setVisibility(View.VISIBLE);
                            }

                            holder.collectionView.setVisibility(View.GONE);

                            // The divider needs both status and cancel visible with non-empty
                            // text; among these states that holds only for -22, whose labels the
                            // first switch set.
                            if (!TextUtils.isEmpty(holder.statusView.getText())
                                    && holder.statusView.getVisibility() == View.VISIBLE
                                    && !TextUtils.isEmpty(holder.cancelView.getText())
                                    && holder.cancelView.getVisibility() == View.VISIBLE) {
                                holder.dividerView.setVisibility(View.VISIBLE);
                            } else {
                                holder.dividerView.setVisibility(View.GONE);
                            }
                        } else if (trip.state != 60 && !TextUtils.isEmpty(trip.stateAdvance)) {
                            // Any other state with a non-empty stateAdvance hides the appeal
                            // label.
                            holder.appealView.setVisibility(View.GONE);
                        } else {
                            // The rest, state 60 or an empty stateAdvance, shows the advance line
                            // in the appeal view, rendered from HTML with the same fee choice as
                            // the payment line.
                            if (CallmeUtils.isBizTypeTwo() && trip.type == 1) {
                                String formatString = ResourceUtils.getFormattedString(R.string.mytrip_text_advance_line, trip.realPayment);
                                Spanned origin = Html.fromHtml(formatString);
                                holder.appealView.setText(origin);
                            } else {
                                String fee = TextUtils.isEmpty(trip.daccountFee) ? trip.actFee : trip.daccountFee;
                                String advanceText = ResourceUtils.getFormattedString(R.string.mytrip_text_advance_line, fee);
                                Spanned origin = Html.fromHtml(advanceText);
                                holder.appealView.setText(origin);
                            }
                            holder.appealView.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                break;
        }

    }


}
