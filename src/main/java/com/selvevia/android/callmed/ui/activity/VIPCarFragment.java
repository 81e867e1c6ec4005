/*
 * Shows the user's VIP car orders in a list, ten per page, and lets each row move its order
 * forward through server calls. Pull-to-refresh, load-more, onResume and updateUI all run
 * ListOrderTask, which reads the shared page counter and merges each result into the static orders
 * list behind the adapter. Row buttons act on order.state: GetReadyTask moves 3 to 4,
 * StartOrderTask moves 4 to 5, and state 5 opens the service detail screen. Cancelling goes
 * through a confirm dialog and CancelOrderTask, then reloads page 1. Every task shows or hides the
 * same static loading view.
 */
package com.selvevia.android.callmed.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.events.ServiceStartEvent;
import com.selvevia.android.callmed.listener.UpdateUIListener;
import com.selvevia.android.callmed.util.ServerAPI;
import com.selvevia.android.callmed.util.Utils;
import com.xlf.nrl.NsRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is both the controller that tells the refresh layout which pulls are allowed and
 * the listener that gets its refresh and load-more callbacks; updateUI lets callers force a reload
 * from page 1.
 */
@SuppressLint("HandlerLeak") public class VIPCarFragment extends Fragment implements
		UpdateUIListener,NsRefreshLayout.NsRefreshLayoutController,NsRefreshLayout.NsRefreshLayoutListener{
	
	private ListView listView;
	/**
	 * Static, so the task classes' onPostExecute can refresh whichever adapter onCreateView built
	 * last.
	 */
	static OrderAdapter adapter;
	/**
	 * The page that the next or current ListOrderTask asks for; onResume, updateUI, onRefresh and
	 * a successful cancel set it to 1, and onLoadMore increments it before requesting.
	 */
	private int page = 1;
	private NsRefreshLayout refreshLayout;
	private static View loading;
	/**
	 * Cleared once a page comes back null or with fewer than 10 orders, and set again only by
	 * onRefresh; isPullLoadEnable reports it to the refresh layout.
	 */
	private boolean loadMoreEnable = true;
	private View no_record;
	private PopupWindow popupWindow;
	private TextView cancle;
	private TextView ok;
	/**
	 * Accumulates every loaded page: a page-1 result replaces its contents and later pages append
	 * to it; the empty-state view is decided from its size.
	 */
	private static List<Order> orders;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_vip_car, container,
				false);
		loading = view.findViewById(R.id.loading);
		no_record= view.findViewById(R.id.no_record);
		refreshLayout = (NsRefreshLayout) view
				.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setRefreshLayoutController(this);
		refreshLayout.setRefreshLayoutListener(this);
		listView = (ListView) view.findViewById(R.id.list);
		listView.setDividerHeight(0);
		// The adapter takes whatever orders holds before the next lines replace it; ListOrderTask
		// later hands it the loaded list through setItems.
		adapter = new OrderAdapter(orders, getActivity());
		listView.setAdapter(adapter);
		orders = new ArrayList<Order>();
		return view;

	}
	@Override
	public void onResume(){
		super.onResume();
		// Each return to the fragment reloads from page 1, but loadMoreEnable keeps its last
		// value.
		page=1;
		new ListOrderTask().execute();
	}
	private class OrderAdapter extends BaseAdapter implements View.OnClickListener {
		private List<Order> orders;
		private Context context;

		public OrderAdapter(List<Order>orders,Context context) {
			this.orders = orders;
			this.context = context;
		}

		public void setItems(List<Order> orders) {
			this.orders = orders;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, which is how CancelOrderTask's setItems(null) blanks
			// the list.
			return orders != null && orders.size() > 0 ? orders.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Order order = orders.get(position);
			ViewHolder holder = null;
			// Child views are looked up and click listeners attached only when a row is first
			// inflated; a recycled row reuses its holder, so only the text and the position tags
			// change.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.vip_order_item, parent, false);
				holder = new ViewHolder();
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.customer = (TextView) convertView.findViewById(R.id.customer);
				holder.fee = (TextView) convertView.findViewById(R.id.fee);
				holder.begin = (TextView) convertView.findViewById(R.id.begin_point);
				holder.end = (TextView) convertView.findViewById(R.id.end_point);
				holder.action = (TextView) convertView.findViewById(R.id.action);
				holder.gps_navi = (TextView) convertView.findViewById(R.id.gps_navi);
				holder.tv_cancel_car=(TextView)convertView.findViewById(R.id.tv_cancel_car);
				holder.self = convertView.findViewById(R.id.self);
				holder.call_customer = convertView.findViewById(R.id.call_customer);
				holder.linearLayout=convertView.findViewById(R.id.linearLayout);
				holder.call_customer.setOnClickListener(this);
				holder.gps_navi.setOnClickListener(this);
				holder.action.setOnClickListener(this);
				holder.tv_cancel_car.setOnClickListener(this);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Appointment orders show their appointment date, other orders their creation date.
			if(order.appoint){
				holder.date.setText(order.appointDate);
			}else{
				holder.date.setText(order.createDate);
			}
			// totalFee wins when present and above zero, e.g. "25.5" shows ￥25.5, while "0" or
			// null falls back to order.fee.fee.
			if(order.fee.totalFee!=null&&!(Float.parseFloat(order.fee.totalFee)<=0)){
				holder.fee.setText("￥"+order.fee.totalFee);
			}else{
				holder.fee.setText("￥"+order.fee.fee);
			}
			holder.begin.setText(order.sLocation);
			holder.end.setText(order.eLocation);
			String customerDesc="";
			if(order.customer.realName!=null&&order.customer.realName.trim().length()>0){
				customerDesc=order.customer.realName;
			}else{
				// 无姓名时显示脱敏后的手机号
				String phone=order.customer.mPhoneNo;
				// Keeps the first three and last four digits, e.g. 12345678901 becomes 123...8901.
				customerDesc=phone.substring(0,3)+"..."+phone.substring(phone.length()-4,phone.length());
			}
			holder.customer.setText(customerDesc);
			// Each button carries its row position so the single shared onClick can find the
			// order.
			holder.call_customer.setTag(position);
			holder.gps_navi.setTag(position);
			holder.action.setTag(position);
			holder.tv_cancel_car.setTag(position);
			setTextByState(holder, order);
			
			return convertView;
		}

		@Override
		public void onClick(View view) {
			
			// pos stays -1 when a view has no position tag; the action, navigation and call
			// branches skip their work in that case.
			Object position = view.getTag();
			int pos = -1;
			if (position != null) {
				pos = (Integer) position;
			}
			Order order = null;
			if (pos >= 0) {
				order = orders.get(pos);
			}
			switch (view.getId()) {
			case R.id.action:
				if (pos != -1) {
					// State 3 reports arrival and becomes 4 on success; state 4 records the order
					// as the application's current order and becomes 5 once the server accepts the
					// start; state 5 opens the detail screen with updateEndLocation set. Other
					// states do nothing.
					switch (order.state) {
					case 3:
						new GetReadyTask().execute(order);
						break;
					case 4:
						CallMeDApplication.currentOrder=order;
						new StartOrderTask().execute(order);
						break;
					case 5:
						order.type=1;
						Intent intent = new Intent(context, ServiceDetailActivity.class);
						intent.putExtra("orderId", order.orderId);
						intent.putExtra("type", order.type);
						intent.putExtra("updateEndLocation", true);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						break;
					}
				}
				break;
			case R.id.tv_cancel_car:
				showCancelReasonDialog(getActivity(),order.orderId);
				break;
			case R.id.gps_navi:
				if (pos != -1) {
					// In state 3 the route runs from the current base location to the order's
					// start point, in state 5 to its end point; no other state starts navigation.
					switch (order.state) {
					case 3:
						// 导航到出发地
						Intent intent = new Intent();
						intent.setClass(context, GPSNaviActivity.class);
						intent.putExtra("sLatitude",CallMeDApplication.base.latitude);
						intent.putExtra("eLatitude", order.sLatitude);
						intent.putExtra("sLongitude",CallMeDApplication.base.longitude);
						intent.putExtra("eLongitude", order.sLongitude);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
						context.startActivity(intent);
						break;
					case 5:
						// 导航到目的地
						Intent intent1 = new Intent();
						intent1.setClass(context, GPSNaviActivity.class);
						intent1.putExtra("sLatitude",CallMeDApplication.base.latitude);
						intent1.putExtra("eLatitude", order.eLatitude);
						intent1.putExtra("sLongitude",CallMeDApplication.base.longitude);
						intent1.putExtra("eLongitude", order.eLongitude);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
						context.startActivity(intent1);
						break;
					}

				}
				break;

			case R.id.call_customer:
				if (pos != -1) {
					Utils.call(context, orders.get(pos).customer.mPhoneNo);
				}
				break;
			
			}
		}

		/**
		 * Sets the action label and the visibility of the cancel and navigation buttons for states
		 * -1 and 3 to 7; the cancel button is visible only in states 3 and 4.
		 */
		private void setTextByState(ViewHolder holder, Order order) {
			if(holder!=null){
			switch (order.state) {
			case -1:
				holder.tv_cancel_car.setVisibility(View.GONE);
				holder.action.setText("已取消");
				break;
			case 3:
				holder.tv_cancel_car.setVisibility(View.VISIBLE);
				holder.gps_navi.setVisibility(View.VISIBLE);
				holder.action.setText("到达出发地");
				break;
			case 4:
				holder.tv_cancel_car.setVisibility(View.VISIBLE);
				holder.gps_navi.setVisibility(View.GONE);
				holder.action.setText("开始行程");
				break;
			case 5:
				holder.tv_cancel_car.setVisibility(View.GONE);
				holder.action.setText("行程结束");
				holder.gps_navi.setVisibility(View.VISIBLE);	
				break;
			case 6:
				holder.tv_cancel_car.setVisibility(View.GONE);
				holder.gps_navi.setVisibility(View.GONE);
				holder.action.setText("待支付");
				break;
			case 7:
				holder.tv_cancel_car.setVisibility(View.GONE);
				holder.action.setText("付款成功");
				holder.gps_navi.setVisibility(View.GONE);
				break;
			}
			}
		}

		class ViewHolder {
			/* 图标 */
			public ImageView icon1;

			/* 日期 */
			public TextView date;

			/* 客户 */
			public TextView customer;

			/* 费用 */
			public TextView fee;

			/* 开始点 */
			public TextView begin;

			/* 结束点 */
			public TextView end;

			/* 操作 */
			public TextView action;

			/* leftView */
			public View self;

			/* 拨打客户 */
			public View call_customer;

			/* 导航 */
			public TextView gps_navi;
			public TextView tv_cancel_car;
			
			public View linearLayout;
		}

	}

	/**
	 * Sends the start request for one order; on success it marks the order as state 5, registers
	 * it in runningOrders under its orderId, posts ServiceStartEvent, redraws the list, and
	 * replaces the order's start coordinates with the current base location.
	 */
	private class StartOrderTask extends AsyncTask<Order, Void, ServerResult> {
		private Order order;

		protected void onPreExecute() {
			// The overlay is shown only when not already visible, and brought to the front so it
			// covers the list.
			if (!loading.isShown()) {
				loading.setVisibility(View.VISIBLE);
				loading.bringToFront();
			}
		}

		@Override
		protected ServerResult doInBackground(Order... params) {
			order = params[0];
			return ServerAPI.startOrder(order);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			loading.setVisibility(View.GONE);
			if (result.status == 1) {
				order.state = 5;
				CallMeDApplication.runningOrders.put(order.orderId, order);
				EventBus.getDefault().post(new ServiceStartEvent(order.orderId));
				adapter.notifyDataSetChanged();
				order.sLatitude=CallMeDApplication.base.latitude;
				order.sLongitude=CallMeDApplication.base.longitude;
			} else if (result.message != null) {
				Toast.makeText(CallMeDApplication.app, result.message,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Reports arrival at the pickup point; on success the order moves to state 4 in place and the
	 * list is redrawn without a reload.
	 */
	private class GetReadyTask extends AsyncTask<Order, Void, ServerResult> {
		private Order order;

		protected void onPreExecute() {
			if (!loading.isShown()) {
				loading.setVisibility(View.VISIBLE);
				loading.bringToFront();
			}
		}

		@Override
		protected ServerResult doInBackground(Order... params) {
			order = params[0];
			return ServerAPI.reachOrder(order);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			loading.setVisibility(View.GONE);
			if (result.status == 1) {
				order.state = 4;
				adapter.notifyDataSetChanged();
			} else if (result.message != null) {
				Toast.makeText(CallMeDApplication.app, result.message,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void updateUI() {
		page=1;
		new ListOrderTask().execute();
	}
	/**
	 * Fetches one page of ten orders for the page value read in the background thread; the overlay
	 * appears only for page 1, while load-more relies on the refresh layout's own indicator.
	 */
	private class ListOrderTask extends AsyncTask<Void, Void, ServerResult>{
		int type;

		@Override
		protected void onPreExecute() {
			if (page == 1)
				loading.setVisibility(View.VISIBLE);
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return ServerAPI.myOrders(page, 10,"1");
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ServerResult result) {
			loading.setVisibility(View.GONE);
			// Both pull states are finished on every result so the layout never stays stuck
			// whichever pull started the load.
			refreshLayout.finishPullLoad();
			refreshLayout.finishPullRefresh();
			if (result.status == 1) {
				List<Order> temp = (ArrayList<Order>) result.entity;
				// A short page marks the end, e.g. 7 orders on page 3 disables load-more until the
				// next pull-to-refresh.
				if(temp==null||temp.size()<10){
					loadMoreEnable = false;
				}
				if (temp != null) {
					// On page 1 the adapter gets the result list itself while orders receives a
					// copy; later pages are appended to orders and the adapter is pointed back at
					// it.
					if (page == 1) {
						adapter.setItems(temp);
						adapter.notifyDataSetChanged();
						orders.clear();
						orders.addAll(temp);
					} else {
						orders.addAll(temp);
						adapter.setItems(orders);
						adapter.notifyDataSetChanged();
					}
				}else{
					// A null entity empties the list only on page 1; on later pages what is
					// already shown stays.
					if(page==1){
						orders.clear();
						adapter.setItems(orders);
						adapter.notifyDataSetChanged();
					}
				}

			} else if (result.message != null) {
					Toast.makeText(CallMeDApplication.app, result.message,
							Toast.LENGTH_SHORT).show();
			}
			// A failed load-more gives its page back, so the next attempt asks for it again.
			if (result.status != 1 && page > 1)
				page--;
			// Shown whenever the merged list is empty, including after a failed first load.
			if(orders==null||orders.size()==0)
				no_record.setVisibility(View.VISIBLE);
			else
				no_record.setVisibility(View.GONE);
			
		}

	}
	
	/**
	 * Sends the cancel with a fixed reason string; on success it clears the visible list at once
	 * and reloads from page 1, on failure it shows the server message. It does not use the loading
	 * overlay.
	 */
	private class CancelOrderTask extends AsyncTask<String, Void, ServerResult>{
		private String order;

		@Override
		protected ServerResult doInBackground(String... params) {
			order=params[0];
			return ServerAPI.cancelOrder(order,"司机取消");
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			if (result.status == 1) {
				if (adapter != null) {
					adapter.setItems(null);
					adapter.notifyDataSetChanged();
				}
				page=1;
				new ListOrderTask().execute();
			}else if (result.message != null) {
				Toast.makeText(CallMeDApplication.app, result.message,
						Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	@Override
	public boolean isPullRefreshEnable() {
		return true;
	}

	@Override
	public boolean isPullLoadEnable() {
		return loadMoreEnable;
	}

	@Override
	public void onRefresh() {
		page=1;
		// A manual refresh re-enables load-more that an earlier short page had switched off.
		loadMoreEnable = true;
		new ListOrderTask().execute();
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page, e.g. from 1 to 2, before the request is made.
		page++;
		new ListOrderTask().execute();
	}
	
	/**
	 * 显示取消订单的确认对话框。
	 * 
	 * @param activity
	 *            Activity
	 * @param orderId
	 *            订单编号
	 * @return Dialog
	 */
	private Dialog showCancelReasonDialog(Activity activity,
			final String orderId) {
		// A new dialog is built on every call, and ok and cancle are reassigned to its buttons;
		// confirming starts the cancel task for this orderId and closes the dialog.
		final Dialog dialog=new Dialog(activity,R.style.DialogStyle);
		dialog.setContentView(R.layout.cancel_dialog);
		ok = (TextView) dialog.findViewById(R.id.ok_btn);
		cancle = (TextView) dialog.findViewById(R.id.cancel_btn);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new CancelOrderTask().execute(orderId);
				dialog.dismiss();

			}
		});
		
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Point outSize = new Point();
		// The screen size is read in pixels and its x value is set as the dialog window's width
		// before showing it.
		activity.getWindowManager().getDefaultDisplay().getSize(outSize);

		Window window = dialog.getWindow();
		// 对话框宽度与屏幕宽度一致
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = outSize.x;
		dialog.show();
		return dialog;
	}
}
