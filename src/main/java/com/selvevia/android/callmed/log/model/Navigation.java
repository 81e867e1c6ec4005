/*
 * Log record extending Entry for a navigation event, storing an action and its type as strings;
 * both constructors assign the fields directly.
 */
package com.selvevia.android.callmed.log.model;

import com.evriza.platform.util.db.Entry;

/**
 * 导航
 */
public class Navigation extends Entry {
    public String action;
    public String type;//类型

    public Navigation() {

    }

    public Navigation(String action, String type) {
        this.action = action;
        this.type = type;
    }
}
