/*
 * Wires DriverLicenceActivity's views and click handling. The constructor looks up five required
 * views in the source layout and assigns them to the activity's fields. It then attaches debounced
 * click listeners to the left, right and next views, and these forward to target.onClick. unbind
 * reverses this by nulling the fields and detaching the listeners, and it may run only once. Each
 * listener, and unbind itself, first consults the patch proxy, which can take over the call
 * entirely.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.evriza.platform.widget.AdapterListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DriverLicenceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings have already been released.
   */
  private DriverLicenceActivity target;

  /**
   * Kept so unbind can detach its listener; rightView and submitView serve the same purpose.
   */
  private View leftView;

  private View rightView;

  private View submitView;

  public DriverLicenceActivity_ViewBinding(final DriverLicenceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type, naming the field in
    // the message, so a layout mismatch fails at bind time.
    target.mCardListView = Utils.findRequiredViewAsType(source, R.id.doublePhotoListView, "field 'mCardListView'", AdapterListView.class);
    target.mInfoLv = Utils.findRequiredViewAsType(source, R.id.infoListView, "field 'mInfoLv'", AdapterListView.class);
    target.mScrollV = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollV'", ScrollView.class);
    target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.containerView, "field 'mContainerLl'", LinearLayout.class);
    target.mFileNumberInfoView = Utils.findRequiredView(source, R.id.fileNumberInfoView, "field 'mFileNumberInfoView'");
    view = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
    leftView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after the previous one before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // If the patch proxy reports the call as supported, the patched code has handled the click
        // and the activity's onClick is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7671, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick(v);
      }

      public static ChangeQuickRedirect changeQuickRedirect;
    });
    view = Utils.findRequiredView(source, R.id.right_view, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7672, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick(v);
      }

      public static ChangeQuickRedirect changeQuickRedirect;
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7673, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick(v);
      }

      public static ChangeQuickRedirect changeQuickRedirect;
    });
  }

  @Override
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7670, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    DriverLicenceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardListView = null;
    target.mInfoLv = null;
    target.mScrollV = null;
    target.mContainerLl = null;
    target.mFileNumberInfoView = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
