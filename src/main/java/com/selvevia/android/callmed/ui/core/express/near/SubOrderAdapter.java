/*
 * Renders each passenger sub-order of a shared ride as a list row: a title built from the phone
 * number, the luggage count, the start and end addresses, a state tag with its own text and
 * background, a circular avatar and optional seat information. getView inflates or reuses a row
 * and then hands it to fillRow, which writes every field from one SubOrderBean; bindView also
 * delegates to fillRow. The flags given at construction decide, once per inflated row, whether the
 * call icon and the state tag are visible. The adapter is itself the call icon's click listener
 * and reads the number to dial from the icon's tag, which fillRow rewrites on every bind.
 */
package com.selvevia.android.callmed.ui.core.express.near;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.platform.util.ImageLoader;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.ResourceUtils;
import com.selvevia.android.callmed.R;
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

/**
 * 拼车乘客列表项
 */
public class SubOrderAdapter extends ViewHolderAdapter implements View.OnClickListener {
    /**
     * Hook consulted through PatchProxy at the start of most methods here; when PatchProxy reports
     * the call as supported, the redirected result is used and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context kept for string lookups, image loading and dialing; inflation in getView uses the
     * inherited context field instead.
     */
    private Context mContext;
    /**
     * Read only when a row is first inflated; the two- and three-argument constructors pass true,
     * so only the four-argument form can hide the call icon.
     */
    private boolean showCallButton = true;
    /**
     * Chooses between CallmeUtils.maskDigits and CallmeUtils.getLastFourDigits for the title text.
     */
    private boolean maskPhone = true;

    /**
     * Controls the state tag's visibility, applied at inflation in the same way as showCallButton.
     */
    private boolean showStatus = true;

    /**
     * Raw-list form: the call icon and the state tag are both shown.
     */
    public SubOrderAdapter(Context context, List data) {
        this(context, data, true, true);
    }

    /**
     * Keeps the call icon and lets the caller hide the state tag; OnSiteOrderDetailFragment uses
     * this form with false.
     */
    public SubOrderAdapter(Context context, List<SubOrderBean> data, boolean showStatus) {
        this(context, data, true, showStatus);
    }

    /**
     * @param showStatus     是否显示状态
     */
    public SubOrderAdapter(Context context, List<SubOrderBean> data, boolean showCallButton, boolean showStatus) {
        super(context, data);
        this.mContext = context;
        this.showCallButton = showCallButton;
        this.showStatus = showStatus;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_near_sub_order;
    }

    /**
     * Casts the item to SubOrderBean without a check, so an element of any other type throws
     * ClassCastException, then fills the row through fillRow.
     */
    @Override
    public void bindView(ViewHolder holder, int position, Object item) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), item}, this, changeQuickRedirect, false, 5550, new Class[]{ViewHolder.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        SubOrderBean input = (SubOrderBean) item;
        fillRow(holder, position, input);
    }

    /**
     * 填充列
     */
    public void fillRow(ViewHolder holder, int position, SubOrderBean item) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), item}, this, changeQuickRedirect, false, 5547, new Class[]{ViewHolder.class, Integer.TYPE, SubOrderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every view is looked up through the holder and every field is rewritten on each call, so
        // a recycled row carries nothing over from the passenger it showed before.
        TextView tvName = (TextView) holder.getView(R.id.tv_title);
        TextView tvLuggageCount = (TextView) holder.getView(R.id.tv_luggage_count);
        TextView fromAddress = (TextView) holder.getView(R.id.tv_from_address);
        TextView toAddress = (TextView) holder.getView(R.id.tv_to_address);
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
        ImageView ivPhoto = (ImageView) holder.getView(R.id.iv_photo);
        ImageView ivCall = (ImageView) holder.getView(R.id.iv_call);
        TextView tvSeatInfo = (TextView) holder.getView(R.id.tv_seat_info);
        String id = String.valueOf(item.id);
        String phoneNo = item.phoneNo;
        AppConstants.pickSecond(id, phoneNo);

        // The number is stored on the call icon so that onClick, shared by all rows, dials this
        // row's passenger; if it is null, onClick ignores the tap.
        ivCall.setTag(phoneNo);

        // The title is written only when the phone number has more than four characters.
        // Otherwise the title is cleared.
        if (!TextUtils.isEmpty(item.phoneNo) && item.phoneNo.length() > 4) {
            // maskPhone picks which CallmeUtils form of the number goes into the press_user_id
            // string.
            if (maskPhone) {
                tvName.setText(mContext.getString(R.string.press_user_id, CallmeUtils.maskDigits(item.phoneNo)));
            } else {
                tvName.setText(mContext.getString(R.string.press_user_id, CallmeUtils.getLastFourDigits(item.phoneNo)));
            }
        } else {
            tvName.setText("");
        }

        // carPoolNum fills the current_luggage_count2 format string.
        tvLuggageCount.setText(mContext.getString(R.string.current_luggage_count2, item.carPoolNum));
        fromAddress.setText(item.sLocation);
        toAddress.setText(item.eLocation);
        // Text and background come from two separate switches on the same state. For example,
        // state 6 gives the text shared by 6, 7 and 60 on the blue background, while state 3 gets
        // the text it shares with -4 on the default bg_rect.
        tvTag.setText(getStateText(item.state));
        tvTag.setBackgroundResource(getBackgroundRes(item.state));

        // Avatar request: the URL is derived from the phone number, the image is cropped to a
        // circle, and the default head icon serves as both placeholder and error image.
        ImageLoader imageLoader = ImageLoader.create();
        imageLoader.with(mContext);
        ImageLoader avatarLoader = imageLoader.load(CallmeUtils.getHeadIconUrl(item.phoneNo));
        avatarLoader.circle();
        avatarLoader.error(R.drawable.ic_default_head_icon);
        avatarLoader.placeholder(R.drawable.ic_default_head_icon);
        avatarLoader.into(ivPhoto);

        SubOrderBean.SeatInformationBean seatInformation = item.seatInformation;
        // The seat row appears only when seat information exists and seatIds is non-empty.
        // Otherwise it is set to GONE, so a recycled row does not keep a previous passenger's
        // seats.
        if (seatInformation != null && !TextUtils.isEmpty(seatInformation.seatIds)) {
            tvSeatInfo.setVisibility(View.VISIBLE);
            String seat = ResourceUtils.getFormattedString(R.string.press_seat_user, item.seatInformation.seatIds);
            // Html.fromHtml renders any markup present in the formatted press_seat_user text.
            tvSeatInfo.setText(Html.fromHtml(seat));
        } else {
            tvSeatInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no convertView to reuse; otherwise the
        // ViewHolder is taken back from the view's tag.
        ViewHolder holder;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 5546, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        final int type = getItemViewType(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = new ViewHolder(convertView, type);

            // The 5dp top and bottom padding, the white background, the click listener and the
            // visibility of the call icon and state tag are set only here, once per inflated row.
            // This holds because showCallButton and showStatus do not change after construction.
            int padding = NetworkUtils.dipToPx(mContext, 5.0f);
            convertView.setPadding(0, padding, 0, padding);
            convertView.setBackgroundColor(Color.WHITE);
            convertView.setTag(holder);
            View callView = convertView.findViewById(R.id.iv_call);
            callView.setVisibility(showCallButton ? View.VISIBLE : View.GONE);
            callView.setOnClickListener(this);
            View ivStatus = convertView.findViewById(R.id.tv_tag);
            ivStatus.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object item = getItem(position);
        // Same unchecked cast as in bindView; the item must be a SubOrderBean.
        fillRow(holder, position, (SubOrderBean) item);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5548, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the call icon is handled, and its tag must be a non-null String or the click is
        // ignored. The number goes to VirtualNumberRequests.callWithVirtualNumberDefault with
        // false as the last argument.
        final Object tag = v.getTag();
        switch (v.getId()) {
            case R.id.iv_call:
                if (tag != null && tag instanceof String) {
                    VirtualNumberRequests.callWithVirtualNumberDefault(mContext, (String) tag, false);
                }
                break;
        }
    }

    /**
     * 获取状态描述文本
     */
    private String getStateText(int status) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 5549, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Groups of state codes share one string resource each: -22, -21, -2 and -1; then -4 and
        // 3; then 4 and 5; then 6, 7 and 60; and 100 on its own. Any other code yields an empty
        // string, which leaves the tag blank.
        switch (status) {
            case -22:
            case -21:
            case -2:
            case -1:
                return mContext.getString(2131755786);
            case -4:
            case 3:
                return mContext.getString(2131755843);
            case 4:
            case 5:
                return mContext.getString(2131755098);
            case 6:
            case 7:
            case 60:
                return mContext.getString(2131755097);
            case 100:
                return mContext.getString(2131755788);
        }
        return "";
    }

    /**
     * 获取状态背景
     */
    private int getBackgroundRes(int state) {
        // The background groups differ from the text groups. 100 joins -22, -21, -2 and -1 on
        // green, and 6, 7 and 60 are blue. -4, 3, 4, 5 and every unlisted code fall to bg_rect.
        switch (state) {
            case -22:
            case -21:
            case -2:
            case -1:
            case 100:
                return R.drawable.bg_rect_color_dd_green;

            case 6:
            case 7:
            case 60:
                return com.evriza.base.R.drawable.bg_rect_color_blue;
            default:
                return R.drawable.bg_rect;

        }
    }

}
