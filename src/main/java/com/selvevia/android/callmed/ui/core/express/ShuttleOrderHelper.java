/*
 * Static helpers for shuttle orders. They launch ShuttleActivity from a push or an order id, and
 * read or rewrite sub order states on an OrderInfoBean. They also turn push times and locations
 * into text, copy push sub order info into SubOrderBean objects, show the order fragment for a
 * push, and test how far a point is from a drawn route. The launchers chain down to
 * startShuttleForResult with a request code of -1. Several state checks first call applyPickType,
 * which rewrites the order's pickType from its pcType, so they change the order they inspect.
 */
package com.selvevia.android.callmed.ui.core.express;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.route.DrivePath;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.push.info.PushInfo;
import com.evriza.push.info.SubOrderInfo;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.selvevia.android.callmed.ui.core.express.near.NearShuttleOrderFragment;
import com.selvevia.android.callmed.ui.core.express.onsite.OnSiteShuttleOrderFragment;
import com.selvevia.android.callmed.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class ShuttleOrderHelper {
	/**
	 * Passed to every PatchProxy.proxy call in this class. When the proxy reports isSupported, the
	 * method returns the proxy's result instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Tag for the launch logs. isFarFromRoute writes its own logs under the same literal through
	 * LogUtils.
	 */
	private static final String SHUTTLE_ACTIVITY_LOG_TAG = "aaa";


	/**
	 * Returns true when the route is not shown, or when the nearest polyline is farther
	 * from the target than the given distance.
	 */
	public static boolean isFarFromRoute(List<Polyline> polylines, LatLng targetLatLng, int distance) {
		// If the proxy handles the call, its boxed Boolean result is returned and the distance
		// check below never runs.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{polylines, targetLatLng, new Integer(distance)}, null,
				changeQuickRedirect, true, 5415, new Class[]{List.class, LatLng.class, int.class},
				Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		List<Float> distances = new ArrayList<>();
		// A null list adds no distances, so min_distance stays 0. The result is then 0 > distance,
		// which is false for any non-negative distance.
		if (polylines != null) {
			// Only the first and last polylines are checked for visibility. If the list is empty
			// or either end is hidden, the route counts as not shown and true is returned at once.
			if (polylines.size() != 0 && polylines.get(0).isVisible()
					&& polylines.get(polylines.size() - 1).isVisible()) {
				for (int i = 0; i < polylines.size(); i++) {
					// getNearestLatLng finds the point on each polyline closest to the target, and
					// calculateLineDistance measures from that point to the target in meters.
					distances.add(AMapUtils.calculateLineDistance(polylines.get(i).getNearestLatLng(targetLatLng),
							targetLatLng));
				}
			} else {
				return true;
			}
		}
		float min_distance = 0;
		if (distances.size() > 0 ) {
			// The minimum is seeded from the first entry. For example, distances 120, 45 and 80
			// give 45, so with distance 50 the method returns false.
			min_distance = distances.get(0);
			for (int i = 0; i < distances.size(); i++) {
				if ( distances.get(i) < min_distance) {
					min_distance = distances.get(i);
				}
				LogUtils.writeWarn("aaa", "distance--" + distances.get(i));
			}
			LogUtils.writeWarn("aaa", "min distance---" + min_distance + "-size-" + distances.size());
		}
		return min_distance > distance;
	}

	public static void startShuttleFromPush(Context context, PushInfo pushInfo, boolean fromPushConfirmOrder) {
		// The boolean is boxed as a Byte of 1 or 0 for the proxy. A void method just returns when
		// the proxy reports it handled the call.
		if (PatchProxy.proxy(new Object[]{context, pushInfo, new Byte(fromPushConfirmOrder ? (byte) 1 : (byte) 0)}, null,
				changeQuickRedirect, true, 5399, new Class[]{Context.class, PushInfo.class,
						Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// pushInfo must be non-null, since the order id extra is read from it.
		Intent intent = new Intent(context, ShuttleActivity.class);
		intent.putExtra("pushInfo", pushInfo);
		intent.putExtra("orderId", pushInfo.getId());
		intent.putExtra("fromPushConfirmOrder", fromPushConfirmOrder);
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, otherwise Android refuses the launch.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		String tag = SHUTTLE_ACTIVITY_LOG_TAG;
		Log.i(tag, "======start ShuttleActivity(push).   time:" + CalendarUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
	}

	public static void startShuttleByOrderId(Context context, String orderId) {
		if (PatchProxy.proxy(new Object[]{context, orderId}, null, changeQuickRedirect, true,
				5400, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null sub order id is passed down, so ShuttleActivity gets a null "sub_order_id" extra.
		startShuttleWithSubOrder(context, orderId, null);
	}

	public static void startShuttleWithSubOrder(Context context, String orderId, String subOrderId) {
		if (PatchProxy.proxy(new Object[]{context, orderId, subOrderId}, null, changeQuickRedirect,
				true, 5401, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// With a request code of -1, an Activity caller's startActivityForResult returns no
		// result, so this acts like a plain launch.
		startShuttleForResult(context, orderId, subOrderId, -1);
	}

	public static void startShuttleForResult(Context context, String orderId, String subOrderId, int
			requestCode) {
		if (PatchProxy.proxy(new Object[]{context, orderId, subOrderId, new Integer(requestCode)},
				null, changeQuickRedirect, true, 5402, new Class[]{Context.class, String.class,
						String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(context, ShuttleActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("sub_order_id", subOrderId);
		intent.putExtra("fromPushConfirmOrder", false);
		boolean isActivity = context instanceof Activity;
		if (!isActivity) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// An Activity context launches for a result, so its onActivityResult receives requestCode.
		// Other contexts start a new task and get no result.
		if (isActivity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
		Log.i(SHUTTLE_ACTIVITY_LOG_TAG, "======start ShuttleActivity(init).   time:" + CalendarUtils.format
				(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
	}

	/**
	 * Returns the highest-priority active sub order state (-4 before 3, 4, 6, 5), or 0 if there is none.
	 */
	public static int resolveSubOrderState(OrderBean.OrderInfoBean orderInfoBean) {
		// resolvedState stays 0 when the order is null, has no sub orders, or none of its sub
		// orders is in an active state.
		int resolvedState = 0;
		PatchProxyResult result = PatchProxy.proxy(new Object[]{orderInfoBean}, null, changeQuickRedirect, true, 5414,
				new Class[]{OrderBean.OrderInfoBean.class}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		if (orderInfoBean != null) {
			List<SubOrderBean> subOrderBeanList = orderInfoBean.subs;
			if (subOrderBeanList != null && !subOrderBeanList.isEmpty()) {
				int idleState;
				// Only membership matters in this array, because containsState scans all of it.
				// The ranking comes from the switch below.
				int[] activeStates = {3, -4, 4, 5, 6};
				for (SubOrderBean subOrderBean : orderInfoBean.subs) {
					// Once resolvedState reaches -4, this guard skips every later sub order, so -4
					// is final. States outside activeStates never change the result.
					if (containsState(activeStates, subOrderBean.state) && resolvedState != -4) {
						// Each case lists the states that outrank the current one. A lower-ranked
						// state hits continue and leaves resolvedState unchanged. Example: states 5, 4, 6 give
						// 5, then 4, and 6 does not replace 4, so the result is 4.
						switch (resolvedState) {
							case 3:
								if (subOrderBean.state == -4) {
									idleState = subOrderBean.state;
									break;
								} else {
									continue;
								}
							case 4:
								if (subOrderBean.state == -4 || subOrderBean.state == 3) {
									idleState = subOrderBean.state;
									break;
								} else {
									continue;
								}
							case 5:
								if (subOrderBean.state == 6 || subOrderBean.state == -4 || subOrderBean.state
								== 3 || subOrderBean.state == 4) {
									idleState = subOrderBean.state;
									break;
								} else {
									continue;
								}
							case 6:
								if (subOrderBean.state == 3 || subOrderBean.state == -4 || subOrderBean.state
								== 4) {
									idleState = subOrderBean.state;
									break;
								} else {
									continue;
								}
							// Reached while resolvedState is still 0, so the first active sub
							// order's state is taken as it is.
							default:
								idleState = subOrderBean.state;
								break;
						}
						// idleState is always set on this path, because each case that does not
						// outrank the current state leaves the loop body through continue.
						resolvedState = idleState;
					}
				}
			}
		}
		return resolvedState;
	}

	public static SubOrderBean findSubOrder(OrderBean.OrderInfoBean order, String subOrderId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{order, subOrderId}, null, changeQuickRedirect, true,
				5421, new Class[]{OrderBean.OrderInfoBean.class, String.class}, SubOrderBean.class);
		if (result.isSupported) {
			return (SubOrderBean) result.result;
		}
		// An empty or null id returns null without touching the order, so pickType is not
		// rewritten on this path.
		if (TextUtils.isEmpty(subOrderId)) {
			return null;
		}
		if (order != null && order.subs != null) {
			// Called for its side effect of rewriting order.pickType from order.pcType before the
			// check below.
			applyPickType(order);
			// Only orders of type 2 whose mapped pickType is 2 are searched. Any other order
			// returns null even when an id would match.
			if (order.type == 2 && order.pickType == 2) {
				for (SubOrderBean subOrderBean : order.subs) {
					// Ids are compared as text, so a sub order with id 17 matches "17".
					if (subOrderId.equals(String.valueOf(subOrderBean.id))) {
						return subOrderBean;
					}
				}
			}
		}
		return null;
	}

	public static final String buildOrderDescription(PushInfo pushInfo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{pushInfo}, null, changeQuickRedirect, true, 5416,
				new Class[]{PushInfo.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// pushInfo must be non-null. The time part is empty when the dates are invalid, and the
		// location part is empty when either end is empty.
		return "example cab," + "预约," + formatTimeRange(pushInfo.getPickType(), pushInfo.getDateFrom(),
				pushInfo.getDateTo()) + joinLocations(pushInfo.getsLocation(), pushInfo.geteLocation());
	}

	public static final String joinLocations(String sLocation, String eLocation) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{sLocation, eLocation}, null, changeQuickRedirect, true,
				5418, new Class[]{String.class, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Both ends are needed. "A" and "B" give "A到B", while "A" with an empty end gives "".
		return (TextUtils.isEmpty(sLocation) || TextUtils.isEmpty(eLocation)) ? "" : new StringBuffer
				().append(sLocation).append("到").append(eLocation).toString();
	}

	public static final String formatTimeRange(int pickType, String dateFrom, String dateTo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pickType), dateFrom, dateTo}, null,
				changeQuickRedirect, true, 5419, new Class[]{Integer.TYPE, String.class, String.class},
				String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Both times must be positive, with the start not after the end, or the method returns an
		// empty string.
		long timeFrom = CalendarUtils.toMillis(dateFrom);
		long timeTo = CalendarUtils.toMillis(dateTo);
		if (timeFrom > 0L && timeTo > 0L && timeFrom <= timeTo) {
			StringBuffer stringBuffer = new StringBuffer();
			Calendar instance = Calendar.getInstance();
			instance.setTimeInMillis(timeFrom);
			// Calendar fields 5, 11 and 12 are DAY_OF_MONTH, HOUR_OF_DAY and MINUTE. The same
			// instance is reused, so each value is read right after its setTimeInMillis call.
			int fromDay = instance.get(5);
			int fromHour = instance.get(11);
			int fromMinute = instance.get(12);
			instance.setTimeInMillis(timeTo);
			int toDay = instance.get(5);
			int toHour = instance.get(11);
			int toMinute = instance.get(12);
			// The day-of-month with 日 is written only when the start is not today. So 9:00 on the
			// 5th, viewed on another day, begins "5日9点".
			if (!CalendarUtils.isSameDay(timeFrom, System.currentTimeMillis())) {
				stringBuffer.append(fromDay);
				stringBuffer.append("日");
			}
			stringBuffer.append(fromHour);
			stringBuffer.append("点");
			// Zero minutes are left out. Today at 9:00 gives "9点", and today at 9:30 gives
			// "9点30分".
			if (fromMinute > 0) {
				stringBuffer.append(fromMinute);
				stringBuffer.append("分");
			}
			// The end time is added only for pickType 2 when the two times differ. For example,
			// today 8:30 to 10:00 with pickType 2 gives "8点30分至10点".
			if (pickType == 2 && timeFrom != timeTo) {
				stringBuffer.append("至");
				if (!CalendarUtils.isSameDay(timeTo, System.currentTimeMillis())) {
					stringBuffer.append(toDay);
					stringBuffer.append("日");
				}
				stringBuffer.append(toHour);
				stringBuffer.append("点");
				if (toMinute > 0) {
					stringBuffer.append(toMinute);
					stringBuffer.append("分");
				}
			}
			return stringBuffer.toString();
		}
		return "";
	}

	public static String formatDateMonthDay(String date) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 5409,
				new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Null or empty input is returned unchanged instead of being parsed.
		if (TextUtils.isEmpty(date)) {
			return date;
		}
		return CalendarUtils.format(CalendarUtils.toMillis(date), "MM月dd日");
	}

	public static String formatTimeSpan(String dateFrom, String dateTo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{dateFrom, dateTo}, null, changeQuickRedirect, true, 5410,
				new Class[]{String.class, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Two different times give a span. Starts at 08:00 and 09:30 give "08:00——09:30".
		if (!TextUtils.equals(dateFrom, dateTo) && !TextUtils.isEmpty(dateFrom)) {
			long timeFrom = CalendarUtils.toMillis(dateFrom);
			long timeTo = CalendarUtils.toMillis(dateTo);
			return CalendarUtils.format(timeFrom, "HH:mm") + "——" + CalendarUtils.format(timeTo, "HH:mm");
		}
		// Reached when both strings are equal or dateFrom is empty, so only the start time is
		// formatted.
		return CalendarUtils.format(CalendarUtils.toMillis(dateFrom), "HH:mm");
	}

	public static boolean hasPendingSubOrder(int orderType, int pickType, List<SubOrderBean> list) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(orderType), new Integer(pickType), list}, null,
				changeQuickRedirect, true, 5420, new Class[]{Integer.TYPE, Integer.TYPE, List.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else if (list != null) {
			// Only orders of type 2 with pickType 2 can be pending. State 6 does not count here,
			// unlike in resolveSubOrderState.
			if (list != null && orderType == 2 && pickType == 2) {
				for (SubOrderBean subOrderBean : list) {
					int subState = subOrderBean.state;
					if (subState == 3 || subState == -4 || subState == 4 || subState == 5) {
						return true;
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}

	public static boolean containsState(int[] states, int state) {
		// A null or empty array never contains a state. Otherwise this is a linear scan that stops
		// at the first match.
		if (states == null || states.length == 0) {
			return false;
		} else {
			for (int i : states) {
				if (i == state) {
					return true;
				}
			}
			return false;
		}
	}

	public static boolean isOrderIdle(OrderBean.OrderInfoBean orderInfoBean) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{orderInfoBean}, null, changeQuickRedirect, true, 5413,
				new Class[]{OrderBean.OrderInfoBean.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else if (orderInfoBean == null) {
			return false;
		} else {
			// This rewrites orderInfoBean.pickType before it is read below.
			applyPickType(orderInfoBean);
			int[] activeStates = {3, -4, 4, 5};
			// For pickType 1 only the order's own state is checked and its sub orders are ignored.
			// For any other pickType only the sub orders are checked.
			if (orderInfoBean.pickType == 1) {
				return !containsState(activeStates, orderInfoBean.state);
			}
			if (orderInfoBean != null) {
				List<SubOrderBean> subOrderBeanList = orderInfoBean.subs;
				// An order with no sub orders counts as idle.
				if (!(subOrderBeanList == null || subOrderBeanList.isEmpty())) {
					for (SubOrderBean subOrderBean : orderInfoBean.subs) {
						if (containsState(activeStates, subOrderBean.state)) {
							return false;
						}
					}
				}
			}
			return true;
		}
	}

	public static int applyPickType(OrderBean.OrderInfoBean orderInfoBean) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{orderInfoBean}, null, changeQuickRedirect, true, 5422,
				new Class[]{OrderBean.OrderInfoBean.class}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// orderInfoBean must be non-null. The mapped value is written back to the bean and also
		// returned.
		orderInfoBean.pickType = mapPickType(orderInfoBean.pcType, orderInfoBean.pickType);
		return orderInfoBean.pickType;
	}

	public static int mapPickType(int pcType, int pickType) {
		// pcType 1 or 3 maps to 1 and pcType 2 maps to 2. Any other pcType keeps the given
		// pickType, so pcType 3 with pickType 2 gives 1.
		if (pcType == 1 || pcType == 3) {
			return 1;
		}
		return pcType == 2 ? 2 : pickType;
	}

	public static boolean isNotInProgress(OrderBean.OrderInfoBean orderInfoBean) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{orderInfoBean}, null, changeQuickRedirect, true, 5404,
				new Class[]{OrderBean.OrderInfoBean.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else if (orderInfoBean != null) {
			List<SubOrderBean> subOrderBeanList = orderInfoBean.subs;
			if (!(subOrderBeanList == null || subOrderBeanList.isEmpty())) {
				for (SubOrderBean subOrderBean : subOrderBeanList) {
					int subState = subOrderBean.state;
					// Only states -4 and 3 count as in progress. A null order, or one with no sub
					// orders, returns true.
					if (subState == -4 || subState == 3) {
						return false;
					}
				}
			}
			return true;
		} else {
			return true;
		}
	}

	/**
	 * A raw Comparator that sorts DrivePath objects by ascending distance. Passing any other type
	 * fails with a ClassCastException in compare.
	 */
	public static class DrivePathDistanceComparator implements Comparator {
		public static ChangeQuickRedirect changeQuickRedirect;

		public int compareDistance(DrivePath first, DrivePath second) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 5424,
					new Class[]{DrivePath.class, DrivePath.class}, Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			// The difference is cast to int, so two paths less than one unit apart compare as
			// equal.
			return (int) (first.getDistance() - second.getDistance());
		}

		@Override
		public int compare(Object first, Object second) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect,
					false, 5425, new Class[]{Object.class, Object.class}, Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			return compareDistance((DrivePath) first, (DrivePath) second);
		}
	}

	public static void showOrderFragment(FragmentActivity fragmentActivity, PushInfo
			pushInfo) {
		if (PatchProxy.proxy(new Object[]{fragmentActivity, pushInfo}, null, changeQuickRedirect,
				true, 5398, new Class[]{FragmentActivity.class, PushInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		if (!(fragmentActivity == null || pushInfo == null)) {
			ShuttleOrderFragment shuttleOrderFragment = null;
			String tag = null;
			// pickType 1 uses the near fragment and 2 the on-site fragment. Any other value leaves
			// the fragment null, and nothing is shown.
			switch (pushInfo.getPickType()) {
				case 1:
					tag = "near_shuttle_order";
					shuttleOrderFragment = new NearShuttleOrderFragment();
					break;
				case 2:
					tag = "on_site_shuttle_order";
					shuttleOrderFragment = new OnSiteShuttleOrderFragment();
					break;
			}
			if (shuttleOrderFragment != null) {
				Bundle bundle = new Bundle();
				// The push is passed as a serializable argument under "pushInfo", the same key
				// ShuttleActivity receives.
				bundle.putSerializable("pushInfo", pushInfo);
				shuttleOrderFragment.setArguments(bundle);
				// An exception thrown by show is caught and printed, so a failed show displays
				// nothing and does not reach the caller.
				try {
					shuttleOrderFragment.show(fragmentActivity.getSupportFragmentManager(), tag);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static List<SubOrderBean> convertSubOrders(List<SubOrderInfo> subOrderInfoList) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{subOrderInfoList}, null, changeQuickRedirect, true,
				5423, new Class[]{List.class}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		} else if (subOrderInfoList == null || subOrderInfoList.isEmpty()) {
			return null;
		} else {
			List<SubOrderBean> subOrders = new ArrayList<>();
			for (SubOrderInfo subOrderInfo : subOrderInfoList) {
				SubOrderBean subOrderBean = new SubOrderBean();
				subOrderBean.id = subOrderInfo.id;
				subOrderBean.memberId = subOrderInfo.memberId;
				subOrderBean.phoneNo = subOrderInfo.phoneNo;
				subOrderBean.memberName = subOrderInfo.memberName;
				subOrderBean.sLocation = subOrderInfo.sLocation;
				subOrderBean.eLocation = subOrderInfo.eLocation;
				subOrderBean.sLongitude = subOrderInfo.sLongitude;
				subOrderBean.sLatitude = subOrderInfo.sLatitude;
				subOrderBean.eLongitude = subOrderInfo.eLongitude;
				subOrderBean.eLatitude = subOrderInfo.eLatitude;
				// Some fields are renamed on the copy: orderPerson becomes carPoolNum, avatar
				// becomes memberIcon, and sdateFrom and sdateTo become the start and end limit
				// dates.
				subOrderBean.carPoolNum = subOrderInfo.orderPerson;
				subOrderBean.state = subOrderInfo.state;
				subOrderBean.memberIcon = subOrderInfo.avatar;
				subOrderBean.startLimitDate = subOrderInfo.sdateFrom;
				subOrderBean.endLimitDate = subOrderInfo.sdateTo;
				SubOrderBean.SeatInformationBean seatInformationBean = new SubOrderBean.SeatInformationBean();
				SubOrderInfo.SeatInFormation seatInFormation = subOrderInfo.seatinformation;
				// A missing seat information object becomes an empty seatIds string, so every
				// copied bean gets a non-null seatInformation.
				seatInformationBean.seatIds = seatInFormation == null ? "" : seatInFormation.seatIds;
				subOrderBean.seatInformation = seatInformationBean;
				subOrders.add(subOrderBean);
			}
			return subOrders;
		}
	}

	public static void updateSubStates(int state, OrderBean.OrderInfoBean order) {
		if (PatchProxy.proxy(new Object[]{new Integer(state), order}, null, changeQuickRedirect,
				true, 5406, new Class[]{Integer.TYPE, OrderBean.OrderInfoBean.class}, Void.TYPE).isSupported) {
			return;
		}
		if (order != null) {
			List<SubOrderBean> subOrderBeanList = order.subs;
			if (!(subOrderBeanList == null || subOrderBeanList.isEmpty())) {
				int subState;
				for (SubOrderBean subOrderBean : subOrderBeanList) {
					subState = subOrderBean.state;
					// Only sub orders in state 3, 4 or -4 are overwritten. For example, states 3,
					// 5, -4 set to 7 become 7, 5, 7.
					if (subState == 3 || subState == 4 || subState == -4) {
						subOrderBean.state = state;
					}
				}
			}
		}
	}

	public static void updateSubStateById(String subOrderId, int state, OrderBean.OrderInfoBean order) {
		if (PatchProxy.proxy(new Object[]{subOrderId, new Integer(state), order}, null,
				changeQuickRedirect, true, 5405, new Class[]{String.class, Integer.TYPE,
						OrderBean.OrderInfoBean.class}, Void.TYPE).isSupported) {
			return;
		}
		if (order != null) {
			List<SubOrderBean> subOrderBeanList = order.subs;
			if (subOrderBeanList != null && !subOrderBeanList.isEmpty()) {
				for (SubOrderBean subOrderBean : subOrderBeanList) {
					// Only the first sub order whose id text matches is updated. subOrderId must
					// be non-null whenever the order has sub orders.
					if (subOrderId.equals(String.valueOf(subOrderBean.id))) {
						subOrderBean.state = state;
						return;
					}
				}
			}
		}
	}

	public static void updateSubState(String subOrderId, int state, OrderBean.OrderInfoBean orderInfoBean, SubOrderBean subOrderBean) {
		if (PatchProxy.proxy(new Object[]{subOrderId, new Integer(state), orderInfoBean, subOrderBean}, null,
				changeQuickRedirect, true, 5407, new Class[]{String.class, Integer.TYPE,
						OrderBean.OrderInfoBean.class, SubOrderBean.class}, Void.TYPE).isSupported) {
			return;
		}
		// The same state is first written into order.subs and then onto the given bean. That bean
		// must be non-null whenever subOrderId is non-null.
		updateSubStateById(subOrderId, state, orderInfoBean);
		if (subOrderId != null && subOrderId.equals(String.valueOf(subOrderBean.id))) {
			subOrderBean.state = state;
		}
	}
}
