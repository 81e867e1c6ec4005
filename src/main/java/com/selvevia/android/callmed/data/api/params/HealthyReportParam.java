/*
 * Health report form: sid, city, temperature, condition, address, and photo and status strings for
 * mask, car disinfection, health code and trip code; every field is a string.
 */
package com.selvevia.android.callmed.data.api.params;

public class HealthyReportParam {
    public String sid;
    public String cityName;
    public String healthyTemperature;
    public String healthyCondition;
    public String healthyAddress;
    public String healthyMaskPhoto;
    public String healthyCarDisinfectTime;
    public String healthyCarDisinfectPhoto;
    public String healthyCodeStatus;
    public String healthyCodePhoto;
    public String tripCodePhoto;
}
