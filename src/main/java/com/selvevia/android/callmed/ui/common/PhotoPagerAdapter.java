/*
 * Pages through a list of image URLs in a ViewPager, one zoomable PhotoView per page, and finishes
 * the hosting screen when a photo is tapped. instantiateItem builds each page view, adds it to the
 * container and returns that view itself as the page key. That is why isViewFromObject compares by
 * identity and why destroyItem can cast the key back to a View. The adapter registers itself as
 * the tap listener of every page it creates.
 */
package com.selvevia.android.callmed.ui.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.viewpager.widget.PagerAdapter;

import com.evriza.platform.util.ImageLoaderUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<String> imageUrls;

    public PhotoPagerAdapter(Context context, List<String> list) {
        this.context = context;
        this.imageUrls = list;
    }

    // PhotoView 1.2.4's OnPhotoTapListener has no outside-tap callback, so nothing calls this.
    public void onOutsidePhotoTap() {
    }

    // Removes the page view from the container
    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        if (!PatchProxy.proxy(new Object[]{viewGroup, new Integer(position), object}, this, changeQuickRedirect, false, 5087, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            viewGroup.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5086, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        List<String> list = this.imageUrls;
        // A null or empty list yields zero pages, so no page is requested from instantiateItem in
        // that case.
        return (list == null || list.size() <= 0) ? 0 : this.imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(position)}, this, changeQuickRedirect, false, 5088, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PhotoView photoView = new PhotoView(this.context);
        photoView.setId(position);
        // A minimum scale of 1.0 keeps the photo from being zoomed out below its fitted size.
        photoView.setMinimumScale(1.0f);
        photoView.setBackgroundColor(-16777216);
        photoView.setOnPhotoTapListener(this);
        photoView.setLayoutParams(layoutParams);
        ImageLoaderUtil.loadImage(this.context, this.imageUrls.get(position), photoView, -16777216, -16777216);
        // The view is added to the container before it is returned, as PagerAdapter requires of
        // instantiateItem.
        viewGroup.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Any tap on a photo closes the screen; the cast requires the context given to the
        // constructor to be an Activity.
        if (!PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 5089, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            ((Activity) this.context).finish();
        }
    }
}
