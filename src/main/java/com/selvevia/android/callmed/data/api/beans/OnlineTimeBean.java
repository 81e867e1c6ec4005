/*
 * Summarizes online time over a dated week: start and end dates and account numbers, week indexes,
 * total seconds, and a per-account breakdown.
 */
package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;
import java.util.List;

public class OnlineTimeBean implements Serializable {
    public String dateStart;
    public String timeDuration;
    public String startAcctNo;
    public String dateEnd;
    public int intWeek;
    public int weekth;
    public int totalSeconds;
    public String endAcctNo;
    public List<OnLineTimeListBean> onLineTimeList;

    /**
     * One breakdown entry: an account number with its online seconds as an int.
     */
    public static class OnLineTimeListBean implements Serializable {
        public String acctNo;
        public int seconds;
    }

}
