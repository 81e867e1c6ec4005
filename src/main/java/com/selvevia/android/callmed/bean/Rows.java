/*
 * Serializable wrapper around a RowsInfo list; the getter returns the stored list reference
 * itself, not a copy.
 */
package com.selvevia.android.callmed.bean;

import java.io.Serializable;
import java.util.List;

public class Rows implements Serializable{

	private  List<RowsInfo> rowsInfo;


	public  List<RowsInfo> getRowsInfo() {
		return rowsInfo;
	}

	public void setRowsInfo( List<RowsInfo> rowsInfo) {
		this.rowsInfo = rowsInfo;
	}
	
}
