/*
 * Shows a full-screen, title-less image viewer: it reads a list of image strings and a start index
 * from the intent, pages through them with PhotoPagerAdapter, and keeps a current-page label
 * beside the total count.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.common.PhotoPagerAdapter;
import com.selvevia.android.callmed.common.view.HackyViewPager;

import java.util.List;

public class ImagePreviewActivity extends  Activity {

	private int position;
	private TextView tv_count, tv_current_page;
	private List<String> datas;
	private HackyViewPager viewPager;
	private PhotoPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_preview_image);
		initViews();
		initData();
		initListeners();
	}

	private void initViews() {
		viewPager = (HackyViewPager) findViewById(R.id.vp);
		viewPager.setOffscreenPageLimit(1);
		tv_current_page = (TextView) findViewById(R.id.tv_current_page);
		tv_count = (TextView) findViewById(R.id.tv_count);
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		datas = (List<String>) getIntent().getSerializableExtra("images");
		adapter = new PhotoPagerAdapter(this, datas);
		// A default of -1 marks a missing "position" extra; with a null or empty list or no
		// position, the pager gets no adapter and both labels keep their layout text.
		position = getIntent().getIntExtra("position", -1);
		if (datas != null && datas.size() > 0 && position != -1) {
			tv_count.setText("" + datas.size());
			viewPager.setAdapter(adapter);
			// The label is 1-based: position 2 shows "3".
			tv_current_page.setText((position + 1) + "");
			viewPager.setCurrentItem(position);
		}
	}

	private void initListeners() {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				// Tracks the page the user swiped to and refreshes the 1-based label.
				position = index;
				tv_current_page.setText((index + 1) + "");
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
}
