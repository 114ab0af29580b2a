/*
 * Describes the next episode to play by id, title, season and episode number and asset type.
 * Instances come only from a constructor that takes a mask of which decoded elements arrived.
 * NextEpisodeInfoSerializer builds that mask while reading, and the constructor keeps the values
 * only when all five bits are set.
 */
package app.model;

import com.google.common.base.a_2;
import util.HashHelper;

public final class NextEpisodeInfo {

    public static final NextEpisodeInfoCompanion Companion;

    public final String episodeId;

    public final  String episodeTitle;

    public final int seasonNumber;
    public final int episodeNumber;

    public final String assetType;

    /**
     * Bits: 1 is episodeId, 2 is episodeTitle, 4 is seasonNumber, 8 is episodeNumber and 16 is
     * assetType, so a full mask is 31. Example: input without assetType gives seen 15, and 15 & 31
     * = 15, so the check fails.
     */
    public NextEpisodeInfo(int seen, String episodeId, String episodeTitle,
                           int seasonNumber, int episodeNumber, String assetType) {
        // every element is required
        if (31 != (seen & 31)) {
            // On failure construction never reaches the field assignments below.
            c5.a_2.x0(seen, 31, NextEpisodeInfoSerializer.descriptor);
            throw null;
        }
        this.episodeId = episodeId;
        this.episodeTitle = episodeTitle;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.assetType = assetType;
    }

    static {
            Companion = new NextEpisodeInfoCompanion();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NextEpisodeInfo)) {
            return false;
        }
        NextEpisodeInfo other = (NextEpisodeInfo) object;
        if (!c5.a_2.c(this.episodeId, other.episodeId)) {
            return false;
        }
        if (!c5.a_2.c(this.episodeTitle, other.episodeTitle)) {
            return false;
        }
        if (this.seasonNumber != other.seasonNumber) {
            return false;
        }
        if (this.episodeNumber != other.episodeNumber) {
            return false;
        }
        return c5.a_2.c(this.assetType, other.assetType);
    }

    /**
     * episodeId and assetType have hashCode called directly and must be non-null. The title goes
     * through HashHelper.combine.
     */
    @Override
    public final int hashCode() {
        int result = this.episodeId.hashCode() * 31;
        result = HashHelper.combine(this.episodeTitle, result, 31);
        result = (Integer.hashCode(this.seasonNumber) + result) * 31;
        result = (Integer.hashCode(this.episodeNumber) + result) * 31;
        return this.assetType.hashCode() + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NextEpisodeInfo(episodeId=");
        sb.append(this.episodeId);
        sb.append(", episodeTitle=");
        sb.append(this.episodeTitle);
        sb.append(", seasonNumber=");
        sb.append(this.seasonNumber);
        sb.append(", episodeNumber=");
        sb.append(this.episodeNumber);
        sb.append(", assetType=");
        return a_2.r(sb, this.assetType, ')');
    }
}
