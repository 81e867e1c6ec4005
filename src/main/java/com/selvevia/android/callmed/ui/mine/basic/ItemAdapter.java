/*
 * Turns a list of CallModeAdapter.Item entries into list rows, each naming a problem and offering
 * one button to deal with it. getView inflates or reuses a row, createViewHolder attaches one
 * click listener per inflated row, and bindView fills the texts and stores the item's index on the
 * button as its tag. On click, that tag picks the action: opening system settings, opening
 * ModeSetActivity, asking the push service to reconnect, or querying the server through
 * checkPreventStatus, which may lead through a popup to enablePush.
 */
package com.selvevia.android.callmed.ui.mine.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.push.gms.GmsServiceHelper;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.repository.DriverApi;
import com.selvevia.android.callmed.data.repository.event.UserReadyEvent;
import com.selvevia.android.callmed.ui.home.ErrorHandlingCallback;
import com.selvevia.android.callmed.ui.home.ModeSetActivity;
import com.selvevia.android.callmed.ui.mine.basic.dialog.PreventFailPop;
import com.selvevia.android.callmed.ui.mine.basic.dialog.PreventTipsPop;
import com.igexin.sdk.PushManager;
import com.lxj.xpopup.XPopup;

import app.net.callback.ResultCallback;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Can be null; getCount then reports zero rows, so getView and getEntry are never asked for a
     * position.
     */
    private List<CallModeAdapter.Item> items;

    public ItemAdapter(Context context, List<CallModeAdapter.Item> items) {
        this.context =context;
        this.items=items;
    }

    private void bindView(ViewHolder holder, int position) {
        CallModeAdapter.Item item = items.get(position);
        // The title is the item's content with a fixed suffix appended.
        holder.title.setText(item.content+"异常");

        // The index picks both texts; an index outside 0 to 4 sets neither, so a reused row keeps
        // the label and button text of the item it showed before.
        switch (item.index){
            case 0:
                holder.primaryLabel.setText(R.string.activity_app_battery_optimization);
                holder.actionButton.setText(R.string.activity_open_settings);
                break;
            case 1:
                holder.primaryLabel.setText(R.string.activity_app_location);
                holder.actionButton.setText(R.string.activity_open_settings_location);
                break;
            case 2:
                holder.primaryLabel.setText(R.string.activity_app_set_off);
                holder.actionButton.setText(R.string.activity_open_settings_prevent);
                break;
            case 3:
                holder.primaryLabel.setText(R.string.activity_app_normal_mode);
                holder.actionButton.setText(R.string.activity_open_settings);
                break;
            case 4:
                holder.primaryLabel.setText(R.string.activity_app_gms);
                holder.actionButton.setText(R.string.activity_open_reconnect_socket);
                break;
        }
        // the click handler reads the item index back from the tag
        holder.actionButton.setTag(item.index);
    }

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; the launch itself
     * goes through the adapter's own context field.
     */
    private void startIntentSafely(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.context.startActivity(intent);
    }

    private void startActivityClass(Context context, Class<?> activity) {
        Intent intent = new Intent(this.context, activity);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.context.startActivity(intent);
    }

    private void checkPreventStatus(){
        // The server's answer in result.data decides the path: "LIMIT" shows PreventFailPop,
        // "UNLIMITED" shows PreventTipsPop whose callback enables push, any other non-null value
        // enables push at once, and null data shows the server-error toast.
        DriverApi.validateDriverPrevention(context, GlobalData.location.getArea(), new ResultCallback<ResultBean<String>>() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(ResultBean<String> result) {
                if (result.data!=null) {
                    if (result.data.equals("LIMIT")) {
                        // Touching outside cannot dismiss this popup, so the user must close it
                        // through its own controls.
                        new XPopup.Builder(context)
                                .dismissOnTouchOutside(false)
                                .asCustom(new PreventFailPop(context)).show();
                    } else if(result.data.equals("UNLIMITED")){
                        new XPopup.Builder(context)
                                .dismissOnTouchOutside(false)
                                .asCustom(new PreventTipsPop(context, ()-> {
                                    if (GlobalData.getUser() != null) {
                                        enablePush();
                                    }
                                })).show();
                    }else {
                        if (GlobalData.getUser() != null) {
                            enablePush();
                        }
                    }
                }else{
                    ToastUtils2.showShortRes(context, R.string.toast_server_error);
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                // The server's message is shown when present; an empty or null message falls back
                // to the generic server-error text.
                if (TextUtils.isEmpty(message)) {
                    ToastUtils2.showShortRes(context, R.string.toast_server_error);
                } else {
                    ToastUtils2.showText(context, message);
                }
            }
        });
    }
    private ViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.title = view.findViewById(R.id.title);
        holder.primaryLabel = view.findViewById(R.id.primary_label);
        holder.actionButton = view.findViewById(R.id.action_btn);
        // The listener is attached once per inflated view and reads the tag only at click time, so
        // a recycled row acts on whichever item was bound to it last.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // Nothing happens unless bindView has set an Integer tag and the adapter's context
                // is an Activity.
                if (tag instanceof Integer && context instanceof Activity) {
                    switch ((int)tag){
                        case 0:
                            startIntentSafely(context, new Intent(Settings.ACTION_SETTINGS));
                            break;
                        case 1:
                            startIntentSafely(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            break;
                        case 2:
                            checkPreventStatus();
                            break;
                        case 3:
                            startActivityClass(context, ModeSetActivity.class);
                            break;
                        case 4:
                            // For index 4 the reconnect request is sent and a short toast confirms
                            // it, without waiting for any result.
                            GmsServiceHelper.sendReconnect(context);
                            Toast.makeText(context, R.string.activity_reconnect_ws,Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        });
        // Storing the holder on the row lets getView recover it when the row is reused.
        view.setTag(holder);
        return holder;
    }

    /**
     * The user is checked again here because this can run later from a popup callback.
     */
    private void enablePush(){
        if (GlobalData.getUser() == null) {
            return;
        }
        // refresh() sends the request through ErrorHandlingCallback; only on success is the user
        // marked ready, saved, push turned on, a toast shown and UserReadyEvent posted so
        // subscribers can react.
        new ErrorHandlingCallback<ResultBean>(context) {
            @Override
            public void onSuccess(ResultBean result) {
                // The flag is set before saving so the stored user info includes ready = true.
                GlobalData.getUser().ready = true;
                SharedPreferenceHelper.updateUserInfo(context, null, GlobalData.getUser());
                PushManager.getInstance().turnOnPush(context);
                ToastUtils2.showShortRes(context, R.string.label_start_push);
                EventBus.getDefault().post(new UserReadyEvent());
            }
        }.refresh();
    }

    @Override
    public int getCount() {
        return items!=null?items.size():0;
    }

    public CallModeAdapter.Item getEntry(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the row root's layout params from the XML are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_call_mode,null);
            holder = createViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindView(holder, position);
        return convertView;
    }

    /**
     * Holds the three looked-up views so a reused row needs no further findViewById calls.
     */
    public class ViewHolder {
        public TextView title;
        public TextView primaryLabel;
        public TextView actionButton;
    }

}
