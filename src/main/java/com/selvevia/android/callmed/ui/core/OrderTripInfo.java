/*
 * Serializable holder for one trip's start and end times, its distance, and its start and end
 * coordinates, with the coordinates kept as strings. Each coordinate getter parses its string into
 * a double and returns 0 when the string is null or not a number, unless a PatchProxy patch
 * returns a value first.
 */
package com.selvevia.android.callmed.ui.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class OrderTripInfo implements Serializable {
  public static ChangeQuickRedirect changeQuickRedirect;
  public long startTime;
  public long endTime;
  /**
   * Stored as text and read as numbers only through getsLatitude and the other getters below.
   */
  public String sLatitude;
  public String sLongitude;
  public int distance;
  public String eLatitude;
  public String eLongitude;

  /**
   * Example: an eLatitude of "31.23" gives 31.23, while null or "abc" makes parseDouble throw and
   * the catch turns that into 0. Callers therefore cannot tell a missing value from a real zero
   * coordinate.
   */
  public double geteLatitude() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5309, new Class[0],
        double.class);
    if (result.isSupported) {
      return (Double) result.result;
    }
    try {
      return Double.parseDouble(eLatitude);
    } catch (Exception e) {
      return 0;
    }
  }

  public double geteLongitude() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5310, new Class[0],
        double.class);
    if (result.isSupported) {
      return (Double) result.result;
    }
    try {
      return Double.parseDouble(eLongitude);
    } catch (Exception e) {
      return 0;
    }
  }

  public double getsLatitude() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5307, new Class[0],
        double.class);
    if (result.isSupported) {
      return (Double) result.result;
    }
    try {
      return Double.parseDouble(sLatitude);
    } catch (Exception e) {
      return 0;
    }
  }

  public double getsLongitude() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5308, new Class[0],
        double.class);
    if (result.isSupported) {
      return (Double) result.result;
    }
    try {
      return Double.parseDouble(sLongitude);
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Leaves every string null and every number 0, so each coordinate getter returns 0 until the
   * fields are set.
   */
  public OrderTripInfo() {
  }

  /**
   * Arguments are stored as given, without parsing or checking, so a bad coordinate string shows
   * up only as 0 from its getter.
   */
  public OrderTripInfo(long startTime, long endTime, String sLatitude, String sLongitude, int distance, String eLatitude,
                       String eLongitude) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.sLatitude = sLatitude;
    this.sLongitude = sLongitude;
    this.distance = distance;
    this.eLatitude = eLatitude;
    this.eLongitude = eLongitude;
  }
}
