/*
 * Grade result held entirely as strings, so a score such as 92.75 or a ranking such as 43 must be
 * parsed before numeric use.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

/**
 * 获取司机星级
 */

public class LevelGradeBean extends BaseBean {


    /**
     * driverId : 997248
     * grade : 5星级
     * score : 92.75
     * ranking : 43
     */

    public String driverId;
    public String grade;
    public String score;
    public String ranking;
}
