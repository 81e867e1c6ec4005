/*
 * Callback for push content and for other frames; D is the frame type passed to onResponse.
 */
package com.skt.gms;

import android.content.Context;

import com.skt.gms.bean.BodyBean;
import com.skt.gms.bean.HeaderBean;

public interface PushListener<D> {
    void onPush(final Context context, final HeaderBean header, final BodyBean body);
    void onResponse(D body);
}
