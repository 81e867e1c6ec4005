/*
 * Builds a dialog fragment whose Dialog window is put together from subclass hooks. onCreateDialog
 * takes the content from onCreateView, sizes the window with getWidth and getHeight, and clamps
 * getDimAmount into 0..1. It then lets configureWindow adjust the layout params, calls
 * onViewCreated and routes the show event to onDialogShow. The fragment listens for its own cancel
 * and dismiss events, and a cancel dismisses it. onAttach and onDetach track the host Context and
 * a detached flag, and progress calls are forwarded to the host only when it is a BaseActivity.
 */
package com.evriza.platform.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.core.StyleIds;

import com.evriza.platform.util.MathUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseDialogFragment extends DialogFragment implements
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener,
        View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;
    protected boolean detached = false;

    public void hideProgressDialog() {
        // When PatchProxy reports the call as supported, the rest of this body is skipped; the
        // other PatchProxy guards in this class work the same way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 598, new Class[0], void.class).isSupported) {
            return;
        }
        FragmentActivity activity = getActivity();
        // Does nothing when the fragment is not attached or the host is not a BaseActivity,
        // because instanceof is false for null.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).closeProgressDialog();
        }
    }

    public void showProgressDialog(boolean bl) {
        // The flag goes to PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(bl ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 597,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog(bl);
        }
    }

    @Override
    public void onAttach(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 594, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        super.onAttach(context);
        // onCreateDialog builds the Dialog with this Context, so onAttach must have run before the
        // dialog is created.
        this.context = context;
        detached = false;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 599,
                new Class[]{DialogInterface.class}, void.class).isSupported) {
            return;
        }
        // A cancel from back press, or from an outside touch when isCanceledOnTouchOutside is
        // true, dismisses the whole fragment and not just its dialog.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(final Bundle bundle) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 596,
                new Class[]{Bundle.class}, Dialog.class);
        if (patchProxyResult.isSupported) {
            // A redirected call supplies the Dialog itself and skips all the window setup below.
            return (Dialog) patchProxyResult.result;
        }
        final Dialog dialog = new Dialog(context, StyleIds.baseDialog);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        final View onCreateView = onCreateView();
        final Window window = dialog.getWindow();
        window.setContentView(onCreateView);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // -1 equals MATCH_PARENT, so by default the window fills both dimensions; subclasses
        // override getWidth or getHeight for other sizes.
        window.setLayout(getWidth(), getHeight());
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // dimAmount only has an effect because FLAG_DIM_BEHIND was added above; the clamp turns an
        // override of 1.4 into 1.0 and one of -0.2 into 0.0, while the default stays 0.5.
        attributes.dimAmount = MathUtils.clamp(getDimAmount(), 0.0f, 1.0f);
        // Runs after the clamp, so a subclass can still overwrite dimAmount or any other field
        // before the attributes are applied.
        configureWindow(attributes);
        window.setAttributes(attributes);
        // This is the class's one-argument hook, called once the window is configured but before
        // the dialog is shown.
        onViewCreated(onCreateView);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShow(final DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 600,
                        new Class[]{DialogInterface.class}, void.class).isSupported) {
                    return;
                }
                onDialogShow(dialogInterface);
            }
        });
        // onDismiss is empty here, so dismiss events do nothing unless a subclass overrides it.
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
        return dialog;
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 595, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDetach();
        // Reset to false on the next onAttach.
        detached = true;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
    }

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * 对话框显示时回调
     */
    public abstract void onDialogShow(final DialogInterface dialogInterface);

    public void configureWindow(final WindowManager.LayoutParams layoutParams) {
    }

    public float getDimAmount() {
        return 0.5f;
    }

    public int getHeight() {
        return -1;
    }

    public int getWidth() {
        return -1;
    }

    /**
     * The returned view becomes the window's content each time onCreateDialog runs.
     */
    public abstract View onCreateView();

    public void onViewCreated(final View view) {
    }

}
