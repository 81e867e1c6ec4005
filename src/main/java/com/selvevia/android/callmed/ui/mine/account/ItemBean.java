/*
 * Serializable row model for the item list. It holds a left icon and text, right-side text, icon
 * or image, an optional trailing arrow drawable and an isFirst flag. The constructors are
 * overloads that default isFirst to false. They turn a showArrow flag into rightResEnd, which is
 * R.drawable.arrow_go_accurate when true and 0 when false. Fields a constructor does not set keep
 * 0 or null. Being Serializable lets ItemFragment store a list of rows in its argument Bundle.
 */
package com.selvevia.android.callmed.ui.mine.account;

import com.selvevia.android.callmed.R;

import java.io.Serializable;

public class ItemBean implements Serializable {

  /**
   * No constructor sets id or rightImage, so callers assign them directly on the public fields.
   */
  public int id;
  public int leftRes;
  public String leftTxt;
  public int rightRes;
  public int rightResEnd;
  public String rightText;
  public int rightImage;
  public boolean isFirst;

  public ItemBean() {

  }

  public ItemBean(String left, String right) {
    this(false, left, right);
  }

  public ItemBean(boolean isFirst, String left) {
    this(isFirst, left, null);
  }

  public ItemBean(boolean isFirst, String left, String right) {
    super();
    this.isFirst = isFirst;
    this.leftTxt = left;
    this.rightText = right;
  }

  public ItemBean(String left, boolean showArrow) {
    this(false, left, showArrow);
  }

  public ItemBean(boolean isFirst, String left, boolean showArrow) {
    this.isFirst = isFirst;
    this.leftTxt = left;
    this.rightResEnd = showArrow ? R.drawable.arrow_go_accurate : 0;
  }

  public ItemBean(String left, String right, boolean showArrow) {
    this(false, left, right, showArrow);
  }

  public ItemBean(boolean isFirst, String left, String right, boolean showArrow) {
    this.isFirst = isFirst;
    this.leftTxt = left;
    this.rightText = right;
    this.rightResEnd = showArrow ? R.drawable.arrow_go_accurate : 0;
  }

  public ItemBean(String left, int right, boolean showArrow) {
    this(false, left, right, showArrow);
  }

  public ItemBean(boolean isFirst, String left, int right, boolean showArrow) {
    this.isFirst = isFirst;
    this.leftTxt = left;
    this.rightRes = right;
    this.rightResEnd = showArrow ? R.drawable.arrow_go_accurate : 0;
  }

  /**
   * Shorthand for the five-argument form with no right text and no arrow, so rightText is null and
   * rightResEnd is 0.
   */
  public ItemBean(boolean isFirst, int leftRes, String left) {
    this(isFirst, leftRes, left, null, false);
  }

  public ItemBean(boolean isFirst, int leftRes, String left, String right, boolean showArrow) {
    this.isFirst = isFirst;
    this.leftRes = leftRes;
    this.leftTxt = left;
    this.rightText = right;
    this.rightResEnd = showArrow ? R.drawable.arrow_go_accurate : 0;
  }
}
