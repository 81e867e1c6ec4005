package com.selvevia.android.callmed.bean;

/**
 * checkAppVersion's answer: the newest version and whether it is newer than the one sent.
 */
public class VersionInfo {
	private String id;
	private String version;
	private String description;
	private String url;
	private boolean newVersion;

	public String getId() {
		return id;
	}

	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	public boolean isNewVersion() {
		return newVersion;
	}
}
