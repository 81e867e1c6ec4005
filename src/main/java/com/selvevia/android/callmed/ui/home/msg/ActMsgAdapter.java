/*
 * Drives the message center's pull-to-refresh swipe list for two kinds of message, selected by
 * msgType. initCall fetches pages of 10 ActMsgBean, and setViewContent feeds each one to
 * bindHolder, which sets colours, spacing, time header, activity dates and cover image, then
 * installs touch, long-click and click listeners. A click routes to handleItemClick, which opens a
 * detail screen or browser and then marks the message read. A long press opens a delete popup
 * anchored at the point recorded by the touch listener. unreadCount is lowered on each read or
 * successful delete and pushed to MsgCenterActivity.
 */
package com.selvevia.android.callmed.ui.home.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evriza.base.R;
import com.evriza.base.pullrefresh.CallmeRAbsSwipeAdapter;
import com.evriza.base.util.TransferComponet;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.ViewBinder;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.RoundedCornersTransform;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.selvevia.android.callmed.data.api.beans.ActMsgBean;
import com.selvevia.android.callmed.data.repository.CallmeRequests;
import com.selvevia.android.callmed.util.DateUtils;

import app.net.callback.ResultCallback;

import retrofit2.Call;

import java.util.List;

public class ActMsgAdapter extends CallmeRAbsSwipeAdapter {
    private MsgCenterActivity activity;
    /**
     * Decremented by markAsRead and by a successful delete of an unread message; each new value is
     * sent to activity.updateUnreadCounts together with msgType.
     */
    private int unreadCount;
    /**
     * Most branches test for 1 and treat every other value as activity messages; initCall instead
     * tests for 2.
     */
    private int msgType;
    private int timeTopPadding;
    private int firstTimeTopPadding;
    private int timeBottomPadding;
    private int itemMargin;
    private int firstItemMargin;
    private int cornerRadius;
    /**
     * Last ACTION_DOWN point relative to the touched row, written by the row's touch listener and
     * read by showDeletePopup.
     */
    private int touchX;
    private int touchY;
    /**
     * Fixed once per adapter; on a 1080 px wide screen it is (int) 376.92, i.e. 376 px.
     */
    private int coverImageHeight;

    public ActMsgAdapter(Context context, PullToRefreshSwipeListView swipableListView, int msgType) {
        super(context, swipableListView);
        // The context must be a MsgCenterActivity, otherwise this cast throws ClassCastException;
        // showDeletePopup also casts it to Activity.
        activity = (MsgCenterActivity) context;
        this.msgType = msgType;
        firstTimeTopPadding = ResourceUtils.getDimensionPixelSize(R.dimen.px28);
        timeTopPadding = ResourceUtils.getDimensionPixelSize(R.dimen.px11);
        timeBottomPadding = ResourceUtils.getDimensionPixelSize(R.dimen.px26);
        itemMargin = ResourceUtils.getDimensionPixelSize(R.dimen.px6);
        firstItemMargin = ResourceUtils.getDimensionPixelSize(R.dimen.px16);
        cornerRadius = ResourceUtils.getDimensionPixelSize(R.dimen.px8);
        // cover image height as a fraction of the screen width
        coverImageHeight = (int) (NetworkUtils.getScreenWidth(context) * 0.34900284F);
    }


    /**
     * The list position travels into the callback, so the row is removed only after the server
     * answers with success.
     */
    private void deleteMessage(final ActMsgBean bean, int position) {
        if (bean == null) {
            return;
        }
        if (msgType == 1) {
            CallmeRequests.deleteTypeOneMessage(mContext, bean.userMessageId,
                    createDeleteCallback(bean, position));
        } else {
            CallmeRequests.deleteTypeTwoMessage(mContext, bean.userMessageId,
                    createDeleteCallback(bean, position));
        }
    }

    /**
     * Sends the read request with no callback and lowers the count at once, without waiting for
     * the server. The caller must set bean.isRead afterwards, or a second call would decrement the
     * count again.
     */
    private void markAsRead(ActMsgBean bean) {
        if (bean == null || bean.isRead) {
            return;//已经读过的消息不需要更新
        }
        if (msgType == 1) {
            CallmeRequests.readTypeOneMessage(mContext, bean.userMessageId, null);
        } else {//活动消息请求
            CallmeRequests.readTypeTwoMessage(mContext, bean.userMessageId, null);
        }
        unreadCount--;
        activity.updateUnreadCounts(msgType, unreadCount);
    }

    /**
     * onPreStart shows the progress dialog. onSuccess with a non-null body shows the server
     * message if any, removes the row at the position captured when the popup was opened, and
     * lowers the unread count only for an unread message. onFailure does nothing.
     */
    private ResultCallback<ResultBean> createDeleteCallback(final ActMsgBean message, final int position) {
        return new ResultCallback<ResultBean>() {
            @Override
            public void onPreStart() {
                activity.showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.message)) {
                        ToastUtils2.showText(mContext, bean.message);
                    }
                    removeItem(position);
                    // only an unread message counts in the badge
                    if (!message.isRead) {
                        unreadCount--;
                        activity.updateUnreadCounts(msgType, unreadCount);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        };
    }

    /**
     * Places the popup's bottom-right corner at the touch point. For example, touchX 300 with a
     * 200 px wide popup gives x 100, and touchX 120 gives -80, clamped to 0. A row whose screen
     * top is 500, with touchY 40 and a popup 120 px high, gives y 420.
     */
    private void showDeletePopup(final ActMsgBean bean, final View view, final int position) {
        final PopupWindow popup = new PopupWindow(mContext);
        //setup the content view
        View contentView = LayoutInflater.from(mContext).inflate(2131493075, null);
        TextView delete = (TextView) contentView.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMessage(bean, position);
                popup.dismiss();
            }
        });
        popup.setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.transparent)));
        popup.setContentView(contentView);
        popup.setFocusable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Measured before showing so that its width and height can be subtracted from the touch
        // point.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xOffset = touchX - contentView.getMeasuredWidth();
        if (xOffset < 0) {
            xOffset = 0;
        }
        int yOffset = location[1] + touchY - contentView.getMeasuredHeight();
        // LEFT|TOP gravity on the decor view makes the offsets count from the window's top-left
        // corner.
        popup.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP,
                xOffset, yOffset);
        // Undoes the selected state that the long-click listener set, so the row highlight ends
        // however the popup closes.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setSelected(false);
            }
        });
    }

    @Override
    public View createContentItem(int position) {
        return LayoutInflater.from(mContext).inflate(2131493140, null);
    }

    @Override
    public Call<ResultBean<List<ActMsgBean>>> initCall() {
        if (msgType == 2) {
            return CallmeRequests.loadPageData(mCurrentPage, 10);
        } else {
            return CallmeRequests.loadPageRecords(mCurrentPage, 10);
        }
    }

    @Override
    public Object initHolder(View contentView) {
        return createHolder(contentView);
    }

    public Holder createHolder(View contentView) {
        return new Holder(contentView);
    }

    /**
     * Rows are recycled, so every branch writes the visibility, colour and margin it depends on.
     * Type 1 greys read titles and hides the detail area for messageType "0". Activity messages
     * allow two title lines, show the begin-end range and show the detail area only when there is
     * an h5Url.
     */
    public void bindHolder(Holder holder, final ActMsgBean bean, final int position) {
        if (msgType == 1) {
            if (bean.isRead) {
                holder.title.setTextColor(ResourceUtils.getColor(R.color.common_small_des_text));
                holder.detail.setTextColor(ResourceUtils.getColor(R.color.common_small_des_text));
            } else {
                holder.title.setTextColor(ResourceUtils.getColor(2131099696));
                holder.detail.setTextColor(ResourceUtils.getColor(2131099701));
            }
            if ("0".equalsIgnoreCase(bean.messageType)) { // 仅仅是标题,没有content字段
                holder.detailWrapper.setVisibility(View.GONE);
            } else if ("1".equalsIgnoreCase(bean.messageType)) { // 有标题,content
                holder.detailWrapper.setVisibility(View.VISIBLE);
            }
            holder.activeTime.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.wrapper.getLayoutParams();
            // showTip puts a time header above the row and drops the row's top margin; the first
            // row's header gets the larger top padding.
            if (bean.showTip) {
                layoutParams.topMargin = 0;
                holder.time.setText(bean.timeTip);
                holder.time.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.time.setPadding(0, firstTimeTopPadding, 0, timeBottomPadding);
                } else {
                    holder.time.setPadding(0, timeTopPadding, 0, timeBottomPadding);
                }
            } else {
                holder.time.setVisibility(View.GONE);
                layoutParams.topMargin = itemMargin;
            }

            // The last row gets a bottom margin so the list does not end flush against the card.
            if (mBeanList != null && position == (mBeanList.size() - 1)) {
                layoutParams.bottomMargin = itemMargin;
            }
        } else { // 活动消息
            holder.title.setMaxLines(2);
            if (bean.isRead) {
                holder.title.setTextColor(ResourceUtils.getColor(R.color.common_small_des_text));
            } else {
                holder.title.setTextColor(ResourceUtils.getColor(2131099696));
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.wrapper.getLayoutParams();
            if (position == 0) {
                // The first activity row is pushed down by the first-item margin plus the corner
                // radius, the sum of the px16 and px8 dimensions.
                layoutParams.topMargin = firstItemMargin + cornerRadius;
            } else {
                if (mBeanList != null && position == (mBeanList.size() - 1)) {
                    layoutParams.bottomMargin = itemMargin;
                } else {
                    layoutParams.topMargin = itemMargin;
                }
            }
            holder.time.setVisibility(View.GONE);
            //设置活动时间
            try {
                String sTime = DateUtils.formatIsoToLocal(bean.activityBeginTime);
                String eTime = DateUtils.formatIsoToLocal(bean.activityEndTime);
                holder.activeTime.setText(ResourceUtils.getFormattedString(2131755057, sTime + "-" + eTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Expired activities show their dates in the same grey used for read titles.
            if (bean.expire) {
                holder.activeTime.setTextColor(ResourceUtils.getColor(R.color.common_small_des_text));
            } else {
                holder.activeTime.setTextColor(ResourceUtils.getColor(2131099708));
            }
            //如果没有h5Url
            if (TextUtils.isEmpty(bean.h5Url)) {
                holder.detailWrapper.setVisibility(View.GONE);
            } else {
                holder.detailWrapper.setVisibility(View.VISIBLE);
            }
            holder.activeTime.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(bean.coverPicURL)) {
            // The height is forced before loading so that centerCrop fills a fixed-ratio area
            // whatever the bitmap size.
            holder.image.getLayoutParams().height = coverImageHeight;
            RequestBuilder builder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).asBitmap()
                    .load(bean.coverPicURL).centerCrop()).placeholder(2131231169)).error(2131231168);
            // Rounds with the same radius used in the first row's top margin; the corners to round
            // are chosen by the four setCorners flags.
            RoundedCornersTransform transform = new RoundedCornersTransform(mContext, cornerRadius);
            transform.setCorners(true, true, false, false);
            builder.transform(transform);
            builder.into(holder.image);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        holder.content.setText(bean.description);
        holder.title.setText(bean.title);
        holder.wrapper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the down event is recorded, because the long-click popup needs the point
                // where the press began.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                }
                // Returning false lets the click and long-click listeners still receive the
                // gesture.
                return false;
            }
        });
        holder.wrapper.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                v.setSelected(true);//show a long click effect
                showDeletePopup(bean, v, position);
                // Consuming the long click keeps the plain click listener from also firing.
                return true;
            }
        });
        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(position, bean);
            }
        });
    }

    /**
     * Type 1 messageType "1" opens MessageDetailActivity with the "title", "detail" and "time"
     * extras that screen reads. Activity messages open the browser only when there is an h5Url.
     */
    public void handleItemClick(int position, ActMsgBean bean) {
        if (msgType == 1) {
            if ("0".equalsIgnoreCase(bean.messageType)) {
                // Returns before the read step, so a title-only message is not marked read by a
                // click.
                return;
            } else if ("1".equalsIgnoreCase(bean.messageType)) {
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("title", bean.title);
                intent.putExtra("detail", bean.content);
                intent.putExtra("time", bean.createTime);
                mContext.startActivity(intent);
            }
        } else {
            if (!TextUtils.isEmpty(bean.h5Url)) {
                TransferComponet.transferBrowser(ResourceUtils.getString(2131755667), bean.h5Url);
            }
        }
        if (!bean.isRead) {
            // markAsRead checks isRead itself, so the flag is set only after it runs;
            // notifyDataSetChanged then redraws the row in read colours.
            markAsRead(bean);
            bean.isRead = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDataItemClick(int position, Object bean) {
        handleItemClick(position, (ActMsgBean) bean);
    }

    @Override
    public void setViewContent(Object holder, Object item, int position) {
        bindHolder((Holder) holder, (ActMsgBean) item, position);
    }

    /**
     * Its fields are filled and cleared by ActMsgAdapter$Holder_ViewBinding.
     */
    static class Holder extends ViewBinder {
        @BindView(butterknife.R.id.time)
        TextView time;
        @BindView(2131296542)
        View wrapper;
        @BindView(2131296331)
        TextView activeTime;
        @BindView(R.id.image)
        ImageView image;
        @BindView(butterknife.R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;
        @BindView(2131296618)
        TextView detail;
        @BindView(2131296619)
        View detailWrapper;

        public Holder(View contentView) {
            super(contentView);
        }
    }
}
