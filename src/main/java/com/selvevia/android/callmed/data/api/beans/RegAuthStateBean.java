package com.selvevia.android.callmed.data.api.beans;

public class RegAuthStateBean {

    /**
     *  1正在审核中, 2:审核不通过, 3:审核通过, 4:尚未提交
     */
    //运营城市
    public int operatorState = 4;
    //驾驶证
    public int driverLicenseState = 4;
    //身份证
    public int idCardState = 4;
    //保险
    public int liabilityInsuranceState = 4;
    //道路运输从业资格证
    public int qualificationLicenseState = 4;
    //车辆运营证
    public int transportLicenseState = 4;
    // 车辆行驶证
    public int travelLicenseState = 4;
}
