package com.selvevia.android.callmed.bean;

import java.util.List;

/**
 * A department in getDepartmentTree with its branches.
 */
public class Provinces {
	private String shortName;
	private List<Children> children;

	public String getShortName() {
		return shortName;
	}

	public List<Children> getChildren() {
		return children;
	}
}
