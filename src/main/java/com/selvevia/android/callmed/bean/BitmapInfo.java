package com.selvevia.android.callmed.bean;

import java.io.Serializable;

/**
 * A picture picked from the gallery or camera: its path, the path of its reduced copy, its place
 * in the list and whether it is selected.
 */
public class BitmapInfo implements Serializable {
	private String imagePath;
	private String zoomPath;
	private int position = -1;
	private int sortIndex;
	private boolean select;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getZoomPath() {
		return zoomPath;
	}

	public void setZoomPath(String zoomPath) {
		this.zoomPath = zoomPath;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
