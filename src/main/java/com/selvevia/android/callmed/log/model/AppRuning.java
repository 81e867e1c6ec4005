/*
 * Log record extending Entry that captures whether the app is in the foreground, the driving and
 * busy flags, and a free-text description.
 */
package com.selvevia.android.callmed.log.model;

import com.evriza.platform.util.db.Entry;

/**
 * App运行
 */
public class AppRuning extends Entry {
    public boolean isForeground;

    public boolean onDriving;
    public boolean onBusy;

    public String desc;

    public AppRuning() {

    }

    public AppRuning(boolean isForeground, boolean onDriving, boolean onBusy, String desc) {
        this.isForeground = isForeground;
        this.onDriving = onDriving;
        this.onBusy = onBusy;
        this.desc = desc;
    }
}
