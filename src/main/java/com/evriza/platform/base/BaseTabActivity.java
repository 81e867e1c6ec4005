/*
 * Lays out a row of tabs above a LazyViewPager. getContentView inflates the layout and keeps the
 * pager and the tab row, which initTabs needs, so initTabs can only run after the content view is
 * created, for example from onContentAdded. initTabs builds one fragment and one tab per title and
 * gives the fragments to a FragmentAdapter. Tab clicks and page changes are tied together through
 * selectTab, which marks the chosen tab and shows its underline.
 */
package com.evriza.platform.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.base.R;
import com.evriza.platform.widget.LazyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A page of tabs over a pager of BaseFragments; the subclass builds the tabs with initTabs.
 */
public abstract class BaseTabActivity extends BaseActivity {
    protected LazyViewPager viewPager;
    private LinearLayout tabContainer;
    private final List<View> tabs = new ArrayList<>();

    @Override
    protected View getContentView() {
        View view = inflate(R.layout.activity_base_tab);
        viewPager = view.findViewById(R.id.tab_content_view_pager);
        tabContainer = view.findViewById(R.id.top_tab_content);
        return view;
    }

    /**
     * One tab per title; the fragment of each tab is created from its class and given the bundle
     * stored under its index in args, if any.
     */
    public void initTabs(String[] titles, List<? extends Class> fragmentClasses, Map<Integer, Bundle> args)
            throws InstantiationException, IllegalAccessException {
        List<BaseFragment> fragments = new ArrayList<>();
        // Clearing both the list and the row lets initTabs run again without keeping tabs from an
        // earlier call.
        tabs.clear();
        tabContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // fragmentClasses needs at least as many entries as there are titles, each a
            // BaseFragment subtype with an accessible no-argument constructor. Otherwise get,
            // newInstance or the cast throws.
            BaseFragment fragment = (BaseFragment) fragmentClasses.get(i).newInstance();
            if (args != null && args.get(i) != null) {
                fragment.setArguments(args.get(i));
            }
            fragments.add(fragment);
            View tab = LayoutInflater.from(this).inflate(R.layout.item_base_tab, tabContainer, false);
            ((TextView) tab.findViewById(R.id.tab_item_text)).setText(titles[i]);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // A width of 0 with weight 1 and a height of -1 (match_parent) give every tab an equal
            // share of the row.
            tabContainer.addView(tab, new LinearLayout.LayoutParams(0, -1, 1f));
            tabs.add(tab);
        }
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Marks the first tab so it matches the pager's start page.
        selectTab(0);
    }

    public void setTabTitle(int index, String title) {
        ((TextView) tabs.get(index).findViewById(R.id.tab_item_text)).setText(title);
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            tab.setSelected(i == index);
            tab.findViewById(R.id.tab_item_line).setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
