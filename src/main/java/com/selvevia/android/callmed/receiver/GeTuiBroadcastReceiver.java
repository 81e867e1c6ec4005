/*
 * Handles push broadcasts by their "action" code. For code 10001 it parses the JSON payload. A
 * type 20 message becomes a plain notification. Any other type is merged into the shared
 * CallMeDApplication.currentOrder, then routed by type: it becomes an EventBus event when
 * CallMeDApplication.onMainScreen is true, otherwise a notification through
 * Utils.fireNotification. For code 10002 it stores the client id on CallMeDApplication.base and
 * persists it in the default SharedPreferences under "clientId". The events are built with no
 * arguments, so the order data travels through currentOrder, which is filled in before any event
 * is posted.
 */
package com.selvevia.android.callmed.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.events.CancleOrderEvent;
import com.selvevia.android.callmed.events.GetOrderEvent;
import com.selvevia.android.callmed.events.GetShareOrderEvent;
import com.selvevia.android.callmed.events.GetVarOrderEvent;
import com.selvevia.android.callmed.events.GrabOrderEvent;
import com.selvevia.android.callmed.events.GrabbedOrderEvent;
import com.selvevia.android.callmed.events.PayedEvent;
import com.selvevia.android.callmed.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Bundle.getInt returns 0 when "action" is absent, so such a broadcast falls to the
        // default branch and does nothing.
        switch (bundle.getInt("action")) {
            case 10001:
                // The bytes are decoded with the platform default charset; a missing payload ends
                // the case without any effect.
                byte[] bytes = bundle.getByteArray("payload");
                if (bytes != null) {
                    try {
                        JSONObject jObject = new JSONObject(new String(bytes));
                        // getInt throws JSONException when "type" is missing or not numeric; the
                        // catch below only logs it, and currentOrder has not been touched yet at
                        // this point.
                        int pushType = jObject.getInt("type");
                        // 纯文本消息，直接通知
                        if (pushType == 20) {
                            String message = jObject.getString("message");
                            if (message != null && message.trim().length() > 0) {
                                Utils.fireNotification(context, message);
                            }
                            // Returning here skips all order parsing, so a text push needs no "id"
                            // field and never changes currentOrder.
                            return;
                        }
                        // The numeric id is turned into a string so it can be compared with
                        // Order.orderId; for example, id 12345 becomes "12345". A missing id
                        // throws and ends the handling.
                        String orderId = Long.toString(jObject.getLong("id"));
                        // Reusing the object for the same id keeps values from earlier pushes,
                        // because each field below is overwritten only when its key is present. A
                        // different id replaces currentOrder with a new Order, so values of the
                        // previous order are not carried over.
                        if (CallMeDApplication.currentOrder != null && CallMeDApplication.currentOrder.orderId.equals(orderId)) {
                            // 同一订单，沿用现有对象
                        } else {
                            CallMeDApplication.currentOrder = new Order();
                            CallMeDApplication.currentOrder.orderId = orderId;
                        }

                        // appointDate always gets a value. When the key is missing, the current
                        // time is formatted with the MM-dd HH:mm pattern in the device's default
                        // locale and time zone.
                        if (jObject.has("appointDate")) {
                            CallMeDApplication.currentOrder.appointDate = jObject.getString("appointDate");
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                            CallMeDApplication.currentOrder.appointDate = sdf.format(new Date());
                        }

                        if (jObject.has("bizType")) {
                            CallMeDApplication.currentOrder.bizType = jObject.getInt("bizType");
                        }

                        if (jObject.has("state")) {
                            CallMeDApplication.currentOrder.state = jObject.getInt("state");
                        }

                        if (jObject.has("ts")) {
                            CallMeDApplication.currentOrder.ts = jObject.getLong("ts");
                        }

                        if (jObject.has("sLocation")) {
                            CallMeDApplication.currentOrder.sLocation = jObject.getString("sLocation");
                        }

                        if (jObject.has("eLocation")) {
                            CallMeDApplication.currentOrder.eLocation = jObject.getString("eLocation");
                        }

                        if (jObject.has("appoint")) {
                            CallMeDApplication.currentOrder.appoint = jObject.getBoolean("appoint");
                        }

                        if (jObject.has("distance")) {
                            CallMeDApplication.currentOrder.distance = jObject.getInt("distance");
                        }

                        // These writes dereference currentOrder.fee and currentOrder.customer, so
                        // both must be non-null on every Order, including one just made by new
                        // Order().
                        if (jObject.has("fee")) {
                            CallMeDApplication.currentOrder.fee.totalFee = jObject.getString("fee");
                        }

                        if (jObject.has("memberId")) {
                            CallMeDApplication.currentOrder.customer.id = jObject.getString("memberId");
                        }

                        if (jObject.has("memberName")) {
                            CallMeDApplication.currentOrder.customer.realName = jObject.getString("memberName");
                        }

                        if (jObject.has("phoneNo")) {
                            CallMeDApplication.currentOrder.customer.mPhoneNo = jObject.getString("phoneNo");
                        }

                        if (jObject.has("description")) {
                            CallMeDApplication.currentOrder.desc = jObject.getString("description");
                        }

                        if (jObject.has("gender")) {
                            CallMeDApplication.currentOrder.customer.gender = jObject.getInt("gender");
                        }

                        // The key is certainly present here, since reading "type" above would
                        // otherwise have thrown; the push type is kept on the order as
                        // pushedMessagetype.
                        if (jObject.has("type")) {
                            CallMeDApplication.currentOrder.pushedMessagetype = jObject.getInt("type");
                        }

                        if (jObject.has("otherFee")) {
                            CallMeDApplication.currentOrder.otherFee = jObject.getString("otherFee");
                        }

                        if (jObject.has("lineName")) {
                            CallMeDApplication.currentOrder.lineName = jObject.getString("lineName");
                        }

                        // The start coordinates fall back to the device's current location when
                        // the key is missing or blank. If currentLocation is also null, the order
                        // keeps its previous value. A non-blank value that is not a number makes
                        // getDouble throw, which aborts the rest of the handling.
                        if (jObject.has("sLatitude")) {
                            String temp = jObject.getString("sLatitude");
                            if (temp != null && temp.trim().length() > 0) {
                                CallMeDApplication.currentOrder.sLatitude = jObject.getDouble("sLatitude");
                            } else if (CallMeDApplication.currentLocation != null) {
                                CallMeDApplication.currentOrder.sLatitude = CallMeDApplication.currentLocation.getLatitude();
                            }
                        } else if (CallMeDApplication.currentLocation != null) {
                            CallMeDApplication.currentOrder.sLatitude = CallMeDApplication.currentLocation.getLatitude();
                        }
                        if (jObject.has("sLongitude")) {
                            String temp = jObject.getString("sLongitude");
                            if (temp != null && temp.trim().length() > 0) {
                                CallMeDApplication.currentOrder.sLongitude = jObject.getDouble("sLongitude");
                            } else if (CallMeDApplication.currentLocation != null) {
                                CallMeDApplication.currentOrder.sLongitude = CallMeDApplication.currentLocation.getLongitude();
                            }
                        } else if (CallMeDApplication.currentLocation != null) {
                            CallMeDApplication.currentOrder.sLongitude = CallMeDApplication.currentLocation.getLongitude();
                        }

                        // The end coordinates and orderPerson have no fallback; a missing or blank
                        // value leaves the field unchanged.
                        if (jObject.has("eLatitude")) {
                            String temp = jObject.getString("eLatitude");
                            if (temp != null && temp.trim().length() > 0) {
                                CallMeDApplication.currentOrder.eLatitude = jObject.getDouble("eLatitude");
                            }
                        }
                        if (jObject.has("orderPerson")) {
                            String temp = jObject.getString("orderPerson");
                            if (temp != null && temp.trim().length() > 0) {
                                CallMeDApplication.currentOrder.orderPerson = temp;
                            }
                        }

                        if (jObject.has("eLongitude")) {
                            String temp = jObject.getString("eLongitude");
                            if (temp != null && temp.trim().length() > 0) {
                                CallMeDApplication.currentOrder.eLongitude = jObject.getDouble("eLongitude");
                            }
                        }
                        // Without "oType" the order takes the driver's own type, so
                        // CallMeDApplication.base.driver must be non-null whenever a push lacks
                        // that key.
                        if (jObject.has("oType")) {
                            CallMeDApplication.currentOrder.type = jObject.getInt("oType");
                        } else {
                            CallMeDApplication.currentOrder.type = CallMeDApplication.base.driver.type;
                        }

                        // Each routed type chooses between posting an event, when onMainScreen is
                        // true, and a notification built from currentOrder, when it is false.
                        switch (pushType) {
                            case 1:
                                // 有新订单
                                if (CallMeDApplication.onMainScreen) {
                                    // While a grab is in progress, the order is queued in
                                    // waittingGrab instead of posting another GrabOrderEvent. The
                                    // queued entry is the currentOrder object itself, so a later
                                    // push with the same id keeps changing it.
                                    if (!CallMeDApplication.grabbing) {
                                        EventBus.getDefault().post(new GrabOrderEvent());
                                    } else {
                                        CallMeDApplication.waittingGrab.add(CallMeDApplication.currentOrder);
                                    }
                                } else {
                                    Utils.fireNotification(context, CallMeDApplication.currentOrder);
                                }
                                break;
                            case 2:
                                // 订单被抢
                                if (CallMeDApplication.onMainScreen) {
                                    EventBus.getDefault().post(new GrabbedOrderEvent());
                                } else {
                                    Utils.fireNotification(context, CallMeDApplication.currentOrder);
                                }
                                break;
                            case 7:
                            case 17:
                                // 订单取消
                                if (pushType == 17) {
                                    for (Order order : CallMeDApplication.busPreOrders) {
                                        if (order.orderId.equals(CallMeDApplication.currentOrder.orderId)) {
                                            CallMeDApplication.busPreOrders.remove(order);
                                            break;
                                        }
                                    }
                                }
                                if (jObject.has("cancelReason")) {
                                    CallMeDApplication.currentOrder.cancelReason = jObject.getString("cancelReason");
                                }
                                // pushType is set only for types 7, 17, 12 and 18. For the other
                                // types, a reused order keeps whatever pushType it had before.
                                CallMeDApplication.currentOrder.pushType = pushType;
                                if (CallMeDApplication.onMainScreen) {
                                    EventBus.getDefault().post(new CancleOrderEvent());
                                } else {
                                    Utils.fireNotification(context, CallMeDApplication.currentOrder);
                                }
                                break;
                            case 8:
                                // 手机支付
                                if (CallMeDApplication.onMainScreen) {
                                    EventBus.getDefault().post(new PayedEvent());
                                } else {
                                    Utils.fireNotification(context, CallMeDApplication.currentOrder);
                                }
                                break;
                            case 11:
                                if (CallMeDApplication.onMainScreen) {
                                    EventBus.getDefault().post(new GetOrderEvent());
                                } else {
                                    Utils.fireNotification(context, CallMeDApplication.currentOrder);
                                }
                                break;
                            case 12:
                                CallMeDApplication.currentOrder.pushType = 12;
                                if (CallMeDApplication.onMainScreen) {
                                    EventBus.getDefault().post(new GetVarOrderEvent());
                                } else {
                                    Utils.fireNotification(context, CallMeDApplication.currentOrder);
                                }
                                break;
                            case 18:
                                CallMeDApplication.currentOrder.pushType = 18;
                                if (CallMeDApplication.onMainScreen) {
                                    EventBus.getDefault().post(new GetShareOrderEvent());
                                } else {
                                    Utils.fireNotification(context, CallMeDApplication.currentOrder);
                                }
                                break;
                            // An unrecognised type still updates currentOrder above, but posts no
                            // event and shows no notification.
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 10002:
                // 获取ClientID(CID)
                CallMeDApplication.base.clientId = bundle.getString("clientid");
                if (CallMeDApplication.base.clientId != null) {
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("clientId", CallMeDApplication.base.clientId);
                    // commit writes synchronously before onReceive returns, so a later read of
                    // "clientId" sees the new value.
                    editor.commit();
                }
                break;

            default:
                break;
        }
    }

}
