/*
 * Gives the permission code of this package int ids for its string resources. Each field holds the
 * id of the app's R.string entry of the same name, so that code reads these names and does not
 * import R.
 */
package com.lib.permission;

import com.selvevia.android.callmed.R;

/** string resources under the names the code of this package reads. */
public final class PermissionStrings {
    /**
     * One label per permission group, in name order from activity recognition to storage.
     */
    public static final int labelActivityRecognition = R.string.labelActivityRecognition;
    public static final int labelCalendar = R.string.labelCalendar;
    public static final int labelCallLog = R.string.labelCallLog;
    public static final int labelCamera = R.string.labelCamera;
    public static final int labelContacts = R.string.labelContacts;
    public static final int labelLocation = R.string.labelLocation;
    public static final int labelMicrophone = R.string.labelMicrophone;
    public static final int labelPhone = R.string.labelPhone;
    public static final int labelSensors = R.string.labelSensors;
    public static final int labelSms = R.string.labelSms;
    public static final int labelStorage = R.string.labelStorage;
    /**
     * Dialog button texts and the overlay and rationale texts follow, also in name order.
     */
    public static final int negativeButton = R.string.negativeButton;
    public static final int overlayMessage = R.string.overlayMessage;
    public static final int overlayTitle = R.string.overlayTitle;
    public static final int positiveButton = R.string.positiveButton;
    public static final int rationaleMessage = R.string.rationaleMessage;
    public static final int rationaleTitle = R.string.rationaleTitle;

    /**
     * Not instantiable; the class only holds ids.
     */
    private PermissionStrings() {
    }
}
