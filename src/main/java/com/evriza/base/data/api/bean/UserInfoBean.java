/*
 * Holds one user's profile, car, business and location fields, and copies itself by sending itself
 * through Java serialization. clone hands the work to deepClone, which writes the object to an
 * in-memory byte stream and reads a new instance back. Nested objects such as car and the lists
 * are therefore read back as new instances rather than shared with the source.
 */
package com.evriza.base.data.api.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfoBean implements Cloneable, Serializable {
    /**
     * Checked by clone and deepClone before their own bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    public int wsport;
    public int duration;
    public int carId;
    public String eLocation;
    public String longitude;
    public String loginName;
    public String serviceNo;
    public String regCity;
    public String latitude;
    public String realName;
    public String identifierNo;
    public String wserver;
    public String iconURL;
    public String distance;
    public String clientId;
    public String driverNation;
    public int departmentId;
    public String bankProv;
    public String nativePlace;
    public String address;
    public String id;
    public String upReason;
    public int carLevel;
    public String department;
    public String token;
    public String bankName;
    public String birthday;
    public String bankNo;
    public String icon;
    public String carNo;
    public String slocation;
    public String alias;
    public String phoneNo;
    public String email;
    public String description;
    public int state;
    public int carState;
    public int gender;
    public int voice;
    public int bizType; //业务类型
    public int carType;
    public String bankCity;
    public String departmentName;
    public CarInfoBean car;
    public List<Integer> openBizTypes; //已开通的业务类型
    public List<Integer> openBusiness; //已开通的业务
    public String elocation;
    public String elatitude;
    public String carBanReason; //车辆审核未通过理由
    public boolean enableMutualShow;
    public boolean passed;
    /**
     * GlobalData.isDriving returns this flag for the current user.
     */
    public boolean ready;
    public String elongitude;
    public String slongitude;
    public String slatitude;
    public boolean fullJob;
    public boolean openScanOrder; //扫码下单
    public String no; //工号
    public int type;//司机类型


    @Override
    public UserInfoBean clone() {
        // PatchProxy is asked first; otherwise the deep copy is returned, which is this same
        // object when serialization fails.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 283, new Class[0], Object.class);
        return result.isSupported
                ? (UserInfoBean) result.result
                : this.deepClone();
    }

    /**
     * 通过序列化深拷贝，失败时返回自身
     */
    public UserInfoBean deepClone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 282, new Class[0], UserInfoBean.class);
        if (result.isSupported) {
            return (UserInfoBean) result.result;
        } else {
            UserInfoBean copy = null;

            // Any exception while writing or reading, such as a non-serializable element in
            // openBizTypes or openBusiness, makes the method return this, so a caller can end up
            // changing the original.
            try {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                ObjectOutputStream oo = new ObjectOutputStream(bo);
                // The stream is closed before its bytes are taken, so all buffered data has been
                // flushed into bo.
                oo.writeObject(this);
                oo.close();
                ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
                ObjectInputStream oi = new ObjectInputStream(bi);
                copy = (UserInfoBean) oi.readObject();
                oi.close();
            } catch (Exception e) {
                return this;
            }

            return copy;
        }
    }

}
