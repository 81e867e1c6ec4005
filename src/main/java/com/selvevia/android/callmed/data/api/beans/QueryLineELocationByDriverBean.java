/*
 * Holds a line's end points in two lists of the same point record. Each record has an id, its line
 * id, a type, a location name, coordinates and a price. In pointList, each point's own nested
 * pointList is typed Object and is null in the sample. In pointsList, that same field is a typed
 * list of latitude and longitude pairs. Two different nested classes are both named PointListDTO:
 * the outer one is a full point record, and the one inside PointsListDTO holds only coordinates.
 * All fields are private, boxed and reached through getter and setter pairs.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class QueryLineELocationByDriverBean {

    /**
     * pointList : [{"id":5449,"lineId":5422,"type":2,"location":"胡屯1库区","latitude":36.207197,"longitude":120.404703,"price":500,"riseType":null,"risePrice":null,"pointList":null}]
     * pointsList : [{"id":5449,"lineId":5422,"type":2,"location":"胡屯1库区","latitude":36.207197,"longitude":120.404703,"price":500,"riseType":null,"risePrice":null,"pointList":[{"latitude":36.2017,"longitude":120.407042},{"latitude":36.195022,"longitude":120.406187},{"latitude":36.195207,"longitude":120.407823},{"latitude":36.20017,"longitude":120.408107},{"latitude":36.200413,"longitude":120.40247},{"latitude":36.203642,"longitude":120.401981},{"latitude":36.207218,"longitude":120.403951},{"latitude":36.208101,"longitude":120.405118}]}]
     */

    private List<PointListDTO> pointList;
    /**
     * Carries the same point records as pointList but with the nested coordinate list typed. In
     * the sample, both lists hold the same single point, id 5449.
     */
    private List<PointsListDTO> pointsList;
    /**
     * Static, so it is shared by the class and is not part of the parsed data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the list as parsed; it is null when the response omits it.
     */
    public List<PointListDTO> getPointList() {
        return pointList;
    }

    public void setPointList(List<PointListDTO> pointList) {
        this.pointList = pointList;
    }

    public List<PointsListDTO> getPointsList() {
        return pointsList;
    }

    public void setPointsList(List<PointsListDTO> pointsList) {
        this.pointsList = pointsList;
    }

    /**
     * Top-level point record. Its pointList is Object, so reading coordinates from it needs a cast
     * or a second parse, unlike in PointsListDTO.
     */
    public static class PointListDTO {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * id : 5449
         * lineId : 5422
         * type : 2
         * location : 胡屯1库区
         * latitude : 36.207197
         * longitude : 120.404703
         * price : 500
         * riseType : null
         * risePrice : null
         * pointList : null
         */

        private Integer id;
        /**
         * In the sample lineId is 5422 while the point's own id is 5449, so the two ids must not
         * be mixed up.
         */
        private Integer lineId;
        private Integer type;
        private String location;
        /**
         * Boxed Double coordinates: the getters return null when a value is absent, and
         * auto-unboxing that into a double throws NullPointerException.
         */
        private Double latitude;
        private Double longitude;
        /**
         * Integer price, 500 in the sample; no fractional part is kept.
         */
        private Integer price;
        /**
         * riseType and risePrice are Object and null in the sample, so their runtime type is
         * whatever the parser produces. Callers must check with instanceof before casting.
         */
        private Object riseType;
        private Object risePrice;
        private Object pointList;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getLineId() {
            return lineId;
        }

        public void setLineId(Integer lineId) {
            this.lineId = lineId;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Integer getPrice() {
            return price;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }

        /**
         * Returns the untyped value; a null result means the response sent none.
         */
        public Object getRiseType() {
            return riseType;
        }

        public void setRiseType(Object riseType) {
            this.riseType = riseType;
        }

        public Object getRisePrice() {
            return risePrice;
        }

        public void setRisePrice(Object risePrice) {
            this.risePrice = risePrice;
        }

        public Object getPointList() {
            return pointList;
        }

        public void setPointList(Object pointList) {
            this.pointList = pointList;
        }
    }

    /**
     * Same fields as the outer PointListDTO, except that pointList is a typed List of the
     * coordinate class nested below.
     */
    public static class PointsListDTO {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * id : 5449
         * lineId : 5422
         * type : 2
         * location : 胡屯1库区
         * latitude : 36.207197
         * longitude : 120.404703
         * price : 500
         * riseType : null
         * risePrice : null
         * pointList : [{"latitude":36.2017,"longitude":120.407042},{"latitude":36.195022,"longitude":120.406187},{"latitude":36.195207,"longitude":120.407823},{"latitude":36.20017,"longitude":120.408107},{"latitude":36.200413,"longitude":120.40247},{"latitude":36.203642,"longitude":120.401981},{"latitude":36.207218,"longitude":120.403951},{"latitude":36.208101,"longitude":120.405118}]
         */

        private Integer id;
        private Integer lineId;
        private Integer type;
        private String location;
        private Double latitude;
        private Double longitude;
        private Integer price;
        private Object riseType;
        private Object risePrice;
        /**
         * Inside this class, the name PointListDTO resolves to the nested coordinate class below,
         * not the outer point record, because the nearer member class shadows the outer one. Code
         * outside must write PointsListDTO.PointListDTO to reach it.
         */
        private List<PointListDTO> pointList;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getLineId() {
            return lineId;
        }

        public void setLineId(Integer lineId) {
            this.lineId = lineId;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Integer getPrice() {
            return price;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }

        public Object getRiseType() {
            return riseType;
        }

        public void setRiseType(Object riseType) {
            this.riseType = riseType;
        }

        public Object getRisePrice() {
            return risePrice;
        }

        public void setRisePrice(Object risePrice) {
            this.risePrice = risePrice;
        }

        /**
         * Returns the coordinate pairs in the order received. The sample's eight pairs end on a
         * different pair than they start with, so the first point is not repeated at the end.
         */
        public List<PointListDTO> getPointList() {
            return pointList;
        }

        public void setPointList(List<PointListDTO> pointList) {
            this.pointList = pointList;
        }

        /**
         * Coordinate-only record. Its name clashes with the outer point class, so references from
         * elsewhere need the full nesting path.
         */
        public static class PointListDTO {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * latitude : 36.2017
             * longitude : 120.407042
             */

            private Double latitude;
            private Double longitude;

            /**
             * Returns a boxed Double that may be null.
             */
            public Double getLatitude() {
                return latitude;
            }

            public void setLatitude(Double latitude) {
                this.latitude = latitude;
            }

            public Double getLongitude() {
                return longitude;
            }

            public void setLongitude(Double longitude) {
                this.longitude = longitude;
            }
        }
    }
}
