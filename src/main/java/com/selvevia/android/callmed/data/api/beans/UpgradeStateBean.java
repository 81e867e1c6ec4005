package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * state 0 means the upgrade succeeded and 1 means a rule was not met; data lists each rule
 * checked.
 */
public class UpgradeStateBean extends BaseBean {

    /**
     * state : 0  0升级成功  1 未达标的升级
     * data : [{"ruleName":"好评率"}]
     * flag : true
     * waitDay : 2
     */

    public int state;
    public boolean flag;
    public int waitDay;
    public List<DataBean> data;
    private String message;

    public static class DataBean implements Serializable {
        /**
         * ruleName : 好评率
         * result : 0    0不通过  1通过
         */

        public String ruleName;
        /**
         * result 0 means the rule was not passed and 1 means it was passed.
         */
        public int result;
    }


}
