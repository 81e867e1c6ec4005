/*
 * ButterKnife binding for PhoneChangeActivity. The constructor stores the phone text view on the
 * activity and routes clicks on the next button to activity.onClick; unbind undoes both. The
 * button is kept in nextBtnView only so that unbind can remove its listener.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhoneChangeActivity_ViewBinding implements Unbinder {

  private PhoneChangeActivity activity;
  private View nextBtnView;

  public PhoneChangeActivity_ViewBinding(final PhoneChangeActivity activity, View source) {
    this.activity = activity;
    activity.mPhoneTv = Utils
        .findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneTv'",
            TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    nextBtnView = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one has been
    // handled, so a quick double tap starts PhoneVerifyActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener has its own patch hook; when none is installed, the click goes
        // straight to the activity.
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7012, new Class[]{View.class}, Void.TYPE)) {
          activity.onClick(v);
        } else {
          PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 7012, new Class[]{View.class}, Void.TYPE);
        }
      }

      public static ChangeQuickRedirect changeQuickRedirect;
    });
  }

  @Override
  public void unbind() {
    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7011, new Class[0], Void.TYPE)) {
      PhoneChangeActivity target = this.activity;
      if (target != null) {
        this.activity = null;

        target.mPhoneTv = null;

        // Clearing the listener drops the anonymous class's captured reference to the activity.
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
        return;
      }
      // Reached on a second unbind, after activity has already been set to null.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7011, new Class[0], Void.TYPE);
    }
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
