/*
 * Shows a two-tab home screen in which a TabHost and a ViewPager are kept in step by one adapter
 * that supplies the pager's fragments and listens to both widgets. The tabs carry only indicator
 * views; the real content is the pager's fragments, a VIPCarFragment first and a ShareCarFragment
 * second, and the second also receives order-count refreshes. While started, the activity listens
 * on the EventBus: new-order events and a server order-count query update a count badge on the
 * second tab, and an upgrade event badges the account button. The tab host, pager and adapter are
 * static fields set in onCreate, and the adapter constructor reads them, so they must be assigned
 * before the adapter is built.
 */
package com.selvevia.android.callmed.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.events.AcceptOrderEvent;
import com.selvevia.android.callmed.events.FireRedForNewOrderEvent;
import com.selvevia.android.callmed.events.FireRedForUpgradeEvent;
import com.selvevia.android.callmed.listener.RefrshDataListener;
import com.selvevia.android.callmed.util.ServerAPI;
import com.evriza.platform.widget.badgeview.BadgeImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("InflateParams")
public class HomeActivity extends FragmentActivity {

	/**
	 * Tab tags; onTabChanged compares the current tag with these to pick the selected tab's
	 * background and text color.
	 */
	private static final String TAB1 = "vipCar";
	private static final String TAB2 = "expressCar";

	/**
	 * Static so the adapter, the event handlers and the order-count task can reach it; it must be
	 * assigned in onCreate before the adapter is constructed.
	 */
	public static TabHost tabHost;
	/**
	 * Set when the pager creates the second page's fragment; it is told the new order count.
	 */
	private RefrshDataListener onRefrshDataListener;
	public static ViewPager mViewPager;
	public static AppSectionsPagerAdapter mAppSectionsPagerAdapter;
	/**
	 * Becomes true on an upgrade event and is passed to the account screen as the "newVersion"
	 * extra.
	 */
	private boolean newVersion;
	LayoutInflater inflater;
	private BadgeImageView top_bar_left_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_home);

		CallMeDApplication.app.addActivity(this);
		top_bar_left_image = (BadgeImageView) findViewById(R.id.top_bar_left_image);
		top_bar_left_image.setBadgeShown(false);
		findViewById(R.id.top_bar_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this, AccountManageActivity.class);
				intent.putExtra("newVersion", newVersion);
				startActivity(intent);
			}
		});

		findViewById(R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this, MyMessageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
			}
		});
		inflater = LayoutInflater.from(this);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before tabs are added when the TabHost is found with findViewById
		// rather than hosted by a TabActivity.
		tabHost.setup();
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setOffscreenPageLimit(0);
		// 实例化APP的Pagerview
		mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(getSupportFragmentManager(), mViewPager, this);
	}

	/**
	 * 新建标签
	 */
	private View createTabView(final String name) {
		// Each indicator view holds the txt_homt_item label and the tv_point_count badge, which
		// the tab-change and count code look up by id.
		View tabView = inflater.inflate(R.layout.item_home_tab, null);
		TextView tv = (TextView) tabView.findViewById(R.id.txt_homt_item);
		tv.setText(name);
		return tabView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registering in onStart and unregistering in onStop means events posted while the
		// activity is stopped are not delivered here.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	public void setOnRefrshDataListener(RefrshDataListener onRefrshDataListener) {
		this.onRefrshDataListener = onRefrshDataListener;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FireRedForNewOrderEvent event) {
		// Child 1 is the second ("快车") tab's indicator. With shareCarNum 3 the badge shows "3" and
		// the listener is told 3; zero or less hides the badge and skips the listener.
		TextView tv_point_count = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(R.id.tv_point_count);
		if (event.shareCarNum > 0) {
			tv_point_count.setVisibility(TextView.VISIBLE);
			tv_point_count.setText(String.valueOf(event.shareCarNum));
			if (onRefrshDataListener != null) {
				onRefrshDataListener.refresh(event.shareCarNum);
			}
		} else {
			tv_point_count.setVisibility(TextView.GONE);
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FireRedForUpgradeEvent event) {
		top_bar_left_image.setBadgeShown(true);
		newVersion = true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AcceptOrderEvent event) {
		// Asks the server for fresh counts off the main thread; the badge is updated in
		// GetOrderNumTask.onPostExecute.
		new GetOrderNumTask().execute();
	}

	/**
	 * 阻止系统默认退出按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches super.onKeyDown here; whether it counts as handled depends only on
		// MainTabActivity reporting that its menu is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return MainTabActivity.getInstance().isMenuShowing();
		else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Serves as the pager's fragment source and as both the pager's and the tab host's change
	 * listener, so a swipe selects the matching tab and a tab click moves the pager.
	 */
	public class AppSectionsPagerAdapter extends FragmentPagerAdapter
			implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
		private FragmentManager mFragmentManager;
		private Map<Integer, String> mFragmentTags;

		public AppSectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Registers itself with the tab host and pager, then adds the two tabs, each with an empty
		 * content view, since the pager shows the real content.
		 */
		public AppSectionsPagerAdapter(FragmentManager fm, ViewPager vp, Context context) {
			super(fm);
			mFragmentManager = fm;
			tabHost.setOnTabChangedListener(this);
			mViewPager.setAdapter(this);
			mViewPager.setOnPageChangeListener(this);
			mFragmentTags = new HashMap<>();

			TabHost.TabSpec tabSpec = tabHost.newTabSpec(TAB1).setIndicator(createTabView("专车"));
			tabSpec.setContent(new TabContentFactory(context));
			tabHost.addTab(tabSpec);

			tabSpec = tabHost.newTabSpec(TAB2).setIndicator(createTabView("快车"));
			tabSpec.setContent(new TabContentFactory(context));
			tabHost.addTab(tabSpec);

			notifyDataSetChanged();
		}

		/**
		 * Looks up the fragment by the tag recorded in instantiateItem(ViewGroup, int); returns
		 * null for a page not yet instantiated.
		 */
		public Fragment getFragment(int position) {
			String tag = mFragmentTags.get(position);
			return tag == null ? null : mFragmentManager.findFragmentByTag(tag);
		}

		@Override
		public Fragment getItem(int position) {
			// Only positions 0 and 1 create a fragment, matching getCount of 2; any other position
			// returns null.
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = new VIPCarFragment();
				break;
			case 1:
				fragment = new ShareCarFragment(); // 快车模式
				// The cast requires ShareCarFragment to implement RefrshDataListener, otherwise it
				// throws ClassCastException.
				setOnRefrshDataListener((RefrshDataListener) fragment);
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		public void addTab(TabHost.TabSpec tabSpec) {
			tabHost.addTab(tabSpec);
		}

		@Override
		public void onTabChanged(String tabId) {
			// Restyles every indicator: the selected one gets its tab-specific background and
			// color and a zero badge margin; the others lose their background, turn gray and have
			// their badge offset by margin_top and margin_right.
			int childCount = tabHost.getTabWidget().getChildCount();
			for (int i = 0; i < childCount; i++) {
				TextView tv_point_count = (TextView) tabHost.getTabWidget().getChildAt(i)
						.findViewById(R.id.tv_point_count);
				TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.txt_homt_item);
				TextView cv = (TextView) tabHost.getCurrentTabView().findViewById(R.id.txt_homt_item);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_point_count.getLayoutParams();
				// Reference comparison of the views picks out the currently selected indicator.
				if (tv == cv) {
					if (TextUtils.equals(TAB1, tabHost.getCurrentTabTag())) {
						cv.setBackgroundResource(R.mipmap.icon_vip_car_f);
						cv.setTextColor(
								ContextCompat.getColor(HomeActivity.this.getBaseContext(), R.color.yellow_febc44));
					} else if (TextUtils.equals(TAB2, tabHost.getCurrentTabTag())) {
						cv.setBackgroundResource(R.mipmap.icon_express_car_f);
						cv.setTextColor(ContextCompat.getColor(HomeActivity.this.getBaseContext(), R.color.blue_43b7f4));
					}
					lp.setMargins(0, 0, 0, 0);
				} else {
					tv.findViewById(R.id.txt_homt_item).setBackgroundResource(0);
					lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.margin_top), getResources().getDimensionPixelSize(R.dimen.margin_right), 0);
					tv.setTextColor(ContextCompat.getColor(HomeActivity.this.getBaseContext(), R.color.gray_7d7d7d));
				}
			}
			// Moves the pager to the selected tab's index, the counterpart of onPageSelected.
			mViewPager.setCurrentItem(tabHost.getCurrentTab());
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			TabWidget tabWidget = tabHost.getTabWidget();
			// Blocks focus to the tab indicators while the tab is switched from a swipe, then
			// restores the previous focus setting.
			int oldFocusability = tabWidget.getDescendantFocusability();
			tabWidget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			tabHost.setCurrentTab(position);
			tabWidget.setDescendantFocusability(oldFocusability);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The base class creates or reattaches the page fragment; its tag is stored per
			// position so getFragment can find it later.
			Object item = super.instantiateItem(container, position);
			if (item instanceof Fragment) {
				Fragment fragment = (Fragment) item;
				String tag = fragment.getTag();
				mFragmentTags.put(position, tag);
			}
			return item;
		}
	}

	/**
	 * Supplies a blank, zero-size view as each tab's required content.
	 */
	class TabContentFactory implements TabHost.TabContentFactory {
		private final Context context;

		public TabContentFactory(Context context) {
			this.context = context;
		}

		@Override
		public View createTabContent(String tag) {
			View v = new View(context);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}
	}

	/**
	 * Fetches order counts on a background thread and applies them to the second tab's badge on
	 * the main thread.
	 */
	class GetOrderNumTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected ServerResult doInBackground(Void... params) {
			return ServerAPI.getOrderNum();
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			// A status of 1 is treated as success; the entity is read as a map from integer keys
			// to counts, with key 2 giving the second tab's count.
			if (result.status == 1) {
				if (result.entity != null) {
					@SuppressWarnings("unchecked")
					HashMap<Integer, Integer> counts = (HashMap<Integer, Integer>) result.entity;
					int orderCount = counts.get(2);
					TextView tv_point_count = (TextView) tabHost.getTabWidget().getChildAt(1)
							.findViewById(R.id.tv_point_count);
					if (orderCount > 0) {
						tv_point_count.setText(String.valueOf(orderCount));
						tv_point_count.setVisibility(TextView.VISIBLE);
					} else {
						tv_point_count.setVisibility(TextView.GONE);
					}
					// The listener is refreshed only when the driver record is ready and has type
					// 2.
					if (onRefrshDataListener != null && CallMeDApplication.base.driver.ready
							&& CallMeDApplication.base.driver.type == 2) {
						onRefrshDataListener.refresh(orderCount);
					}
				}
			}
		}
	}
}
