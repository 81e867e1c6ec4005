/*
 * Log record extending Entry for a push message, keeping the message text and the channel it
 * belongs to.
 */
package com.selvevia.android.callmed.log.model;

import com.evriza.platform.util.db.Entry;

/**
 * 推送
 */
public class Push extends Entry {

    public String msg;
    public String channel;

    public Push() {

    }

    public Push(String msg, String channel) {
        this.msg = msg;
        this.channel = channel;
    }
}
