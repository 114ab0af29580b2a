/*
 * Drives a media player's state by parsing a JSON player config, fetching one video asset, and
 * publishing configuration, loading and playback state as read-only flows.
 * verifyAndLoadPlayerConfig must run first: it opens the per-profile preferences store, stores the
 * token, and seeds playback state with the video id and resume position. fetchMedia reads those
 * values to request the asset on an IO scope. It then adjusts the asset's sources and custom
 * fields, chooses a resume point and a subtitle, publishes Loaded, and looks up the next episode
 * for episodes. loadNextMedia swaps that episode in and fetches again, while cleanup resets all
 * three flows.
 */
package tv.accedo.xdk.app.media3exo.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.xdk.app.JSON
import tv.accedo.xdk.app.R
import tv.accedo.xdk.app.getLocalizedString
import tv.accedo.xdk.app.ifDefined
import tv.accedo.xdk.app.media3exo.api.VideoResult
import tv.accedo.xdk.app.media3exo.datastore.ProfilePreferencesDataStore
import tv.accedo.xdk.app.media3exo.model.AssetType
import tv.accedo.xdk.app.media3exo.model.DrmScheme
import tv.accedo.xdk.app.media3exo.model.MediaAsset
import tv.accedo.xdk.app.media3exo.model.MediaType
import tv.accedo.xdk.app.media3exo.model.Options
import tv.accedo.xdk.app.media3exo.model.Subtitle
import tv.accedo.xdk.app.media3exo.model.SubtitlePreferences
import tv.accedo.xdk.app.media3exo.model.TrackItem
import tv.accedo.xdk.app.media3exo.repository.ContentRepository

class PlayerViewModel(
    private val contentRepository: ContentRepository,
    private val appContext: Context
) : ViewModel() {

    /**
     * Config state goes from Loading to either Loaded, with the parsed config, or Error; every
     * other method reads the config from here.
     */
    private val _playerConfigState = MutableStateFlow(PlayerConfigState())
    val playerConfigState = _playerConfigState.asStateFlow()

    private val _mediaState = MutableStateFlow<MediaState>(MediaState.None)
    val mediaState = _mediaState.asStateFlow()

    /**
     * Holds the current media id and asset, resume point, subtitle tracks and selection, and the
     * prefetched next episode.
     */
    private val _playbackState = MutableStateFlow(PlaybackState.EMPTY)
    val playbackState = _playbackState.asStateFlow()

    /**
     * The SupervisorJob keeps a failed launch, such as a next-episode lookup, from cancelling the
     * other jobs started on this scope.
     */
    private val iOCoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Empty until a config is parsed or setJwtToken is called; it is read again on every fetch, so
     * a later setJwtToken applies to the next request.
     */
    private var currentVideoToken: String = ""

    /**
     * Stays null until a config has been parsed, and the subtitle preference code skips the store
     * while it is null.
     */
    private var profilePreferencesDataStore: ProfilePreferencesDataStore? = null

    private fun buildUrlWithQueryParams(
        baseUrl: String, queryParams: Map<String, String>
    ): String {
        // appendQueryParameter encodes each key and value and keeps any query the base URL already
        // has, so new parameters are added after the existing ones.
        val uriBuilder = Uri.parse(baseUrl).buildUpon()

        queryParams.forEach { (key, value) ->
            uriBuilder.appendQueryParameter(key, value)
        }
        return uriBuilder.build().toString()
    }

    private fun copyWithParentalRatingsFromConfig(asset: MediaAsset): MediaAsset {
        val config = playerConfigState.value.config
        val newCustomFields = asset.customFields.toMutableMap().apply {
            // put overwrites any parental_rating or parental_descriptors entry the asset already
            // carried; the asset's other custom fields are kept.
            config.parentalRating.ifDefined { put("parental_rating", it) }
            config.parentalRatingDescription.ifDefined { put("parental_descriptors", it) }
        }
        return asset.copy(customFields = newCustomFields)
    }

    private fun copyWithUpdatedSourceUrl(asset: MediaAsset): MediaAsset {
        val config = playerConfigState.value.config
        // Only assets with an ad config entry get the bcov_auth token appended to every source
        // URL; all other assets are returned unchanged.
        if (config.adConfigIds[asset.id] != null) {
            val jwtToken = getJwtToken()
            val updatedQueryParams = mapOf("bcov_auth" to jwtToken)
            val newSources = asset.sources.map { source ->
                source.copy(
                    mediaSourceUrl = buildUrlWithQueryParams(
                        source.mediaSourceUrl, updatedQueryParams
                    )
                )
            }
            return asset.copy(sources = newSources)
        }
        return asset
    }

    private fun createSubtitleTracks(subtitles: List<Subtitle>): List<TrackItem> {
        val config = _playerConfigState.value.config
        return buildList {
            addAll(
                subtitles.map { subtitle ->
                    TrackItem(
                        localeCode = subtitle.srcLang,
                        localeDisplayLanguage = appContext.getLocalizedString(subtitle.label, config.playerDictionary)
                    )
                }
            )
            // Sorting happens before the off entry is inserted, so the entry placed at index 0
            // stays first whatever subtitleOrder says.
            PlayerViewModelKt.sortByLanguage(this, config.subtitleOrder)
            val subtitlesOffTrack = TrackItem(
                "subtitlesOff",
                appContext.getLocalizedString(
                    R.string.subtitles_off_string,
                    config.playerDictionary
                )
            )
            add(0, subtitlesOffTrack)
        }
    }

    private fun fetchNextMedia() {
        val currentMedia = playbackState.value.currentMedia
        // Only episodes have a next item; for any other asset type, or no current media,
        // nextEpisode keeps its existing value.
        if (currentMedia != null && currentMedia.assetType == AssetType.EPISODE) {
            iOCoroutineScope.launch {
                val config = playerConfigState.value.config
                contentRepository.getNextEpisode(currentMedia.id, config.localeCode)
                    .onSuccess { episode ->
                        if (episode.id.isEmpty()) {
                            LogInstrumentation.i("PlayerViewModel", "No Next Episode Available")
                            _playbackState.update { s -> s.copy(nextEpisode = null) }
                        } else {
                            LogInstrumentation.i("PlayerViewModel", "Next Episode Available Id: ${episode.id}")
                            _playbackState.update { s -> s.copy(nextEpisode = episode) }
                        }
                    }
                    .onFailure {
                        LogInstrumentation.e("PlayerViewModel", "Failed to fetch next episode")
                        _playbackState.update { s -> s.copy(nextEpisode = null) }
                    }
            }
        }
    }

    private fun getCustomQueryParamsForVideo(videoId: String): Map<String, String> {
        val queryParams = mutableMapOf<String, String>()
        // Returns an empty map when the video has no ad config entry, so the request then carries
        // no ad_config_id.
        playerConfigState.value.config.adConfigIds[videoId]?.let { adConfigId ->
            queryParams["ad_config_id"] = adConfigId
        }
        return queryParams
    }

    private suspend fun getInitialSubtitleSelection(asset: MediaAsset): String {
        val subtitlePreferences =
            profilePreferencesDataStore?.subtitlesPreferencesFlow?.first()
        // A missing store, a missing stored preference, or a stored locale that this asset does
        // not carry all give subtitlesOff. For example, a preference of fr on an asset with only
        // en and es tracks gives subtitlesOff.
        val preferredLocale = subtitlePreferences?.preferredSubtitleLocale ?: "subtitlesOff"
        return if (asset.subtitles.any { it.srcLang == preferredLocale }) {
            preferredLocale
        } else {
            "subtitlesOff"
        }
    }

    private fun updatePlayerConfigStateWithError(
        errorMsg: String
    ) {
        _playerConfigState.update {
            // Replaces the whole state, so any previously loaded config is dropped along with the
            // status.
            PlayerConfigState(ConfigDataState.Error(errorMsg))
        }
    }

    fun cleanup() {
        _playerConfigState.update { PlayerConfigState() }
        _playbackState.update { PlaybackState() }
        _mediaState.update { MediaState.None }
    }

    fun fetchMedia() {
        // Loading is published synchronously before the coroutine starts. If no media id is set,
        // the coroutine returns at once and mediaState stays Loading.
        _mediaState.update { MediaState.Loading }
        iOCoroutineScope.launch {
            val uniqueVideoId = playbackState.value.currentMediaId ?: return@launch
            val config = playerConfigState.value.config
            val accountId = config.accountId
            val bcovToken = getJwtToken()

            when (val result = contentRepository.getVideoById(
                accountId, uniqueVideoId, bcovToken, getCustomQueryParamsForVideo(uniqueVideoId)
            )) {
                is VideoResult.Success -> {
                    val asset = result.asset

                    // The token URL rewrite runs first, and the parental fields are then added to
                    // that rewritten copy; the final asset is what playback state and Loaded
                    // expose.
                    val updatedAssetWithUpdatedSource = copyWithUpdatedSourceUrl(asset)
                    val updatedAssetWithParentalRatings =
                        copyWithParentalRatingsFromConfig(updatedAssetWithUpdatedSource)

                    val lastPlaybackPosition = getPositionToResumePlayback()
                    val duration = updatedAssetWithParentalRatings.durationInMs
                    // Playback that is nearly finished starts again from the beginning
                    val shouldResume = lastPlaybackPosition < (duration * 0.98)
                    val resumePosition = if (shouldResume) lastPlaybackPosition else 0L
                    val initialSubtitleSelection =
                        getInitialSubtitleSelection(updatedAssetWithParentalRatings)

                    _playbackState.update { s ->
                        s.copy(
                            currentMedia = updatedAssetWithParentalRatings,
                            resumePlaybackPositionMs = resumePosition,
                            subtitleTracks = createSubtitleTracks(updatedAssetWithParentalRatings.subtitles),
                            selectedSubtitleTrack = initialSubtitleSelection
                        )
                    }

                    _mediaState.update { MediaState.Loaded(updatedAssetWithParentalRatings) }

                    // Playback state is updated before this call because fetchNextMedia reads the
                    // current media from it to decide whether to look up an episode.
                    fetchNextMedia()
                }

                is VideoResult.GeoBlockError -> _mediaState.update {
                    MediaState.Error(MediaFetchErrorType.GeoBlockError, "Geo-block error")
                }

                is VideoResult.SubscriptionError -> _mediaState.update {
                    // A basic subscription without sports gives NoSportsSubscription. Every other
                    // combination, including having both or neither, is reported as
                    // NoBasicSubscription.
                    val noSportsSub = config.hasBasicSubscription && !config.hasSportsSubscription
                    if (noSportsSub) {
                        MediaState.Error(
                            MediaFetchErrorType.NoSportsSubscription,
                            "No sports subscription"
                        )
                    } else {
                        MediaState.Error(
                            MediaFetchErrorType.NoBasicSubscription,
                            "No basic subscription"
                        )
                    }
                }

                else -> _mediaState.update {
                    MediaState.Error(MediaFetchErrorType.GenericError, "Generic error")
                }
            }
        }
    }

    fun getAdTagUrl(packageName: String): String {
        // An empty value or the literal undefined disables ads, and an empty string is returned.
        val imaAdTagUrl = playerConfigState.value.config.imaAdTagUrl.takeUnless {
            it.isEmpty() || it == "undefined"
        } ?: return ""
        // Each placeholder is replaced wherever it appears. The media id becomes empty when none
        // is set, and the timestamp is taken fresh on each call.
        return imaAdTagUrl
            .replace(
                oldValue = "{player.pageUrl}",
                newValue = "https://" + packageName + ".adsenseformobileapps.com"
            )
            .replace(
                oldValue = "{mediainfo.id}",
                newValue = playbackState.value.currentMediaId ?: ""
            )
            .replace(
                oldValue = "{timestamp}",
                newValue = System.currentTimeMillis().toString()
            )
    }

    fun getDrmScheme(): DrmScheme? = playerConfigState.value.config.drmScheme

    fun getJwtToken(): String = currentVideoToken

    fun getMediaType():MediaType? = playerConfigState.value.config.mediaType

    fun getPlayerDictionary() = playerConfigState.value.config.playerDictionary

    fun getPositionToResumePlayback() = playbackState.value.resumePlaybackPositionMs

    /**
     * The next episode becomes the current media with a fresh state that starts at 0, which drops
     * the old tracks and nextEpisode. If there is none, fetchMedia simply refetches the current
     * id.
     */
    fun loadNextMedia() {
        val nextMedia = playbackState.value.nextEpisode
        if (nextMedia != null) {
            _playbackState.update {
                PlaybackState(
                    currentMediaId = nextMedia.id,
                    currentMedia = nextMedia,
                    resumePlaybackPositionMs = 0L
                )
            }
        }
        fetchMedia()
    }

    /**
     * The preference is saved before the state update, so the UI sees the new selection only after
     * the write finishes; without a store, only the state changes.
     */
    fun saveSelectedSubtitleTrack(track: String): Job = iOCoroutineScope.launch {
        profilePreferencesDataStore?.saveSubtitlePreferences(
            SubtitlePreferences(
                preferredSubtitleLocale = track
            )
        )
        _playbackState.update { s ->
            s.copy(selectedSubtitleTrack = track)
        }
    }

    fun setJwtToken(newToken: String) {
        currentVideoToken = newToken
    }

    fun verifyAndLoadPlayerConfig(playerConfigJson: String?) {
        // Loading is set first so observers see a status change even when parsing then fails.
        _playerConfigState.update {
            PlayerConfigState(ConfigDataState.Loading)
        }

        if (playerConfigJson == null) {
            updatePlayerConfigStateWithError(errorMsg = "Options are null or empty")
            return
        }

        try {
            val options = JSON.decodeFromString(Options.serializer(), playerConfigJson)
            val config = options.playerConfig

            // The store must be initialised for this profile before getInstance is asked for it.
            ProfilePreferencesDataStore.init(appContext, config.profileId)
            profilePreferencesDataStore = ProfilePreferencesDataStore.getInstance(config.profileId)

            // The token is stored before the playback state is seeded, so a fetchMedia started
            // after this call sends it.
            currentVideoToken = config.jwtToken

            _playerConfigState.update {
                PlayerConfigState(ConfigDataState.Loaded, false, config)
            }

            // The state is replaced rather than copied, so tracks, selections and the next episode
            // from an earlier config are cleared.
            _playbackState.update {
                PlaybackState(
                    currentMediaId = config.videoId,
                    resumePlaybackPositionMs = config.resumeTimeMs.toLong()
                )
            }
        } catch (e: Exception) {
            // Any parse or store error ends in the Error state, using the exception message when
            // one exists.
            updatePlayerConfigStateWithError(
                errorMsg = e.message ?: "Exception while parsing Json Data"
            )
        }
    }
}
