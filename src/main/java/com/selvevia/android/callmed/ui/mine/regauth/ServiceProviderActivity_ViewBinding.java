/*
 * Wires the activity's two labels and four clickable views from a root view, sending every click
 * to the activity's single onClick, which switches on the view id. Each listener first calls
 * PatchProxy.proxy and returns early when its result reports isSupported, so the activity is not
 * reached in that case. The view fields are kept so that unbind can detach the listeners and clear
 * the activity's label fields. unbind is meant to run once: it nulls target first, and any later
 * call throws.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ServiceProviderActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private ServiceProviderActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View leftView;

  private View nextBtn;

  private View citySelectLayout;

  private View providerSelectLayout;

  /**
   * Each lookup is a required one, and the text argument names the field or method for the error
   * reported when the view id is missing from source.
   */
  public ServiceProviderActivity_ViewBinding(final ServiceProviderActivity target, View source) {
    this.target = target;

    View view;
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_select_tv, "field 'mCityTv'", TextView.class);
    target.mProviderTv = Utils.findRequiredViewAsType(source, R.id.provider_select_tv, "field 'mProviderTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
    leftView = view;
    // DebouncingOnClickListener calls doClick, which forwards to target.onClick with the clicked
    // view, so one switch handles all four ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7839, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    nextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7840, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_select_layout, "method 'onClick'");
    citySelectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7841, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.provider_select_layout, "method 'onClick'");
    providerSelectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7842, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The same proxy check as the click handlers; when it reports isSupported, nothing is
    // released.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7838, new Class[0], void.class).isSupported) {
      return;
    }
    ServiceProviderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else, so a second unbind fails at the check above instead
    // of clearing the bindings twice.
    this.target = null;

    target.mCityTv = null;
    target.mProviderTv = null;

    // Removing each listener stops clicks from reaching the activity after unbinding.
    leftView.setOnClickListener(null);
    leftView = null;
    nextBtn.setOnClickListener(null);
    nextBtn = null;
    citySelectLayout.setOnClickListener(null);
    citySelectLayout = null;
    providerSelectLayout.setOnClickListener(null);
    providerSelectLayout = null;
  }
}
