/*
 * Serializable city entry with a name, its full and short spellings, a first letter and a click
 * flag.
 */
package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;

public class CityInfoBean implements Serializable {
    public int id;
    public String name;
    public String wholeSpell; // 全拼
    public String simpleSpell; // 简拼
    public String letter; // 首字
    public String city;
    /**
     * 用来排序首字母开头的汉字时的阿拉伯数字
     */
    public int position = -1;
    
    public boolean isOnClick;

}
