/*
 * Binds a screen's views to fields of the activity and routes clicks on three of them to its
 * single onClick. The fields are the phone, image code, code and new password inputs, the image
 * code view, and the get-code and complete controls. The constructor looks up each view in source
 * and stores it in the target's field. For each clickable view it also keeps the view here so
 * unbind can detach the listener later. unbind clears the target's fields and the listeners, and a
 * second call throws. Each method first offers the call to a static redirect and skips its own
 * body when the redirect handles it.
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

/**
 * 找回密码界面的视图绑定。
 */
public class RetrievePasswordActivity_ViewBinding implements Unbinder {
    /**
     * Class-level redirect hook read only by unbind; when set and it handles the call, unbind
     * returns without clearing anything.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity whose fields get filled; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private RetrievePasswordActivity target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View completeView;

    private View imageCodeView;

    private View getCodeView;

    public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target,
                                                View source) {

        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, if source has no view with this
        // id, so a layout lacking it fails at construction.
        view = Utils.findRequiredView(source, R.id.complete_tv, "field 'mCompleteTv' and method 'onClick'");
        target.mCompleteTv = Utils.castView(view, R.id.complete_tv, "field 'mCompleteTv'", TextView.class);
        completeView = view;
        // The debouncing listener ignores repeated clicks in quick succession, so a fast double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // Each anonymous listener has its own static redirect field, separate from the
            // class-level one.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8585, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // All three clickable views share the activity's one onClick, which must tell them
                // apart by the view passed in.
                target.onClick(v);
            }
        });
        // The edit texts get no listener, so only the activity field is set and nothing about them
        // is kept here.
        target.mPhoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'mPhoneNumberEt'", EditText.class);
        target.mImageCodeEt = Utils.findRequiredViewAsType(source, R.id.image_code_et, "field 'mImageCodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.image_code_iv, "field 'mImageCodeIv' and method 'onClick'");
        target.mImageCodeIv = Utils.castView(view, R.id.image_code_iv, "field 'mImageCodeIv'", ImageView.class);
        imageCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8586, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
        target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_code_bt, "field 'mGetCodeBt' and method 'onClick'");
        target.mGetCodeBt = Utils.castView(view, R.id.get_code_bt, "field 'mGetCodeBt'", Button.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8587, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
        target.mNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'mNewPasswordEt'", EditText.class);
        target.mNewPasswordRepeatEt = Utils.findRequiredViewAsType(source, R.id.new_password_repeat_et, "field 'mNewPasswordRepeatEt'", EditText.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RetrievePasswordActivity target = this.target;
        // Reading and nulling target before anything else makes a second unbind throw instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCompleteTv = null;
        target.mPhoneNumberEt = null;
        target.mImageCodeEt = null;
        target.mImageCodeIv = null;
        target.mCodeEt = null;
        target.mGetCodeBt = null;
        target.mNewPasswordEt = null;
        target.mNewPasswordRepeatEt = null;

        // The listeners capture target, so removing them drops the views' references to the
        // activity.
        completeView.setOnClickListener(null);
        completeView = null;

        imageCodeView.setOnClickListener(null);
        imageCodeView = null;

        getCodeView.setOnClickListener(null);
        getCodeView = null;
    }
}
