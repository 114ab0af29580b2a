/*
 * Pairs a player Video with metadata, episode and season numbers, parental ratings and a resume
 * position. Completion and progress are not stored; VodItemUtils computes them from this object on
 * every call. equals, hashCode and toString cover all nine fields. The ratings list is kept by
 * reference, so later changes by the caller show through getParentalRatings, equals and hashCode.
 */
package app.model;

import common.VodItemUtils;
import com.brightcove.player.model.Video;
import util.HashHelper;

import java.util.ArrayList;
import java.util.List;

public final class Episode implements VodItem {

    public final Video videoObj;

    public final String id;

    public final String title;

    public final String assetType;

    public final int episodeNumber;

    public final int seasonNumber;

    public final List parentalRatings;

    public final long watchedPosition;

    public final long duration;

    /**
     * Only videoObj is passed to c5.a_2.s before being stored; the other reference arguments are
     * assigned without any call.
     */
    public Episode(Video videoObj, String id, String title, String assetType, int episodeNumber,
            int seasonNumber,
            ArrayList parentalRatings,
            long watchedPosition,
            long duration) {

        c5.a_2.s(videoObj, "videoObj");
        this.videoObj = videoObj;
        this.id = id;
        this.title = title;
        this.assetType = assetType;
        this.episodeNumber = episodeNumber;
        this.seasonNumber = seasonNumber;
        this.parentalRatings = parentalRatings;
        this.watchedPosition = watchedPosition;
        this.duration = duration;
    }

    /**
     * Delegates to VodItemUtils with this item. This class keeps no cached result, so each call
     * recomputes.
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
     * Two episodes are equal only when all nine fields match. Because the test is instanceof on
     * this final class, a Movie or other VodItem with the same values never equals an Episode.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Episode)) {
            return false;
        }
        Episode other = (Episode) object;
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
        if (this.episodeNumber != other.episodeNumber) {
            return false;
        }
        if (this.seasonNumber != other.seasonNumber) {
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
     * Calls hashCode directly on videoObj and parentalRatings, so a null in either throws
     * NullPointerException here. The three strings go through HashHelper.combine instead.
     * Multiplying by 31 at each step means swapped episode and season numbers usually hash
     * differently.
     */
    @Override
    public final int hashCode() {
        int result = this.videoObj.hashCode() * 31;
        result = HashHelper.combine(this.id, result, 31);
        result = HashHelper.combine(this.title, result, 31);
        result = HashHelper.combine(this.assetType, result, 31);
        result = (Integer.hashCode(this.episodeNumber) + result) * 31;
        result = (Integer.hashCode(this.seasonNumber) + result) * 31;
        result = (this.parentalRatings.hashCode() + result) * 31;
        result = (Long.hashCode(this.watchedPosition) + result) * 31;
        return Long.hashCode(this.duration) + result;
    }

    @Override
    public final String toString() {
        return "Episode(videoObj=" + this.videoObj + ", id=" + this.id + ", title=" + this.title + ", " +
                "assetType=" + this.assetType + ", episodeNumber=" + this.episodeNumber + ", seasonNumber=" + this.seasonNumber + ", " +
                "parentalRatings=" + this.parentalRatings + ", watchedPosition=" + this.watchedPosition + ", duration=" + this.duration + ')';
    }
}
