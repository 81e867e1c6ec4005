package com.selvevia.android.callmed.data.api.beans;

import android.text.TextUtils;

import com.evriza.platform.base.BaseBean;
import com.evriza.platform.util.CalendarUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * One trip in a list; subs nests further TripItemBean entries under a master order.
 */
public class TripItemBean extends BaseBean {
    /**
     * Static hook for the Robust patch library. When a loaded patch supports a method, that method
     * returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int orderId; //		订单id
    public String id; //		订单编号
    public String no; //		订单编号
    public String endLatitude;
    public String endLongitude;
    public String createDate;//多订单需要该字段进行排序，所以格式上差别不影响
    public String startDate; //	预约单为预约时间其他单为接单日期,
    public String lastCollectionDate;// 	最近收藏时间
    public String actFee; //		金额
    public String actFeeP; //		金额
    public String startLatitude;
    public String payDate;
    public String startLongitude;
    public int lineId; //	线路ID
    public String bxName; //		保险名称
    public int halfNum; //		半票数量
    public int carPoolNum; //		拼车数量

    public String markName; //	收藏名称
    public String cancelReason; // 		取消理由

    public String beginAddress; //		上车地点
    public String endAddress; //		下车地点
    public float payFor;// 	代人Y币
    public int mark;// 	收藏类型 1家 2 公司 3 其它
    public boolean appoint; //	1 预约 0即时
    public String appointDate;
    public String cancelDate;
    public String cancelPeople;
    public String realPayment;
    public boolean isScanOrder;
    public int isPayFor; //		0 自己支付 1 他人代人支付
    public String typePayFor; //		保险名称
    public String subCancelReason; //		分单取消理由
    public int callBean; //	  	金币
    public int state; //		1 下单 2 开始服务 3 开始送乘客 4 到达 5 收车费 6 取消 7 跳过
    public String icon; //		头像
    public String phoneNo; //		手机号
    public int driverId; //		司机ID
    public String driverAmount;
    public String date; //		日期
    public String dateTo;
    public String dateFrom;
    public String dateLastAppeal;
    public String endDate;
    public int score; //		司机星级
    public String dutyPeople; //		值班人员
    /**
     * An int, so an absent master id reads as 0 rather than empty.
     */
    public int masterId;//		主订单号，主订单号为空代表它是主订单
    public List<TripItemBean> subs;
    public int classify; //		1 呼米单 2 供应商单
    public int isHaveMessage; //		0 无消息 1 有消息
    public int isAdvance; //		是否有娱乐相关内容
    public int countCollection; //		是否添加过收藏 0 否 1 是
    /**
     * These codes differ from OrderInfoBean.type from 7 on.
     */
    public int type; //		1 常规 2,即时 3 预约，4 上下班  5  pr帮 6,供应商 7 拼车 8中途
    public int orderSource; //		订单来源 1 app 2 后台 3 高德 4 百度
    public String createDateDes;
    public int isCollection;//是否添加收藏
    public double discount; //		比率
    public String attribute3; //		备注
    public String isDuty; //		是否有值班人员
    public String stateAdvance; //		91 口碑审核中，92 口碑审核成功 93 口碑审核失败
    public String stateAppeal;
    public String stateCollection; //		91 代收；99代收结算；92代收发起；94代收成功；95代收失败
    public String carType; //		司机的车辆类别（载客车辆类别 1专长 2商务 3豪华   4客车, 无代收无需该字段
    public String daccountFee; //		日帐期金额
    public String sLocation;
    public int memberShipID;//帮其他人支付的会员卡id
    public String eLocation;
    public String advanceNote; // 	对应彩蛋的 title
    public String appealNote; //		取消理由，切状态为取消，可能为空
    public String collectionNote; //		取消理由，切状态为取消，可能为空
    public String appealTel; //		客服电话
    public int pcType;//是否是招手停0：普通订单，1：招手停

    /**
     * Formats createDate once and caches the result in createDateDes. Input in yyyy-MM-dd HH:mm:ss
     * becomes yyyy.MM.dd HH:mm, dropping the seconds. Later changes to createDate are ignored
     * while createDateDes is non-empty. An empty createDate returns "" and caches nothing.
     */
    public String getCreateDateDes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4800,
                new Class[0], String.class);
        if (result.isSupported) return (String) result.result;
        if (!TextUtils.isEmpty(createDateDes)) return createDateDes;
        if (TextUtils.isEmpty(createDate)) return "";
        createDateDes = CalendarUtils.convertFormat(createDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm");
        return createDateDes;
    }

    /**
     * Prefers the numeric orderId when it is positive. For example, orderId 5001 gives "5001",
     * while orderId 0 falls back to id, which may be null.
     */
    public String getOrderId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4801,
                new Class[0], String.class);
        if (result.isSupported) return (String) result.result;
        return orderId > 0 ? String.valueOf(orderId) : id;
    }

}
