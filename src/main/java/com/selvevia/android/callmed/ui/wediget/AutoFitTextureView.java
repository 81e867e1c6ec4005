package com.selvevia.android.callmed.ui.wediget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoFitTextureView extends TextureView {

  public AutoFitTextureView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Checks that the given size is not negative and requests a new layout.
   *
   * @param width  Relative horizontal size
   * @param height Relative vertical size
   */
  public void setSize(int width, int height) {
    // When a Robust patch handles this call, isSupported is true and the body below is skipped.
    if (PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 8130, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // Width and height are only checked for sign and are not kept; any non-negative pair just
    // triggers a relayout.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Size cannot be negative.");
    }
    requestLayout();
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
