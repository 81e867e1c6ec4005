/*
 * Serializable rating summary: an average, a count for each of levels one to five, a text and a
 * ratio.
 */
package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;

/**
 * 获取司机评分信息
 */

public class LevelInfoBean implements Serializable {

    /**
     * avglevel : 4.57143
     * level2count : 0
     * level3count : 0
     * level4count : 0
     * level5count : 48
     * contentText :
     * level1count : 1
     * goodDriverLevel : 4.01
     */

    public float avglevel;

    /**
     * Each level has a separate int count. A total is their sum: in the sample, 1 + 0 + 0 + 0 + 48
     * = 49 ratings.
     */
    public int level2count;

    public int level3count;

    public int level4count;

    public int level5count;

    public String contentText;

    public int level1count;

    public float goodDriverLevel; // 好司机比例
}
