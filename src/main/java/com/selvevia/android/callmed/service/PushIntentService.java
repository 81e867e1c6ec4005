/*
 * Handles push messages delivered by the push SDK's intent service and turns them into app state,
 * UI events or system notifications. onReceiveMessageData passes the raw payload to
 * processMessage, which parses it as JSON. Type 20 carries only a text message shown as a
 * notification. All other types merge the payload into the shared static
 * CallMeDApplication.currentOrder, then post an EventBus event while onMainScreen is set, or
 * otherwise fire a notification. Fields are written before the event or notification, so whatever
 * reads currentOrder afterwards sees the new values.
 */
package com.selvevia.android.callmed.service;

import android.content.Context;
import android.text.TextUtils;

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
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PushIntentService extends GTIntentService {

	public PushIntentService() {

	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {

	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		// Only the first client id is kept: once base.clientId is non-empty, later ids from the
		// SDK are ignored.
		if (TextUtils.isEmpty(CallMeDApplication.base.clientId)) {
			CallMeDApplication.base.clientId = clientid;
		}
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		byte[] payload = msg.getPayload();
		// The bytes are decoded with the platform default charset in processMessage.
		processMessage(payload);
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
	}

	@Override
	public void onReceiveCommandResult(Context context,
			GTCmdMessage gtCmdMessage) {
	}

	/**
	 * A JSONException from any getter stops the method at that point, but fields already written
	 * to currentOrder stay, and no event or notification is sent.
	 */
	private void processMessage(byte[] payload) {
		try {
			if (payload != null) {
				JSONObject jObject = new JSONObject(new String(payload));
				// A missing or non-numeric "type" throws here, so the whole message is dropped.
				int pushType = jObject.getInt("type");
				if (pushType != 20) {
					// The id is read as a number and compared as text, so a push with id 42
					// matches an existing order whose orderId is "42".
					String orderId = Long.toString(jObject.getLong("id"));
					// The current order is reused when the id matches. Any field absent from this
					// push then keeps the value left by an earlier push for the same order.
					if (CallMeDApplication.currentOrder == null
							|| !CallMeDApplication.currentOrder.orderId
									.equals(orderId)) {
						CallMeDApplication.currentOrder = new Order();
						CallMeDApplication.currentOrder.orderId = orderId;
					}
					if (jObject.has("appointDate")) {
						CallMeDApplication.currentOrder.appointDate = jObject
								.getString("appointDate");
					} else {
						// With no appointDate, the receive time is used as month-day and
						// hour-minute, without a year, in the default locale and time zone.
						SimpleDateFormat format = new SimpleDateFormat(
								"MM-dd HH:mm");
						CallMeDApplication.currentOrder.appointDate = format
								.format(new Date());
					}
					if (jObject.has("bizType")) {
						CallMeDApplication.currentOrder.bizType = jObject
								.getInt("bizType");
					}
					if (jObject.has("state")) {
						CallMeDApplication.currentOrder.state = jObject
								.getInt("state");
					}
					if (jObject.has("ts")) {
						CallMeDApplication.currentOrder.ts = jObject
								.getLong("ts");
					}
					if (jObject.has("sLocation")) {
						CallMeDApplication.currentOrder.sLocation = jObject
								.getString("sLocation");
					}
					if (jObject.has("eLocation")) {
						CallMeDApplication.currentOrder.eLocation = jObject
								.getString("eLocation");
					}
					if (jObject.has("appoint")) {
						CallMeDApplication.currentOrder.appoint = jObject
								.getBoolean("appoint");
					}
					if (jObject.has("distance")) {
						CallMeDApplication.currentOrder.distance = jObject
								.getInt("distance");
					}
					if (jObject.has("fee")) {
						CallMeDApplication.currentOrder.fee.totalFee = jObject
								.getString("fee");
					}
					if (jObject.has("memberId")) {
						CallMeDApplication.currentOrder.customer.id = jObject
								.getString("memberId");
					}
					if (jObject.has("memberName")) {
						CallMeDApplication.currentOrder.customer.realName = jObject
								.getString("memberName");
					}
					if (jObject.has("phoneNo")) {
						CallMeDApplication.currentOrder.customer.mPhoneNo = jObject
								.getString("phoneNo");
					}
					if (jObject.has("description")) {
						CallMeDApplication.currentOrder.desc = jObject
								.getString("description");
					}
					if (jObject.has("gender")) {
						CallMeDApplication.currentOrder.customer.gender = jObject
								.getInt("gender");
					}
					// "type" was already read successfully above, so this branch always runs and
					// pushedMessagetype always equals pushType.
					if (jObject.has("type")) {
						CallMeDApplication.currentOrder.pushedMessagetype = jObject
								.getInt("type");
					}
					if (jObject.has("otherFee")) {
						CallMeDApplication.currentOrder.otherFee = jObject
								.getString("otherFee");
					}
					if (jObject.has("lineName")) {
						CallMeDApplication.currentOrder.lineName = jObject
								.getString("lineName");
					}
					// getString also returns the text of a numeric value, so a real number passes
					// the blank check. A blank or missing start latitude falls back to the device
					// location when one is known; otherwise the previous value stays.
					if (jObject.has("sLatitude")) {
						String temp = jObject.getString("sLatitude");
						if (temp != null && temp.trim().length() > 0) {
							CallMeDApplication.currentOrder.sLatitude = jObject
									.getDouble("sLatitude");
						} else {
							if (CallMeDApplication.currentLocation != null) {
								CallMeDApplication.currentOrder.sLatitude = CallMeDApplication.currentLocation
										.getLatitude();
							}
						}
					} else {
						if (CallMeDApplication.currentLocation != null) {
							CallMeDApplication.currentOrder.sLatitude = CallMeDApplication.currentLocation
									.getLatitude();
						}
					}
					if (jObject.has("sLongitude")) {
						String temp = jObject.getString("sLongitude");
						if (temp != null && temp.trim().length() > 0) {
							CallMeDApplication.currentOrder.sLongitude = jObject
									.getDouble("sLongitude");
						} else {
							if (CallMeDApplication.currentLocation != null) {
								CallMeDApplication.currentOrder.sLongitude = CallMeDApplication.currentLocation
										.getLongitude();
							}
						}
					} else {
						if (CallMeDApplication.currentLocation != null) {
							CallMeDApplication.currentOrder.sLongitude = CallMeDApplication.currentLocation
									.getLongitude();
						}
					}
					// End coordinates have no location fallback, so a blank or missing value
					// leaves the earlier value in place.
					if (jObject.has("eLatitude")) {
						String temp = jObject.getString("eLatitude");
						if (temp != null && temp.trim().length() > 0) {
							CallMeDApplication.currentOrder.eLatitude = jObject
									.getDouble("eLatitude");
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
							CallMeDApplication.currentOrder.eLongitude = jObject
									.getDouble("eLongitude");
						}
					}
					// Without oType, the order takes the driver's type, which requires base.driver
					// to be set by the time a push arrives.
					if (jObject.has("oType")) {
						CallMeDApplication.currentOrder.type = jObject
								.getInt("oType");
					} else {
						CallMeDApplication.currentOrder.type = CallMeDApplication.base.driver.type;
					}
					// Each handled type posts its event on the main screen or raises a
					// notification elsewhere. Types not listed only update currentOrder.
					switch (pushType) {
					case 1:
						if (CallMeDApplication.onMainScreen) {
							// While a grab is in progress, the order is queued instead of posted.
							// The queue holds this same object, and a later push with a different
							// id builds a new Order, so the queued entry is not overwritten by it.
							if (!CallMeDApplication.grabbing) {
								EventBus.getDefault().post(
										new GrabOrderEvent());
							} else {
								CallMeDApplication.waittingGrab
										.add(CallMeDApplication.currentOrder);
							}
						} else {
							Utils.fireNotification(getApplicationContext(), CallMeDApplication.currentOrder);
						}
						break;
					case 2:
						if (CallMeDApplication.onMainScreen) {
							EventBus.getDefault().post(
									new GrabbedOrderEvent());
						} else {
							Utils.fireNotification(getApplicationContext(), CallMeDApplication.currentOrder);
						}
						break;
					case 7:
					case 17:
						if (pushType == 17) {
							// Removing while iterating is followed at once by break, so iteration
							// never resumes on the modified list. Only the first order with a
							// matching id is removed.
							for (Order temp : CallMeDApplication.busPreOrders) {
								if (temp.orderId
										.equals(CallMeDApplication.currentOrder.orderId)) {
									CallMeDApplication.busPreOrders.remove(temp);
									break;
								}
							}
						}
						if (jObject.has("cancelReason")) {
							CallMeDApplication.currentOrder.cancelReason = jObject
									.getString("cancelReason");
						}
						// Records whether this cancellation arrived as type 7 or 17 on the order
						// itself, where the later readers of currentOrder can see it.
						CallMeDApplication.currentOrder.pushType = pushType;
						if (CallMeDApplication.onMainScreen) {
							EventBus.getDefault().post(
									new CancleOrderEvent());
						} else {
							Utils.fireNotification(getApplicationContext(), CallMeDApplication.currentOrder);
						}
						break;
					case 8:
						if (CallMeDApplication.onMainScreen) {
							EventBus.getDefault()
									.post(new PayedEvent());
						} else {
							Utils.fireNotification(getApplicationContext(), CallMeDApplication.currentOrder);
						}
						break;
					case 11:
						if (CallMeDApplication.onMainScreen) {
							EventBus.getDefault().post(
									new GetOrderEvent());
						} else {
							Utils.fireNotification(getApplicationContext(), CallMeDApplication.currentOrder);
						}
						break;
					case 12: {
						CallMeDApplication.currentOrder.pushType = 12;
						if (CallMeDApplication.onMainScreen) {
							EventBus.getDefault().post(
									new GetVarOrderEvent());
						} else {
							Utils.fireNotification(getApplicationContext(), CallMeDApplication.currentOrder);
						}
						break;
					}
					case 18:
						CallMeDApplication.currentOrder.pushType = 18;
						if (CallMeDApplication.onMainScreen) {
							EventBus.getDefault().post(
									new GetShareOrderEvent());
						} else {
							Utils.fireNotification(getApplicationContext(), CallMeDApplication.currentOrder);
						}
						break;
					default:
						break;
					}
				} else {
					// For type 20, a missing "message" key throws and drops the push; a blank
					// message is ignored. No order state is touched on this path.
					String message = jObject.getString("message");
					if (message != null && message.trim().length() > 0) {
						Utils.fireNotification(getApplicationContext(), message);
					}
				}
			}
		} catch (JSONException e) {
			// Parse errors are only printed, so a malformed push is silently skipped apart from
			// any partial order updates made before the failure.
			e.printStackTrace();
		}
	}
}
