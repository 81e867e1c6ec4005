package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;

/**
* 广告
*/
public class AdvertBean implements Serializable{
    public String adTitle;
    public String adFile; //图片
    public String adFileURL; //图片
    public String adContentUrl; //跳转的url
    /**
     * adShow is a String, so compare it with "1" or "2" as text, not as numbers.
     */
    public String adShow; // 1: 的时候 只显示图片  2:的时候 显示web网页
    public String adId;
}
