/*
 * Mutable contact record whose private fields are reached only through getter and setter pairs,
 * each storing or returning the value unchanged. The ids are boxed Integer, so they stay null
 * until set, and unboxing one into an int without a null check throws NullPointerException. The
 * static changeQuickRedirect belongs to the class, not to any contact.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.meituan.robust.ChangeQuickRedirect;

public class DriverContactsUpdateOrSaveBean {
    /**
     * Static and public, so there is one value for the whole class; serializers that skip static
     * fields leave it out of the contact data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * certification : http://llllll
     * id : 1
     * membershipID : 369
     * type : 子女
     */


    private String certification;
    private String childrenName;
    private String commomPhone;
    /**
     * id and membershipID are Integer rather than int, so null can mean not set, which a primitive
     * 0 could not express.
     */
    private Integer id;
    private String identityCard;
    private Integer membershipID;
    private String membershipName;
    private String type;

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
