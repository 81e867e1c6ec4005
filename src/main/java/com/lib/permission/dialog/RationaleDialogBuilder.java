/*
 * Builds the rationale AlertDialog with preset button texts and routes button clicks to one
 * RationaleCallbackAdapter. The constructor sets both buttons through the overriding setters, so
 * the callback is notified even if no other listener is ever given. setCallback may be called
 * before or after the buttons are set, because the callback is read only when a button is clicked.
 */
package com.lib.permission.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lib.permission.PermissionStrings;

/**
 * AlertDialog builder whose button overrides wrap each listener so the callback fires after it:
 * negative for both setNegativeButton overloads, positive for both setPositiveButton overloads.
 */
public class RationaleDialogBuilder extends AlertDialog.Builder {

    /**
     * Read at click time. When null, clicks notify nobody.
     */
    private RationaleCallbackAdapter callback;

    public RationaleDialogBuilder(Context c) {
        super(c);
        // These calls go through the overrides below and install the wrapping listeners while
        // callback is still null, which is fine since the field is read later.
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
    public AlertDialog.Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
        // The caller's listener, when given, runs before the callback. Calling again replaces both
        // the button and its wrapper.
        super.setNegativeButton(textId, new DialogInterface.OnClickListener() {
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
    public AlertDialog.Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        // Same wrapping as the resource-id variant, for a text label.
        super.setNegativeButton(text, new DialogInterface.OnClickListener() {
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
    public AlertDialog.Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, new DialogInterface.OnClickListener() {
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
    public AlertDialog.Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, new DialogInterface.OnClickListener() {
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

    /**
     * A null listener still installs the wrapper, so clicks reach the callback.
     */
    public void setNegativeButtonText(int textId) {
        setNegativeButton(textId, null);
    }

    public void setPositiveButtonText(int textId) {
        setPositiveButton(textId, null);
    }
}
