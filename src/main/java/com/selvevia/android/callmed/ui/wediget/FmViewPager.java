/*
 * A carousel that inflates a CustomViewPager above a row of indicator dots, shows a list of
 * fragments and turns the page every 5000 ms while there are at least two. setFragments resets the
 * pager's height records, installs the adapter, builds one dot per fragment, restarts the timer
 * and replaces the page listener. Message 1 on autoScrollHandler drives the loop: each one
 * advances currentIndex, wrapping to 0, and posts the next. Attaching to the window restarts the
 * loop and detaching stops it. Every page change, whether swiped or timed, goes through
 * onPageSelected, which updates the height records, currentIndex and the dots.
 */
package com.selvevia.android.callmed.ui.wediget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.home.adapter.FragmentListPagerAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class FmViewPager extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for creating the dot views in setFragments.
     */
    private Context context;
    private View rootView;
    @BindView(R.id.rvAdContainer)
    CustomViewPager myViewPager;
    @BindView(R.id.llPoint)
    LinearLayout llPoint;

    public FmViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FmViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int currentIndex = 0;     //当前轮播的页面的位置
    /**
     * Filled in place by setFragments; the adapter receives this same list, so the adapter and the
     * handler see the same pages.
     */
    List<Fragment> fragments = new ArrayList<>();
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so page
     * turns run on that thread.
     */
    private android.os.Handler autoScrollHandler = new android.os.Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8145, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // With fewer than two pages no next message is posted, and the loop ends until
            // setFragments or a reattach restarts it.
            if (myViewPager != null && fragments != null && fragments.size() > 1) {
                currentIndex++;
                // With 3 fragments, index 2 becomes 3, which wraps to 0, so the carousel scrolls
                // back to the first page.
                if (currentIndex >= fragments.size()) {
                    currentIndex = 0;
                }
                myViewPager.setCurrentItem(currentIndex, true);
                autoScrollHandler.sendEmptyMessageDelayed(1, 5000);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (fragments.size() > 1) {
            // Removing first leaves only one pending message, so reattaching doesn't add a second,
            // faster loop.
            autoScrollHandler.removeMessages(1);
            autoScrollHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops page turns while the view is off the window.
        autoScrollHandler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    private void updatePoints(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8142, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dot indices match page indices because setFragments adds the dots in page order.
        for (int i = 0; i < llPoint.getChildCount(); i++) {
            if (i == position) {
                llPoint.getChildAt(i).setBackgroundResource(R.drawable.shape_solid_primary_10);
            } else {
                llPoint.getChildAt(i).setBackgroundResource(R.drawable.shape_solid_f0_10);
            }
        }
    }


    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8140, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Inflating with this as the root places the layout inside this view. ButterKnife then
        // fills myViewPager and llPoint, which setFragments needs.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_customviewpager, this);
        ButterKnife.bind(this);
    }

    public void setFragments(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, fragmentList}, this, changeQuickRedirect, false, 8141, new Class[]{FragmentManager.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fragments.clear();
        this.fragments.addAll(fragmentList);
        // Done before the adapter is set, so the new pages start with fresh, unmeasured height
        // records.
        myViewPager.resetPages(fragmentList.size());
        myViewPager.setAdapter(new FragmentListPagerAdapter(fragmentManager, this.fragments));
        // A limit equal to the page count keeps every page's view created, so CustomViewPager can
        // measure all of its children.
        myViewPager.setOffscreenPageLimit(fragmentList.size());
        llPoint.removeAllViews();
        for (int i = 0; i < fragmentList.size(); i++) {
            TextView textView = new TextView(context);
            // Each dot is 20 px square with a 20 px left margin, and the first starts highlighted
            // to match page 0.
            textView.setWidth(20);
            textView.setHeight(20);
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.shape_solid_primary_10);
            } else {
                textView.setBackgroundResource(R.drawable.shape_solid_f0_10);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 0, 0, 0);
            textView.setLayoutParams(params);
            llPoint.addView(textView);
        }
        //延时发送
        if (autoScrollHandler != null) {
            // Restarts the 5000 ms delay for the new pages. With one fragment, the message arrives
            // but the handler does nothing.
            autoScrollHandler.removeMessages(1);
            autoScrollHandler.sendEmptyMessageDelayed(1, 5000);
        }

        // Removing the old listener leaves this view with a single listener after repeated
        // setFragments calls.
        if (pageChangeListener != null) {
            myViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        myViewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8144, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // setCurrentPage stores the height of the page being left and restores the new
                // page's height. Setting currentIndex makes the next timed turn continue from a
                // page the user swiped to.
                myViewPager.setCurrentPage(position);
                currentIndex = position;
                updatePoints(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }
}
