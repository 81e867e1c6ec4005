/*
 * Callback that receives the context and intent of a broadcast.
 */
package com.selvevia.android.callmed.common;

import android.content.Context;
import android.content.Intent;

public interface ReceiveListener {
    void onReceive(Context context, Intent intent);
}
