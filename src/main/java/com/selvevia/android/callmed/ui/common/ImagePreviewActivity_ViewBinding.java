/*
 * Binds the pager and the two counter labels of an ImagePreviewActivity to views in the inflated
 * layout, and unbind clears those fields again. Each lookup throws if its id is absent or the view
 * has the wrong type. A second unbind throws IllegalStateException because target is already null.
 */
package com.selvevia.android.callmed.ui.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.common.view.HackyViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImagePreviewActivity target;

    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity t, View view) {
        this.target = t;
        t.mViewPager = Utils.findRequiredViewAsType(view, 2131297844, "field 'mViewPager'", HackyViewPager.class);
        t.mCurrentPageTv = Utils.findRequiredViewAsType(view, 2131296563, "field 'mCurrentPageTv'", TextView.class);
        t.mCountTv = Utils.findRequiredViewAsType(view, 2131296551, "field 'mCountTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The body runs only when no loaded patch handles the call, and the null check on target
        // inside it makes unbind one-shot.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5027, new Class[0], Void.TYPE).isSupported) {
            ImagePreviewActivity t = this.target;
            if (t != null) {
                t.mViewPager = null;
                t.mCurrentPageTv = null;
                t.mCountTv = null;
                this.target = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
