/*
 * Shows a paged list of income records from the server for one of four ride kinds. The kind comes
 * from the "type" intent extra (default 1), which also picks the title. The refresh layout calls
 * onRefresh or onLoadMore, and each starts a ListIncomeTask that fetches the next page in the
 * background. Back on the UI thread, the task either builds the adapter from the first page or
 * appends to the shared incomes list. The activity and task share page, incomes and
 * messageAdapter, and a null messageAdapter means the next result starts a fresh list.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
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

public class MyIncomeDetailActivity extends Activity implements NsRefreshLayout.NsRefreshLayoutController, NsRefreshLayout.NsRefreshLayoutListener {
	private NsRefreshLayout refreshLayout;
	/**
	 * Last page requested; it starts at 0 and is pre-incremented in doInBackground, so the first
	 * request asks for page 1.
	 */
	private int page = 0;
	private ArrayList<Income> incomes;
	private ListView listView;
	private MessageAdapter messageAdapter;
	private View loading;
	private View no_record;
	private int type;
	/**
	 * Returned to the refresh layout by isPullLoadEnable; nothing in this class sets it to false,
	 * so pull-to-load stays on.
	 */
	private boolean loadMoreEnable=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_income_detail);

		CallMeDApplication.app.addActivity(this);
		findViewById(R.id.top_bar_right).setVisibility(View.GONE);
		findViewById(R.id.top_bar_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		TextView titleView = (TextView) findViewById(R.id.top_bar_title);
		// A value outside 1 to 4 leaves the title as the layout sets it, but it is still sent as
		// the type in each request.
		type = getIntent().getIntExtra("type", 1);
		switch (type) {
		case 1:
			titleView.setText("我的专车");
			break;
		case 2:
			titleView.setText("我的快车");
			break;
		case 3:
			titleView.setText("我的货的");
			break;
		case 4:
			titleView.setText("我的快巴");
			break;
		}
		refreshLayout = (NsRefreshLayout) findViewById(R.id.nrl_test);
		refreshLayout.setRefreshLayoutController(this);
		refreshLayout.setRefreshLayoutListener(this);
		loading = findViewById(R.id.loading);
		listView = (ListView) findViewById(R.id.list);
		no_record=findViewById(R.id.no_record);
		new ListIncomeTask().execute(type);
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
		page = 0;
		// Clearing the adapter makes the next onPostExecute replace incomes with the fetched list
		// instead of appending to the old one.
		messageAdapter = null;
		new ListIncomeTask().execute(type);
	}
	@Override
	public void onLoadMore() {
		// Page is not changed here; the task's ++page moves on, e.g. after pages 1 and 2 this asks
		// for page 3.
		new ListIncomeTask().execute(type);
	}
	private class ListIncomeTask extends AsyncTask<Integer, Void, ServerResult> {
		/**
		 * Copy of the type passed to execute, kept so that a status 2 result can send the same
		 * request again.
		 */
		private int type;

		@Override
		protected void onPreExecute() {
			// Only the first page hides the list behind the loading view; load-more keeps the
			// current rows visible.
			if (page == 0) {
				loading.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}

		@Override
		protected ServerResult doInBackground(Integer... param) {
			type = param[0];
			// The page advances before the request; a retry steps it back first and asks for the
			// same page again.
			return ServerAPI.listDAccountLog(++page, type);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			// Both pull states are ended on any result, so whichever of header or footer started
			// the task stops spinning.
			refreshLayout.finishPullLoad();
			refreshLayout.finishPullRefresh();
			
			if (result.status == 1) {
				if (result.entity != null) {
					// With no adapter the result becomes the list itself: a non-empty page gets a
					// new adapter, and an empty one shows no_record.
					if (messageAdapter == null) {
						incomes = (ArrayList<Income>) result.entity;
						if (incomes != null && incomes.size() > 0) {
							messageAdapter = new MessageAdapter();
							listView.setAdapter(messageAdapter);
							listView.setVisibility(View.VISIBLE);
							no_record.setVisibility(View.GONE);
						} else {
							no_record.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					} else {
						// Later pages append to the same list the adapter reads, so
						// notifyDataSetChanged shows e.g. 10 + 10 = 20 rows.
						incomes.addAll((ArrayList<Income>) result.entity);
						messageAdapter.notifyDataSetChanged();
						listView.setVisibility(View.VISIBLE);
						if (incomes.size() == 0) {
							no_record.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					}
				}else{
					// A null entity keeps rows already shown and only shows no_record when nothing
					// has been loaded.
					if(incomes==null||incomes.size()==0){
						no_record.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
				}
			} else if (result.status == 2) {
				page--;
				new ListIncomeTask().execute(type);
			} else {
				if (result.message != null)
					Toast.makeText(MyIncomeDetailActivity.this, result.message, Toast.LENGTH_SHORT).show();
			}

			// Runs for every status, so the loading view is hidden even when a retry task has just
			// been started.
			loading.setVisibility(View.GONE);
		}
	}

	private class MessageAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		public MessageAdapter() {
			// 根据context上下文加载布局
			this.mInflater = (LayoutInflater) CallMeDApplication.getApp().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}


		@Override
		public int getCount() {
			// How many items are in the data set represented by this Adapter.
			return (incomes != null) ? incomes.size() : 0;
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
			Income income = (Income) getItem(position);
			// A new row is inflated for every position instead of reusing view, so the binder
			// below always gets a view without a tag.
			View v = LayoutInflater.from(getBaseContext()).inflate(R.layout.income_item, parent, false);
			ActivityViewBinder.bindActivityView(v, income);
			return v;
		}
	}

	private static class ActivityViewBinder {

		private static void bindActivityView(View rootView, Income income) {
			// Text is set only when the view has no holder yet; rows from getView are always new,
			// so each one is filled here once.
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
				// The fee is shown after a currency sign, e.g. a fee of 25 becomes ￥25.
				holder.fee.setText("￥" + income.fee);
			}
		}

		private static class ViewHolder {
			public TextView dateDesc;
			public TextView type;
			public TextView fee;
		}
	}

}
