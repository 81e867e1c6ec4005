package com.lib.permission.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lib.permission.PermissionStrings;

/**
 * AlertDialog builder whose button overrides wrap each listener so the callback fires after it:
 * negative for g and h, positive for k and l.
 */
public class RationaleDialogBuilder extends AlertDialog.Builder {

    private RationaleCallbackAdapter callback;

    /**
     * Buttons are installed with null listeners here. The wrappers read callback at click time, so
     * setCallback may be called after construction.
     */
    public RationaleDialogBuilder(Context c) {
        super(c);
        setPositiveButtonText(PermissionStrings.positiveButton);
        setNegativeButtonText(PermissionStrings.negativeButton);
    }

    private void notifyPositive() {
        if (callback != null) {
            callback.onPositive();
        }
    }

    private void notifyNegative() {
        if (callback != null) {
            callback.onNegative();
        }
    }

    @Override
    public AlertDialog.Builder g(int textId, final DialogInterface.OnClickListener listener) {
        super.g(textId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                // Runs even when listener is null, which is how the constructor's buttons reach
                // the callback.
                notifyNegative();
            }
        });
        return this;
    }

    @Override
    public AlertDialog.Builder h(CharSequence text, final DialogInterface.OnClickListener listener) {
        super.h(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                notifyNegative();
            }
        });
        return this;
    }

    @Override
    public AlertDialog.Builder k(int textId, final DialogInterface.OnClickListener listener) {
        super.k(textId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                notifyPositive();
            }
        });
        return this;
    }

    @Override
    public AlertDialog.Builder l(CharSequence text, final DialogInterface.OnClickListener listener) {
        super.l(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                notifyPositive();
            }
        });
        return this;
    }

    public void setCallback(RationaleCallbackAdapter callback) {
        this.callback = callback;
    }

    public void setNegativeButtonText(int textId) {
        g(textId, null);
    }

    public void setPositiveButtonText(int textId) {
        k(textId, null);
    }
}
