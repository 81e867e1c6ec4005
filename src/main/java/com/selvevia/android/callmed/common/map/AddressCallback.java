/*
 * Receives the AddressInfo that ReverseGeocoder builds whenever a lookup result comes back.
 */
package com.selvevia.android.callmed.common.map;

public interface AddressCallback {

    void onAddressResolved(AddressInfo addressInfo);

}
