/*
 * Serializable holder for a route's start and end names and coordinates, plus two navigation
 * flags.
 */
package com.evriza.base.data.api.params;

import java.io.Serializable;

public class NaviParam implements Serializable {
    public String startPoint;
    public String endPoint;
    public double startLat;
    public double endLat;
    public double startLng;
    public double endLng;
    public boolean defaultStrategy;
    public boolean isDestroyNavi;
}
