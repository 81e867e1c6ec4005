/*
 * Serves a fixed list of ImageViews as ViewPager pages, and loads the image at the same index of
 * the URL list into each page when the pager asks for it. The pager calls instantiateItem, which
 * hands off to createItemView to attach the view and start the load, and destroyItem detaches the
 * view again. isViewFromObject can compare by identity because the page object returned is the
 * view itself. The two lists are read with the same position, so the URL list must be at least as
 * long as the view list.
 */
package com.selvevia.android.callmed.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.evriza.platform.util.NetworkUtils;
import com.selvevia.android.callmed.util.ImageViewHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表适配器.
 */

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Hook read by the PatchProxy calls; when a patch reports isSupported, the method returns the
     * patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The page count comes from this list; the constructor replaces this empty list with the one
     * passed in.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private Context context;
    private List<String> imageUrls;
    private int imageWidth;
    private int imageHeight;

    public BannerPagerAdapter(Context context, List<ImageView> imageViews, List<String> imgUrls) {
        this.imageViews = imageViews;
        this.context = context;
        this.imageUrls = imgUrls;
        if (context != null) {
            // Worked example: for a 1080-pixel-wide screen the width is (int)(1080 * 0.65) = 702
            // and the height is (int)(702 * 1.4137) = 992. With a null context both sizes stay 0.
            this.imageWidth = (int) (NetworkUtils.getScreenWidth(context) * 0.65);
            this.imageHeight = (int) (this.imageWidth * 1.4137);
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6203, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only the view list sets the count; the URL list is not checked here.
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, 6204, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // This only detaches the view. The ImageView stays in the list and is added again if the
        // page comes back.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, Integer.valueOf(position)}, this, changeQuickRedirect, false, 6207, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return createItemView(container, position);
    }

    public View createItemView(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, Integer.valueOf(position)}, this, changeQuickRedirect, false, 6205, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The same ImageView instance is reused for a position, so it must have no parent when it
        // is added; the earlier destroyItem removal ensures that.
        ImageView imageView = imageViews.get(position);
        container.addView(imageView);
        // Loads the URL at the same index at the size computed in the constructor.
        ImageViewHelper.loadImageWithPlaceholder(context, imageView, imageUrls.get(position), imageWidth, imageHeight);
        return imageView;
    }
}
