package com.lib.ut.util;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.KeyboardUtils;

public final class KeyboardResultReceiver extends ResultReceiver
{
    /**
     * With a null handler, results are delivered on whichever thread sends them.
     */
    protected KeyboardResultReceiver()
    {
        super(null);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData)
    {
        // Only hidden outcomes toggle the soft input. Shown results fall through to default and do
        // nothing.
        switch (resultCode)
        {
            case InputMethodManager.RESULT_UNCHANGED_HIDDEN:
            case InputMethodManager.RESULT_HIDDEN:
                KeyboardUtils.toggleSoftInput();
            default:
                break;
        }
    }
}
