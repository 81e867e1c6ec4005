/*
 * Bounds an income query with start and end time strings.
 */
package com.selvevia.android.callmed.data.api.params;

public class TodayIncomeParam {

    public String startTime;
    public String endTime;

}
