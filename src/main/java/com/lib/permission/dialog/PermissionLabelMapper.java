/*
 * Maps Android permission names to display labels by permission group, for the rationale message.
 * All permissions in a group resolve to the same string resource. A label is added only if it is
 * not already present, so each label appears once, in order of first appearance. Permissions not
 * listed in the switch add nothing, so the result can be empty.
 */
package com.lib.permission.dialog;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.lib.permission.PermissionStrings;

import java.util.ArrayList;
import java.util.List;

public class PermissionLabelMapper {
    /**
     * permissions and each of its elements must be non-null, because the for-each and the string
     * switch throw NullPointerException otherwise.
     */
    public static List<String> mapToLabels(Context context, List<String> permissions) {
        List<String> labels = new ArrayList<>();

        for (String permission : permissions) {
            // Labels are compared by text, so two groups whose strings are equal end up as one
            // entry.
            switch (permission) {
                case Manifest.permission.CAMERA: {
                    String label = context.getString(PermissionStrings.labelCamera);
                    // Example: CAMERA, READ_CALENDAR, WRITE_CALENDAR yields two labels, camera
                    // then calendar, because the second calendar label is skipped.
                    if (!labels.contains(label)) {
                        labels.add(label);
                    }
                } break;

                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR: {
                    String label = context.getString(PermissionStrings.labelCalendar);
                    if (!labels.contains(label)) {
                        labels.add(label);
                    }
                } break;

                case Manifest.permission.RECORD_AUDIO: {
                    String label = context.getString(PermissionStrings.labelMicrophone);
                    if (!labels.contains(label)) {
                        labels.add(label);
                    }
                } break;

                // These six telephony permissions share the phone label, as do the call-log
                // permissions below API 29.
                case Manifest.permission.ANSWER_PHONE_CALLS:
                case Manifest.permission.READ_PHONE_NUMBERS:
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.ADD_VOICEMAIL: {
                    String label = context.getString(PermissionStrings.labelPhone);
                    if (!labels.contains(label)) {
                        labels.add(label);
                    }
                } break;

                // GET_ACCOUNTS is reported under the contacts label.
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                case Manifest.permission.READ_CONTACTS: {
                    String label = context.getString(PermissionStrings.labelContacts);
                    if (!labels.contains(label)) {
                        labels.add(label);
                    }
                } break;

                // Both location permissions share one label, and buildMessage passes them on only
                // when both are present.
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION: {
                    String label = context.getString(PermissionStrings.labelLocation);
                    if (!labels.contains(label)) {
                        labels.add(label);
                    }
                } break;

                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.PROCESS_OUTGOING_CALLS: {
                    String label;
                    // From API 29 the call-log permissions get their own label. Below that they
                    // fall under phone, so READ_CALL_LOG with CALL_PHONE on API 28 yields a single
                    // phone label.
                    if (Build.VERSION.SDK_INT >= 29) {
                        label = context.getString(PermissionStrings.labelCallLog);
                    } else {
                        label = context.getString(PermissionStrings.labelPhone);
                    }

                    if (!labels.contains(label)) {
                        labels.add(label);
                    }
                } break;

                case Manifest.permission.BODY_SENSORS: {
                    String label = context.getString(PermissionStrings.labelSensors);
                    if (!labels.contains(label)) {
                        labels.add(label);
                    }
                } break;

                // These five SMS and MMS permissions share the SMS label.
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.SEND_SMS: {
                    String label = context.getString(PermissionStrings.labelSms);
                    if (!labels.contains(label)) {
                        labels.add(label);
                    }
                } break;

                // Read and write storage share one label.
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                    String label = context.getString(PermissionStrings.labelStorage);
                    if (!labels.contains(label)) {
                        labels.add(label);
                    }
                } break;

                case Manifest.permission.ACTIVITY_RECOGNITION: {
                    String label = context.getString(PermissionStrings.labelActivityRecognition);
                    if (!labels.contains(label)) {
                        labels.add(label);
                    }
                } break;
            }
        }

        // Never null, and empty when no permission matched a case.
        return labels;
    }
}
