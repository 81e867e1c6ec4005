package com.selvevia.android.callmed.data.api.params;

/**
 * cityName is optional per the note, so it may be left null.
 */
public class ValidateDriverPreventionParam {

    /**
     * cityName	城市名 	String	选填
     */

    public String cityName;

}
