/*
 * Log record extending Entry for a save or restore of instance state; the two status constants are
 * marked serialize=false, so fastjson leaves them out of the record's JSON.
 */
package com.selvevia.android.callmed.log.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.evriza.platform.util.db.Entry;

public class InstanceState extends Entry {

    @JSONField(serialize = false)
    public static String STATUS_SAVE = "save";
    @JSONField(serialize = false)
    public static String STATUS_RESTORE = "restore";

    public int type;

    // 保存或恢复
    public String status;
}
