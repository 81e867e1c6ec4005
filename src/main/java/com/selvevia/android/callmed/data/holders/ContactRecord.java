package com.selvevia.android.callmed.data.holders;

/**
 * A passenger contact just saved on the add-passenger screen, posted over EventBus to the helper
 * order screen, which adds it to the order.
 */
public class ContactRecord {
    public String id;
    public String name;
    public String childrenName;
    public String identityCard;
    public String phoneNumber;
    public String ridingType;
    /**
     * The "type" extra of the add-passenger screen: 1 full fare, 2 half fare.
     */
    public int travelType;
    /**
     * True when the contact is a child's guardian typed in on the children form.
     */
    public boolean guardian;
}
