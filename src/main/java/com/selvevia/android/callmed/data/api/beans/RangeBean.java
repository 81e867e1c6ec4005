/*
 * Holds a named area with an int id and a list of points, each with a double latitude and
 * longitude.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

import java.util.List;

public class RangeBean extends BaseBean {

    /**
     * name : 国子监
     * points : [{"latitude":1.23,"longitude":2.34}]
     */

    public String name;
    public int id;
    public List<Point> points;

    /**
     * A non-static inner class, so each Point instance is tied to an enclosing RangeBean instance.
     */
    public class Point extends BaseBean {

        /**
         * latitude : 1.23
         * longitude : 2.34
         */


        public double latitude;
        public double longitude;
    }
}
