/*
 * Connects PhoneCodeEditText's annotated fields to views inside a given source view. The
 * constructor looks up the four digit TextViews and the EditText by id and type. unbind clears
 * those fields and drops the target reference.
 */
package com.selvevia.android.callmed.ui.wediget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhoneCodeEditText_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect; // 修复补丁时使用的变量

    private PhoneCodeEditText target;

    public PhoneCodeEditText_ViewBinding(PhoneCodeEditText target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted string names the field in that error.
        target.tvNumOne = Utils.findRequiredViewAsType(source, R.id.num1, "field 'tvNumOne'", TextView.class);
        target.tvNumTwo = Utils.findRequiredViewAsType(source, R.id.num2, "field 'tvNumTwo'", TextView.class);
        target.tvNumThree = Utils.findRequiredViewAsType(source, R.id.num3, "field 'tvNumThree'", TextView.class);
        target.tvNumFour = Utils.findRequiredViewAsType(source, R.id.num4, "field 'tvNumFour'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PhoneCodeEditText target = this.target;
        // A second unbind call throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNumOne = null;
        target.tvNumTwo = null;
        target.tvNumThree = null;
        target.tvNumFour = null;
        target.etCode = null;
    }
}
