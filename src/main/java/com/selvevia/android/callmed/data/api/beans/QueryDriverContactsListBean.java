/*
 * Holds one contact record: an Integer id and membership id, plus strings for names, phone,
 * identity card, type and certification. All fields are private and reached through getter and
 * setter pairs, one pair per field. The Integer fields stay null rather than 0 when absent, so
 * unboxing them throws NullPointerException.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.meituan.robust.ChangeQuickRedirect;

public class QueryDriverContactsListBean {
    /**
     * Static, so it belongs to the class and is not part of any single contact's data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * id : 1
     * type : store
     * certification : null
     */

    private Integer id;
    private String membershipName;
    private String commomPhone;
    private String childrenName;
    private String identityCard;
    private String type;
    /**
     * The sample shows certification as null, so callers must handle a missing value.
     */
    private String certification;
    private Integer membershipID;

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getChildrenName() {
        return childrenName;
    }

    public void setChildrenName(String childrenName) {
        this.childrenName = childrenName;
    }

    public String getCommomPhone() {
        return commomPhone;
    }

    public void setCommomPhone(String commomPhone) {
        this.commomPhone = commomPhone;
    }

    /**
     * Returns the boxed id, which may be null.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public Integer getMembershipID() {
        return membershipID;
    }

    public void setMembershipID(Integer membershipID) {
        this.membershipID = membershipID;
    }

    public String getMembershipName() {
        return membershipName;
    }

    public void setMembershipName(String membershipName) {
        this.membershipName = membershipName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
