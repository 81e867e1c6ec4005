/*
 * Table row for one configuration setting: id, key, client, value and status fields.
 */
package com.selvevia.android.callmed.data.entry;

import com.evriza.platform.util.db.Entry;

/**
 * 应用配置表
 */
public class AppConfigEntry extends Entry {
    public int id;
    public String key;
    public int client;
    public String value;
    public int status;

    public AppConfigEntry() {
    }
}
