/*
 * Turns Android permission name strings into a list of localized group names for display, each
 * group listed once, in the order it is first met. The two array overloads flatten their input
 * into one list and hand it to the list overload, which does all the mapping. Every public method
 * first passes its arguments to PatchProxy with its own numeric id. When that result reports
 * isSupported, it is returned and the local body is skipped.
 */
package com.evriza.platform.widget.crop;

import android.content.Context;

import app.core.PermissionStrings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final public class PermissionUtil {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; the shown code never assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    PermissionUtil() {}

    // Maps each permission to the display name of its group, adding every group only once
    public static List<String> transformText(Context context,
                                             List<String> permissions) {
        // The Object array of arguments must line up with the Class array of parameter types; 2557
        // is this overload's id.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permissions}, null, changeQuickRedirect, true, 2557,
                new Class[]{Context.class, List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Built in first-seen order, with contains() keeping duplicates out. For example,
        // READ_CONTACTS, CAMERA, WRITE_CONTACTS gives two entries: the contacts name, then the
        // camera name.
        List<String> permissionGroups = new ArrayList<>();
        for (String permission : permissions) {
            // A String switch needs a non-null element, so a null in the list throws
            // NullPointerException. Names matching no case are skipped, so empty or all-unknown
            // input returns an empty list.
            switch (permission) {
                case "android.permission.CAMERA": {
                    String group = context.getString(PermissionStrings.CAMERA);
                    // The group text is read from resources through the given context on each
                    // match.
                    if (!permissionGroups.contains(group)) permissionGroups.add(group);
                }
                break;
                case "android.permission.READ_CONTACTS":
                case "android.permission.GET_ACCOUNTS":
                case "android.permission.WRITE_CONTACTS": {
                    String group = context.getString(PermissionStrings.CONTACTS);
                    if (!permissionGroups.contains(group)) permissionGroups.add(group);
                }
                break;
                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission.ACCESS_FINE_LOCATION": {
                    String group = context.getString(PermissionStrings.LOCATION);
                    if (!permissionGroups.contains(group)) permissionGroups.add(group);
                }
                break;
                case "android.permission.RECORD_AUDIO": {
                    String group = context.getString(PermissionStrings.MICROPHONE);
                    if (!permissionGroups.contains(group)) permissionGroups.add(group);
                }
                break;
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.CALL_PHONE":
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission.USE_SIP":
                case "android.permission.PROCESS_OUTGOING_CALLS": {
                    String group = context.getString(PermissionStrings.PHONE);
                    if (!permissionGroups.contains(group)) permissionGroups.add(group);
                }
                break;
                case "android.permission.BODY_SENSORS": {
                    String group = context.getString(PermissionStrings.SENSORS);
                    if (!permissionGroups.contains(group)) permissionGroups.add(group);
                }
                break;
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.RECEIVE_MMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.SEND_SMS": {
                    String group = context.getString(PermissionStrings.SMS);
                    if (!permissionGroups.contains(group)) permissionGroups.add(group);
                }
                break;
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR": {
                    String group = context.getString(PermissionStrings.CALENDAR);
                    if (!permissionGroups.contains(group)) permissionGroups.add(group);
                }
                break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE": {
                    String group = context.getString(PermissionStrings.STORAGE);
                    if (!permissionGroups.contains(group)) permissionGroups.add(group);
                }
                break;
            }
        }
        // Always a new ArrayList, never null.
        return permissionGroups;
    }

    /**
     * Arrays.asList gives a fixed-size view of the varargs array, which the list overload only
     * reads.
     */
    public static List<String> transformText(Context context, String... permissions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permissions}, null, changeQuickRedirect, true, 2555,
                new Class[]{Context.class, String[].class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return transformText(context, Arrays.asList(permissions));
    }

    /**
     * Concatenates several permission arrays in argument order before mapping. Duplicates across
     * arrays collapse to one group in the list overload.
     */
    public static List<String> transformText(Context context, String[]... permissions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permissions}, null, changeQuickRedirect, true, 2556,
                new Class[]{Context.class, String[][].class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Growable list, since each array is appended in turn; a null inner array makes
        // Arrays.asList throw.
        List<String> permissionsList = new ArrayList<>();
        for (String[] permissionArray : permissions) {
            permissionsList.addAll(Arrays.asList(permissionArray));
        }
        return transformText(context, permissionsList);
    }
}
