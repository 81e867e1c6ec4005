/*
 * Shows the whole order income history, with an amount from the "cmmoney" intent extra shown above
 * the list. Page starts at 1 and onLoadMore advances it before the task runs, so the task only
 * fetches the current page. The incomes list belongs to the activity and is handed to the adapter
 * through setItems after each load. Page 1 clears the list first, and later pages append to it. In
 * onCreate, initview creates the adapter before initData creates the list, so the adapter counts
 * zero rows until the first result arrives.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Income;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.util.ServerAPI;
import com.xlf.nrl.NsRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyWholeOrderActivity extends Activity implements NsRefreshLayout.NsRefreshLayoutController, NsRefreshLayout.NsRefreshLayoutListener, View.OnClickListener {
	private View top_bar_right, top_bar_left;
	private TextView top_bar_title, cmmoney;
	private NsRefreshLayout refreshLayout;
	/**
	 * One-based page number, sent to the server as it is.
	 */
	private int page = 1;
	private ArrayList<Income> incomes;
	private ListView listView;
	private MessageAdapter messageAdapter;
	private View loading;
	private View no_record;
	/**
	 * Turned off when a page comes back with fewer than 10 rows, and turned back on by onRefresh.
	 */
	private boolean loadMoreEnable=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_whole_order);

		CallMeDApplication.app.addActivity(this);
		initview();
		initData();
		initListener();

	}

	private void initview() {
		top_bar_right = findViewById(R.id.top_bar_right);
		top_bar_left = findViewById(R.id.top_bar_left);
		top_bar_title = (TextView) findViewById(R.id.top_bar_title);
		cmmoney = (TextView) findViewById(R.id.cmmoney);
		refreshLayout = (NsRefreshLayout) findViewById(R.id.nrl_test);
		listView = (ListView) findViewById(R.id.list);
		// incomes is still null here because initData runs later; getCount returns 0 until
		// setItems passes the list.
		messageAdapter = new MessageAdapter(incomes, this);
		listView.setAdapter(messageAdapter);

	}

	private void initData() {
		incomes = new ArrayList<Income>();
		top_bar_right.setVisibility(View.GONE);
		top_bar_title.setText("全部订单");
		cmmoney.setText(getIntent().getStringExtra("cmmoney"));
		refreshLayout.setRefreshLayoutController(this);
		refreshLayout.setRefreshLayoutListener(this);
		// Looked up before the task starts, so onPostExecute can use these views.
		loading = findViewById(R.id.loading);
		no_record = findViewById(R.id.no_record);
		new ListIncomeTask().execute();
	}

	private void initListener() {
		top_bar_left.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_left:
			finish();
			break;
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
		// Resetting to page 1 makes onPostExecute clear the list before adding the new rows, and
		// re-enables load-more that the last page may have turned off.
		page = 1;
		loadMoreEnable = true;
		new ListIncomeTask().execute();
	}

	@Override
	public void onLoadMore() {
		// Advanced before the task runs, e.g. after pages 1 and 2 this requests page 3.
		page++;
		new ListIncomeTask().execute();
	}

	private static class ActivityViewBinder {

		private static void bindActivityView(View rootView, Income income) {
			ViewHolder holder = (ViewHolder) rootView.getTag();
			rootView.getContext();

			if (holder == null) {
				holder = new ViewHolder();
				rootView.setTag(holder);
				holder.dateDesc = (TextView) rootView.findViewById(R.id.date);
				holder.dateDesc.setText(income.dateDesc);
				holder.type = (TextView) rootView.findViewById(R.id.type);
				holder.type.setText(income.type);
				holder.fee = (TextView) rootView.findViewById(R.id.fee);
				holder.fee.setText("￥" + income.fee);
			}
		}

		private static class ViewHolder {
			public TextView dateDesc;
			public TextView type;
			public TextView fee;
		}
	}

	private class MessageAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;
		private List<Income> incomes;
		private Context context;

		public MessageAdapter(List<Income> incomes, Context context) {
			this.incomes = incomes;
			this.context = context;
		}

		/**
		 * Only swaps the reference; the caller follows it with notifyDataSetChanged so the list
		 * view redraws.
		 */
		public void setItems(List<Income> incomes) {
			this.incomes = incomes;
		}

		@Override
		public int getCount() {
			// How many items are in the data set represented by this Adapter.
			return (incomes != null && incomes.size() > 0) ? incomes.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Get the data item associated with the specified position in the
			// data set.
			return incomes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Get the row id associated with the specified position in the
			// list.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then reused through the holder, which caches the three
			// text views.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.income_item, parent, false);
				holder.dateDesc = (TextView) view.findViewById(R.id.date);
				holder.type = (TextView) view.findViewById(R.id.type);
				holder.fee = (TextView) view.findViewById(R.id.fee);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// All three fields are set on every bind, so reused rows never keep values from an
			// earlier position.
			Income income = incomes.get(position);

			holder.dateDesc.setText(income.dateDesc);
			holder.type.setText(income.type);
			holder.fee.setText("￥" + income.fee);

			return view;
		}

		class ViewHolder {
			public TextView dateDesc;
			public TextView type;
			public TextView fee;
		}
	}

	private class ListIncomeTask extends AsyncTask<Integer, Void, ServerResult> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ServerResult doInBackground(Integer... param) {
			// Reads page as onRefresh or onLoadMore left it before calling execute.
			return ServerAPI.listDAccountLog1(page);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			refreshLayout.finishPullLoad();
			refreshLayout.finishPullRefresh();
			if (result.status == 1) {
				if (result.entity != null) {
					List<Income> temp = (ArrayList<Income>) result.entity;
					// Fewer than 10 rows means the last page, e.g. 7 rows turns load-more off
					// while exactly 10 keeps it on.
					if (temp == null || temp.size() < 10) {
						loadMoreEnable = false;
					}
					// the first page replaces what was loaded before
					if (page == 1) {
						incomes.clear();
					}
					incomes.addAll(temp);
					messageAdapter.setItems(incomes);
					messageAdapter.notifyDataSetChanged();
				}
			} else {
				if (result.message != null)
					Toast.makeText(MyWholeOrderActivity.this, result.message, Toast.LENGTH_SHORT).show();
			}
			// Decided from the whole list after every result, so an error on a later page keeps
			// the rows already shown.
			if (incomes == null || incomes.size() == 0) {
				no_record.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				no_record.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			// This task never shows the loading view; hiding it here clears whatever the layout
			// shows at first.
			loading.setVisibility(View.GONE);
		}
	}
}
