/*
 * Wraps one PushInfo that is set at construction and only read afterwards.
 */
package com.selvevia.android.callmed.data.holders;

import com.evriza.push.info.PushInfo;

/**
 * 推送信息
 */
public class PushInfoHolder {
    private PushInfo pushInfo;

    /**
     * A null argument is stored unchanged.
     */
    public PushInfoHolder(PushInfo pushInfo) {
        this.pushInfo = pushInfo;
    }

    public PushInfo getPushInfo() {
        return pushInfo;
    }
}
