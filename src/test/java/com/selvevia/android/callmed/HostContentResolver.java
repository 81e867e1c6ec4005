package com.selvevia.android.callmed;

import android.content.ContentResolver;
import android.content.UriPermission;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Collections;
import java.util.List;

/**
 * The host's part of a device's content resolver: on a device, getOutgoingPersistedUriPermissions asks the system's
 * URI-grant service for the URI permissions the app has handed to others. Robolectric has no such service (the call
 * throws NullPointerException, e.g. on the statistics SDK's device-id thread); this answers as a device does for an
 * app that granted none.
 */
@Implements(ContentResolver.class)
public class HostContentResolver extends ShadowContentResolver {

    @Implementation
    protected List<UriPermission> getOutgoingPersistedUriPermissions() {
        return Collections.emptyList();
    }
}
