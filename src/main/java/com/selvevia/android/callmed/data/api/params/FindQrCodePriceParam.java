/*
 * Price lookup inputs: line, on and off ids, order area, start and end coordinates as doubles, and
 * two boolean flags.
 */
package com.selvevia.android.callmed.data.api.params;

public class FindQrCodePriceParam {
    public int lineId;
    public int onId;
    public int offId;
    public String orderArea;
    public double slatitude;
    public double slongitude;
    public double elatitude;
    public double elongitude;
    public boolean isDriver;
    public boolean isTry;
}
