/*
 * Gives string resources constants under the names this package's code uses; besides the
 * permission group names it holds messages for an expired login, a failed request, disabled
 * location, and the overlay and permission dialogs.
 */
package app.core;

import com.selvevia.android.callmed.R;

/** string resources under the names the code of this package reads. */
public final class PermissionStrings {
    /**
     * The upper-case names from CALENDAR to STORAGE match Android's permission groups;
     * LOGIN_EXPIRED and REQUEST_FAILED share the style but are not permission groups.
     */
    public static final int CALENDAR = R.string.CALENDAR;
    public static final int CAMERA = R.string.CAMERA;
    public static final int CONTACTS = R.string.CONTACTS;
    public static final int LOCATION = R.string.LOCATION;
    public static final int LOGIN_EXPIRED = R.string.LOGIN_EXPIRED;
    public static final int MICROPHONE = R.string.MICROPHONE;
    public static final int PHONE = R.string.PHONE;
    public static final int REQUEST_FAILED = R.string.REQUEST_FAILED;
    public static final int SENSORS = R.string.SENSORS;
    public static final int SMS = R.string.SMS;
    public static final int STORAGE = R.string.STORAGE;
    public static final int gps_disabled = R.string.gps_disabled;
    public static final int location_dialog_title = R.string.location_dialog_title;
    public static final int location_service_disabled = R.string.location_service_disabled;
    public static final int overlay_permission = R.string.overlay_permission;
    public static final int permission_denied_hint = R.string.permission_denied_hint;
    public static final int permission_dialog_title = R.string.permission_dialog_title;

    private PermissionStrings() {
    }
}
