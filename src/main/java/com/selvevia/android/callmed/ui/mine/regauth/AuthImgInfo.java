package com.selvevia.android.callmed.ui.mine.regauth;

import java.io.Serializable;

/**
 * 描述：认证图片信息
 */

public class AuthImgInfo implements Serializable {
    public String title;

    public String url;//原图地址

    public String shortPath;//服务器返回的小图地址

    /**
     * When set, this path is shown instead of url, and the row offers retry instead of take.
     */
    public String localPath;//本地图片原始路径

    public int pageType;//来源

    public String plateNo;//ocr识别出来的车牌号

    public String num;//图片编号

    public int defaultImg;//默认图

    public int imgSurface;//图片大类标识

    public String ocrInfo;//车辆信息返回

    public boolean ocrFailureHandwriting;//Ocr识别失败时，选择了手写
}
