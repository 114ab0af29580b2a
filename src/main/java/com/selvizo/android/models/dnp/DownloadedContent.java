/*
 * Records one downloaded item: ids, name, size in bytes, status, playback and storage values,
 * dates, a URL, a file name and its DownloadedMetadata. It implements Serializable and holds
 * DownloadedMetadata, which is Serializable too, so the whole object can be written with Java
 * serialization. All members are plain accessors with no checks or conversions.
 */
package com.selvizo.android.models.dnp;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM works one out from the class shape, so adding,
 * removing or retyping a field can make earlier serialized copies unreadable.
 */
public class DownloadedContent implements Serializable {
	private String assetId;
	/**
	 * long rather than int, so sizes above 2,147,483,647 bytes, about 2 GiB, still fit.
	 */
	private long contentBytes;
	private int contentType;
	/**
	 * createDate, firstPlayedDate, storageReferenceDate and updateDate are strings, so no date
	 * format or order between them is enforced here.
	 */
	private String createDate;
	/**
	 * Any int is accepted; no status values are defined in this class.
	 */
	private int downloadStatus;
	/**
	 * Nested metadata that is serialized along with this object; it starts null until set.
	 */
	private DownloadedMetadata downloadedMetadata;
	private String firstPlayedDate;
	private int id;
	private String name;
	/**
	 * playbackDuration and storageDuration are ints stored as given, with no unit conversion here.
	 */
	private int playbackDuration;
	/**
	 * Held as a long, unlike the int duration fields, so large values do not overflow.
	 */
	private long startAt;
	private int storageDuration;
	private String storageReferenceDate;
	/**
	 * Stored as an opaque string; nothing here reads or parses it.
	 */
	private String ticket;
	/**
	 * A second int id next to id; both default to 0 and are set independently.
	 */
	private int uniqueID;
	private String updateDate;
	/**
	 * Kept apart from contentType; the two ints are not compared or checked against each other.
	 */
	private int uriContentType;
	private String url;
	private String vmsFilename;

	public String getAssetId() {
		return assetId;
	}

	public long getContentBytes() {
		return contentBytes;
	}

	public int getContentType() {
		return contentType;
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public DownloadedMetadata getDownloadedMetadata() {
		return downloadedMetadata;
	}

	public String getFirstPlayedDate() {
		return firstPlayedDate;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPlaybackDuration() {
		return playbackDuration;
	}

	public long getStartAt() {
		return startAt;
	}

	public int getStorageDuration() {
		return storageDuration;
	}

	public String getStorageReferenceDate() {
		return storageReferenceDate;
	}

	public String getTicket() {
		return ticket;
	}

	public int getUniqueID() {
		return uniqueID;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public int getUriContentType() {
		return uriContentType;
	}

	public String getUrl() {
		return url;
	}

	public String getVmsFilename() {
		return vmsFilename;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public void setContentBytes(long contentBytes) {
		this.contentBytes = contentBytes;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public void setDownloadedMetadata(DownloadedMetadata downloadedMetadata) {
		this.downloadedMetadata = downloadedMetadata;
	}

	public void setFirstPlayedDate(String firstPlayedDate) {
		this.firstPlayedDate = firstPlayedDate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlaybackDuration(int playbackDuration) {
		this.playbackDuration = playbackDuration;
	}

	public void setStartAt(long startAt) {
		this.startAt = startAt;
	}

	public void setStorageDuration(int storageDuration) {
		this.storageDuration = storageDuration;
	}

	public void setStorageReferenceDate(String storageReferenceDate) {
		this.storageReferenceDate = storageReferenceDate;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setUniqueID(int uniqueID) {
		this.uniqueID = uniqueID;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public void setUriContentType(int uriContentType) {
		this.uriContentType = uriContentType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVmsFilename(String vmsFilename) {
		this.vmsFilename = vmsFilename;
	}
}
