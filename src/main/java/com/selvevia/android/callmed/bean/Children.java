package com.selvevia.android.callmed.bean;

/**
 * A branch under a department in getDepartmentTree.
 */
public class Children {
	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
