/*
 * Lists the user's messages page by page and opens a chosen message in a web view. The refresh
 * layout calls onRefresh or onLoadMore, and each runs a ListMessageTask that asks the server for
 * the next page. On the UI thread, the task either starts a new list with a new adapter or appends
 * to the list the adapter already holds. A tap on a row reads the position stored in the row's tag
 * and starts CommonWebviewActivity with a URL built from the message id and the session token.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evriza.base.config.CallmeApi;
import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Message;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.util.ServerAPI;
import com.xlf.nrl.NsRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends Activity implements NsRefreshLayout.NsRefreshLayoutController, NsRefreshLayout.NsRefreshLayoutListener {
	private NsRefreshLayout refreshLayout;
	/**
	 * Last page requested; pre-incremented in doInBackground, so 0 means nothing has been fetched
	 * yet.
	 */
	private int page = 0;
	private List<Message> messages;
	private ListView listView;
	private MessageAdapter messageAdapter;
	private View loading;
	private View no_record;
	/**
	 * Read by isPullLoadEnable; this class never sets it to false.
	 */
	private boolean loadMoreEnable=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CallMeDApplication.app.addActivity(this);
		setContentView(R.layout.activity_my_message);

		View t_t = findViewById(R.id.top_bar_left);
		findViewById(R.id.top_bar_right).setVisibility(View.GONE);
		TextView t = (TextView) findViewById(R.id.top_bar_title);

		t.setText("我的消息");

		t_t.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		refreshLayout = (NsRefreshLayout) findViewById(R.id.nrl_test);
		refreshLayout.setRefreshLayoutController(this);
		refreshLayout.setRefreshLayoutListener(this);
		loading = findViewById(R.id.loading);
		listView = (ListView) findViewById(R.id.list);
		// The task starts before no_record is looked up. This works because onPostExecute, which
		// uses no_record, runs on the main thread only after onCreate has returned.
		new ListMessageTask().execute();

		no_record = findViewById(R.id.no_record);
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
		// A null adapter tells the next onPostExecute to replace messages instead of appending to
		// them.
		messageAdapter = null;
		new ListMessageTask().execute();
	}
	@Override
	public void onLoadMore() {
		new ListMessageTask().execute();
	}

	private class ListMessageTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected void onPreExecute() {
			// Only the first page swaps the list for the loading view; load-more keeps the rows on
			// screen.
			if (page == 0) {
				loading.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}

		@Override
		protected ServerResult doInBackground(Void... param) {
			// Pre-increment: page 0 becomes 1 for the first request, and each load-more asks for
			// the page after the last one sent.
			return ServerAPI.listMessage(++page);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			refreshLayout.finishPullLoad();
			refreshLayout.finishPullRefresh();
			if (result.status == 1) {
				if (result.entity != null) {

					// The new adapter is given the same list object, so later addAll calls are
					// seen through it without a new adapter.
					if (messageAdapter == null) {
						messages = (ArrayList<Message>) result.entity;
						if (messages != null && messages.size() > 0) {
							messageAdapter = new MessageAdapter(messages, MyMessageActivity.this);
							listView.setAdapter(messageAdapter);
							listView.setVisibility(View.VISIBLE);
							no_record.setVisibility(View.GONE);
						} else {
							no_record.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					} else {
						// Appends in place, e.g. 10 shown messages plus a 10-item page gives 20
						// rows after notifyDataSetChanged.
						messages.addAll((ArrayList<Message>) result.entity);
						messageAdapter.notifyDataSetChanged();
						listView.setVisibility(View.VISIBLE);
						if (messages.size() == 0) {
							no_record.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					}
				}else{
					// A null entity leaves loaded rows alone and shows no_record only when nothing
					// is loaded.
					if(messages==null||messages.size()==0){
						no_record.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
				}
			} else if (result.status == 2) {
				// Status 2 sends the request again for the same page.
				page--;
				new ListMessageTask().execute();
			} else {
				if (result.message != null)
					Toast.makeText(MyMessageActivity.this, result.message, Toast.LENGTH_SHORT).show();
			}

			// Hidden for every status, including the error path that only shows a toast.
			loading.setVisibility(View.GONE);
		}
	}

	private class MessageAdapter extends BaseAdapter implements View.OnClickListener {

		/**
		 * The same list object as the activity's messages while this adapter is in use; a refresh
		 * makes a new list and a new adapter.
		 */
		private List<Message> messages;
		private Context context;

		public MessageAdapter(List<Message> messages, Context context) {
			this.messages = messages;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null or empty list counts as zero rows.
			return (messages != null && messages.size() > 0) ? messages.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			Message message = messages.get(position);
			// Rows are inflated once and reused; the holder caches the views, so a reused row only
			// changes its text, icon and tag.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.message_item, parent, false);
				holder.self = view.findViewById(R.id.self);
				holder.message = (TextView) view.findViewById(R.id.message);
				holder.self.setOnClickListener(this);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.message.setText(message.title);
			// Read messages get the icon on the left, and unread ones have all drawables cleared,
			// so a reused row that showed a read message is reset.
			if (message.readed) {
				holder.message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_msg_yidu, 0, 0, 0);
			} else {
				holder.message.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			// The position is stored on the clickable view so onClick can find the message, and it
			// is set again on each bind because reused rows change position.
			holder.self.setTag(position);
			return view;
		}

		@Override
		public void onClick(View view) {
			Object tag = view.getTag();
			int index = -1;
			Message message = null;
			// A missing tag leaves index at -1, so message stays null and nothing is opened.
			if (tag != null) {
				index = (Integer) tag;
			}
			if (index >= 0) {
				message = messages.get(index);
			}
			if (message != null) {
				switch (view.getId()) {
				case R.id.self:
					Intent intent = new Intent(context, CommonWebviewActivity.class);
					intent.putExtra("title", message.title);
					// The message id and current session token go in as query parameters, e.g. id
					// 7 gives getMessage?id=7&token= followed by the token.
					intent.putExtra("url", CallmeApi.SERVER + "getMessage?id=" + message.id + "&token=" + CallMeDApplication.base.token);
					context.startActivity(intent);
					break;
				}
			}
		}

		class ViewHolder {
			public View self;
			public TextView message;
		}
	}
}
