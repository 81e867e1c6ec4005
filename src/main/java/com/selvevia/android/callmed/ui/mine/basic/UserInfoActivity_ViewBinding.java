/*
 * Binds UserInfoActivity's avatar ImageView and routes clicks on the avatar parent view to its
 * onClick through a debouncing listener; unbind clears both references and throws if it is called
 * a second time. Before doing their normal work, doClick and unbind ask PatchProxy.proxy, and they
 * return early whenever it reports the call as supported.
 */
package com.selvevia.android.callmed.ui.mine.basic;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Passed to PatchProxy.proxy on every call; the result depends on what this field holds.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.activity_my_information_avatar, "field 'mAvatarIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_my_information_avatar_parent, "method 'onClick'");
    // The clicked view is kept so that unbind can detach its listener.
    avatarButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;
      public void doClick(View p0) {
        if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 7337, new Class[]{View.class}, void.class).isSupported) {
          return;
        }

        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7336, new Class[0], void.class).isSupported) {
      return;
    }

    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call to unbind fail with IllegalStateException.
    this.target = null;

    target.mAvatarIv = null;

    avatarButton.setOnClickListener(null);
    avatarButton = null;


  }
  private View avatarButton;
}
