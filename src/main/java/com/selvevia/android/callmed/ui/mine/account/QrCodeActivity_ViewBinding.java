/*
 * Connects QrCodeActivity's view fields and click handler to the views in source. Each of the
 * three views is looked up by id, failing if it is missing or of the wrong type. Clicks on the
 * image and the save button go to target.onClick through debouncing listeners. unbind clears the
 * fields and listeners and may be called only once.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;

public class QrCodeActivity_ViewBinding implements Unbinder {
  private QrCodeActivity target;

  private View qrCodeIvView;

  private View qrCodeBtnView;

  public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view throws, and the quoted description is used in the error message.
    target.mQrCodeLl = Utils.findRequiredViewAsType(source, R.id.qrcode_ll, "field 'mQrCodeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.qrcode_iv, "field 'mQrCodeIv' and method 'onClick'");
    target.mQrCodeIv = Utils.castView(view, R.id.qrcode_iv, "field 'mQrCodeIv'", ImageView.class);
    qrCodeIvView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mQrCodeBtn' and method 'onClick'");
    target.mQrCodeBtn = Utils.castView(view, R.id.save_btn, "field 'mQrCodeBtn'", TextView.class);
    qrCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrCodeLl = null;
    target.mQrCodeIv = null;
    target.mQrCodeBtn = null;

    // The listeners are removed so the views no longer hold a reference to the activity.
    qrCodeIvView.setOnClickListener(null);
    qrCodeIvView = null;
    qrCodeBtnView.setOnClickListener(null);
    qrCodeBtnView = null;
  }
}
