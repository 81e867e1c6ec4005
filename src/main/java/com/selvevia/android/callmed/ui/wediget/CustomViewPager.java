/*
 * Sizes the pager to its pages' content and keeps one height per page, so that returning to a page
 * restores its height. While the selected page has no stored height, onMeasure measures the
 * children and keeps the tallest in pageHeight. On a page change, setCurrentPage stores that value
 * under the page being left and reapplies any height already stored for the new page. Both methods
 * act only after resetPages has filled pageMeasured with one false flag per page.
 */
package com.selvevia.android.callmed.ui.wediget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CustomViewPager extends ViewPager {

  /**
   * Height from the last pass that measured the children; it is stored for a page only by
   * recordPageHeight.
   */
  private int pageHeight = 0;

  /**
   * currentPosition is the page whose height gets recorded next; selectedPosition is the page that
   * onMeasure sizes for.
   */
  private int currentPosition = 0;
  private int selectedPosition = 0;
  private HashMap<Integer, Integer> pageHeights = new LinkedHashMap<>();
  private HashMap<Integer, Boolean> pageMeasured = new LinkedHashMap<>();

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  // 得记录当前view的Height，切换view时，以进行对应的改变。
  private void recordPageHeight() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8134, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Only the first visit records, so a page keeps the height measured while it was selected;
    // later visits don't overwrite it.
    if (!pageMeasured.get(currentPosition)) {
      pageMeasured.put(currentPosition, true);
      pageHeights.put(currentPosition, pageHeight);
    }
  }

  // 重置高度变化记录
  public void resetPages(int childCount) {
    if (PatchProxy.proxy(new Object[]{childCount}, this, changeQuickRedirect, false, 8131, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    pageMeasured.clear();
    pageHeights.clear();
    pageHeight = 0;
    currentPosition = 0;
    selectedPosition = 0;

    // Flags pages 0 to childCount-1 as unmeasured; 3 pages give {0:false, 1:false, 2:false}.
    for (int i = 0; i < childCount; i++) {
      pageMeasured.put(i, false);
    }
  }

  public void setCurrentPage(int position) {
    if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8133, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    selectedPosition = position;
    if (pageMeasured.size() > 0) {
      recordPageHeight();
      // A page seen before gets its stored height back at once; an unseen page keeps the current
      // params and is measured in the next onMeasure.
      if (pageMeasured.get(position)) {
        int viewHeight = 0;
        if (pageHeights.get(position) != null) {
          viewHeight = pageHeights.get(position);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
          layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight);
        } else {
          layoutParams.height = viewHeight;
        }
        setLayoutParams(layoutParams);
      }
      // Set last, so that recordPageHeight above filed the height under the page being left.
      currentPosition = position;
    }

  }


  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 8132, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    int height = 0;
    if (pageMeasured.size() > 0) {
      if (pageMeasured.get(selectedPosition)) {
        height = pageHeights.get(selectedPosition);
      } else {
        for (int i = 0; i < getChildCount(); i++) {
          if (i == 0 && selectedPosition != 0) {
            //非0位被选中时跳过第0页
            continue;
          }
          View child = getChildAt(i);
          // With UNSPECIFIED, each child reports its full content height; children of 300, 450 and
          // 200 px give 450.
          child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
          int h = child.getMeasuredHeight();
          if (h > height) {
            height = h;// >>>采用子页面中的最大高度视为整个高度
          }

        }
        pageHeight = height;
      }
    }

    // EXACTLY forces the chosen height, so with no tracked pages the pager gets 0.
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
