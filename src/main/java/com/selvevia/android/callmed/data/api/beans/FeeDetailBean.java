package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;

/**
* 计费说明
*/
public class FeeDetailBean implements Serializable{


    /**
     * id : 1
     * name : 基础费
     * fee : 3元+0.9元每公里
     * description : 3元十0.9元每公里
     * type : 1
     * feeType : 1
     */

    public int id;
    public String name;
    /**
     * fee is display text, for example 3元+0.9元每公里, not a number.
     */
    public String fee;
    public String description;
    public int type;
    public int feeType;
}
