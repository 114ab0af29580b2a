/*
 * Describes one external subtitle track: its file path, full and short names, a numeric type and
 * the value held as subtitleUrlEnc. It is Serializable, so it travels inside DownloadedMetadata's
 * externalSubtitles list. No field is checked or derived.
 */
package com.selvizo.android.models.dnp;

import java.io.Serializable;

public class ExternalSubtitles implements Serializable {
	/**
	 * A path string stored as given; nothing here checks that the file exists.
	 */
	private String subtitleFilePath;
	private String subtitleName;
	private String subtitleShortName;
	/**
	 * Any int is accepted; this class defines no named values for it.
	 */
	private int subtitleType;
	private String subtitleUrlEnc;

	public String getSubtitleFilePath() {
		return subtitleFilePath;
	}

	public String getSubtitleName() {
		return subtitleName;
	}

	public String getSubtitleShortName() {
		return subtitleShortName;
	}

	public int getSubtitleType() {
		return subtitleType;
	}

	public String getSubtitleUrlEnc() {
		return subtitleUrlEnc;
	}

	public void setSubtitleFilePath(String subtitleFilePath) {
		this.subtitleFilePath = subtitleFilePath;
	}

	public void setSubtitleName(String subtitleName) {
		this.subtitleName = subtitleName;
	}

	public void setSubtitleShortName(String subtitleShortName) {
		this.subtitleShortName = subtitleShortName;
	}

	public void setSubtitleType(int subtitleType) {
		this.subtitleType = subtitleType;
	}

	public void setSubtitleUrlEnc(String subtitleUrlEnc) {
		this.subtitleUrlEnc = subtitleUrlEnc;
	}
}
