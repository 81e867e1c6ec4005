/*
 * Carries an available app version and the state of its download between components as a
 * Parcelable. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.selvevia.android.callmed.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A newer app version (from checkAppVersion) and the progress of its download, handed to
 * DownloadService as the "download" extra.
 */
public class AppInfo implements Parcelable {
	public String version;
	public String description;
	public String url;
	/** 1: the installed version may no longer be used */
	public int tooOld;
	public String title;
	public String filePath;
	public int notifyId;
	/** 2: downloading, 3: downloaded */
	public int status;
	public int downloadPercent;
	public long downloadSize;
	public long fileSize;

	public AppInfo() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Any new field must go in
	 * the same place in both methods.
	 */
	protected AppInfo(Parcel in) {
		version = in.readString();
		description = in.readString();
		url = in.readString();
		tooOld = in.readInt();
		title = in.readString();
		filePath = in.readString();
		notifyId = in.readInt();
		status = in.readInt();
		downloadPercent = in.readInt();
		downloadSize = in.readLong();
		fileSize = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order: version, description, url, tooOld, title, filePath, notifyId, status,
		// downloadPercent, downloadSize, fileSize.
		dest.writeString(version);
		dest.writeString(description);
		dest.writeString(url);
		dest.writeInt(tooOld);
		dest.writeString(title);
		dest.writeString(filePath);
		dest.writeInt(notifyId);
		dest.writeInt(status);
		dest.writeInt(downloadPercent);
		dest.writeLong(downloadSize);
		dest.writeLong(fileSize);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special contents to report.
		return 0;
	}

	/**
	 * Android looks up this static CREATOR field to rebuild the object from a Parcel.
	 */
	public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
		@Override
		public AppInfo createFromParcel(Parcel in) {
			return new AppInfo(in);
		}

		@Override
		public AppInfo[] newArray(int size) {
			return new AppInfo[size];
		}
	};
}
