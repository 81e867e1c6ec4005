package com.selvevia.android.callmed.ui.wediget.camera;

import android.net.Uri;

/**
 * Delivers one Uri per call to the registered receiver.
 */
public interface UriCallback {
    void onUriReceived(Uri uri);
}
