/*
 * Renders each sub-order of a carpool trip as a list row and turns taps on a row into calls or
 * passenger-selection events. getView inflates or reuses a row and makes this adapter the click
 * listener of the call button and the state label, then bindView fills the row. getStateText and
 * getStateBackground map the order's state code, and whether it matches selectedOrder by id, to a
 * label and a drawable. bindView also stores the phone number on the call button and the bean on
 * the state label as view tags, which onClick reads back to dial through VirtualNumberRequests or
 * to notify the PassengerSelectListener.
 */
package com.selvevia.android.callmed.ui.core.express.onsite;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.base.R;
import com.evriza.platform.util.ImageLoader;
import com.evriza.platform.util.ResourceUtils;
import com.selvevia.android.callmed.common.holder.ViewHolder;
import com.selvevia.android.callmed.common.holder.ViewHolderAdapter;
import com.selvevia.android.callmed.constants.AppConstants;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.selvevia.android.callmed.data.repository.VirtualNumberRequests;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SubOrderAdapter extends ViewHolderAdapter implements View.OnClickListener {
    /**
     * Read by each PatchProxy guard in this class: when it is set and PatchProxy reports the call
     * as supported, the redirect's result is used and the method body is skipped.
     * getStateBackground and getLayoutId have no such guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context3;
    /**
     * Compared by id in getStateText and getStateBackground; it may be null, in which case no row
     * counts as selected.
     */
    private SubOrderBean selectedOrder;
    /**
     * Receives onPassengerSelected from onClick; when it is null, taps on the state label do
     * nothing.
     */
    private PassengerSelectListener listener;

    public SubOrderAdapter(Context context, List<SubOrderBean> orders, SubOrderBean selectedPassenger, PassengerSelectListener listener) {
        super(context, orders);
        context3 = context;
        this.selectedOrder = selectedPassenger;
        this.listener = listener;
    }

    /**
     * Cancelled codes -22, -21, -2 and -1 and the completed code 100 get the rounded gray shape,
     * and 3, 4, 6, 7 and 60 get blue. Codes without a case, such as -4, fall to the gray
     * rectangle.
     */
    private int getStateBackground(SubOrderBean order) {
        switch (order.state) {
            case -22:
            case -21:
            case -2:
            case -1:
                return R.drawable.bg_rounded_rect_gray;
            case 3:
            case 4:
                return R.drawable.bg_rect_color_blue;
            case 5:
                // State 5 is the only background that depends on selection: with selectedOrder.id
                // 42, order 42 gets the gray rectangle and any other state-5 order stays blue.
                if (selectedOrder != null && selectedOrder.id == order.id) {
                    return R.drawable.bg_rect_color_gray;
                }
                return R.drawable.bg_rect_color_blue;
            case 6:
            case 7:
                return R.drawable.bg_rect_color_blue;
            case 60:
                return R.drawable.bg_rect_color_blue;
            case 100:
                return R.drawable.bg_rounded_rect_gray;
            default:
                return R.drawable.bg_rect_color_gray;
        }
    }

    /**
     * States 3 and 5 each have two labels, chosen by whether this order has the same id as
     * selectedOrder; a code with no case, such as 0, yields an empty string.
     */
    private String getStateText(SubOrderBean order) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{order}, this, changeQuickRedirect, false, 5617, new Class[]{SubOrderBean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        switch (order.state) {
            case -22:
            case -21:
                return context3.getString(R.string.add_cancel);
            case -4:
                return context3.getString(R.string.reassign);
            case -2:
            case -1:
                return context3.getString(R.string.add_cancel);
            case 3:
                // Example: selectedOrder.id 42 and order.id 42 in state 3 gives
                // passenger_picked_up, while order 43 in state 3 gives pick_up.
                if (null != selectedOrder && selectedOrder.id == order.id) {
                    return context3.getString(R.string.passenger_picked_up);
                }
                return context3.getString(R.string.pick_up);
            case 4:
                return context3.getString(R.string.reassign);
            case 5:
                if (null != selectedOrder && selectedOrder.id == order.id) {
                    return context3.getString(R.string.please_carry);
                }
                return context3.getString(R.string.carry);
            case 6:
            case 7:
                return context3.getString(R.string.arrived);
            case 60:
                return context3.getString(R.string.arrived);
            case 100:
                return context3.getString(R.string.completed);
            default:
                return "";
        }
    }

    /**
     * Untyped entry point from ViewHolderAdapter; it casts the item to SubOrderBean, so an item of
     * any other type throws ClassCastException.
     */
    @Override
    public void bindView(ViewHolder holder, int position, Object item) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), item}, this, changeQuickRedirect, false, 5618, new Class[]{ViewHolder.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bindView(holder, position, (SubOrderBean) item);
    }

    /**
     * Runs on every row that getView returns, including reused ones, so each view that can differ
     * between orders is set again for the current order.
     */
    public void bindView(ViewHolder holder, int position, SubOrderBean order) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), order}, this, changeQuickRedirect, false, 5615, new Class[]{ViewHolder.class, Integer.TYPE, SubOrderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white, so a reused row always starts from a
        // white background.
        holder.itemView.setBackgroundColor(-1);
        TextView orderNous = (TextView) holder.getView(R.id.order_nous);
        TextView orderCount = (TextView) holder.getView(R.id.order_count);
        TextView orderLocation = (TextView) holder.getView(R.id.order_location);
        ImageView callBtn = (ImageView) holder.getView(R.id.call_btn);
        ImageView headIcon = (ImageView) holder.getView(R.id.head_icon);
        String uuid = String.valueOf(order.id);
        String pickSecond = order.phoneNo;
        AppConstants.pickSecond(uuid, pickSecond);
        // The raw phone number becomes the call button's tag; onClick reads it back as a String to
        // place the call.
        callBtn.setTag(pickSecond);
        TextView stateAction = (TextView) holder.getView(R.id.order_state);
        TextView seatArrangement = (TextView) holder.getView(R.id.seat_arrangement);
        // The whole bean is tagged on the state label so onClick can read its state and hand it to
        // the listener without a position lookup.
        stateAction.setTag(order);
        stateAction.setText(getStateText(order));
        stateAction.setBackgroundResource(getStateBackground(order));
        // A null or empty number, or one of four characters or fewer, clears the order number text.
        if (!TextUtils.isEmpty(order.phoneNo) && order.phoneNo.length() > 4) {
            orderNous.setText(context3.getString(R.string.order_no, CallmeUtils.maskDigits(order.phoneNo)));
        } else {
            orderNous.setText("");
        }
        // carPoolNum is boxed and formatted into the carpool_count string resource.
        orderCount.setText(context3.getString(R.string.carpool_count, Integer.valueOf(order.carPoolNum)));
        // States -22 to 4 show the start location and states 5, 6, 7, 60 and 100 show the
        // destination; any other code leaves the text as it is.
        switch (order.state) {
            case -22:
            case -21:
            case -4:
                orderLocation.setText(order.sLocation);
                break;
            case -2:
            case -1:
            case 3:
            case 4:
                orderLocation.setText(order.sLocation);
                break;
            case 5:
            case 6:
            case 7:
            case 60:
            case 100:
                orderLocation.setText(order.eLocation);
                break;
            default:
                break;
        }
        // The head icon loads from a URL built from the phone number and is cropped to a circle,
        // with the default passenger image shown while loading and on failure.
        ImageLoader instance = ImageLoader.create();
        instance.with(context3);
        ImageLoader load = instance.load(CallmeUtils.getHeadIconUrl(order.phoneNo));
        load.circle();
        load.error(R.drawable.passager_default_head);
        load.placeholder(R.drawable.passager_default_head);
        load.into(headIcon);

        SubOrderBean.SeatInformationBean seatInformation = order.seatInformation;
        // The seat row is shown only when seatIds is non-empty; the formatted resource string is
        // parsed as HTML so its markup styles the seat numbers, and the row is hidden otherwise.
        if (seatInformation != null && !TextUtils.isEmpty(seatInformation.seatIds)) {
            seatArrangement.setVisibility(View.VISIBLE);
            seatArrangement.setText(Html.fromHtml(ResourceUtils.getFormattedString(R.string.express_arrange_seat, order.seatInformation.seatIds)));
        } else {
            seatArrangement.setVisibility(View.GONE);
        }
    }

    /**
     * Listeners are attached only when a row is first inflated and reused rows keep them; because
     * bindView refreshes the tags on each call, onClick always reads the current order.
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), v, parent}, this, changeQuickRedirect, false, 5614, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        int viewType = getItemViewType(position);
        ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context3).inflate(getLayoutId(), parent, false);
            holder = new ViewHolder(v, viewType);
            ((ImageView) v.findViewById(R.id.call_btn)).setOnClickListener(this);
            ((TextView) v.findViewById(R.id.order_state)).setOnClickListener(this);
            // The holder is kept as the row's tag so the reuse branch below can take it back
            // instead of creating another.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        bindView(holder, position, (SubOrderBean) getItem(position));
        return v;
    }

    /**
     * A call button tag that is a String is dialed with callWithVirtualNumberDefault, passing
     * false as its last argument. For the state label, only state 3 (mode 1) and state 5 (mode 2)
     * reach the listener; other states, a missing tag or a null listener do nothing.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5616, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Object tag = v.getTag();
        int id = v.getId();
        if (id == R.id.call_btn) {
            if (tag != null && (tag instanceof String)) {
                VirtualNumberRequests.callWithVirtualNumberDefault(context3, (String) tag, false);
            }
        } else if (id == R.id.order_state && tag != null && (tag instanceof SubOrderBean) && listener != null) {
            SubOrderBean order = (SubOrderBean) tag;
            int i = order.state;
            // Example: tapping the label of an order in state 3 calls onPassengerSelected(order,
            // 1), while the same order in state 4 triggers nothing.
            if (i == 3) {
                listener.onPassengerSelected(order, 1);
            } else if (i == 5) {
                listener.onPassengerSelected(order, 2);
            }
        }
    }

    /**
     * Layout inflated for each new row in getView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_sub_order_list;
    }
}
