/*
 * Holds one push message's fields as a plain serializable bean. Each private field has a getter
 * and setter that read or write it directly, and a few public fields are used without accessors.
 * toString lists most fields for logging. Nothing validates or converts values, so unset numbers
 * stay 0, 0.0 or false and unset references stay null. Only toString offers its call to PatchProxy
 * first.
 */
package com.evriza.push.info;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * shape. Adding, removing or retyping a field changes it, and data written with the old shape then
 * fails to deserialize. The static changeQuickRedirect is not serialized.
 */
public class PushInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * actFee, carTypeName and taskType are public, have no accessors and are left out of toString,
     * so they are read and written only as fields.
     */
    public String actFee;
    private boolean appoint;
    private String appointDate;
    private int bizType;
    private int carType;
    public String carTypeName;
    private String createDate;
    private String date;
    /**
     * dateFrom and dateTo are public yet also have accessors; either route reaches the same field.
     */
    public String dateFrom;
    public String dateTo;
    private String description;
    private int distance;
    private String driverId;
    private String duty;
    /**
     * eDistance is a String while distance is an int, so moving a value between them needs parsing
     * or formatting.
     */
    private String eDistance;
    /**
     * The s- and e-prefixed coordinates are doubles that default to 0.0, so an unset point reads
     * as 0,0 rather than as absent.
     */
    private double eLatitude;
    private String eLocation;
    private double eLongitude;
    private double fee;
    private String fine;
    private String fineReason;
    private boolean fromAirport;
    private int gender;
    private String id;
    private int memberId;
    private String memberName;
    private String message;
    private String messageId;
    private String no;
    private int oType;
    private String orderId;
    private String orderNo;
    /**
     * orderPerson is public and has no accessor here, though toString prints it.
     */
    public int orderPerson;
    private String passengerId;
    private String phone;
    private String phoneNo;
    private int pickType;
    private double sLatitude;
    private String sLocation;
    private double sLongitude;
    private int state;
    /**
     * Each SubOrderInfo is Serializable, so this list serializes with the object as long as the
     * List implementation itself is serializable; a null list stays null.
     */
    private List<SubOrderInfo> subs;
    public int taskType;
    private int timeout;
    private String title;
    private boolean toAirport;
    /**
     * A plain long; this class fixes no unit for it.
     */
    private long ts;
    private int type;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPickType() {
        return this.pickType;
    }

    public void setPickType(int pickType) {
        this.pickType = pickType;
    }

    /**
     * Accessor names such as getoType, getsLocation and geteLatitude keep the field's lowercase
     * prefix letter; renaming them changes the property names that reflection over getters would
     * see.
     */
    public int getoType() {
        return this.oType;
    }

    public void setoType(int oType) {
        this.oType = oType;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getMemberId() {
        return this.memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getBizType() {
        return this.bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getCarType() {
        return this.carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public boolean isAppoint() {
        return this.appoint;
    }

    public void setAppoint(boolean appoint) {
        this.appoint = appoint;
    }

    public String getsLocation() {
        return this.sLocation;
    }

    public void setsLocation(String sLocation) {
        this.sLocation = sLocation;
    }

    public String geteLocation() {
        return this.eLocation;
    }

    public void seteLocation(String eLocation) {
        this.eLocation = eLocation;
    }

    public double getsLongitude() {
        return this.sLongitude;
    }

    public void setsLongitude(double sLongitude) {
        this.sLongitude = sLongitude;
    }

    public double getsLatitude() {
        return this.sLatitude;
    }

    public void setsLatitude(double sLatitude) {
        this.sLatitude = sLatitude;
    }

    public double geteLongitude() {
        return this.eLongitude;
    }

    public void seteLongitude(double eLongitude) {
        this.eLongitude = eLongitude;
    }

    public double geteLatitude() {
        return this.eLatitude;
    }

    public void seteLatitude(double eLatitude) {
        this.eLatitude = eLatitude;
    }

    public String getPhoneNo() {
        return this.phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getMemberName() {
        return this.memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getNo() {
        return this.no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public double getFee() {
        return this.fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTs() {
        return this.ts;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<SubOrderInfo> getSubs() {
        return this.subs;
    }

    /**
     * Keeps the caller's list reference as given, so later changes by the caller show up here.
     */
    public void setSubs(List<SubOrderInfo> subs) {
        this.subs = subs;
    }

    public String getDateFrom() {
        return this.dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return this.dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getFine() {
        return this.fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getFineReason() {
        return this.fineReason;
    }

    public void setFineReason(String fineReason) {
        this.fineReason = fineReason;
    }

    public String getDuty() {
        return this.duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public boolean isToAirport() {
        return this.toAirport;
    }

    public void setToAirport(boolean toAirport) {
        this.toAirport = toAirport;
    }

    public boolean isFromAirport() {
        return this.fromAirport;
    }

    public void setFromAirport(boolean fromAirport) {
        this.fromAirport = fromAirport;
    }

    public String getPassengerId() {
        return this.passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDriverId() {
        return this.driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getAppointDate() {
        return this.appointDate;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    @Override
    public String toString() {
        // Instance hook call: it passes this and false, and returns the hook's string when
        // isSupported.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4051, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Omits actFee, appointDate, carTypeName, eDistance, orderId, taskType and timeout, so
        // those never appear in logs built from it. Quoted fields print a null value as 'null',
        // unquoted ones as null. subs prints through List.toString. SubOrderInfo has no toString
        // of its own, so each element appears as its class name, @, and the hex of its id-based
        // hashCode; id 255 gives ...SubOrderInfo@ff.
        return "PushInfo{id='" + this.id + '\'' + ", gender=" + this.gender + ", type=" + this.type + ", pickType=" + this.pickType + ", oType=" + this.oType + ", state=" + this.state + ", distance=" + this.distance + ", memberId=" + this.memberId + ", bizType=" + this.bizType + ", carType=" + this.carType + ", appoint=" + this.appoint + ", sLocation='" + this.sLocation + '\'' + ", eLocation='" + this.eLocation + '\'' + ", sLongitude=" + this.sLongitude + ", sLatitude=" + this.sLatitude + ", eLongitude=" + this.eLongitude + ", eLatitude=" + this.eLatitude + ", phoneNo='" + this.phoneNo + '\'' + ", memberName='" + this.memberName + '\'' + ", no='" + this.no + '\'' + ", message='" + this.message + '\'' + ", fee=" + this.fee + ", ts=" + this.ts + ", createDate='" + this.createDate + '\'' + ", title='" + this.title + '\'' + ", description='" + this.description + '\'' + ", messageId='" + this.messageId + '\'' + ", driverId='" + this.driverId + '\'' + ", date='" + this.date + '\'' + ", subs=" + this.subs + ", dateFrom='" + this.dateFrom + '\'' + ", dateTo='" + this.dateTo + '\'' + ", orderPerson=" + this.orderPerson + ", fine='" + this.fine + '\'' + ", fineReason='" + this.fineReason + '\'' + ", duty='" + this.duty + '\'' + ", toAirport=" + this.toAirport + ", fromAirport=" + this.fromAirport + ", passengerId=" + this.passengerId + ", orderNo=" + this.orderNo + ", phone=" + this.phone + '}';
    }

    public String geteDistance() {
        return this.eDistance;
    }

    public void seteDistance(String eDistance) {
        this.eDistance = eDistance;
    }
}
