/*
 * A RecyclerView whose height can be capped by a maximum, taken from the MaxHeightRecyclerView
 * styleable attribute or set with setMaxHeight. onMeasure applies it as an AT_MOST limit. A
 * maximum of 0 or less leaves the parent's height spec unchanged.
 */
package com.selvevia.android.callmed.ui.wediget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MaxHeightRecyclerView extends RecyclerView {
  private int maxHeight;

  public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(context, attrs);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8148, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
      return;
    }
    TypedArray typedArr = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
    // maxHeight is still 0 here, so a missing attribute means no cap. match_parent and
    // wrap_content are negative constants, so they also disable the cap.
    maxHeight = typedArr.getLayoutDimension(0, maxHeight);
    typedArr.recycle();
  }

  @Override
  public void onMeasure(int widthSpec, int heightSpec) {
    if (PatchProxy.proxy(new Object[]{widthSpec, heightSpec}, this, changeQuickRedirect, false, 8149, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // The spec from the parent is replaced: with maxHeight 600 the list may be shorter but never
    // taller than 600 px, even when the parent offered less.
    heightSpec = maxHeight > 0 ?
        View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) : heightSpec;
    super.onMeasure(widthSpec, heightSpec);
  }

  public void setMaxHeight(int maxHeight) {
    if (PatchProxy.proxy(new Object[]{maxHeight}, this, changeQuickRedirect, false, 8147, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    this.maxHeight = maxHeight;
    // Makes onMeasure run again with the new cap.
    requestLayout();
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
