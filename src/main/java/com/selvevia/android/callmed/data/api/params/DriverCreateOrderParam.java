/*
 * Request body for placing an order on someone's behalf, per its Javadoc title; it combines order
 * classification codes, start and end coordinates and addresses, line and department ids, fee,
 * passenger counts and a list of riders. Numeric fields are boxed Integer and Double, so any left
 * unset stay null instead of defaulting to zero. The nested rider type is Serializable like its
 * outer class, so riders do not block Java serialization of the order.
 */
package com.selvevia.android.callmed.data.api.params;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Title:代叫车下单入参实体</p>
 */
public class DriverCreateOrderParam implements Serializable {


    /**
     * orderType : 1
     * channelType : 1
     * orderArea : 1
     * orderSource : 1
     * carNo : 1
     * otherPhone : 1
     * otherName : 1
     * startLatitude : 1
     * startLongitude : 1
     * startLocation : 1
     * startPoint : 1
     * endLatitude : 1
     * endLongitude : 1
     * endLocation : 1
     * endPoint : 1
     * lineId : 1
     * departmentId : 1
     * fee : 1
     * type : 1
     * pickType : 1
     * customerDeviceID : 1
     * sid : 1
     * orderPerson : 1
     * orderMemberContactList : [{"id":"1","name":"1","childrenName":"1","identityCard":"1","phoneNumber":"1","ridingType":"1","halfFare":1}]
     */

    public String orderType;
    public String channelType;
    public String orderArea;
    /**
     * Absent from the Javadoc sample above, like pcType, memberShipId, toolType, adultNum and
     * childNumber below.
     */
    public String endArea;
    public Integer orderSource;
    public String carNo;
    public String otherPhone;
    public String otherName;
    /**
     * Boxed Double, so a null coordinate stays distinct from a real zero latitude or longitude.
     */
    public Double startLatitude;
    public Double startLongitude;
    public String startLocation;
    public Integer startPoint;
    public Double endLatitude;
    public Double endLongitude;
    public String endLocation;
    public Integer endPoint;
    public Integer lineId;
    public Integer departmentId;
    public Integer fee;
    public Integer type;
    public Integer pickType;
    public String customerDeviceID;
    public String sid;
    public Integer orderPerson;
    /**
     * Rider entries; each entry's halfFare is an Integer while its other fields are strings.
     */
    public List<OrderMemberContactListDTO> orderMemberContactList;
    public Integer pcType;
    public String memberShipId;
    public String toolType;
    /**
     * Adult and child counts are held separately from the rider list.
     */
    public Integer adultNum;
    public Integer childNumber;

    /**
     * Also the element type of HelperOrderWaitPayBundle's contact list, so field changes here
     * affect both classes.
     */
    public static class OrderMemberContactListDTO implements Serializable {
        /**
         * id : 1
         * name : 1
         * childrenName : 1
         * identityCard : 1
         * phoneNumber : 1
         * ridingType : 1
         * halfFare : 1
         */

        public String id;
        public String name;
        public String childrenName;
        public String identityCard;
        public String phoneNumber;
        public String ridingType;
        /**
         * Boxed Integer, so a rider with no half-fare value holds null rather than 0.
         */
        public Integer halfFare;
    }
}
