/*
 * Receives push messages, reacts to them on the device, and rebroadcasts them. onPushMessage
 * passes each PushInfo to handlePush. handlePush updates the launcher badge for type 20, shows a
 * notification and stores the push. Unless the push state is 7, 8 or -22, it also speaks the push
 * through TtsPlayer and routes it with routePush. routePush picks a screen, dialog or EventBus
 * event from the push type, using the top activity from ActivityStack and the user from
 * GlobalData. After handling, the raw PushInfo is posted on the default EventBus.
 */
package com.selvevia.android.callmed.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.LogCacheUtil;
import com.evriza.push.info.PushInfo;
import com.google.gson.Gson;
import com.selvevia.android.callmed.common.map.OverlayManager;
import com.selvevia.android.callmed.common.notification.NotificationHelper;
import com.selvevia.android.callmed.data.PushInfoStore;
import com.selvevia.android.callmed.data.holders.PushInfoHolder;
import com.selvevia.android.callmed.data.holders.StringHolder;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderHelper;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.util.LogUtils;
import com.selvevia.android.callmed.ui.core.CancelOrderDoneActivity;
import com.selvevia.android.callmed.ui.core.express.ScrambleOrderActivity;
import com.selvevia.android.callmed.ui.core.express.ShuttleActivity;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderFragment;
import com.selvevia.android.callmed.ui.core.express.near.NearShuttleOrderFragment;
import com.selvevia.android.callmed.ui.core.express.onsite.OnSiteShuttleOrderFragment;
import com.selvevia.android.callmed.ui.core.special.AirportShuttleNotifyActivity;
import com.selvevia.android.callmed.ui.core.special.ReserveOrderActivity;
import com.selvevia.android.callmed.ui.core.trip.MyTripActivity;
import com.selvevia.android.callmed.ui.core.trip.TripPlaceholder;
import com.selvevia.android.callmed.ui.home.SplashActivity;
import com.selvevia.android.callmed.ui.home.dialog.GrobOrderDialog;
import com.selvevia.android.callmed.ui.home.dialog.GrobOrderSuccessDialog;
import com.evbevio.speech.TtsPlayer;

import org.greenrobot.eventbus.EventBus;

import me.leolin.shortcutbadger.ShortcutBadger;
import push.dispatch.PushDispatcher;
import push.dispatch.callback.PushListener;

public class PushHandler implements PushListener {


    @Override
    public void onPushMessage(PushInfo pushInfo) {
        // The whole push is serialized with Gson into the debug log before any handling, so the
        // payload is recorded even if a later step throws.
        LogUtils.writeDebug("PUSH", "收到推送消息：" + new Gson().toJson(pushInfo));

        handlePush(pushInfo);
        // The post comes after handlePush returns, so subscribers receive every push, including
        // states and types that routePush ignores.
        EventBus.getDefault().post(pushInfo);

    }

    private void handlePush(PushInfo pushInfo) {
        // The context comes from the PushDispatcher singleton, not from a caller. Every activity
        // launched from it in routePush sets FLAG_ACTIVITY_NEW_TASK, which Android requires when
        // starting an activity from a non-Activity context.
        Context context = PushDispatcher.getInstance().getContext();
        // Only type 20 counts toward the badge. The counter is a process-wide field in GlobalData,
        // and ShortcutBadger receives the new total: a count of 3 becomes 4 and the icon shows 4.
        if (pushInfo.getType() == 20) {
            GlobalData.messageCount++;
            ShortcutBadger.applyCount(context, GlobalData.messageCount);
        }

        // The notification and storage steps run before the state filter below, so pushes in state
        // 7, 8 or -22 are still shown and saved.
        NotificationHelper.showPushNotification(context.getApplicationContext(), pushInfo);
        PushInfoStore.savePush(context, pushInfo);
        // The filter tests getState, not getType, so a type 7 push in any other state is still
        // routed to case 7.
        if (pushInfo.getState() != 7
                && pushInfo.getState() != 8
                && pushInfo.getState() != -22) {
            // Speech runs first, so speakPushMessage reads ActivityStack before routePush starts
            // or finishes any activity.
            speakPushMessage(pushInfo);
            routePush(context, pushInfo);
        }
    }

    /**
     * Type 17 uses this helper. Type 7 builds the same Intent inline because it also tears down
     * the map overlay.
     */
    private static void launchCancelOrderDone(Context context, PushInfo pushInfo) {
        Intent intent = new Intent(context, CancelOrderDoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromPush", pushInfo);
        context.startActivity(intent);
    }

    /**
     * push消息跳转中转站
     */
    public static void routePush(Context context, PushInfo pushInfo) {
        if (pushInfo == null || context == null) return;
        Log.i("aaa","===============================");
        Log.i("aaa","push="+pushInfo.toString());
        // The user is read once. If it is null or not ready, types 1, 2, 11, 12 and 18 go to
        // SplashActivity with the push under "push_info_key" instead of showing dialogs.
        UserInfoBean userInfoBean = GlobalData.getUser();
        Log.i("aaa","userInfo type ="+(userInfoBean==null ? " type is null":userInfoBean.type));
        switch (pushInfo.getType()) {
            case 1:
                if ((userInfoBean == null || !userInfoBean.ready)) {
                    Intent intent = new Intent(context, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("push_info_key", pushInfo);
                    context.startActivity(intent);
                } else {
                    // The dialog needs a FragmentActivity on top of ActivityStack. The cast happens
                    // after the age check below.
                    Activity top = ActivityStack.getInstance().currentActivity();
                    LogUtils.writeDebug("PUSH", "抢单推送");
                    long orderCurrTimeMillis = System.currentTimeMillis();
                    // Stale grab pushes are dropped. A push stamped 20000 ms ago gives 20000 >
                    // 15000 and returns, while one stamped 10000 ms ago goes on. speakPushMessage
                    // uses the same 15000 limit for speech.
                    if (orderCurrTimeMillis - pushInfo.getTs() > 15000)
                        return;
                    // A null top activity also fails this instanceof test, so the grab push is
                    // silently dropped when no FragmentActivity is on top.
                    if (!(top instanceof FragmentActivity))
                        return;
                    FragmentActivity activity = (FragmentActivity) top;

                    GrobOrderDialog newInstance = new GrobOrderDialog();
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("pushInfo", pushInfo);
                    newInstance.setArguments(arguments);
                    newInstance.show(activity.getSupportFragmentManager(), "GrobOrderDialog");
                }
                break;
            case 2:
            case 11:
            case 12:
            case 18:
                if ((userInfoBean == null || !userInfoBean.ready)) {
                    Intent intent = new Intent(context, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("push_info_key", pushInfo);
                    context.startActivity(intent);
                } else {
                    // oType 1 or 5 shows GrobOrderSuccessDialog on the top FragmentActivity, and 2
                    // runs the shuttle flow. Any other oType does nothing.
                    int oType = pushInfo.getoType();
                    if (oType == 1 || oType == 5) {
                        Activity top = ActivityStack.getInstance().currentActivity();
                        if (!(top instanceof FragmentActivity)) {
                            break;
                        }
                        FragmentActivity activity = (FragmentActivity) top;
                        GrobOrderSuccessDialog newInstance = new GrobOrderSuccessDialog();
                        Bundle arguments = new Bundle();
                        arguments.putSerializable("pushInfo", pushInfo);
                        newInstance.setArguments(arguments);
                        newInstance.show(activity.getSupportFragmentManager(), "GrobOrderSuccessDialog");
                    } else if (oType == 2) {
                        // For oType 2, ScrambleOrderActivity is closed whatever the state.
                        ActivityStack.getInstance().finishActivity(ScrambleOrderActivity.class);
                        // Only state 3 goes further, and ShuttleActivity is closed first. An order
                        // number containing "BC" restarts the shuttle through ShuttleOrderHelper.
                        // If MyTripActivity is on top, it gets the order panel in place. Otherwise
                        // MyTripActivity is recreated with the push.
                        if (pushInfo.getState() == 3) {
                            ActivityStack.getInstance().finishActivity(ShuttleActivity.class);
                            if (pushInfo.getNo().contains("BC")) {
                                ShuttleOrderHelper.startShuttleFromPush(context, pushInfo, true);
                            } else if (ActivityStack.getInstance().currentActivity() instanceof MyTripActivity) {
                                EventBus.getDefault().post(new TripPlaceholder());
                                // The cast relies on the instanceof check just above, which reads
                                // the same top activity. The panel type is chosen by pickup type
                                // in showShuttleOrderFragment.
                                showShuttleOrderFragment((MyTripActivity) ActivityStack.getInstance().currentActivity(), pushInfo);
                            } else {
                                // Any existing MyTripActivity is finished before a new one starts
                                // with the push under the "pushInfo" extra.
                                ActivityStack.getInstance().finishActivity(MyTripActivity.class);
                                context.startActivity(new Intent(context, MyTripActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("pushInfo", pushInfo));
                            }
                        }
                    }
                }
                break;
            // The map overlay for the order id is destroyed and logged through LogCacheUtil before
            // CancelOrderDoneActivity is started.
            case 7:
                EventBus.getDefault().post(new TripPlaceholder());
                Intent intent = new Intent(context, CancelOrderDoneActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fromPush", pushInfo);
                OverlayManager.getInstance().destroy(pushInfo.getId());
                LogCacheUtil.getInstance().log(context, CallmeUtils.isSpecialMode(), "AMapController destroy 0, cancelOrder: OrderId=" + pushInfo.getId());
                context.startActivity(intent);
                break;
            case 17:
                EventBus.getDefault().post(new TripPlaceholder());
                // Unlike type 7, type 17 opens the cancel screen only when ShuttleActivity is not
                // on top.
                if (!(ActivityStack.getInstance().currentActivity() instanceof ShuttleActivity)) {
                    launchCancelOrderDone(context, pushInfo);
                }
                break;
            case 101:
                // Type 101 opens AirportShuttleNotifyActivity whatever the user state.
                Intent airportShuttleNotifyIntent = new Intent(context, AirportShuttleNotifyActivity.class);
                airportShuttleNotifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                airportShuttleNotifyIntent.putExtra("fromPush", pushInfo);
                context.startActivity(airportShuttleNotifyIntent);
                break;
            case 401:
            case 402:
            case 403:
                // Wrapping the push in PushInfoHolder sends it to PushInfoHolder subscribers,
                // separately from the raw PushInfo posted in onPushMessage.
                EventBus.getDefault().post(new PushInfoHolder(pushInfo));
                break;
            case 301:
                // No second ScrambleOrderActivity is started while one is already on top. The push
                // travels under "key_data".
                if (!(ActivityStack.getInstance().currentActivity() instanceof ScrambleOrderActivity)) {
                    Intent shuttleGrobIntent = new Intent(context, ScrambleOrderActivity.class);
                    shuttleGrobIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shuttleGrobIntent.putExtra("key_data", pushInfo);
                    context.startActivity(shuttleGrobIntent);
                }
                break;
            case 302:
                // A ScrambleOrderActivity on top is finished before the shuttle screen starts.
                if (ActivityStack.getInstance().currentActivity() instanceof ScrambleOrderActivity) {
                    ActivityStack.getInstance().currentActivity().finish();
                }
                ShuttleOrderHelper.startShuttleFromPush(context, pushInfo, true);
                break;
            case 405:
                // Only the order id is sent, wrapped in StringHolder. Types not listed fall out of
                // the switch with no action.
                EventBus.getDefault().post(new StringHolder(pushInfo.getOrderId()));
                break;
        }

    }

    /**
     * 语音播报push消息
     */
    public static void speakPushMessage(PushInfo pushInfo) {
        // needSpeak is cleared when the message is empty, and no case sets it back to true. So a
        // push with an empty message is never spoken, even when a case builds its own text.
        boolean needSpeak = true;
        String content = "";
        if (!TextUtils.isEmpty(pushInfo.getMessage())) {
            content = pushInfo.getMessage();
        } else {
            needSpeak = false;
        }

        switch (pushInfo.getType()) {
            // 抢单
            case 1:
                Activity activity = ActivityStack.getInstance().currentActivity();
                if (activity != null && activity instanceof ReserveOrderActivity) { //订单列表页面，不进行抢单的语音播报
                    needSpeak = false;
                    break;
                }
                /*如果推送时间距离当前时间超过了15秒，也不需要语音播报*/
                long orderCurrTimeMillis = System.currentTimeMillis();
                if (orderCurrTimeMillis - pushInfo.getTs() > 15000) {
                    needSpeak = false;
                }
                break;
            case 2:
            case 11:
            case 12:
            case 18:
                // oType 2 speaks a description from ShuttleOrderHelper. A non-appointment order
                // speaks a fixed sentence with its start and end locations. An appointment order
                // keeps the message.
                if (pushInfo.getoType() == 2) {
                    content = ShuttleOrderHelper.buildOrderDescription(pushInfo);
                } else if (!pushInfo.isAppoint()) {
                    content = "quick ride,您有新的实时单," + pushInfo.getsLocation() + "到" + pushInfo.geteLocation();
                } else {
                    content = pushInfo.getMessage();
                }
                break;
            case 7:
            case 17:
                String duty = pushInfo.getDuty();
                String phoneNo = pushInfo.getPhoneNo();
                // Only the last four digits of the passenger's phone number go into the spoken
                // sentence. When that result is empty, the push message is used instead.
                String tmpPhoneNo = CallmeUtils.getLastFourDigits(phoneNo);
                if (TextUtils.isEmpty(duty)) {
                    if (!TextUtils.isEmpty(tmpPhoneNo)) {
                        content = "尾号" + tmpPhoneNo + "的乘客取消了订单,我们将继续为您推荐优质订单";
                    } else {
                        content = pushInfo.getMessage();
                    }
                } else {
                    // duty "0" or "1" is handled like an empty duty. "2" switches to a different
                    // sentence but keeps the message when there are no digits. Any other duty
                    // keeps the message.
                    if ("0".equalsIgnoreCase(duty) || "1".equalsIgnoreCase(duty)) {
                        if (!TextUtils.isEmpty(tmpPhoneNo)) {
                            content = "尾号" + tmpPhoneNo + "的乘客取消了订单,我们将继续为您推荐优质订单";
                        } else {
                            content = pushInfo.getMessage();
                        }
                    } else if ("2".equalsIgnoreCase(duty)) {
                        if (!TextUtils.isEmpty(tmpPhoneNo)) {
                            content = "尾号" + tmpPhoneNo + "的乘客取消了订单,将向您支付空驶费";
                        }
                    }
                }
                break;
            case 301:
                // When ScrambleOrderActivity is already showing, nothing is spoken, matching the
                // guard in routePush case 301.
                if (ActivityStack.getInstance().currentActivity() instanceof ScrambleOrderActivity) {
                    needSpeak = false;
                    break;
                }
                content = ShuttleOrderHelper.buildOrderDescription(pushInfo);
                break;
            default:
                break;
        }
        // Speech also needs non-empty content, because getMessage or the helper can leave it null
        // or empty.
        if (needSpeak && !TextUtils.isEmpty(content)) {
            TtsPlayer.getInstance().speak(content);
        }
    }

    /**
     * 按接送类型弹出对应的接送单
     */
    public static void showShuttleOrderFragment(FragmentActivity activity, PushInfo pushInfo) {
        if (activity == null || pushInfo == null) {
            return;
        }
        ShuttleOrderFragment shuttleOrderFragment = null;
        String tag = null;
        // pickType 1 opens NearShuttleOrderFragment tagged "near_shuttle_order", and 2 opens
        // OnSiteShuttleOrderFragment tagged "on_site_shuttle_order". Any other value shows
        // nothing.
        int orderType = pushInfo.getPickType();
        switch (orderType) {
            case 1:
                shuttleOrderFragment = new NearShuttleOrderFragment();
                tag = "near_shuttle_order";
                break;
            case 2:
                shuttleOrderFragment = new OnSiteShuttleOrderFragment();
                tag = "on_site_shuttle_order";
                break;
            default:
                break;
        }
        if (shuttleOrderFragment != null) {
            Bundle args = new Bundle();
            args.putSerializable("pushInfo", pushInfo);
            shuttleOrderFragment.setArguments(args);
            // Any exception from show is printed and swallowed, so a failed panel does not
            // propagate to the push routing that called this method.
            try {
                shuttleOrderFragment.show(activity.getSupportFragmentManager(), tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
