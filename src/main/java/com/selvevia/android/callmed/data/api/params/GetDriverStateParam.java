/*
 * Carries a single city name string for a driver state query.
 */
package com.selvevia.android.callmed.data.api.params;

public class GetDriverStateParam {

    /**
     * cityName : 常州
     */

    public String cityName;
}
