/*
 * Holds the twenty values a playback session is configured with: account and profile ids,
 * subscription flags, the video with its title, description and resume position, parental rating
 * texts, live and trailer flags, a JWT, next-episode entries, an AccedoControlConfig and a string
 * dictionary. Instances come either from PlayerConfigSerializer, which passes a bit mask of
 * decoded elements to the mask constructor, or from the one-argument constructor, which fills
 * every other field with empty defaults. The static childSerializers array supplies the list and
 * map serializers that the serializer reads by element index.
 */
package app.model;

import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptyMap;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;
import util.HashCodes;

public final class PlayerConfig {
    /**
     * Gives callers the serializer through serializer() without naming PlayerConfigSerializer.
     */
    public static final PlayerConfigCompanion Companion = new PlayerConfigCompanion();
    /**
     * Shared default built from AccedoControlConfig.EMPTY: every string is empty, every flag is
     * false, the resume time is 0.0 and both collections are empty.
     */
    public static final PlayerConfig EMPTY;
    public static final KSerializer[] childSerializers;

    public final String accountId;
    public final String accountType;
    public final String policyKey;
    public final String userId;
    public final String profileId;
    public final boolean subscriptionWithoutAds;
    public final boolean hasBasicSubscription;
    public final boolean hasSportsSubscription;
    public final String videoId;
    public final String assetTitle;
    public final String assetDescription;
    public final double resumeTimeMs;
    public final String parentalRating;
    public final String parentalRatingDescription;
    public final boolean isLive;
    public final boolean isTrailer;
    public final String jwtToken;
    public final List nextEpisodeInfo;
    public final AccedoControlConfig accedoControlConfig;
    public final Map playerDictionary;

    static {
        EMPTY = new PlayerConfig(AccedoControlConfig.EMPTY);
        // Indexed by element position, and only slots 17 and 19 are filled. They are built over
        // NextEpisodeInfoSerializer and over two StringSerializer instances, matching the
        // nextEpisodeInfo list and the playerDictionary map. The other slots stay null because
        // PlayerConfigSerializer supplies those serializers itself and reads only entries 17 and
        // 19 from here.
        childSerializers = new KSerializer[]{null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, new p5.c_2(NextEpisodeInfoSerializer.INSTANCE, 0), null, new p5.x_2(StringSerializer.INSTANCE, StringSerializer.INSTANCE, 1)};
    }

    // Serialization constructor: seenMask holds a bit for each decoded element.
    public PlayerConfig(int seenMask, String accountId, String accountType, String policyKey, String userId, String profileId, boolean subscriptionWithoutAds, boolean hasBasicSubscription, boolean hasSportsSubscription, String videoId, String assetTitle, String assetDescription, double resumeTimeMs, String parentalRating, String parentalRatingDescription, boolean isLive, boolean isTrailer, String jwtToken, List nextEpisodeInfo, AccedoControlConfig accedoControlConfig, Map playerDictionary) {
        // All elements except 5, 6, 7 and 10 are required.
        if (1047327 == (seenMask & 1047327)) {
            // Worked mask: all twenty bits make 1048575, and subtracting the optional bits 32, 64,
            // 128 and 1024 (together 1248) gives 1047327. Reaching this line means every required
            // element was decoded.
            this.accountId = accountId;
            this.accountType = accountType;
            this.policyKey = policyKey;
            this.userId = userId;
            this.profileId = profileId;
            // Optional elements that were not decoded get their defaults here, not the false or
            // null the deserializer passes for them. An absent hasNoAds element therefore yields
            // subscriptionWithoutAds = false.
            if ((seenMask & 32) == 0) {
                this.subscriptionWithoutAds = false;
            } else {
                this.subscriptionWithoutAds = subscriptionWithoutAds;
            }
            if ((seenMask & 64) == 0) {
                this.hasBasicSubscription = false;
            } else {
                this.hasBasicSubscription = hasBasicSubscription;
            }
            if ((seenMask & 128) == 0) {
                this.hasSportsSubscription = false;
            } else {
                this.hasSportsSubscription = hasSportsSubscription;
            }
            this.videoId = videoId;
            this.assetTitle = assetTitle;
            // Bit 0x400 belongs to the element serialized as assetMetadata; without it the
            // description becomes an empty string instead of null.
            if ((seenMask & 1024) == 0) {
                this.assetDescription = "";
            } else {
                this.assetDescription = assetDescription;
            }
            this.resumeTimeMs = resumeTimeMs;
            // These two fields and nextEpisodeInfo are decoded with nullable serializers, so they
            // may be null here; hashCode guards exactly these three.
            this.parentalRating = parentalRating;
            this.parentalRatingDescription = parentalRatingDescription;
            this.isLive = isLive;
            this.isTrailer = isTrailer;
            this.jwtToken = jwtToken;
            this.nextEpisodeInfo = nextEpisodeInfo;
            this.accedoControlConfig = accedoControlConfig;
            this.playerDictionary = playerDictionary;
            return;
        }
        // Reached when any required bit is clear. For example, a payload without resumeTimeMs
        // leaves bit 0x800 unset, and the library call throws, naming the missing elements from
        // the descriptor.
        PluginExceptionsKt.throwMissingFieldException(seenMask, 1047327, PlayerConfigSerializer.descriptor);
        // throwMissingFieldException always throws; this statement only lets the Java compiler
        // accept that the final fields are never left unassigned.
        throw null;
    }

    /**
     * Builds a blank configuration around a caller-supplied control config, which must be
     * non-null; the list and map used are the shared empty Kotlin singletons.
     */
    public PlayerConfig(AccedoControlConfig playerControlConfig) {
        List emptyList = EmptyList.INSTANCE;
        Map playerDictionary = EmptyMap.INSTANCE;
        Intrinsics.checkNotNullParameter(playerControlConfig, "accedoControlConfig");
        this.accountId = "";
        this.accountType = "";
        this.policyKey = "";
        this.userId = "";
        this.profileId = "";
        this.subscriptionWithoutAds = false;
        this.hasBasicSubscription = false;
        this.hasSportsSubscription = false;
        this.videoId = "";
        this.assetTitle = "";
        this.assetDescription = "";
        this.resumeTimeMs = 0.0;
        this.parentalRating = "";
        this.parentalRatingDescription = "";
        this.isLive = false;
        this.isTrailer = false;
        this.jwtToken = "";
        this.nextEpisodeInfo = emptyList;
        this.accedoControlConfig = playerControlConfig;
        this.playerDictionary = playerDictionary;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerConfig)) {
            return false;
        }
        PlayerConfig playerConfig = (PlayerConfig) other;
        // Fields are compared in declaration order, and the first difference returns false;
        // reference fields use Intrinsics.areEqual, which treats two nulls as equal.
        if (!Intrinsics.areEqual(this.accountId, playerConfig.accountId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accountType, playerConfig.accountType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.policyKey, playerConfig.policyKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userId, playerConfig.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profileId, playerConfig.profileId)) {
            return false;
        }
        if (this.subscriptionWithoutAds != playerConfig.subscriptionWithoutAds) {
            return false;
        }
        if (this.hasBasicSubscription != playerConfig.hasBasicSubscription) {
            return false;
        }
        if (this.hasSportsSubscription != playerConfig.hasSportsSubscription) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoId, playerConfig.videoId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.assetTitle, playerConfig.assetTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.assetDescription, playerConfig.assetDescription)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and distinguishes 0.0 from -0.0, unlike ==,
        // which keeps equals consistent with Double.hashCode.
        if (Double.compare(this.resumeTimeMs, playerConfig.resumeTimeMs) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentalRating, playerConfig.parentalRating)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentalRatingDescription, playerConfig.parentalRatingDescription)) {
            return false;
        }
        if (this.isLive != playerConfig.isLive) {
            return false;
        }
        if (this.isTrailer != playerConfig.isTrailer) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jwtToken, playerConfig.jwtToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nextEpisodeInfo, playerConfig.nextEpisodeInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accedoControlConfig, playerConfig.accedoControlConfig)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playerDictionary, playerConfig.playerDictionary)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Accumulates field hashes in declaration order. It passes 31 to HashCodes.combine for
        // string fields and multiplies by 31 after adding each boolean as 1 or 0.
        int b2 = HashCodes.combine(this.profileId, HashCodes.combine(this.userId, HashCodes.combine(this.policyKey, HashCodes.combine(this.accountType, this.accountId.hashCode() * 31, 31), 31), 31), 31);
        int i3 = (b2 + (this.subscriptionWithoutAds ? 1 : 0)) * 31;
        int i4 = (i3 + (this.hasBasicSubscription ? 1 : 0)) * 31;
        int b3 = HashCodes.combine(this.assetDescription, HashCodes.combine(this.assetTitle, HashCodes.combine(this.videoId, (i4 + (this.hasSportsSubscription ? 1 : 0)) * 31, 31), 31), 31);
        int i5 = (Double.hashCode(this.resumeTimeMs) + b3) * 31;
        String str = this.parentalRating;
        // Only parentalRating, parentalRatingDescription and nextEpisodeInfo are null-checked here
        // and contribute 0 when null.
        int hashCode = (i5 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.parentalRatingDescription;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        int i7 = (hashCode2 + (this.isLive ? 1 : 0)) * 31;
        int b4 = HashCodes.combine(this.jwtToken, (i7 + (this.isTrailer ? 1 : 0)) * 31, 31);
        List list = this.nextEpisodeInfo;
        int i10 = (b4 + (list != null ? list.hashCode() : 0)) * 31;
        int i11 = (this.accedoControlConfig.hashCode() + i10) * 31;
        return this.playerDictionary.hashCode() + i11;
    }

    @Override
    public final String toString() {
        // Lists all twenty fields under their Java names, not their serial names.
        return "PlayerConfig(accountId=" + this.accountId + ", accountType=" + this.accountType + ", policyKey=" + this.policyKey + ", userId=" + this.userId + ", profileId=" + this.profileId + ", subscriptionWithoutAds=" + this.subscriptionWithoutAds + ", hasBasicSubscription=" + this.hasBasicSubscription + ", hasSportsSubscription=" + this.hasSportsSubscription + ", videoId=" + this.videoId + ", assetTitle=" + this.assetTitle + ", assetDescription=" + this.assetDescription + ", resumeTimeMs=" + this.resumeTimeMs + ", parentalRating=" + this.parentalRating + ", parentalRatingDescription=" + this.parentalRatingDescription + ", isLive=" + this.isLive + ", isTrailer=" + this.isTrailer + ", jwtToken=" + this.jwtToken + ", nextEpisodeInfo=" + this.nextEpisodeInfo + ", accedoControlConfig=" + this.accedoControlConfig + ", playerDictionary=" + this.playerDictionary + ")";
    }
}
