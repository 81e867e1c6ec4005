/*
 * Binds an IdentityCardActivity to its view tree and later releases it. The constructor fills
 * fourteen activity fields: the image list, two text views, nine info views of plain View type, a
 * ScrollView and a LinearLayout. Only two views, the left button and the submit view, get
 * DebouncingOnClickListeners that forward to the activity's onClick. Those two are kept here for
 * unbind. unbind runs once after construction, nulls all fourteen fields, detaches both listeners
 * and throws on a second call. Each method first checks PatchProxy for a patch.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.platform.widget.AdapterListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * target is non-null only between construction and unbind.
 */
public class IdentityCardActivity_ViewBinding implements Unbinder {
    /**
     * Patch hook passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private IdentityCardActivity target;
    /**
     * Only these two clickable views are stored, because they are the only ones given listeners.
     */
    private View leftView;
    private View submitView;

    /**
     * Every lookup here is required. A missing id, or a typed view of the wrong class, throws
     * naming the quoted field. A layout must therefore contain all sixteen views.
     */
    public IdentityCardActivity_ViewBinding(final IdentityCardActivity identityCardActivity, View view) {
        this.target = identityCardActivity;
        identityCardActivity.mCardListView = Utils.findRequiredViewAsType(view, 2131296464, "field 'mCardListView'", AdapterListView.class);
        identityCardActivity.mIdNoTitleTv = Utils.findRequiredViewAsType(view, R.id.title, "field 'mIdNoTitleTv'", TextView.class);
        identityCardActivity.mInfoTv = Utils.findRequiredViewAsType(view, R.id.info, "field 'mInfoTv'", TextView.class);
        // These nine info views are bound as plain View with no type check, so any widget with the
        // id is accepted.
        identityCardActivity.mAuthExtraInfoView = Utils.findRequiredView(view, 2131296361, "field 'mAuthExtraInfoView'");
        identityCardActivity.mNameInfoView = Utils.findRequiredView(view, 2131297154, "field 'mNameInfoView'");
        identityCardActivity.mAddressInfoView = Utils.findRequiredView(view, 2131296339, "field 'mAddressInfoView'");
        identityCardActivity.mNationalityInfoView = Utils.findRequiredView(view, 2131297156, "field 'mNationalityInfoView'");
        identityCardActivity.mGenderInfoView = Utils.findRequiredView(view, 2131296785, "field 'mGenderInfoView'");
        identityCardActivity.mBirthInfoView = Utils.findRequiredView(view, 2131296401, "field 'mBirthInfoView'");
        identityCardActivity.mEffectiveDateInfoView = Utils.findRequiredView(view, 2131297470, "field 'mEffectiveDateInfoView'");
        identityCardActivity.mEndDateInfoView = Utils.findRequiredView(view, 2131296701, "field 'mEndDateInfoView'");
        identityCardActivity.mIssueInfoView = Utils.findRequiredView(view, 2131296895, "field 'mIssueInfoView'");
        // The scroll view and its container are checked against their exact widget classes.
        identityCardActivity.mScrollV = Utils.findRequiredViewAsType(view, 2131297386, "field 'mScrollV'", ScrollView.class);
        identityCardActivity.mContainerLl = Utils.findRequiredViewAsType(view, 2131296532, "field 'mContainerLl'", LinearLayout.class);
        // The left button forwards its click to the activity's onClick.
        View findRequiredView = Utils.findRequiredView(view, com.evriza.base.R.id.left_view, "method 'onClick'");
        this.leftView = findRequiredView;
        // Debouncing ignores further clicks until the first is handed off.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                // The activity is called only when no patch handled the click.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7740, new Class[]{View.class}, Void.TYPE);
                if (!proxy.isSupported) {
                    identityCardActivity.onClick(view);
                }
            }
        });
        // The submit view goes through the same onClick as the left button.
        View findRequiredView2 = Utils.findRequiredView(view, 2131297168, "method 'onClick'");
        this.submitView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7741, new Class[]{View.class}, Void.TYPE);
                if (!proxy.isSupported) {
                    identityCardActivity.onClick(view);
                }
            }
        });
    }

    @Override
    public void unbind() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7739, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            IdentityCardActivity identityCardActivity = this.target;
            // A null target means a previous unbind already ran.
            if (identityCardActivity != null) {
                // target is cleared first, so a repeated call throws.
                this.target = null;
                identityCardActivity.mCardListView = null;
                identityCardActivity.mIdNoTitleTv = null;
                identityCardActivity.mInfoTv = null;
                identityCardActivity.mAuthExtraInfoView = null;
                identityCardActivity.mNameInfoView = null;
                identityCardActivity.mAddressInfoView = null;
                identityCardActivity.mNationalityInfoView = null;
                identityCardActivity.mGenderInfoView = null;
                identityCardActivity.mBirthInfoView = null;
                identityCardActivity.mEffectiveDateInfoView = null;
                identityCardActivity.mEndDateInfoView = null;
                identityCardActivity.mIssueInfoView = null;
                identityCardActivity.mScrollV = null;
                identityCardActivity.mContainerLl = null;
                // Detaching the listeners lets go of the activity captured by the anonymous
                // classes.
                this.leftView.setOnClickListener(null);
                this.leftView = null;
                this.submitView.setOnClickListener(null);
                this.submitView = null;
                return;
            }
            // Thrown only on a second unbind.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
