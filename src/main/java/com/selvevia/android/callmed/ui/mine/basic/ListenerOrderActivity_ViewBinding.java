/*
 * Binds ListenerOrderActivity's six views and its refresh button. The constructor looks up each
 * view by id in the source view and assigns it directly to the activity's fields. Refresh clicks
 * go to onClick through a debouncing listener. unbind reverses this, nulling every field and
 * detaching the click listener. Both the click handler and unbind first check the static
 * changeQuickRedirect through PatchProxy; when a redirect is supported, they dispatch to it and
 * return without running the rest.
 */
package com.selvevia.android.callmed.ui.mine.basic;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;

public class ListenerOrderActivity_ViewBinding implements Unbinder {
  public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;    private ListenerOrderActivity target;

  private View clickView;

  public ListenerOrderActivity_ViewBinding(final ListenerOrderActivity target, View source) {
    this.target = target;

    // The hint and the result container only need View, so they use the untyped lookup. The other
    // views are checked against their widget class.
    target.mCheckStateInfo = Utils.findRequiredView(source, R.id.list_nearby_hint, "field 'mCheckStateInfo'");
    target.mCheckList = Utils.findRequiredViewAsType(source, R.id.nearby_listview, "field 'mCheckList'", ListView.class);
    target.mCheckResult = Utils.findRequiredView(source, R.id.layout_nearby_result, "field 'mCheckResult'");
    target.mCheckResultLv = Utils.findRequiredViewAsType(source, R.id.nearby_selected_listview, "field 'mCheckResultLv'", ListView.class);
    target.mLoadingImg = Utils.findRequiredViewAsType(source, R.id.loading_image_progress, "field 'mLoadingImg'", ImageView.class);
    target.mCheckTips = Utils.findRequiredViewAsType(source, R.id.listener_order_tips, "field 'mCheckTips'", TextView.class);
    this.clickView = Utils.findRequiredView(source, R.id.listener_order_refresh, "method 'onClick'");
    // The debouncing listener keeps quick repeated taps from each triggering a full reload.
    this.clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, 7098, new Class[]{View.class}, Void.TYPE)) {
          com.meituan.robust.PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, 7098, new Class[]{View.class}, Void.TYPE);
          return;
        }
        target.onClick(p0);
      }
    });

  }

  @Override
  public void unbind() {
    if (com.meituan.robust.PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7097, new Class[]{}, Void.TYPE)) {
      com.meituan.robust.PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7097, new Class[]{}, Void.TYPE);
      return;
    }
    ListenerOrderActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind hits this exception instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckStateInfo = null;
    target.mCheckList = null;
    target.mCheckResult = null;
    target.mCheckResultLv = null;
    target.mLoadingImg = null;
    // From this point on, the activity's own null checks on these fields are what handle any later
    // calls that touch them.
    target.mCheckTips = null;

    this.clickView.setOnClickListener(null);
    this.clickView = null;

  }
}
