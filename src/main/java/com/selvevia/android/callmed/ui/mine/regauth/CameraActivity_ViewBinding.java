/*
 * Binds the camera screen's views to the fields of a CameraActivity and routes seven of them to
 * its single onClick method, using ButterKnife's generated-binder pattern. The constructor looks
 * up each view by id in the given source view, assigns it to the activity, and, for clickable
 * ones, keeps a private reference and installs a debounced listener. unbind later reverses this:
 * it clears every activity field, detaches the listeners and drops the references. Each entry
 * point first offers the call to PatchProxy, and the normal body runs only when the proxy does not
 * report the call as supported.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CameraActivity_ViewBinding implements Unbinder {
    /**
     * Static hook read by PatchProxy.proxy in unbind; nothing in this class assigns it, so whether
     * a call is redirected depends on code outside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field and the other View fields below exist only so unbind can remove the click
     * listener from the same view instance it was set on.
     */
    private View backIvView;

    /**
     * Non-null from construction until unbind, which nulls it and so uses it as the flag that
     * rejects a second unbind.
     */
    private CameraActivity target;
    private View resultTvView;

    private View takeVerticalBtnView;
    private View shootingTvView;
    private View takeBtnView;
    private View useTvView;
    private View writeTvView;

    /**
     * Must run after the activity's layout is in place under source, since every lookup here is
     * required and a missing view stops binding partway through with an exception.
     */
    public CameraActivity_ViewBinding(final CameraActivity target, View source) {
        this.target = target;
        // findRequiredView throws when the id is absent, and its message includes this description
        // so the failing field can be identified.
        View viewRequiredView = Utils.findRequiredView(source, 2131297524, "field 'mTakeBtn' and method 'onClick'");
        // castView checks the found view against ShootingView and throws if it is a different
        // type, rather than leaving a bad cast for later.
        target.mTakeBtn = Utils.castView(viewRequiredView, 2131297524, "field 'mTakeBtn'", ShootingView.class);
        this.takeBtnView = viewRequiredView;
        // The debouncing base class drops a click that arrives before the previous one has been
        // handed off, so a fast double tap does not call onClick twice.
        viewRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                // Each listener passes its own number to PatchProxy (7610 to 7616 across the seven
                // listeners, 7609 for unbind), which keeps their redirect points distinct; when
                // the proxy does not handle the call, the view is passed on so onClick can tell
                // which control was tapped.
                if (!PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 7610, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(p0);
                }
            }
        });
        // Second shooting control, bound exactly like mTakeBtn and sharing the same onClick
        // target.
        View viewRequiredView2 = Utils.findRequiredView(source, 2131297526, "field 'mTakeVerticalBtn' and method 'onClick'");
        target.mTakeVerticalBtn = Utils.castView(viewRequiredView2, 2131297526, "field 'mTakeVerticalBtn'", ShootingView.class);
        this.takeVerticalBtnView = viewRequiredView2;
        viewRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                if (!PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 7611, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(p0);
                }
            }
        });
        // Back control; unlike the shooting controls it is checked only as an ImageView.
        View viewRequiredView3 = Utils.findRequiredView(source, 2131296372, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = Utils.castView(viewRequiredView3, 2131296372, "field 'mBackIv'", ImageView.class);
        this.backIvView = viewRequiredView3;
        viewRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                if (!PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 7612, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(p0);
                }
            }
        });
        // Looked up without a type, so the activity receives a plain View and any subtype in the
        // layout is accepted.
        target.mShootingTip = Utils.findRequiredView(source, 2131297427, "field 'mShootingTip'");
        // findRequiredViewAsType combines lookup and type check in one call and is used for views
        // that need no click listener or retained reference.
        target.cornerV = Utils.findRequiredViewAsType(source, 2131296546, "field 'cornerV'", CameraAreaView.class);
        target.mPictureNameTv = Utils.findRequiredViewAsType(source, 2131297237, "field 'mPictureNameTv'", TextView.class);
        target.mTips1Tv = Utils.findRequiredViewAsType(source, 2131297585, "field 'mTips1Tv'", TextView.class);
        target.mTips2Tv = Utils.findRequiredViewAsType(source, 2131297586, "field 'mTips2Tv'", TextView.class);
        target.mTips3Tv = Utils.findRequiredViewAsType(source, 2131297587, "field 'mTips3Tv'", TextView.class);
        target.mLoadingTv = Utils.findRequiredViewAsType(source, 2131297054, "field 'mLoadingTv'", TextView.class);
        // The four text controls from here on are each both stored in the activity and made
        // clickable, so each needs a retained View field for unbind.
        View viewRequiredView4 = Utils.findRequiredView(source, 2131297813, "field 'mUseTv' and method 'onClick'");
        target.mUseTv = Utils.castView(viewRequiredView4, 2131297813, "field 'mUseTv'", TextView.class);
        this.useTvView = viewRequiredView4;
        viewRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                if (!PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 7613, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(p0);
                }
            }
        });
        View viewRequiredView5 = Utils.findRequiredView(source, 2131297428, "field 'mShootingTv' and method 'onClick'");
        target.mShootingTv = Utils.castView(viewRequiredView5, 2131297428, "field 'mShootingTv'", TextView.class);
        this.shootingTvView = viewRequiredView5;
        viewRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                if (!PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 7614, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(p0);
                }
            }
        });
        View viewRequiredView6 = Utils.findRequiredView(source, 2131297863, "field 'mWriteTv' and method 'onClick'");
        target.mWriteTv = Utils.castView(viewRequiredView6, 2131297863, "field 'mWriteTv'", TextView.class);
        this.writeTvView = viewRequiredView6;
        viewRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                if (!PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 7615, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(p0);
                }
            }
        });
        View viewRequiredView7 = Utils.findRequiredView(source, 2131297317, "field 'mResultTv' and method 'onClick'");
        target.mResultTv = Utils.castView(viewRequiredView7, 2131297317, "field 'mResultTv'", TextView.class);
        this.resultTvView = viewRequiredView7;
        viewRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                if (!PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 7616, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(p0);
                }
            }
        });
        // The remaining lookups are display-only, so they end up only in the activity and are not
        // kept by this binder.
        target.mResultIv = Utils.findRequiredViewAsType(source, 2131297316, "field 'mResultIv'", ImageView.class);
        target.mCardNameTv = Utils.findRequiredViewAsType(source, 2131296871, "field 'mCardNameTv'", TextView.class);
        target.mCardNameLeftTv = Utils.findRequiredViewAsType(source, 2131296872, "field 'mCardNameLeftTv'", TextView.class);
        // Like mShootingTip, these two are bound as untyped Views.
        target.mScanV = Utils.findRequiredView(source, 2131297379, "field 'mScanV'");
        target.mTipLl = Utils.findRequiredView(source, 2131297583, "field 'mTipLl'");
        // Only a ViewGroup is required, so any container type in the layout satisfies this
        // binding.
        target.mRootRl = Utils.findRequiredViewAsType(source, 2131297349, "field 'mRootRl'", ViewGroup.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // If PatchProxy reports the call as supported, nothing below runs and the bindings stay in
        // place.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7609, new Class[0], Void.TYPE).isSupported) {
            CameraActivity target = this.target;
            // A second call finds target already null and falls through to the exception below.
            if (target != null) {
                // Cleared first so the activity is no longer referenced even though the field
                // clears below still use the local copy.
                this.target = null;
                target.mTakeBtn = null;
                target.mTakeVerticalBtn = null;
                target.mBackIv = null;
                target.mShootingTip = null;
                target.cornerV = null;
                target.mPictureNameTv = null;
                target.mTips1Tv = null;
                target.mTips2Tv = null;
                target.mTips3Tv = null;
                target.mLoadingTv = null;
                target.mUseTv = null;
                target.mShootingTv = null;
                target.mWriteTv = null;
                target.mResultTv = null;
                target.mResultIv = null;
                target.mCardNameTv = null;
                target.mCardNameLeftTv = null;
                target.mScanV = null;
                target.mTipLl = null;
                target.mRootRl = null;
                // Listeners are removed before the references are dropped; the anonymous listeners
                // capture target, so a listener left on a surviving view would keep the activity
                // reachable.
                this.takeBtnView.setOnClickListener(null);
                this.takeBtnView = null;
                this.takeVerticalBtnView.setOnClickListener(null);
                this.takeVerticalBtnView = null;
                this.backIvView.setOnClickListener(null);
                this.backIvView = null;
                this.useTvView.setOnClickListener(null);
                this.useTvView = null;
                this.shootingTvView.setOnClickListener(null);
                this.shootingTvView = null;
                this.writeTvView.setOnClickListener(null);
                this.writeTvView = null;
                this.resultTvView.setOnClickListener(null);
                this.resultTvView = null;
                return;
            }
            // Reached only when unbind has already completed once, or when the binder was never
            // given a target.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
