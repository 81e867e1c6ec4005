package com.selvevia.android.callmed.data.api.beans;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 描述:       压缩图片
 */
public class BitmapInfoBean implements Serializable {
	/**
	 * 图片本地路径
	 */
	public String imagePath;
	/**
	 * 压缩后的图片路径
	 */
	public String zoomPath;
	/**
	 * 排序用的
	 */
	public int sortIndex;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 压缩后的图片
	 */
	public Bitmap bitmap;
	
	/**
	 * 携带一个自定义额外数据|目前用于车主入驻界面|添加车辆第三步界面(以此模型可以算作缓存优化) 
	 */
	public Object tag;
	
	/**
	 * 是否选中
	 */
	public boolean isSelect;
	
	/**
	 * 标识图片在列表中的位置，用于展示裁剪后的图片
	 */
	public int position = -1;
}
