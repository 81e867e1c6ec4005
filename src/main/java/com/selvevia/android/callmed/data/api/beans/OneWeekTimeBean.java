/*
 * Pairs a withdrawal date with its time range, both as unparsed strings.
 */
package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;

public class OneWeekTimeBean implements Serializable {
    public String dateDrawOut;//提现日期
    public String timeDuration;//时间区间
}
