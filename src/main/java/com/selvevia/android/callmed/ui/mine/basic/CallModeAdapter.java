/*
 * Shows a list of check rows read from a string-array resource and runs the checks one at a time
 * through a main-looper Handler. Each posted message picks the first row still pending or
 * checking, marks it checking and starts the matching check; when that check settles it marks rows
 * passed or failed and posts the next message. Rows 0 and 2 are settled together by one server
 * info request, row 1 by a cached map location read after a 5 s delay, row 3 by a mode request,
 * and row 4 by reporting a location and then waiting 5 s for a global flag. The listener receives
 * the items array when no row is left, when the row-4 wait ends, or when a server check finds no
 * user. Checks start only after restart, and release stops them.
 */
package com.selvevia.android.callmed.ui.mine.basic;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.permission.PermissionHelper;
import com.selvevia.android.callmed.data.api.beans.MainInfoBean;
import com.selvevia.android.callmed.data.api.beans.ModeBean;
import com.selvevia.android.callmed.data.repository.CallmeRequests;
import com.selvevia.android.callmed.data.repository.DriverApi;
import com.selvevia.android.callmed.location.LocationReporter;
import com.selvevia.android.coremap.helper.LocationHelper;

import app.net.callback.ResultCallback;

public class CallModeAdapter extends BaseAdapter {
    /**
     * Receives the adapter's own items array, not a copy, so a later restart resets the same Item
     * objects the listener holds.
     */
    public interface ResultListener {
        void onItemsLoaded(Item[] items);
    }

    /**
     * state: 0 pending, 1 checking, 2 passed, -1 failed
     */
    public class Item {
        public String content;
        /**
         * Subtitle text; stays null when the resource line does not split into exactly two parts
         * on "/".
         */
        public String title;
        /**
         * Position in the array; it is the switch key in dispatchMessage and the tag the
         * long-click handler uses to find the row.
         */
        public int index;
        public int state;
        /**
         * Written only by markFailed: -1 or -2 for failures detected here, otherwise the code
         * passed back by the request or location result.
         */
        public int errorCode;
        public String message;
    }

    public class ViewHolder {
        public TextView titleText;
        public TextView actionText;
        public TextView subtitleText;
        public TextView iconView;
        public View divider;
    }

    /**
     * Null when the resource array is empty and again after release, so getCount then reports 0
     * rows.
     */
    private Item[] items;
    private ResultListener listener;
    /**
     * Null until the first restart and again after release; while null, sendMessage and
     * sendDelayedTimeout do nothing, so callbacks that arrive after release start no further
     * checks.
     */
    private Handler handler;
    private Context context;

    public CallModeAdapter(Context context) {
        this.context = context;
        this.items = parseItems(context);
    }


    @Override
    public int getCount() {
        return items != null ? items.length : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The inflated row is not attached to the parent here; the ListView attaches it after
            // getView returns.
            convertView = LayoutInflater.from(context).inflate(R.layout.callmed_dialog_callmode_info, null);
            holder = createViewHolder(convertView);
        } else {
            // A recycled row already carries the holder that createViewHolder stored as its tag.
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        final Item dItem = items[position];
        String title = dItem.title;
        // A row without a title shows the divider in place of the subtitle.
        if (title == null) {
            holder.subtitleText.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleText.setText(title);
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
        }
        holder.titleText.setText(dItem.content);
        if (dItem.state == 1 || dItem.state == 0) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.actionText.setVisibility(View.GONE);
            // State 1 (checking) shows fa_spinner and state 0 (pending) shows fa_circle_o. Any
            // other state shows the success or failure drawable instead.
            int resId = dItem.state == 1 ? R.string.fa_spinner : R.string.fa_circle_o;
            holder.iconView.setText(resId);
        } else {
            holder.iconView.setVisibility(View.GONE);
            holder.actionText.setVisibility(View.VISIBLE);
            int resourceId = dItem.state == 2 ? R.drawable.ic_round_success : R.drawable.ic_round_failed;
            holder.actionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resourceId, 0);
            if (dItem.state == 2) {
                // the location item's message is "address#lng,lat"; only the address is shown
                if (dItem.index == 1 && !TextUtils.isEmpty(dItem.message)) {
                    int length;
                    String[] ss = dItem.message.split("#");
                    // With no "#" the whole message is shown; with one "#", as in
                    // "Street#120.1,30.2", only "Street" is shown.
                    if ((length = ss.length) <= 1) {
                        holder.actionText.setText(dItem.message);
                    } else if (length == 2) {
                        holder.actionText.setText(ss[0]);
                    } else {
                        // With several "#" every part but the last is joined with no separator, so
                        // "A#B#1,2" shows "AB".
                        StringBuffer sb = new StringBuffer();
                        for (int ik = 0; ik < length - 1; ik++) {
                            sb.append(ss[ik]);
                        }
                        holder.actionText.setText(sb.toString());
                    }
                } else {
                    holder.actionText.setText(dItem.message);
                }
            } else {
                holder.actionText.setText(dItem.message);
            }
        }
        // The long-click listener reads this index to find the item whose coordinates it should
        // show.
        holder.actionText.setTag(dItem.index);
    }

    /**
     * Builds one pending Item per resource line. It returns null, not an empty array, when the
     * resource has no lines.
     */
    private Item[] parseItems(Context context) {
        String[] lines = context.getResources().getStringArray(R.array.module_callme_callmode_check);
        if (lines != null && lines.length > 0) {
            Item[] is = new Item[lines.length];
            for (int i = 0; i < lines.length; i++) {
                Item dItem = new Item();
                String[] items = lines[i].split("/");
                // "Title/Text" gives title "Title" and content "Text"; "a/b/c" splits into three
                // parts, so the whole line becomes the content and the title stays null.
                if (items.length == 2) {
                    dItem.title = items[0];
                    dItem.content = items[1];
                } else {
                    dItem.content = lines[i];
                }
                dItem.index = i;
                dItem.state = 0;
                is[i] = dItem;
            }
            return is;
        } else {
            return null;
        }
    }

    /**
     * No bounds check; an index outside the array throws, as does any call after release has set
     * items to null.
     */
    public Item getItemAt(int index) {
        return items[index];
    }

    private ViewHolder createViewHolder(View itemView) {
        ViewHolder vh = new ViewHolder();
        vh.titleText = (TextView) itemView.findViewById(R.id.tip_title);
        vh.actionText = (TextView) itemView.findViewById(R.id.tip_hint);
        vh.iconView = itemView.findViewById(R.id.tip_loading);
        vh.subtitleText = (TextView) itemView.findViewById(R.id.tip_subtitle);
        vh.divider = itemView.findViewById(R.id.divider);

        // Shows the part after the last "#" (the "lng,lat" that the location check stores) as a
        // toast. Messages without "#" show nothing.
        vh.actionText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Object value = v.getTag();
                if (value instanceof Integer) {
                    Item item = items[(int) value];
                    if (!TextUtils.isEmpty(item.message)) {
                        String[] ss = item.message.split("#");
                        if (ss.length > 1) {
                            String s = ss[ss.length - 1];
                            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Returning false leaves the long click unconsumed, so other handling of it still
                // runs.
                return false;
            }
        });
        itemView.setTag(vh);
        return vh;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the check sequence or starts it over. Without a logged-in user it only shows a toast,
     * and no message is posted.
     */
    public void restart() {
        if (GlobalData.getUser() == null) {
            Toast.makeText(context, "用户登录失效，请退出重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (handler == null) {
            // The handler is bound to the main looper, so every dispatchMessage call, and with it
            // every item change and notifyDataSetChanged, runs on the main thread.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    CallModeAdapter.this.dispatchMessage(msg);
                }
            };
        } else {
            // Drops any queued step, including a pending 5 s location wait or timeout, before all
            // rows go back to pending, so an earlier run cannot advance the new one.
            handler.removeCallbacksAndMessages(null);
            Item[] items = this.items;
            for (int i = 0, N = items.length; i < N; i++) {
                Item dItem = items[i];
                dItem.state = 0;
            }
            notifyDataSetChanged();
        }
        // Posts a what=1, arg1=0 message with no delay; the first row still pending is picked from
        // it.
        sendCheck();
    }

    /**
     * Runs one step of the sequence. A what=2 message ends the row-4 wait; any other message
     * starts or continues the check for the first unfinished row.
     */
    private void dispatchMessage(Message msg) {
        // Called before the what check, so the row it returns is marked checking and redrawn by
        // the next line even when a timeout message is being handled.
        final Item dItem = nextPendingItem();
        notifyDataSetChanged();
        // The timeout does not post another check, so the sequence stops here and the listener
        // gets the results.
        if (msg.what == 2) {
            if (items != null) {
                if (GlobalData.GMS_LOC_CHECK) {
                    markDone(items[4]);
                } else {
                    markFailed(items[4], -1, "GMS连接异常");
                }
            }
            notifyResult();
            return;
        }
        if (dItem == null) {
            notifyResult();
            return;
        }
        // Indexes are fixed positions in the resource array, so the check for each row depends on
        // the order of its lines.
        switch (dItem.index) {
            case 0:
            case 2:
                // Row 0 or row 2 reaches here; the single request settles both rows, so row 2 is
                // never pending by the time the next step runs.
                loadDriverInfo();
                break;
            case 1:
                handleLocationCheck(dItem.index, msg);
                break;
            case 3:
                loadListenMode(dItem.index);
                break;
            case 4:
                handleLocation(msg);
                break;
            default:
                break;

        }
    }

    /**
     * Reports a location and then waits 5 s for the what=2 message; that message alone settles row
     * 4.
     */
    private void handleLocation(Message msg) {
        Object data = msg.obj;
        // Cleared before the report so that the flag read 5 s later reflects only what happened
        // after this point.
        GlobalData.GMS_LOC_CHECK = false;
        // Messages posted by this class always carry a null obj, so they take the single-location
        // request branch below.
        if (data instanceof AMapLocation && data != null) {
            LocationReporter.report(context, "", 0, (AMapLocation) data);
            sendDelayedTimeout(5000);
        } else {
            LocationHelper.requestSingleLocation(context, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    LocationReporter.report(context, "", 0, aMapLocation);
                    sendDelayedTimeout(5000);
                }
            });
        }
    }

    /**
     * Runs over two messages. The arg1=0 message clears the cached location and schedules an
     * arg1=1 message 5 s later. That message finds the same row again because nextPendingItem also
     * picks rows in state 1.
     */
    private void handleLocationCheck(int index, Message msg) {
        Item dItem = items[index];
        if (msg.arg1 == 0) {
            GlobalData.mCheckingAMapLocation = null;
            sendMessage(null, 1, 5000);
        } else if (msg.arg1 == 1) {
            // The check fails if neither location permission is granted or location is off,
            // whatever location may have been cached.
            PermissionHelper ph = PermissionHelper.getInstance();
            boolean permissionVali = ph.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ph.isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (!permissionVali || !ph.isLocationEnabled(context)) {
                markFailed(dItem, -2, "未开启定位权限");
            } else if (GlobalData.mCheckingAMapLocation != null) {
                AMapLocation loc = (AMapLocation) GlobalData.mCheckingAMapLocation;
                int errorCode = loc.getErrorCode();
                if (errorCode == 0) {
                    String message = loc.getAddress();
                    String lngLat = loc.getLongitude() + "," + loc.getLatitude();
                    // Stored as "address#lng,lat", for example "Street#120.1,30.2"; bindView shows
                    // the address and a long click shows the coordinates.
                    markSuccess(dItem, message + "#" + lngLat);
                } else {
                    String message = loc.getErrorInfo();
                    markFailed(dItem, errorCode, message);
                }
            } else {
                markFailed(dItem, -1, "定位失败");
            }
            sendCheck();
        } else {
            // Any other arg1 skips the check and posts the next step; the row stays in state 1 and
            // is picked again.
            sendCheck();
        }
    }

    /**
     * Settles rows 0 and 2 from one request with a 5000 timeout value; row 0 passes on any success
     * callback, and row 2 passes only if the returned data is marked passed and driverState is
     * true.
     */
    private void loadDriverInfo() {

        // Without a user the listener gets the current results and no next step is posted, so the
        // sequence stops.
        if (GlobalData.getUser() == null) {
            notifyResult();
            return;
        }
        CallmeRequests.getMainInfoFromServer(context, 5000, new ResultCallback<ResultBean<MainInfoBean>>() {
            @Override
            public void onSuccess(ResultBean<MainInfoBean> resultBean) {
                // Skips marking when release has already cleared items; sendCheck below then does
                // nothing because the handler is null too.
                if (items != null) {
                    markDone(items[0]);
                    if (resultBean != null) {
                        MainInfoBean info = resultBean.data;
                        // A success with null data counts as not passed, so row 2 fails with the
                        // same message as a false driverState.
                        boolean passCallCar = info != null && info.isPassed;
                        if (passCallCar && info.driverState) {
                            markDone(items[2]);
                        } else {
                            markFailed(items[2], -1, "未出车");
                        }
                    } else {
                        markFailed(items[2], -1, "接口失败");
                    }
                }
                sendCheck();
            }

            // On failure both rows take the same code and reason, because one request decides them
            // both.
            private void reportFailure(int code, String reason) {
                if (items != null) {
                    markFailed(items[0], code, reason);
                    markFailed(items[2], code, reason);
                }
            }

            @Override
            public void onFailure(int errorCode, String reason) {
                reportFailure(errorCode, reason);
                sendCheck();
            }

            @Override
            public boolean onError(int errorCode, String reason) {
                reportFailure(errorCode, reason);
                sendCheck();
                return false;
            }

        });
    }

    private void loadListenMode(int index) {
        if (GlobalData.getUser() == null) {
            notifyResult();
            return;
        }
        // Captured before the request, so the callback marks this Item even if release clears
        // items in the meantime.
        final Item dItem = items[index];
        DriverApi.getModeByType(context, 5000, new ResultCallback<ResultBean<ModeBean>>() {
            @Override
            public void onSuccess(ResultBean<ModeBean> resultBean) {
                if (resultBean != null && resultBean.data != null) {
                    ModeBean data = resultBean.data;
                    int type = data.type;
                    // Type 1 passes only if at least one of appoint and onTime is set, and the
                    // pass text names which ones. Type 2 and any other type always pass with fixed
                    // texts.
                    if (type == 1) {
                        if (!data.appoint && !data.onTime) {
                            markFailed(dItem, -1, "没有在听单");
                        } else {
                            String modeText = "";
                            if (data.appoint && !data.onTime) {
                                modeText = "只听专车预约单";
                            } else if (!data.appoint && data.onTime) {
                                modeText = "只听专车实时单";
                            } else {
                                modeText = "听专车实时预约单";
                            }
                            markSuccess(dItem, modeText);
                        }
                    } else if (type == 2) {
                        markSuccess(dItem, "听快车单");
                    } else {
                        markSuccess(dItem, "听专车快车单");
                    }
                } else {
                    markFailed(dItem, -1, "没有在听单");
                }
                sendCheck();
            }

            @Override
            public void onFailure(int errorCode, String reason) {
                markFailed(dItem, errorCode, reason);
                sendCheck();
            }

            @Override
            public boolean onError(int errorCode, String reason) {
                markFailed(dItem, errorCode, reason);
                sendCheck();
                return false;
            }

        });
    }

    /**
     * Returns the first row in state 0 or 1 and marks it 1, or null when every row has passed or
     * failed. Picking state 1 again lets a check span several messages.
     */
    private Item nextPendingItem() {
        Item[] cloned = items;
        for (int i = 0; i < cloned.length; i++) {
            Item item = cloned[i];
            if (item.state == 0 || item.state == 1) {
                item.state = 1;
                return item;
            }
        }
        return null;
    }

    private void notifyResult() {
        if (listener != null) {
            listener.onItemsLoaded(items);
        }
    }

    /**
     * Ignores a null item, so callers can pass array entries without checking them first.
     */
    private void markFailed(Item item, int errorCode, String message) {
        if (item != null) {
            item.state = -1;
            item.errorCode = errorCode;
            item.message = message;
        }
    }

    /**
     * Passes with an empty message, so the row shows only the success drawable.
     */
    private void markDone(Item item) {
        markSuccess(item, "");
    }

    private void markSuccess(Item item, String message) {
        item.state = 2;
        item.message = message;
    }

    /**
     * The check to run is chosen in dispatchMessage, not here; every step goes through the handler
     * queue rather than running in place.
     */
    private void sendCheck() {
        sendMessage(null, 0, 0);
    }

    /**
     * Posts the what=2 message that ends the row-4 wait; it is not posted once release has cleared
     * the handler.
     */
    private void sendDelayedTimeout(long delay) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(2, delay);
        }
    }

    private void sendMessage(Object obj, int arg, long delay) {
        if (handler == null) {
            return;
        }
        // obtainMessage(1) already targets this handler with what=1; the fallback Message gets
        // what=1 too, so dispatchMessage treats both the same.
        Message message = handler.obtainMessage(1);
        if (message == null) {
            message = new Message();
            message.what = 1;
        }
        message.obj = obj;
        message.arg1 = arg;
        handler.sendMessageDelayed(message, delay);
    }


    /**
     * After this, getCount returns 0, and callbacks still in flight can mark items but cannot post
     * further steps.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (items != null) {
            items = null;
        }
    }

}
