package com.evriza.platform.common.popup;

import android.content.Context;

import com.evriza.base.R;

/**
 * Asks to confirm an action: a message, an optional title, a confirm button and an optional cancel
 * button. The texts are set first; show(listener) opens it, and confirm closes it and calls the
 * listener.
 */
public class ConfirmDialog {
    private final Context context;
    private int titleRes;
    private int contentRes;
    private int positiveRes = R.string.confirm;
    private int negativeRes;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public ConfirmDialog setTitle(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public ConfirmDialog setContent(int contentRes) {
        this.contentRes = contentRes;
        return this;
    }

    public ConfirmDialog setPositiveText(int positiveRes) {
        this.positiveRes = positiveRes;
        return this;
    }

    /**
     * Without a negative text the dialog has no cancel button.
     */
    public ConfirmDialog setNegativeText(int negativeRes) {
        this.negativeRes = negativeRes;
        return this;
    }

    public void show(final OnConfirmListener listener) {
        final CommonDialog dialog = new CommonDialog(context, contentRes, titleRes);
        if (negativeRes != 0) {
            dialog.setNegativeButton(negativeRes, null);
        }
        dialog.setPositiveButton(positiveRes, new CommonDialog.OnButtonClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        dialog.show();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
