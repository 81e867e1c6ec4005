/*
 * Lets the user pick a destination from point-of-interest suggestions in the current city,
 * CallMeDApplication.base.city. Each PoiSearchTask writes its results into the one shared
 * RecomandAdapter and is given the loading view: one search runs on open and another on every text
 * change. Tapping a suggestion that has coordinates passes it to the RouteTaskForDistance
 * singleton, returns its address and coordinates through setResult, and finishes. A suggestion
 * without coordinates instead starts a new search on its address.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.util.PoiSearchTask;
import com.selvevia.android.callmed.util.PositionEntity;
import com.selvevia.android.callmed.util.RecomandAdapter;
import com.selvevia.android.callmed.util.RouteTaskForDistance;

/**
 * 描述:目的地选择界面
 */
public class DestinationActivity extends Activity implements View.OnClickListener,
		TextWatcher, AdapterView.OnItemClickListener {

	private EditText mDestinaionText;
	private ListView mRecommendList;
	private RecomandAdapter mRecomandAdapter;
	private RouteTaskForDistance mRouteTask;
	private int requestcode;
	private View loading;
	private View cancel;

	private TextView tv_city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_destination);

		CallMeDApplication.app.addActivity(this);

		mRecommendList = (ListView) findViewById(R.id.recommend_list);

		cancel = findViewById(R.id.cancel);
		cancel.setOnClickListener(this);

		loading = findViewById(R.id.loading);

		// Read from the launcher, with 0 by default. It chooses the result intent below and is
		// also sent back as the result code.
		requestcode = getIntent().getIntExtra("requestcode", 0);
		mDestinaionText = (EditText) findViewById(R.id.destination_edittext);
		mDestinaionText.addTextChangedListener(this);

		mRecomandAdapter = new RecomandAdapter(getApplicationContext());

		PoiSearchTask poiSearchTask = new PoiSearchTask(getApplicationContext(),
				mRecomandAdapter, loading);
		// The first query is the city name itself, so the list has entries before the user types
		// anything.
		poiSearchTask.search(CallMeDApplication.base.city,
				CallMeDApplication.base.city);

		mRecommendList.setAdapter(mRecomandAdapter);
		mRecommendList.setOnItemClickListener(this);
		mRouteTask = RouteTaskForDistance.getInstance(getApplicationContext());

		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_city.setText(CallMeDApplication.base.city);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A new task starts on each keystroke: typing "ab" starts a search for "a" and then one
		// for "ab", both writing into the same adapter.
		PoiSearchTask poiSearchTask = new PoiSearchTask(getApplicationContext(),
				mRecomandAdapter, loading);
		poiSearchTask.search(mDestinaionText.getText().toString(),
				CallMeDApplication.base.city);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {


		case R.id.cancel:
			finish();
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		PositionEntity entity = (PositionEntity) mRecomandAdapter
				.getItem(position);
		// Coordinates of 0,0 mean the entry has no position yet, so its address is searched to get
		// entries that have one.
		if (entity.latitude == 0 && entity.longitude == 0) {
			PoiSearchTask poiSearchTask = new PoiSearchTask(
					getApplicationContext(), mRecomandAdapter, loading);
			poiSearchTask.search(entity.address,
					CallMeDApplication.base.city);
		} else {
			// The end point has to be set before search() so the route uses this entry.
			mRouteTask.setEndPoint(entity);
			mRouteTask.search();

			Intent intent = null;
			switch (requestcode) {

			// Request codes 10006 and 10007 both build an intent aimed at AccountManageActivity,
			// which here only carries the result data.
			case 10006:
			case 10007:

				intent = new Intent(this, AccountManageActivity.class);
				break;
			}

			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("destination", entity.address);
			intent.putExtra("latitude", entity.latitude);
			intent.putExtra("longitude", entity.longitude);
			// The request code is passed as the result code, so the caller's onActivityResult sees
			// for example 10006 rather than RESULT_OK.
			setResult(requestcode, intent);
			finish();
		}
	}
}
