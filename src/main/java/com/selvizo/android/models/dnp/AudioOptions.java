package com.selvizo.android.models.dnp;

import java.io.Serializable;

/**
 * Holds one audio choice as three strings: a name, a code and the value stored as audioUrlEnc.
 * Being Serializable lets it travel inside DownloadedMetadata when that object is serialized.
 */
public class AudioOptions implements Serializable {
	private String audioName;
	private String audioUrlEnc;
	private String audioCode;

	public String getAudioCode() {
		return audioCode;
	}

	public String getAudioName() {
		return audioName;
	}

	public String getAudioUrlEnc() {
		return audioUrlEnc;
	}

	public void setAudioCode(String audioCode) {
		this.audioCode = audioCode;
	}

	public void setAudioName(String audioName) {
		this.audioName = audioName;
	}

	public void setAudioUrlEnc(String audioUrlEnc) {
		this.audioUrlEnc = audioUrlEnc;
	}
}
