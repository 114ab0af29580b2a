/*
 * Holds two strings, a name and urlEncodedName, stored and returned as given. Serializable so it
 * can sit in DownloadedMetadata's smartSigns list.
 */
package com.selvizo.android.models.dnp;

import java.io.Serializable;

public class SmartSigns implements Serializable {
	private String name;
	private String urlEncodedName;

	public String getName() {
		return name;
	}

	public String getUrlEncodedName() {
		return urlEncodedName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrlEncodedName(String urlEncodedName) {
		this.urlEncodedName = urlEncodedName;
	}
}
