/*
 * Serializable response wrapper for a vehicle parameter query: a reason text, an integer
 * error_code, and a nested result holding question entries and vehicle entries. Every nested class
 * is Serializable as well, so the whole tree can be serialized in one piece; adding a field of a
 * non-Serializable type to any of them would break that.
 */
package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;
import java.util.List;

public class CarParamsInfoBean implements Serializable {


    /**
     * reason : 查询成功
     * error_code : 0
     */

    public String reason;
    /**
     * Stays null unless assigned, so check it before reading either list.
     */
    public ResultBean result;
    public int error_code;

    public static class ResultBean implements Serializable {

        public List<QuestionListBean> questionList;
        public List<VehicleListBean> vehicleList;

        public static class QuestionListBean implements Serializable {
            /**
             * question : 倒车/泊车影像系统是否正常?
             * yesFlag : 1
             * answerConent : 回答是
             */

            public String question;
            /**
             * yesFlag is a String, not a boolean, so tests on it must compare text, such as "1" in
             * the sample above.
             */
            public String yesFlag;
            public String answerConent;
            public String answerValue;

        }

        public static class VehicleListBean implements Serializable {
            public String vehicleId;
            public String vehicleName;
            public String vehicleSize;
            public String familyName;
            public String standardName;
            public String brandName;
            public String groupName;
            public String groupCode;
            public String marketDate;
            public String power;      //马力
            public String displacement;   //排量
            /**
             * listPrice is the only int among the vehicle fields. Every other vehicle attribute,
             * seat and purchasePrice included, is a String, so numeric use needs parsing first.
             */
            public int listPrice; //新车指导价
            public String yearPattern;
            public String drivenType;
            public String effluentStandard;

            public String engineModel;      // 发动机型号
            public String fuelJetType;      // 供油方式

            public String gearNum;            // 档位数
            public String gearboxType;    // 变速箱类型
            public String bodyType;       // 车身结构

            public String supplyOil;            // 燃料形式
            public String wheelbase;        //轴距
            public String fullWeight;      //总质量

            public String importFlag;         //进口或国产

            public String remark;                    //车辆备注信息
            public String vehicleColor;         //车辆颜色
            public String seat;                     //座位数

            public String purchasePrice;        // 购车价格

            public String hasConfig;              //配置编码  logo_item_code 表id
            public String cfgLevel;                 //配置等级  logo_item_code 表 C1: 配置1 C2: 配置2 C3:配置3

            public String ansFlag;

        }
    }
}
