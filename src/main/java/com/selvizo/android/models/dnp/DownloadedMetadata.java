/*
 * Holds the descriptive data of a downloaded item: ids, duration, episode and season details,
 * poster and thumbnail directories, and lists of AudioOptions, ExternalSubtitles and SmartSigns.
 * It is Serializable, as are the element types of its three lists, so it can be written along with
 * DownloadedContent. Every member is a plain accessor with no validation.
 */
package com.selvizo.android.models.dnp;

import java.io.Serializable;
import java.util.List;

public class DownloadedMetadata implements Serializable {
	/**
	 * Declared as List; serializing it also requires the concrete list object assigned here to be
	 * serializable.
	 */
	private List<AudioOptions> audioOptions;
	private int contentID;
	private int duration;
	/**
	 * episode is an int while season is a String, so season values are not limited to numbers.
	 */
	private int episode;
	private String episodeDescription;
	/**
	 * Like the other two lists, starts null rather than empty and is stored without copying.
	 */
	private List<ExternalSubtitles> externalSubtitles;
	/**
	 * An int id kept apart from contentID; both default to 0.
	 */
	private int id;
	private String info;
	/**
	 * posterDir and thumbnailDir are plain strings with no path handling here.
	 */
	private String posterDir;
	private String season;
	private String seasonDescription;
	private List<SmartSigns> smartSigns;
	private String thumbnailDir;

	public List<AudioOptions> getAudioOptions() {
		return audioOptions;
	}

	public int getContentID() {
		return contentID;
	}

	public int getDuration() {
		return duration;
	}

	public int getEpisode() {
		return episode;
	}

	public String getEpisodeDescription() {
		return episodeDescription;
	}

	public List<ExternalSubtitles> getExternalSubtitles() {
		return externalSubtitles;
	}

	public int getId() {
		return id;
	}

	public String getInfo() {
		return info;
	}

	public String getPosterDir() {
		return posterDir;
	}

	public String getSeason() {
		return season;
	}

	public String getSeasonDescription() {
		return seasonDescription;
	}

	public List<SmartSigns> getSmartSigns() {
		return smartSigns;
	}

	public String getThumbnailDir() {
		return thumbnailDir;
	}

	public void setAudioOptions(List<AudioOptions> audioOptions) {
		this.audioOptions = audioOptions;
	}

	public void setContentID(int contentID) {
		this.contentID = contentID;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setEpisode(int episode) {
		this.episode = episode;
	}

	public void setEpisodeDescription(String episodeDescription) {
		this.episodeDescription = episodeDescription;
	}

	public void setExternalSubtitles(List<ExternalSubtitles> externalSubtitles) {
		this.externalSubtitles = externalSubtitles;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setPosterDir(String posterDir) {
		this.posterDir = posterDir;
	}

	public void setSeason(String season) {
		this.season = season;
	}

	public void setSeasonDescription(String seasonDescription) {
		this.seasonDescription = seasonDescription;
	}

	public void setSmartSigns(List<SmartSigns> smartSigns) {
		this.smartSigns = smartSigns;
	}

	public void setThumbnailDir(String thumbnailDir) {
		this.thumbnailDir = thumbnailDir;
	}
}
