package com.selvevia.android.callmed.data.entry;

import com.evriza.platform.util.db.Entry;

/**
 * 订单文件记录表
 */
public class OrderRecordEntry extends Entry {
    /**
     * 订单 id
     */
    public String orderId;
    /**
     * 文件路径
     */
    public String filePath;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 文件大小
     */
    public long size;
    /**
     * 所属目录
     */
    public String dir;
    /**
     * 文件分段信息
     */
    public String segmentInfo;

}
