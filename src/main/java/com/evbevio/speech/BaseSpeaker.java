/*
 * Base for Speaker implementations: it stores the context, init callback and config, then calls
 * the subclass's init() from its constructor.
 */
package com.evbevio.speech;

import android.content.Context;

public abstract class BaseSpeaker implements Speaker {

    protected Context context;
    protected InitCallback listener;
    protected SpeechConfig config;

    public BaseSpeaker(Context context, InitCallback listener, SpeechConfig config) {
        this.context = context;
        this.listener = listener;
        this.config = config;
        // This runs before any subclass constructor body or field initializer, so init() can rely
        // only on these three fields.
        this.init();
    }

    protected abstract void init();

}
