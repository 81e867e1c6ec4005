/*
 * Pairs a master order id with a list of user locations, each holding an id and start and end
 * coordinates.
 */
package com.selvevia.android.callmed.data.api.params;

import java.util.List;

public class TripSortParam {

    public String masterOrderId;
    public List<UserLocationsParam> userLocations;


    /**
     * Coordinates here are strings, unlike the double coordinates in most other params, so the
     * caller chooses their formatting.
     */
    public static class UserLocationsParam {
        /**
         * elongitude : 1
         * id : 4
         * slongitude : 1
         * elatitude : 1
         * slatitude : 1
         */

        public String elongitude;
        public String id;
        public String slongitude;
        public String elatitude;
        public String slatitude;

    }
}
