package com.evriza.platform.util;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * Stands in for a Toast's own handler and passes every message on to it, dropping the
 * BadTokenException that a toast throws when its window token is already gone.
 */
public class ToastHandler extends Handler {
    private final Handler impl;

    public ToastHandler(Handler impl) {
        super(impl.getLooper());
        this.impl = impl;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            impl.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
