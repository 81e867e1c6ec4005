/*
 * Binds PreventCameraActivity's camera view, back icon and task layout by id. There is no click
 * wiring here, since the activity sets its own listeners. unbind nulls the three fields and throws
 * if called twice. As in the other bindings, unbind first defers to a PatchProxy redirect when
 * changeQuickRedirect reports one.
 */
package com.selvevia.android.callmed.ui.mine.basic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.selvevia.android.callmed.ui.wediget.camera.CameraView;

public class PreventCameraActivity_ViewBinding implements Unbinder {
  public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;    private PreventCameraActivity target;

  public PreventCameraActivity_ViewBinding(PreventCameraActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing or the view is not of the stated class.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    if (com.meituan.robust.PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7189, new Class[]{}, Void.TYPE)) {
      com.meituan.robust.PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7189, new Class[]{}, Void.TYPE);
      return;
    }
    PreventCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.ivBack = null;
    target.llTask = null;
  }
}
