package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for Android-PickerView's picker base (com.bigkoo.pickerview), which no registry
 * serves: inflates the picker's layout, hands it to the custom layout hook and shows it at the
 * bottom of the screen on a plain Dialog.
 */
public class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final View contentView;
    private Dialog dialog;

    public BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        contentView = LayoutInflater.from(options.context).inflate(options.layoutRes, null);
        if (options.customListener != null) {
            options.customListener.customLayout(contentView);
        }
    }

    public void show() {
        if (dialog == null) {
            Context context = mPickerOptions.context;
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
