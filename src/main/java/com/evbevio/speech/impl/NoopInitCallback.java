/*
 * An InitCallback that ignores the result, for callers that need no notification.
 */
package com.evbevio.speech.impl;

import com.evbevio.speech.InitCallback;

// No operation
public class NoopInitCallback  implements InitCallback {
    @Override
    public void onInitResult(boolean succeeded) {
    }
}
