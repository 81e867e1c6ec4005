/*
 * Carries a city name, a test time and a photo, all as strings.
 */
package com.selvevia.android.callmed.data.api.params;

public class NucleicReportParam {
    public String cityName;
    public String nucleicTime;
    public String nucleicPhoto;
}
