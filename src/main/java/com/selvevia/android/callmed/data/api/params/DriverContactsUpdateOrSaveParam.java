/*
 * Carries one contact record for a save-or-update call; every field, including id and type, is a
 * string.
 */
package com.selvevia.android.callmed.data.api.params;

public class DriverContactsUpdateOrSaveParam {
    public String membershipID;
    public String childrenName;
    public String commomPhone;
    public String id;
    public String membershipName;
    public String identityCard;
    public String type;
}
