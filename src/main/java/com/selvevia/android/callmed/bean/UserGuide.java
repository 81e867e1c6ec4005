/*
 * User guide entry identified by an id and a name.
 */
package com.selvevia.android.callmed.bean;

/**
 * 
 *用户须知实体
 *封装方式
 */
public class UserGuide {
	public String id;
	public String name;
}
