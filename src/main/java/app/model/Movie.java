/*
 * Describes a film entry: a player Video plus metadata, parental ratings, a watched position and a
 * duration, all in final fields. VodItemUtils derives completion and progress from this object on
 * each call. equals and hashCode use all seven fields. The ratings list is stored without copying.
 */
package app.model;

import common.VodItemUtils;
import com.brightcove.player.model.Video;
import util.HashHelper;

import java.util.ArrayList;
import java.util.List;

public final class Movie implements VodItem {
    public final Video videoObj;

    public final String id;

    public final String title;
    public final String assetType;

    public final List parentalRatings;

    public final long watchedPosition;

    public final long duration;

    /**
     * videoObj passes through c5.a_2.s before storage. id, title, assetType and the list do not.
     */
    public Movie(Video videoObj, String id, String title, String assetType, ArrayList parentalRatings,
                 long watchedPosition, long duration) {
        c5.a_2.s(videoObj, "videoObj");
        this.videoObj = videoObj;
        this.id = id;
        this.title = title;
        this.assetType = assetType;
        this.parentalRatings = parentalRatings;
        this.watchedPosition = watchedPosition;
        this.duration = duration;
    }

    /**
     * Each call delegates to VodItemUtils with this item. No result is kept between calls.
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
     * A match needs the same final class and equal values in all seven fields. An Episode or
     * HighLightVod with the same data is therefore never equal to a Movie.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Movie)) {
            return false;
        }
        Movie other = (Movie) object;
        if (!c5.a_2.c(this.videoObj, other.videoObj)) {
            return false;
        }
        if (!c5.a_2.c(this.getId(), other.getId())) {
            return false;
        }
        if (!c5.a_2.c(this.getTitle(), other.getTitle())) {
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
     * Uses hashCode directly on videoObj and parentalRatings, so neither may be null. The strings
     * are combined through HashHelper.combine.
     */
    @Override
    public final int hashCode() {
        int result = this.videoObj.hashCode() * 31;
        result = HashHelper.combine(this.id, result, 31);
        result = HashHelper.combine(this.title, result, 31);
        result = HashHelper.combine(this.assetType, result, 31);
        result = (this.parentalRatings.hashCode() + result) * 31;
        result = (Long.hashCode(this.watchedPosition) + result) * 31;
        return Long.hashCode(this.duration) + result;
    }

    @Override
    public final String toString() {
        return "Movie(videoObj=" + this.videoObj + ", id=" + this.getId() + ", title=" + this.getTitle() + ", assetType=" + this.assetType + ", parentalRatings=" + this.parentalRatings + ", watchedPosition=" + this.watchedPosition + ", duration=" + this.duration + ')';
    }

}
