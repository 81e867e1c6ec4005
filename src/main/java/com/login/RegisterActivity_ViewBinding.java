/*
 * Binds the views of a RegisterActivity layout into the activity's fields and sends clicks on
 * seven views to the activity's single onClick method, then undoes all of this in unbind. The
 * constructor looks up each required view in the source view and casts it where a field receives
 * it. It also keeps its own reference to every clickable view, so that unbind can detach the
 * listeners later. Each click listener first offers the call to PatchProxy and forwards to
 * target.onClick only when the proxy does not handle it.
 */
package com.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Passed to PatchProxy.proxy in unbind; the unbind body runs only when the proxy result is not
   * marked as supported.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The bound activity, non-null from construction until unbind, which treats null as the
   * already-unbound marker.
   */
  private RegisterActivity target;

  /**
   * Clickable views are kept here because submitView and optionView have no field on the activity,
   * and unbind needs all seven to clear their listeners.
   */
  private View voiceCodeView;

  private View getCodeView;

  private View clauseView;

  private View registLoginView;

  private View imageCodeView;

  private View submitView;

  private View optionView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws, naming the quoted field, if the id is missing
    // from the layout or has another type. A layout change therefore fails here rather than
    // leaving a null field.
    target.mPhoneEt = Utils.findRequiredViewAsType(source, IdRes.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, IdRes.password_et, "field 'mPasswordEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, IdRes.code_et, "field 'mCodeEt'", EditText.class);
    target.mImageCodeEt = Utils.findRequiredViewAsType(source, IdRes.image_code_et, "field 'mImageCodeEt'", EditText.class);
    // A view that is both a field and a click target is found once as a plain View, cast into the
    // field, and remembered locally so its listener can be removed later.
    view = Utils.findRequiredView(source, IdRes.voice_code_bt, "field 'mVoiceCodeBt' and method 'onClick'");
    target.mVoiceCodeBt = Utils.castView(view, IdRes.voice_code_bt, "field 'mVoiceCodeBt'", Button.class);
    voiceCodeView = view;
    // The listeners differ only in the number they pass to PatchProxy, and all of them forward to
    // the same target.onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        // When the proxy reports the click as handled, the activity's onClick is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8547, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, IdRes.get_code_bt, "field 'mGetCodeBt' and method 'onClick'");
    target.mGetCodeBt = Utils.castView(view, IdRes.get_code_bt, "field 'mGetCodeBt'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8548, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick(v);
      }
    });
    target.mCodeTipTv = Utils.findRequiredViewAsType(source, IdRes.code_tip_tv, "field 'mCodeTipTv'", TextView.class);
    view = Utils.findRequiredView(source, IdRes.clause_tv, "field 'mClauseTv' and method 'onClick'");
    target.mClauseTv = Utils.castView(view, IdRes.clause_tv, "field 'mClauseTv'", TextView.class);
    clauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8549, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, IdRes.regist_login_tv, "field 'mRegistLoginTv' and method 'onClick'");
    target.mRegistLoginTv = Utils.castView(view, IdRes.regist_login_tv, "field 'mRegistLoginTv'", TextView.class);
    registLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8550, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, IdRes.image_code_iv, "field 'mImageCodeIv' and method 'onClick'");
    target.mImageCodeIv = Utils.castView(view, IdRes.image_code_iv, "field 'mImageCodeIv'", ImageView.class);
    imageCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8551, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick(v);
      }
    });
    // submit_view and option_view are only click targets, so no activity field is assigned; only
    // the local reference used by unbind is kept.
    view = Utils.findRequiredView(source, IdRes.submit_view, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8552, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, IdRes.option_view, "method 'onClick'");
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8553, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A handled proxy result skips the whole unbind body.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8546, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    RegisterActivity target = this.target;
    // A second call finds target already null and throws, so unbind can succeed only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields and listeners are cleared, so the binder counts as unbound from
    // this point on.
    this.target = null;

    target.mPhoneEt = null;
    target.mPasswordEt = null;
    target.mCodeEt = null;
    target.mImageCodeEt = null;
    target.mVoiceCodeBt = null;
    target.mGetCodeBt = null;
    target.mCodeTipTv = null;
    target.mClauseTv = null;
    target.mRegistLoginTv = null;
    target.mImageCodeIv = null;

    // The anonymous listeners capture the final target parameter. Removing them stops the views
    // from holding the activity after unbind; each view reference is then dropped.
    voiceCodeView.setOnClickListener(null);
    voiceCodeView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    clauseView.setOnClickListener(null);
    clauseView = null;
    registLoginView.setOnClickListener(null);
    registLoginView = null;
    imageCodeView.setOnClickListener(null);
    imageCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    optionView.setOnClickListener(null);
    optionView = null;
  }
}
