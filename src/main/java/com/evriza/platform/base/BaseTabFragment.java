/*
 * Builds a tabbed screen from three views: a pager, a row of tab views and a sliding indicator
 * image. Subclasses supply the tabs through loadTabs. createContentView inflates the layout and
 * finds those three views, and initViews then attaches the listeners before calling loadTabs. Each
 * page selection restyles the tab titles, slides the indicator under the chosen tab and then calls
 * the onTabSelected hook. selectedIndex and indicatorOffset carry the indicator's state from one
 * move to the next, and each method first offers its call to PatchProxy, returning early when a
 * patch handles it.
 */
package com.evriza.platform.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.widget.LazyViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.Colors;
import app.core.Dimens;
import app.core.LayoutResources;
import app.core.ViewIds;

import java.util.HashMap;
import android.util.TypedValue;

public abstract class BaseTabFragment extends BaseFragment {

    /**
     * Patch hook shared by all instances; each method passes its own index to PatchProxy and runs
     * its own body only when the proxy reports no supported patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected LazyViewPager viewPager;
    private LinearLayout tabContainer;
    private ImageView indicator;
    private String[] titles;
    /**
     * Width in pixels of the tab last moved to, read fresh from that child view on each move.
     */
    private int tabWidth;
    private int selectedIndex = 0;
    /**
     * Horizontal pixel offset where the indicator's last animation ended, used as the start point
     * of the next one.
     */
    private int indicatorOffset = 0;

    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ResourceUtils.getDimension(Dimens.tabDimension);
        new HashMap();
        this.viewPager.setOnPageChangeListener(new TabPageListener());
        // Tab styles can only be applied once the tab views exist, so this waits for the
        // container's next draw pass.
        this.tabContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.ViewTreeObserver.OnPreDrawListener
            public boolean onPreDraw() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 680, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Removing the listener first makes the styling run once rather than on every
                // frame, and returning true lets that draw go ahead.
                BaseTabFragment.this.tabContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                BaseTabFragment.this.updateTabStyles(BaseTabFragment.this.getSelectedIndex());
                return true;
            }
        });
    }

    private void moveIndicator(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 671, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.indicator.getLayoutParams();
        // The offset below multiplies this width by the position, so tabs are treated as all
        // having the selected tab's width.
        this.tabWidth = this.tabContainer.getChildAt(position).getWidth();
        // With exactly two tabs the bar is narrowed by an inset: a 200 px tab with a 40 px inset
        // gives a 160 px bar, and position 1 then targets 200 + 20 = 220.
        if (this.titles.length == 2) {
            layoutParams.width = this.tabWidth - ResourceUtils.getDimensionPixelOffset(Dimens.indicatorInset);
        } else {
            layoutParams.width = this.tabWidth;
        }
        // Centre the indicator horizontally within the selected tab
        int targetOffset = (this.tabWidth * position) + ((this.tabWidth - layoutParams.width) / 2);
        this.indicator.setLayoutParams(layoutParams);
        TranslateAnimation translateAnimation = new TranslateAnimation(this.indicatorOffset, targetOffset, 0.0f, 0.0f);
        // A TranslateAnimation moves only the drawing, not the layout position, so fillAfter keeps
        // the bar at its end point instead of snapping back.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300L);
        this.indicator.startAnimation(translateAnimation);
        // Saved so the next move starts from where this one finished, not from zero.
        this.indicatorOffset = targetOffset;
        this.selectedIndex = position;
    }

    @Override // com.evriza.platform.base.BaseFragment
    public View createContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 658, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(LayoutResources.baseTabFragment, null);
        this.viewPager = (LazyViewPager) contentView.findViewById(ViewIds.viewPager);
        this.indicator = (ImageView) contentView.findViewById(ViewIds.tabIndicator);
        this.tabContainer = (LinearLayout) contentView.findViewById(ViewIds.tabContainer);
        return contentView;
    }

    @Override // com.evriza.platform.base.BaseFragment
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Listeners are attached before loadTabs so page changes and the first draw after the
        // subclass fills the tabs are both caught.
        initListeners();
        loadTabs();
    }

    /**
     * Called once from initViews, after the listeners are in place.
     */
    public abstract void loadTabs();

    /**
     * Hook run last on each page selection, after styling and indicator movement; does nothing by
     * default.
     */
    public void onTabSelected(int position) {
    }

    /**
     * Gives the tab at position the selected colour and size and every other tab the normal ones;
     * each container child up to titles.length must hold a tabTitle view, and an out-of-range
     * position leaves all tabs normal.
     */
    public void updateTabStyles(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 669, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < this.titles.length; i++) {
            TextView textView = (TextView) this.tabContainer.getChildAt(i).findViewById(ViewIds.tabTitle);
            if (position == i) {
                textView.setTextColor(ResourceUtils.getColor(Colors.tabTextSelected));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(Dimens.tabTextSizeSelected));
            } else {
                textView.setTextColor(ResourceUtils.getColor(Colors.tabTextNormal));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(Dimens.tabTextSizeNormal));
            }
        }
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    private class TabPageListener implements LazyViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.evriza.platform.widget.LazyViewPager.OnPageChangeListener
        public void onPageScrollStateChanged(int state) {
        }

        @Override // com.evriza.platform.widget.LazyViewPager.OnPageChangeListener
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override // com.evriza.platform.widget.LazyViewPager.OnPageChangeListener
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 683, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            BaseTabFragment.this.updateTabStyles(position);
            // Styles update first, then the indicator moves and records selectedIndex, then the
            // hook runs, so onTabSelected already sees getSelectedIndex equal to position.
            BaseTabFragment.this.moveIndicator(position);
            BaseTabFragment.this.onTabSelected(position);
        }
    }
}
