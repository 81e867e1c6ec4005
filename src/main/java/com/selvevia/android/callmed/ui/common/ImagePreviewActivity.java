package com.selvevia.android.callmed.ui.common;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.evriza.base.ui.AppThemeActivity;
import com.selvevia.android.callmed.common.view.HackyViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ImagePreviewActivity extends AppThemeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero-based index of the shown image, or -1 when the Intent carried no position.
     */
    private int currentPage;
    @BindView(2131296551)
    TextView mCountTv;
    @BindView(2131296563)
    TextView mCurrentPageTv;
    @BindView(2131297844)
    HackyViewPager mViewPager;

    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5022, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflate(2131492983);
    }

    @Override
    public void onContentAdded() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5023, new Class[0], Void.TYPE).isSupported) {
            init();
        }
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5024, new Class[0], Void.TYPE).isSupported) {
            needHeader(false);
            // Keeps one page on each side of the current one built in memory.
            this.mViewPager.setOffscreenPageLimit(1);
            this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5026, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        // The label is one-based, so selecting page 2 shows "3".
                        ImagePreviewActivity.this.currentPage = position;
                        ImagePreviewActivity.this.mCurrentPageTv.setText(String.valueOf(position + 1));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            initData();
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Expects a serializable List under "images"; the cast fails if another type was stored
        // there.
        List list = (List) getIntent().getSerializableExtra("images");
        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(this, list);
        this.currentPage = getIntent().getIntExtra("position", -1);
        // The pager gets no adapter unless the list has at least one image and the Intent supplied
        // a position. For example, 5 images and position 0 show count "5" and page "1".
        if (list != null && list.size() > 0 && this.currentPage != -1) {
            this.mCountTv.setText(String.valueOf(list.size()));
            this.mViewPager.setAdapter(photoPagerAdapter);
            this.mCurrentPageTv.setText(String.valueOf(this.currentPage + 1));
            this.mViewPager.setCurrentItem(this.currentPage);
        }
    }
}
