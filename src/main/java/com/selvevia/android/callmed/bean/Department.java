/*
 * Department entry holding only an id and a name.
 */
package com.selvevia.android.callmed.bean;

public class Department {
	
	public String id;
	public String name;

}
