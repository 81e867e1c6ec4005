/*
 * Holds a score snapshot: a coin count, a score, a deal ratio, a refresh date and an int level.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

public class ScoreBean extends BaseBean {

    /**
     * callBean : 12779
     * score : 1.0
     * dealRatio : 0.3
     * flushDate : 2016.02.05
     * level : 1
     */

    public int callBean;
    /**
     * Kept as a string, so the sample 1.0 must be parsed before any arithmetic.
     */
    public String score;
    public double dealRatio;
    public String flushDate;
    public int level;
}
