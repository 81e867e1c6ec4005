/*
 * Carries one membership id string used to query a contact list.
 */
package com.selvevia.android.callmed.data.api.params;

public class QueryDriverContactsListParam {

    /**
     * memberShipId : 1
     */

    public String memberShipId;
}
