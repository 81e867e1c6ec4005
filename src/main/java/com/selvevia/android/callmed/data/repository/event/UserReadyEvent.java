package com.selvevia.android.callmed.data.repository.event;

/**
 * Posted when the driver has been set ready (listening for orders), so the home screen refreshes
 * its driving state.
 */
public class UserReadyEvent {
}
