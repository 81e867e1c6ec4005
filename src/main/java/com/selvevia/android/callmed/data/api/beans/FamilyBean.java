/*
 * Serializable location record; latitude and longitude are strings, so parse them before using
 * them as numbers.
 */
package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;

/**
 * 管家
 */
public class FamilyBean implements Serializable{

    public String location;
    public String latitude;
    public String longitude;
}
