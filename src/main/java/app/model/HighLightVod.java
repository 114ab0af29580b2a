/*
 * Wraps a player Video with metadata, parental ratings and a resume position in final fields.
 * Progress and completion come from VodItemUtils on each call. Value semantics cover seven fields
 * and differ from Episode only by having no season or episode numbers. The ratings list is stored
 * as passed, not copied, so caller changes remain visible.
 */
package app.model;

import common.VodItemUtils;
import com.brightcove.player.model.Video;
import util.HashHelper;

import java.util.ArrayList;
import java.util.List;

public final class HighLightVod implements VodItem  {
    public final Video videoObj;

    public final String id;

    public final String title;
    public final String assetType;

    public final List parentalRatings;

    public final long watchedPosition;

    public final long duration;

    /**
     * Of the reference arguments, only videoObj goes through c5.a_2.s. id, title and assetType are
     * stored unchecked.
     */
    public HighLightVod(Video videoObj, String id, String title, String assetType, ArrayList parentalRatings,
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
     * Delegates to VodItemUtils on every call; this class holds no computed state.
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
     * Requires the same concrete class and equal values in all seven fields. A Movie or
     * LiveStreamVod with identical data therefore compares unequal.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof HighLightVod)) {
            return false;
        }
        HighLightVod other = (HighLightVod) object;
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
     * videoObj and parentalRatings have hashCode called on them directly and must be non-null. The
     * strings pass through HashHelper.combine, with 31 as the multiplier between fields.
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
        return "HighLightVod(videoObj=" + this.videoObj + ", id=" + this.getId() + ", title=" + this.getTitle() + ", assetType=" + this.assetType + ", parentalRatings=" + this.parentalRatings + ", watchedPosition=" + this.watchedPosition + ", duration=" + this.duration + ')';
    }

}
