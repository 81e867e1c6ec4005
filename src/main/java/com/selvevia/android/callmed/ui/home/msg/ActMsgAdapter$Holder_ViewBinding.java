/*
 * Fills the eight view fields of one ActMsgAdapter.Holder from a message row's view and clears
 * them again on unbind. Each lookup uses ButterKnife's required-view helpers, which throw if the
 * id is absent from the row or, for the typed lookups, if the view has another type, so the row
 * layout must contain all eight views.
 */
package com.selvevia.android.callmed.ui.home.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActMsgAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its nulling is what marks the bindings as
   * cleared.
   */
  private ActMsgAdapter.Holder holder;

  public ActMsgAdapter$Holder_ViewBinding(ActMsgAdapter.Holder holder, View view) {
    this.holder = holder;

    holder.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
    holder.wrapper = Utils.findRequiredView(view, 2131296542, "field 'wrapper'");
    holder.activeTime = Utils.findRequiredViewAsType(view, 2131296331, "field 'activeTime'", TextView.class);
    holder.image = Utils.findRequiredViewAsType(view, com.evriza.base.R.id.image, "field 'image'", ImageView.class);
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.content = Utils.findRequiredViewAsType(view, com.evriza.base.R.id.content, "field 'content'", TextView.class);
    holder.detail = Utils.findRequiredViewAsType(view, 2131296618, "field 'detail'", TextView.class);
    holder.detailWrapper = Utils.findRequiredView(view, 2131296619, "field 'detailWrapper'");
  }

  @Override
  public void unbind() {
    ActMsgAdapter.Holder holder = this.holder;
    // A second unbind finds the reference already nulled and throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared before the fields so that any later unbind call is caught by the check above.
    this.holder = null;
    holder.time = null;
    holder.wrapper = null;
    holder.activeTime = null;
    holder.image = null;
    holder.title = null;
    holder.content = null;
    holder.detail = null;
    holder.detailWrapper = null;
  }
}
