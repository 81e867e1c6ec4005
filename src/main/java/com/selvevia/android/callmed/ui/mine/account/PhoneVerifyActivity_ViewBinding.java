/*
 * Connects the activity's annotated fields and its click handler to the inflated layout. It looks
 * up six views by id and casts each to its field type. The three clickable views are kept in
 * fields and get a listener that forwards to PhoneVerifyActivity.onClick. unbind later clears
 * those listeners and nulls every bound field.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;

public class PhoneVerifyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private PhoneVerifyActivity activity;
    /**
     * Held only so unbind can detach their listeners.
     */
    private View getVerifyCodeView;
    private View verifyNowView;
    private View imageCodeView;

    public PhoneVerifyActivity_ViewBinding(final PhoneVerifyActivity target, View source) {
        this.activity = target;

        // If the id is missing from the layout, ButterKnife throws, and the message carries this
        // description of the field and method.
        View tv_get_verify_bt_code = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'mGetVerifyCodeTv' and method 'onClick'");
        target.mGetVerifyCodeTv = Utils.castView(tv_get_verify_bt_code, R.id.tv_get_verify_code, "field 'mGetVerifyCodeTv'", TextView.class);
        getVerifyCodeView = tv_get_verify_bt_code;
        // ButterKnife's debouncing listener drops rapid repeat clicks and passes the first one to
        // onClick.
        tv_get_verify_bt_code.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View tv_verify_now = Utils.findRequiredView(source, R.id.tv_verify_now, "field 'mVerifyNowTv' and method 'onClick'");
        target.mVerifyNowTv = Utils.castView(tv_verify_now, R.id.tv_verify_now, "field 'mVerifyNowTv'", TextView.class);
        verifyNowView = tv_verify_now;
        tv_verify_now.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views have no click handler, so they are only assigned, not kept here.
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneEt'", EditText.class);
        target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mVerifyCodeEt'", EditText.class);
        target.mImageCodeEt = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'mImageCodeEt'", EditText.class);
        View iv_image_code = Utils.findRequiredView(source, R.id.iv_image_code, "field 'mImageCodeIv' and method 'onClick'");
        target.mImageCodeIv = Utils.castView(iv_image_code, R.id.iv_image_code, "field 'mImageCodeIv'", ImageView.class);
        imageCodeView = iv_image_code;
        iv_image_code.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PhoneVerifyActivity target = this.activity;
        // A second unbind fails here because activity was nulled by the first.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;

        target.mGetVerifyCodeTv = null;
        target.mVerifyNowTv = null;
        target.mPhoneEt = null;
        target.mVerifyCodeEt = null;
        target.mImageCodeEt = null;
        target.mImageCodeIv = null;

        // Removing the listeners drops the references they hold to the activity.
        getVerifyCodeView.setOnClickListener(null);
        getVerifyCodeView = null;
        verifyNowView.setOnClickListener(null);
        verifyNowView = null;
        imageCodeView.setOnClickListener(null);
        imageCodeView = null;
    }
}
