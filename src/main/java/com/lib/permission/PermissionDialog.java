/*
 * DialogFragment that shows a two-button rationale dialog with a given title and message, and
 * passes button clicks and dismissal to a RationaleCallbackAdapter. showRationaleDialog fills the
 * fields and attaches the fragment to the FragmentActivity found by unwrapping the context.
 * onCreateDialog then builds the dialog from those fields through RationaleDialogBuilder. Title,
 * message and listener are held only in fields, not in fragment arguments, so they must be set
 * before show.
 */
package com.lib.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lib.permission.dialog.RationaleCallbackAdapter;
import com.lib.permission.dialog.RationaleDialogBuilder;

public class PermissionDialog extends DialogFragment {

    protected String title;
    protected String message;
    protected RationaleCallbackAdapter listener;

    public static void showRationaleDialog(Context context, String title, String message,
                                           RationaleCallbackAdapter listener) {
        if (context == null) {
            return;
        }

        PermissionDialog dialog = new PermissionDialog();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setListener(listener);
        // If no FragmentActivity is found, showInActivity receives null and nothing is shown.
        dialog.showInActivity(PermissionUtils.getFragmentActivity(context), null);
    }

    /**
     * Returns null when the activity is null, which makes onCreateDialog fall back to the base
     * DialogFragment dialog.
     */
    public Dialog createDialog(FragmentActivity context) {
        if (context != null) {
            RationaleDialogBuilder adb = new RationaleDialogBuilder(context);
            adb.setTitle(title);
            adb.setMessage(message);
            adb.setCallback(listener);
            Dialog dialog = adb.create();
            // A tap outside the dialog does not close it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
        return null;
    }

    public void setListener(RationaleCallbackAdapter listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void showInActivity(FragmentActivity context, String tag) {
        if (context != null) {
            FragmentManager fm = context.getSupportFragmentManager();
            if (fm != null) {
                show(fm, tag);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = createDialog(getActivity());
        if (dlg != null) {
            return dlg;
        }

        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Runs on every dismissal. After a button click, onPositive or onNegative runs first and
     * onDismiss follows once the dialog closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (transaction != null) {
            transaction.setTransition(4097);
            transaction.add(this, tag);
            transaction.addToBackStack(null);
            return transaction.commit();
        }
        return -1;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }
}
