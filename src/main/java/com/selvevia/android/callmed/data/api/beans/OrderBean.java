/*
 * Models one order as the server returns it: the order record, a comment with a date, level and
 * text, and any refund, each as a nested type. The order record is flat and wide. It holds prices
 * as ints, coordinates mostly as doubles and dates as strings, plus lists of fee lines and
 * sub-orders and the chosen pick-up and drop-off points. Every nested type declares Serializable
 * so that the object graph can go through Java serialization. A field missing from a response
 * keeps its Java default of 0, false or null.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Any of the three parts may be null when the response omits it, so check comment and refund
 * before reading them.
 */
public class OrderBean extends BaseBean {
    public OrderInfoBean orderInfo;
    public CommentBean comment;
    public RefundBean refund;

    /**
     * level is a string, not a number, so it compares as text unless parsed.
     */
    public static class CommentBean implements Serializable {
        public String date;
        public String level;
        public String desc;
    }

    public static class RefundBean implements Serializable {
        /**
         * Refund amounts are whole ints, so no fractional part survives parsing.
         */
        public int refundFee;//退款金额
        public int refundState;//1: 退款中 2, 退款成功  3, 退款失败 4，部分退款
        public int deductFee;//扣除的手续费
    }

    public static class OrderInfoBean implements Serializable {
        /**
         * Money fields in this record, such as fee, realActFee and couponFeeTotal, are ints with
         * no fractional part.
         */
        public int fee;// 总费用
        public int spendTime;
        public int credit;
        public int invoiceId;//售票台ID
        public int couponDetailId;//优惠卷明细
        public int couponId;// 发放优惠券ID
        public int carPoolNum; //乘客人数
        public int distance;
        public int strIsCash;//是否现金单 0 否,1 是
        public int intTip;//是否打赏金额
        public String otherPhone;
        public int pickType;//1、2:指定接机2、3:指定送机3、4:自由校车/货车
        public int cancelOrderState;// 0 下单超过5分钟  1 司机未接单   2，五分钟内取消未接单
        public String arrivalDate;
        public int type;// 		订单类型：1, 常规 2, 即时单 3, 预约单（包括顺风） 4, 上下班直接：5，接（送）rpr人 6，供应商订单  7顺风车公测订单 8小拼车订单
        /**
         * appoint and type both carry appointment information, but they are separate fields and
         * nothing here keeps them in step.
         */
        public boolean appoint;// true:预约  false:即时
        public String appointDate;
        public String messages;
        public String otherName; //接送人的名字
        public int sDistance;//桌面时，司机到起点的距离
        public String startDate;//开始时间
        public String payDate;//支付时间
        public String startLocation;//起始地址
        public int startPoint;
        public String dateFrom;//预约时间
        public int lineId; //线路Id
        public String confirmTime; //接单时间
        public int eDistance;//桌面时司机到终点的距离,单位：米
        public int toExportTime;//最后时间，分钟
        public boolean isPay;//是不是现金单
        public String ruleDesc;//计费规则描述
        public int actFeeMin; //时长
        public int realActFee;//打折之后的费用
        public int seat1Price;
        public String externalOrderId;
        public int orderSource;//订单来源 1 app订单 2 后台订单 5呼米乘订单6顺风 7小拼车
        public String cancelReason;
        /**
         * Fee lines for the order. orderDetails and incomeDetails use two nested types whose
         * fields are identical, but one list cannot be assigned to the other.
         */
        public List<OrderDetailsBean> orderDetails;
        public int pcType;//是否招手停订单，0非招手停，1招手停订单
        public String dateTo;//预约结束时间
        public int membershipId;//会员卡Id
        public String lineName;//线路名称
        public boolean other; // true 为接送别人
        public String createDate;//下单时间
        public int unitPrice;
        public String orderId;//订单Id
        /**
         * Coordinates come in three double pairs: start/end, pLatitude/pLongitude and
         * rLatitude/rLongitude. SubOrderBean keeps its coordinates as strings instead, so copying
         * values between them needs parsing.
         */
        public double pLatitude;//支付地方开始的纬度
        public String pLocation;
        public String orderNo;//订单编号
        public String cancelDate;//取消时间
        public int couponFeeTotal; //优惠金额
        public double startLongitude;
        public int cancelUserType;
        public int childNumber;
        public List<IncomeDetailsBean> incomeDetails;
        public String incomeText;
        public int carId;
        public boolean sameTime;

        public double startLatitude;
        /**
         * startLimitDate and endLimitDate bound the appointment window as strings and are parsed
         * by callers.
         */
        public String startLimitDate;//预约时间的最近时间
        /**
         * Nested sub-orders, each a SubOrderBean. The list is null, not empty, when the response
         * omits it.
         */
        public List<SubOrderBean> subs;
        public String endDate;
        /**
         * The lower and upper point types have the same three fields but are separate classes, so
         * one cannot stand in for the other.
         */
        public LowerCarPointBean lowerCarPoint;
        public UpperCarPointBean upperCarPoint;

        public String rLocation;//支付地方结束的地址
        public int departmentId;
        public int departmentName;
        public int state;
        public boolean fromAirport;
        public double endLatitude;
        public String flightNum;
        public boolean toAirport;
        public int flightNumIndex;
        public double endLongitude;
        public int actFee;// 地图上计费分 自动计费
        public String endOrderArea;
        public String orderArea;
        public String endLimitDate;//预约时间的最远时间
        public String orderCity;
        public int actFeeP;
        public int callBean;
        public String driverId;

        public String subId;//子订单id
        /**
         * Six seat prices are separate int fields, seat1Price to seat6Price, not a list, so code
         * that picks a price by seat number must branch over them.
         */
        public int seat3Price;
        public int seat2Price;
        public int seat5Price;
        public int seat4Price;
        public double pLongitude;
        public int carType;
        public int seat6Price;
        public double rLatitude;
        public String membershipPhone;
        public String endLocation;
        public int endPoint;
        public double rLongitude;

        public long ts;

        public String scheduleStartDate;// 季节性预约最近时间
        public String scheduleEndDate; //  季节性预约最远时间
        /**
         * The creation moment appears both as createDate text and as this millisecond count. The
         * long can be compared or sorted on without parsing.
         */
        public long createDateMills;// 下单时间毫秒数

        /**
         * 付费项
         */
        public static class IncomeDetailsBean implements Serializable{

            /**
             * Each value has a P-suffixed twin (feeP, feeTypeP, descriptionP), and code that fills
             * or reads one side must handle the other separately.
             */
            public int id;
            public int feeType;
            public int fee;
            public String optName;
            public String description;
            public String descriptionP;
            public int feeP;
            public int feeTypeP;

        }

        /**
         * 订单明细
         */
        public static class OrderDetailsBean implements Serializable {

            public int id;
            public int feeType;
            public int fee;
            public String optName;
            public String description;
            public String descriptionP;
            public int feeP;
            public int feeTypeP;

        }


        /**
         * 下车点
         */
        public static class LowerCarPointBean implements Serializable {
            /**
             * type is an int code and fee an int amount; this class does not define the code
             * values.
             */
            public int type;
            public String name;
            public int fee;
        }

        /**
         * 上车点
         */
        public static class UpperCarPointBean implements Serializable {
            public int type;
            public String name;
            public int fee;
        }

    }
}
