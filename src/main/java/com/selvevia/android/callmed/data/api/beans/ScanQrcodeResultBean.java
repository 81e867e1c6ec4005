/*
 * Holds a scan result: start and end location strings, a passenger count, and the order's contacts
 * with ids, names, phone, identity card, riding type and a half-fare value.
 */
package com.selvevia.android.callmed.data.api.beans;

import java.util.List;

public class ScanQrcodeResultBean {

    /**
     * carPoolNum : 1
     * orderMemberContactsDTOList : [{"certification":"null","id":4,"type":1,"membershipID":1}]
     */

    public String elocation;
    public String slocation;
    /**
     * A boxed Integer, so it is null rather than 0 when absent.
     */
    public Integer carPoolNum;
    public List<OrderMemberContactsDTOListDTO> orderMemberContactsDTOList;

    public static class OrderMemberContactsDTOListDTO {
        /**
         * certification : null
         * id : 4
         * type : 1
         * membershipID : 1
         */

        public String certification;
        public String childrenName;
        public String commomPhone;
        public String identityCard;
        public Integer id;
        /**
         * halfFare is a primitive int that defaults to 0 when missing, while id and membershipID
         * are boxed and can be null.
         */
        public int halfFare;
        public String ridingType;
        public Integer membershipID;

        public String name;
    }
}
