/*
 * Represents a live stream item that carries a player Video, metadata, a description, parental
 * ratings and a position and duration, all in final fields. It implements VodItem: completion and
 * progress are computed by VodItemUtils on each call rather than stored. equals and hashCode span
 * all eight fields, including assetDescription. The ratings list is held by reference, not copied.
 */
package app.model;

import common.VodItemUtils;
import com.brightcove.player.model.Video;
import util.HashHelper;

import java.util.ArrayList;
import java.util.List;

public final class LiveStream implements VodItem {
    public final Video videoObj;

    public final String id;

    public final String title;
    public final String assetDescription;

    public final String assetType;

    public final List parentalRatings;

    public final long watchedPosition;

    public final long duration;

    /**
     * Both videoObj and assetDescription go through c5.a_2.s before assignment. The remaining
     * strings and the list are stored with no call.
     */
    public LiveStream(Video videoObj, String id, String title, String assetDescription, String assetType,
                      ArrayList parentalRatings,
                      long watchedPosition,
                      long duration) {
        c5.a_2.s(videoObj, "videoObj");
        c5.a_2.s(assetDescription, "assetDescription");
        this.videoObj = videoObj;
        this.id = id;
        this.title = title;
        this.assetDescription = assetDescription;
        this.assetType = assetType;
        this.parentalRatings = parentalRatings;
        this.watchedPosition = watchedPosition;
        this.duration = duration;
    }

    /**
     * Delegates to VodItemUtils with this object. Nothing is cached, so the answer reflects the
     * fields at the time of the call.
     */
    @Override
    public final boolean isCompleted() {
        return VodItemUtils.isCompleted(this);
    }

    @Override
    public final List getParentalRatings() {
        return this.parentalRatings;
    }

    @Override
    public final long getWatchedPosition() {
        return this.watchedPosition;
    }

    @Override
    public final float getProgress() {
        return VodItemUtils.progress(this);
    }

    /**
     * Eight field comparisons, stopping at the first mismatch. Because the instanceof test names
     * this final class, a LiveStreamVod with the same values is not equal to a LiveStream.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LiveStream)) {
            return false;
        }
        LiveStream other = (LiveStream) object;
        if (!c5.a_2.c(this.videoObj, other.videoObj)) {
            return false;
        }
        if (!c5.a_2.c(this.getId(), other.getId())) {
            return false;
        }
        if (!c5.a_2.c(this.getTitle(), other.getTitle())) {
            return false;
        }
        if (!c5.a_2.c(this.assetDescription, other.assetDescription)) {
            return false;
        }
        if (!c5.a_2.c(this.assetType, other.assetType)) {
            return false;
        }
        if (!c5.a_2.c(this.parentalRatings, other.parentalRatings)) {
            return false;
        }
        if (this.watchedPosition != other.watchedPosition) {
            return false;
        }
        return this.duration == other.duration;
    }

    @Override
    public final long getDuration() {
        return this.duration;
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    /**
     * assetDescription is folded in between title and assetType, in the same order equals uses.
     * videoObj and parentalRatings have hashCode called directly, so both must be non-null.
     */
    @Override
    public final int hashCode() {
        int result = this.videoObj.hashCode() * 31;
        result = HashHelper.combine(this.id, result, 31);
        result = HashHelper.combine(this.title, result, 31);
        result = HashHelper.combine(this.assetDescription, result, 31);
        result = HashHelper.combine(this.assetType, result, 31);
        result = (this.parentalRatings.hashCode() + result) * 31;
        result = (Long.hashCode(this.watchedPosition) + result) * 31;
        return Long.hashCode(this.duration) + result;
    }

    @Override
    public final String toString() {
        return "LiveStream(videoObj=" + this.videoObj + ", id=" + this.getId() + ", title=" + this.getTitle() + ", assetDescription=" + this.assetDescription + ", assetType=" + this.assetType + ", parentalRatings=" + this.parentalRatings + ", watchedPosition=" + this.watchedPosition + ", duration=" + this.duration + ')';
    }
}
