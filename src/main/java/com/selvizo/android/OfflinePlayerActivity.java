/*
 * Plays a downloaded DASH title with the license key set stored for its url, and stops playback
 * once the viewing deadline after first play has passed. onCreate reads the DownloadedContent
 * extra, builds views, the media session and two handlers, then startPlayback, setupPlayback and
 * preparePlayer create the track selector, the DRM session manager and the ExoPlayer in that
 * order. Player state callbacks drive the loading bar, the one-time smart-sign overlay, the
 * start-position seek and the recording of the first-play time that the periodic license check
 * compares against. The position is saved every 15 seconds while resumed and once more on destroy.
 * The subtitle and audio panels change the track selector's preferences on the running player.
 */
package com.selvizo.android;

import adapters.AudioAdapter;
import adapters.SubtitleAdapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.models.dnp.AudioOptions;
import com.selvizo.android.models.dnp.DownloadedContent;
import com.selvizo.android.models.dnp.ExternalSubtitles;
import com.selvizo.android.models.dnp.SmartSigns;
import com.selvizo.android.models.playerassets.AudioModel;
import com.selvizo.android.models.playerassets.SubtitleModel;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.startapp.sdk.adsbase.StartAppAd;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.media.session.MediaButtonReceiver;

import core.AppState;

import listeners.ConfirmDialogListener;

import managers.AppManager;
import managers.DownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.joda.time.DateTime;

import utils.Analytics;
import utils.RtlUtils;

/**
 * Serves as its own Player.Listener and audio-focus listener: preparePlayer registers it with the
 * player, onCreate requests focus at its end, and onDestroy abandons focus.
 */
public class OfflinePlayerActivity extends AppCompatActivity implements Player.Listener, AudioManager.OnAudioFocusChangeListener {

    // Renderer index of the text (subtitle) renderer
    private static final int TEXT_RENDERER_INDEX = 2;

    /**
     * The session is created in onCreate and is active only between onStart and onStop; the
     * connector receives the player once preparePlayer builds it, so media buttons reach playback.
     */
    private MediaSessionCompat mediaSession;
    private MediaSessionConnector mediaSessionConnector;

    /**
     * Copied from downloadedContent in onCreate; url is the key for both the download request and
     * the stored license key set id, and ticket becomes the value of the license request header.
     */
    String url ="";
    String ticket = "";

    /**
     * Rows for the subtitle panel; setupTrackOptions puts a close sentinel at position 0 before
     * the external subtitles.
     */
    List<SubtitleModel> subtitleModels=new ArrayList<>();
    private SubtitleAdapter subtitleAdapter;
    private AudioAdapter audioAdapter;
    /**
     * One row per audio option, filled only when the content has more than one option.
     */
    List<AudioModel> audioModels=new ArrayList<>();
    private RecyclerView subtitleRecyclerView,audioRecyclerView;
    private ConstraintLayout subtitlesOnlyLayout,voicesLayout;
    private ImageView subtitleButton,subtitleCloseButton,audioCloseButton;
    private TextView audioLabel,subtitleLabel;
    private LinearLayout subsAndVoiceLayout,subNamesLayout;

    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    /**
     * Holds the FrameworkMediaDrm behind the DRM session manager, so releaseDrmSession can free it
     * before createDrmSessionManager makes another.
     */
    private FrameworkMediaDrm drmSessionManager;
    private DownloadedContent downloadedContent;
    private boolean isConfigChanged = false;
    /**
     * Position restored from saved instance state; while it is C.TIME_UNSET, seekToStartPosition
     * falls back to the content's own start position.
     */
    private long resumePosition = C.TIME_UNSET;
    Analytics analytics = Analytics.getInstance();

    // Player references
    private StyledPlayerView playerView;
    private ExoPlayer player;
    private int containerId;
    private ScaleGestureDetector scaleDetector;
    /**
     * Created on the main thread in onCreate; positionHandler runs the 15 s position save and
     * playbackHandler runs the license check.
     */
    private Handler positionHandler, playbackHandler,mainHandler,uiHandler;
    private Runnable savePositionTask, licenseCheckTask;
    private AudioManager audioManager;

    // UI elements
    private ProgressBar loadingBar;
    private ImageView vodCloseButton;
    private TextView titleText;
    private LinearLayout smartSignsLayout,mainSmartSignsLayout;

    // App data
    private DateTime firstPlayedDate;
    private AppManager appConfig;
    /**
     * restartPlayback comes from the RESTART extra and, when true, skips the seek to the stored
     * start; isFirstPlayback limits the smart signs and the start seek to the first ready state
     * after setupPlayback.
     */
    private boolean restartPlayback = false, isFirstPlayback = true;
    /**
     * 30000 ms, used as the player's release and surface-detach timeouts and as the delay before
     * the first license check.
     */
    private final long defaultTimeoutMs = 30000L;

    // ========================
    // 1. LIFECYCLE METHODS
    // ========================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_player);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, content is laid out into the display cutout on the short edges,
            // so the picture can use the full screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            );
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setNavigationBarColor(getResources().getColor(R.color.main_back));

        appConfig = AppManager.getInstance();
        // When checkAndRedirect returns true, onCreate stops here, before any view, handler or
        // player is set up.
        if(appConfig.checkAndRedirect(this))return;

        applyLocale();

        appConfig.isPlayerActive = false;
        mainHandler = new Handler();
        // The DOWNLOADED_CONTENT extra is a precondition: the next lines read url and ticket from
        // it directly.
        downloadedContent = (DownloadedContent) getIntent().getSerializableExtra("DOWNLOADED_CONTENT");
        url = downloadedContent.getUrl();
        ticket = downloadedContent.getTicket();

        // Defaults to 0; it is stored with the content's unique id each time the position is
        // saved.
        containerId = getIntent().getIntExtra("CONTAINER_ID", 0);
        restartPlayback = getIntent().getBooleanExtra("RESTART", false);
        // A non-null bundle means the activity is being rebuilt, e.g. after the recreate in
        // onConfigurationChanged; the position saved then takes priority over the content's start
        // position.
        if (savedInstanceState != null) {
            resumePosition = savedInstanceState.getLong("resume_position", C.TIME_UNSET);
        }

        // Views must exist before startPlayback, which writes the title and loading bar and builds
        // the track panels.
        initViews();
        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        mediaSession = new MediaSessionCompat(this, "Streamly", mediaButtonReceiver, null);
        // Created before startPlayback so preparePlayer can hand the new player to the connector.
        mediaSessionConnector = new MediaSessionConnector(mediaSession);

        // For content played before, the deadline is the first-play time plus getPlaybackDuration
        // hours; e.g. a first play at 10:00 with a duration of 48 gives a deadline 48 hours later,
        // again at 10:00. Content never played gets its deadline on its first ready state.
        if (downloadedContent.getFirstPlayedDate() != null && !downloadedContent.getFirstPlayedDate().isEmpty()) {
            firstPlayedDate = DateTime.parse(downloadedContent.getFirstPlayedDate()).plusHours(downloadedContent.getPlaybackDuration());
        }

        // Handlers come before startPlayback because the player callbacks remove tasks from
        // positionHandler and playbackHandler, and the license check is scheduled here.
        initializeHandlers();
        startPlayback();

        // Audio focus
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any later loss of focus arrives in onAudioFocusChange.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appConfig.hideSystemBars(this);
        if (player != null){
            // Only resumes an existing player; nothing is rebuilt here.
            resumePlayer();
        }
        // Starts the 15 s save cycle; onPause removes it again, so the cycle runs only while the
        // activity is resumed.
        positionHandler.postDelayed(savePositionTask, 15000);
        applyLocale();
        // Marks the app as being in the foreground through the shared AppState flag.
        AppState.backgrounded=false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An ad is requested every time the activity pauses.
        StartAppAd.showAd(this);
        // Stops periodic saving while paused; onDestroy still saves once before releasing the
        // player.
        positionHandler.removeCallbacks(savePositionTask);

        // Pauses rather than releases, so the player and its DRM session remain available until
        // onDestroy.
        if (player != null)
            pausePlayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Media button events reach the session only while the activity is started.
        mediaSession.setActive(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mediaSession.setActive(false);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate as resumePosition when the activity is rebuilt.
        if (player != null) {
            outState.putLong("resume_position", player.getCurrentPosition());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaSessionConnector != null) {
            // The player is detached from the session before the session and the player are
            // released.
            mediaSessionConnector.setPlayer(null);
        }
        if (mediaSession != null) {
            mediaSession.release();
        }
        if (playbackHandler != null && licenseCheckTask != null) {
            // Removes the pending license check so it cannot show its dialog on a destroyed
            // activity.
            playbackHandler.removeCallbacks(licenseCheckTask);
        }
        if (player != null) {
            // The position is saved before release because getCurrentPosition needs the live
            // player.
            savePlaybackPosition();
            player.release();
        }
        downloadedContent = null;
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every handled configuration change rebuilds the activity; onSaveInstanceState carries
        // the position across, and the new instance seeks to it on its first ready state.
        isConfigChanged = true;
        recreate();
    }

    // ============================
    // 2. PLAYBACK MANAGEMENT
    // ============================

    private void startPlayback() {
        // Without a profile or content the activity leaves through onBackPressed before anything
        // is prepared.
        if (appConfig.profileItem == null || downloadedContent == null) {
            onBackPressed();
            return;
        }

        loadingBar.setVisibility(View.VISIBLE);
        titleText.setText(downloadedContent.getName() != null ? downloadedContent.getName() : "");

        // A null or empty url also leaves; otherwise setupPlayback builds the track selector and
        // the player.
        if (url == null || url.length() <= 0) {
            onBackPressed();
        } else {
            setupPlayback();
        }
    }

    private void setupPlayback() {
        // Reset so that the first ready state of this player adds the smart signs and seeks to the
        // start position.
        isFirstPlayback=true;
        trackSelector = new DefaultTrackSelector(this);
        // Fills the subtitle and audio panels from the downloaded metadata; it only builds lists
        // and adapters, so it can run before the player exists.
        setupTrackOptions();
        DefaultTrackSelector.Parameters.Builder selectionParameters = trackSelector.buildUponParameters();
        // Subtitles start switched off; onSubtitleSelected enables the text renderer again when a
        // language is chosen.
        selectionParameters.setRendererDisabled(TEXT_RENDERER_INDEX, true);
        selectionParameters.clearSelectionOverrides(TEXT_RENDERER_INDEX);
        // Turkish audio is preferred until the user picks another option in the audio panel.
        selectionParameters.setPreferredAudioLanguage("tr");
        trackSelector.setParameters(selectionParameters);
        preparePlayer();
    }

    private void preparePlayer() {
        // The stored download request for this url supplies the media source that is set on the
        // player at the end of this method.
        DownloadRequest mediaItem = DownloadManager.getDownloadTracker(this).getDownloadRequest(Uri.parse(url));

        DefaultDrmSessionManager drmSessionManager = null;

        // parseUuid maps the name to the Widevine scheme UUID from C.
        final UUID drmSchemeUuid = parseUuid(("widevine"));

        // Headers are kept as name/value pairs, here one pair whose value is the ticket;
        // createDrmSessionManager reads them two entries at a time.
        List<String> headers = new ArrayList<>();
        headers.add("X-ErDRM-Message");
        headers.add(ticket);
        drmRequestHeaders = headers.toArray(new String[0]);

        byte[] offlineDrmKeySetId;
        offlineDrmKeySetId = DownloadManager.getOfflineLicenseKeySetId(url);
        // A session manager is built only when a key set id was stored for this url. With no id,
        // or on UnsupportedDrmException, it stays null and the activity finishes below without playing.
        if (offlineDrmKeySetId != null && offlineDrmKeySetId.length > 0) {
            try {
                drmSessionManager = createDrmSessionManager(drmSchemeUuid, appConfig.licenseServerUrl, drmRequestHeaders);
                // Mode 0 is DefaultDrmSessionManager.MODE_PLAYBACK; with the stored key set id,
                // sessions restore the offline license instead of acquiring a new one.
                drmSessionManager.setMode(0, offlineDrmKeySetId);
            } catch (UnsupportedDrmException e) {
                drmSessionManager = null;
                Toast.makeText(this, "UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME", Toast.LENGTH_SHORT).show();
            }
        }

        if (drmSessionManager == null) {
            finish();
            return;
        }

        // Default buffering rules; despite its name this object is the load control handed to
        // setLoadControl below.
        DefaultLoadControl mediaSourceFactory = new DefaultLoadControl();
        // The data source factory comes from DownloadManager and is reused for the media source
        // created below.
        mediaDataSourceFactory = createDataSourceFactory();
        // The DASH source always uses the offline DRM session manager
        final DefaultDrmSessionManager offlineDrmSessionManager = drmSessionManager;
        DashMediaSource.Factory dashMediaSourceFactory = new DashMediaSource.Factory(mediaDataSourceFactory).setDrmSessionManagerProvider(drmMediaItem -> offlineDrmSessionManager);

        RenderersFactory renderersFactory = DownloadManager.buildRenderersFactory(OfflinePlayerActivity.this, false);
        // Both release and surface detach may wait up to defaultTimeoutMs, 30 s, before timing
        // out.
        player = new ExoPlayer.Builder(this, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(mediaSourceFactory)
                .setMediaSourceFactory(dashMediaSourceFactory)
                .setReleaseTimeoutMs(defaultTimeoutMs)
                .setDetachSurfaceTimeoutMs(defaultTimeoutMs)
                .build();

        if (mediaSessionConnector != null) {
            mediaSessionConnector.setPlayer(player);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Subtitle size is one sixteenth of the display height in pixels; e.g. a 1080 px tall
        // display gives 67 px text.
        int defaultTextSize = metrics.heightPixels / 16;

        // White text on transparent background with a black outline edge
        playerView.getSubtitleView()
                .setStyle(new CaptionStyleCompat(
                        Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT,
                        1, Color.BLACK, null));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is applied in raw pixels.
        playerView.getSubtitleView().setFixedTextSize(0, defaultTextSize);

        // View and listener are attached before prepare, so the first state changes already reach
        // onPlaybackStateChanged.
        playerView.setPlayer(player);
        player.addListener(this);

        // The media source uses the same DRM session manager that the DASH factory above provides.
        player.setMediaSource(DownloadHelper.createMediaSource(mediaItem, mediaDataSourceFactory, drmSessionManager));
        player.prepare();
        playerView.requestFocus();
        // Playback starts as soon as the player is ready; the start-position seek is done in
        // onPlaybackStateChanged once the duration is known.
        player.setPlayWhenReady(true);
    }

    private void pausePlayer() {
        // Pausing only clears playWhenReady; the player, its buffer and its DRM session stay as
        // they are.
        player.setPlayWhenReady(false);
    }

    private void resumePlayer() {
        player.setPlayWhenReady(true);
    }

    private void restartPlayer() {
        // Used by the error dialog's Retry: the position is read before release, preparePlayer
        // builds a fresh player, and the saved position is applied to that new player.
        long savedPosition = player.getCurrentPosition();
        pausePlayer();
        player.release();
        player.removeListener(this);
        // preparePlayer replaces the player field, so the seek below targets the new instance;
        // isFirstPlayback is not reset here, so the smart signs and the start seek are not
        // repeated.
        preparePlayer();
        player.seekTo(savedPosition);
    }

    private void togglePlayback() {
        if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
        // System bars are hidden again on every toggle.
        appConfig.hideSystemBars(this);
    }

    private void seekToStartPosition() {
        // A rebuilt activity continues from the position it had before.
        if (player != null && resumePosition != C.TIME_UNSET) {
            player.seekTo(resumePosition);
            return;
        }
        // The stored start is skipped when RESTART was requested or when it lies within the last
        // 60 s; e.g. with a duration of 3,600,000 ms a start of 3,560,000 is ignored because it is
        // at least 3,540,000, while a start of 1,200,000 is applied.
        if (player == null || restartPlayback || downloadedContent.getStartAt() >= player.getDuration() - 60000L) return;
        player.seekTo(downloadedContent.getStartAt());
    }

    private void savePlaybackPosition() {
        // Stored under the container id and the content's unique id; called by the 15 s task and
        // from onDestroy.
        DownloadManager.savePlaybackPosition(containerId, downloadedContent.getUniqueID(), player.getCurrentPosition());
    }


    private void releaseDrmSession() {
        // Frees the FrameworkMediaDrm and clears the field, so a second call does nothing.
        if (drmSessionManager != null) {
            drmSessionManager.release();
            drmSessionManager = null;
        }
    }

    // ============================
    // 3. LISTENER CALLBACKS
    // ============================

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Audio focus loss codes are negative (AUDIOFOCUS_LOSS and its transient variants), so any
        // loss pauses; regaining focus does not resume playback by itself.
        if (focusChange <= 0 && player != null) {
            pausePlayer();
        }
    }

    /**
     * This and the other Player.Listener overrides further down have empty bodies; of the player
     * callbacks, only onPlaybackStateChanged and onPlayerError act.
     */
    @Override
    public void onCues(List list) {

    }

    @Override
    public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // 4, 3 and 2 are Player.STATE_ENDED, STATE_READY and STATE_BUFFERING; STATE_IDLE changes
        // nothing here.
        if (playbackState == 4) {
            // ended
            positionHandler.removeCallbacks(savePositionTask);
            // At the end both the position save and the license check stop, so neither repeats
            // after playback has finished.
            playbackHandler.removeCallbacks(licenseCheckTask);
        } else if (playbackState == 3) {
            // ready
            if (isFirstPlayback) {
                // Runs once per setupPlayback: the smart-sign overlay, then the start seek, which
                // needs the duration that is known by the ready state.
                addSmartSigns();
                isFirstPlayback = false;
                seekToStartPosition();
            }
            loadingBar.setVisibility(View.GONE);

            // The first ready state of content never played records the first-play time and
            // derives the deadline from it; e.g. a playback duration of 24 makes the license check
            // stop playback 24 hours after this moment.
            if (downloadedContent.getFirstPlayedDate() == null || downloadedContent.getFirstPlayedDate().isEmpty()) {
                downloadedContent.setFirstPlayedDate(currentDateString());
                // firstPlayedDate is kept if onCreate already computed it, and an empty string
                // from currentDateString leaves it null.
                if (firstPlayedDate == null && !downloadedContent.getFirstPlayedDate().isEmpty()) {
                    firstPlayedDate = DateTime.parse(downloadedContent.getFirstPlayedDate())
                            .plusHours(downloadedContent.getPlaybackDuration());
                }
            }
        } else if (playbackState == 2) {
            // buffering
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException playbackException) {
        // The error goes to analytics before the dialog is shown.
        logPlaybackError(playbackException);

        // A code-specific text is looked up first; e.g. for code 1234 the key is
        // Error_Info_PlayProblem_Message_1234.
        String errorMessage = appConfig.getLocalizedText("Error_Info_PlayProblem_Message_" + playbackException.errorCode);

        // When the lookup returns the key itself (compared ignoring case), the generic message is
        // used with the code appended, e.g. the generic text followed by " 1234".
        if (errorMessage.equalsIgnoreCase("Error_Info_PlayProblem_Message_" + playbackException.errorCode)) {
            errorMessage =  appConfig.getLocalizedText("Error_Info_PlayProblem_Message") + " " + playbackException.errorCode;
        }

        // Retry rebuilds the player at its current position through restartPlayer; Cancel leaves
        // through onBackPressed.
        appConfig.showConfirmDialog(this,
                appConfig.getLocalizedText("Error_Info_PlayProblem_Title"),
                errorMessage,
                appConfig.getLocalizedText("Error_Info_PlayProblem_Button_Retry"),
                appConfig.getLocalizedText("Error_Info_PlayProblem_Button_Cancel"),
                new ConfirmDialogListener() {
                    @Override
                    public void onNegativeClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                        onBackPressed();
                    }

                    @Override
                    public void onPositiveClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                        restartPlayer();
                    }
                });

    }

    // ============================
    // 4. DRM CONFIG
    // ============================

    private String[] drmRequestHeaders = new String[]{};

    // Configure DRM session manager
    private DefaultDrmSessionManager createDrmSessionManager(UUID uuid, String licenseServerUrl, String[] headers)
            throws UnsupportedDrmException {
        // The user agent is set on the HTTP factory that carries the license requests.
        String userAgent = Util.getUserAgent(this, "Streamly");
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setUserAgent(userAgent);
        // false lets a license URL carried by the key request take precedence; licenseServerUrl is
        // used when that URL is empty.
        HttpMediaDrmCallback licenseDataSource = new HttpMediaDrmCallback(licenseServerUrl, false, httpDataSourceFactory);


        // Entries are read as name, value; e.g. {X-ErDRM-Message, ticket} sets one request
        // property, and a trailing unpaired entry is ignored because the loop stops before length
        // − 1.
        if (headers != null) {
            for (int i= 0; i < headers.length - 1; i = i+2) {
                licenseDataSource.setKeyRequestProperty(headers[i], headers[i+1]);
            }
        }

        // Inside this method, drmSessionManager is the FrameworkMediaDrm field, not the DefaultDrmSessionManager local of
        // preparePlayer. The previous field instance is released before a new one is made, so
        // calling this again from restartPlayer does not leave it open.
        releaseDrmSession();
        drmSessionManager = FrameworkMediaDrm.newInstance(uuid);
        DefaultDrmSessionManager.Builder builder = new DefaultDrmSessionManager.Builder();
        // Allows more than one DRM session to be open at the same time.
        builder.setMultiSession(true);
        // No extra key request parameters are sent; AppManagedProvider hands the activity-owned
        // FrameworkMediaDrm to the manager, while the activity keeps its own reference for
        // releaseDrmSession.
        return builder.setKeyRequestParameters(null).setUuidAndExoMediaDrmProvider(uuid, new ExoMediaDrm.AppManagedProvider(drmSessionManager)).build(licenseDataSource);
    }

    private UUID parseUuid ( String drmName){
        // The lowercased name selects a well-known scheme UUID; any other string goes to
        // UUID.fromString, which throws IllegalArgumentException when it is not a valid UUID.
        switch (drmName.toLowerCase()) {
            case "widevine":
                return C.WIDEVINE_UUID;

            case "playready":
                return C.PLAYREADY_UUID;

            default:
                return UUID.fromString(drmName);
        }
    }

    // ============================
    // 5. HELPERS
    // ============================

    private void initViews() {
        // DownloadManager.userId comes from the profile when its id is non-zero, otherwise from
        // the login preferences; 0 counts as no id and leaves the static value unchanged.
        if (appConfig.profileItem != null && appConfig.profileItem.getUserId() != 0) {
            DownloadManager.userId = appConfig.profileItem.getUserId();
        } else {
            long id = getSharedPreferences("login", MODE_PRIVATE)
                    .getLong("user_id", 0);
            if (id != 0) {
                DownloadManager.userId = id;
            }
        }
        playerView = findViewById(R.id.offline_player_view);
        playerView.setControllerVisibilityListener((StyledPlayerView.ControllerVisibilityListener) visibility -> {
        });
        // Key listener and gesture handler
        playerView.setOnKeyListener((v, k, e) -> handlePlayerKey(v, k, e));
        // Pinch gestures reach this detector through dispatchTouchEvent and are handled by
        // ScaleListener.
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());


        subtitleRecyclerView=findViewById(R.id.subs_item_rec_view);
        audioRecyclerView=findViewById(R.id.audio_item_rec_view);
        subtitlesOnlyLayout=findViewById(R.id.only_subtitles);
        voicesLayout=findViewById(R.id.voices_layout);
        subtitleButton=findViewById(R.id.imgv_subs);
        subtitleCloseButton=findViewById(R.id.imgv_sub_close);
        audioCloseButton=findViewById(R.id.imgv_audio_close);
        audioLabel=findViewById(R.id.txt_seslendirme);
        subtitleLabel=findViewById(R.id.txt_altyazi);
        subsAndVoiceLayout=findViewById(R.id.lyt_subs_and_voice);
        subNamesLayout=findViewById(R.id.sub_names_layout);


        // UI
        loadingBar = findViewById(R.id.offline_loading);
        // Brought to the front so the spinner draws above the player view.
        loadingBar.bringToFront();
        loadingBar.setVisibility(View.VISIBLE);
        uiHandler = new Handler();

        // Close button and title
        vodCloseButton = findViewById(R.id.imgv_vod_close);
        titleText = findViewById(R.id.txt_vod_title);
        smartSignsLayout = findViewById(R.id.lyt_smart_signs);
        mainSmartSignsLayout = findViewById(R.id.main_lyt_smart_signs);

        // RTL check
        if (RtlUtils.isRtl(appConfig.language)) {
            // In right-to-left languages the close icon is turned 180° to point the other way.
            vodCloseButton.setRotation(180);
        }
        // Close leaves through onBackPressed; the panel buttons go to the click handlers further
        // down.
        vodCloseButton.setOnClickListener(v -> onBackPressed());
        subtitleCloseButton.setOnClickListener(v -> onSubtitleCloseClick(v));
        audioCloseButton.setOnClickListener(v -> onAudioCloseClick(v));
        subtitleButton.setOnClickListener(v -> onSubtitleButtonClick(v));

    }



    private void initializeHandlers() {
        positionHandler = new Handler();
        playbackHandler = new Handler();
        // Saves the position and reposts itself every 15000 ms; onResume posts it, and onPause,
        // the end of playback and license expiry remove it.
        savePositionTask = new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    savePlaybackPosition();
                }
                positionHandler.postDelayed(this, 15000);
            }
        };

        licenseCheckTask = new Runnable() {
            @Override
            public void run() {

                if (firstPlayedDate == null)
                    return;

                // While firstPlayedDate.isAfterNow() holds, the check repeats every 300000 ms. Otherwise
                // playback pauses, position saving stops and the expiry dialog leaves the player.
                if (firstPlayedDate.isAfterNow()) {
                    playbackHandler.postDelayed(this, 300000);
                } else {
                    // Read into a local so the null check and the pause use the same reference.
                    Player currentPlayer = player;

                    if (currentPlayer != null) {
                        currentPlayer.setPlayWhenReady(false);
                    }

                    positionHandler.removeCallbacks(savePositionTask);
                    // The expiry dialog's single button dismisses it and leaves the player.
                    appConfig.showAlertDialog(OfflinePlayerActivity.this,
                            appConfig.getLocalizedText("Error_Info_PlayProblem_Title"),
                            appConfig.getLocalizedText("DNP_Content_License_Expired"),
                            appConfig.getLocalizedText("Error_Info_PlayProblem_Button"),
                            (dialog, view) -> {
                                dialog.dismiss();
                                onBackPressed();
                            });
                }
            }
        };
        // The first check runs 30000 ms (defaultTimeoutMs) after onCreate; onDestroy and the end
        // of playback remove it.
        playbackHandler.postDelayed(licenseCheckTask, defaultTimeoutMs);
    }

    private void addSmartSigns() {
        // getSmartSigns must be non-null; an empty list adds no rows, though the main layout still
        // fades out.
        List<SmartSigns> smartSigns = downloadedContent.getDownloadedMetadata().getSmartSigns();
        // The fade runs over 10 s while the rows below are added to smartSignsLayout.
        fadeOutView(mainSmartSignsLayout);
        for (int i = 0; i < smartSigns.size(); i++) {
            // The first row differs from the others only by a top margin of size14 in addition to
            // the bottom one.
            if (i == 0) {
                LinearLayout rootLayout = new LinearLayout(this);
                int size30 = getResources().getDimensionPixelSize(R.dimen._30sdp);
                int size14 = getResources().getDimensionPixelSize(R.dimen._14sdp);
                int size17 = getResources().getDimensionPixelSize(R.dimen._17sdp);
                getResources().getDimensionPixelSize(R.dimen._10sdp);
                int size11 = getResources().getDimensionPixelSize(R.dimen._11sdp);
                ViewGroup.MarginLayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size30);
                LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(size30, size30);
                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rootLayoutParams.setMargins(0, size14, 0, size14);
                textViewParams.setMargins(size11, 0, 0, 0);
                rootLayout.setOrientation(LinearLayout.HORIZONTAL);
                TextView textView = new TextView(this);
                textView.setTextColor(ContextCompat.getColor(this, R.color.exo_white));
                // Label text is looked up under PControl_ plus the sign's encoded name.
                textView.setText(appConfig.getLocalizedText("PControl_" + smartSigns.get(i).getUrlEncodedName()));
                // 6 pt text, a physical size that does not depend on screen density.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6);
                textViewParams.gravity = Gravity.CENTER;
                imageViewParams.gravity = Gravity.CENTER;
                ImageView imageView = new ImageView(this);
                imageViewParams.setMargins(size17, 0, 0, 0);
                textView.setLayoutParams(textViewParams);
                imageView.setLayoutParams(imageViewParams);
                rootLayout.setLayoutParams(rootLayoutParams);
                // The encoded name is matched, ignoring case, against seven known signs; an
                // unknown name still gets a row, with an empty icon next to its label.
                if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("genel-izleyici-kitlesi")) {
                    Drawable drawable = ContextCompat.getDrawable(this, (R.drawable.ic_genel_izleyici_kitlesi));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("13-yas-ve-uzeri-icin")) {
                    Drawable drawable = ContextCompat.getDrawable(this, (R.drawable.ic_13_yas_ve_uzeri_icin));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("18-yas-ve-uzeri-icin")) {
                    Drawable drawable = ContextCompat.getDrawable(this, (R.drawable.ic_18_yas_ve_uzeri_icin));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("7-yas-ve-uzeri-icin")) {
                    Drawable drawable = ContextCompat.getDrawable(this, (R.drawable.ic_7_yas_ve_uzeri_icin));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("siddet-korku")) {
                    Drawable drawable = ContextCompat.getDrawable(this, (R.drawable.ic_siddet_korku));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("cinsellik")) {
                    Drawable drawable = ContextCompat.getDrawable(this, (R.drawable.ic_cinsellik));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("olumsuz-ornek-olusturabilecek-davranislar")) {
                    Drawable drawable = ContextCompat.getDrawable(this, (R.drawable.ic_olumsuz_ornek_olusturabilecek_davranislar));
                    imageView.setImageDrawable(drawable);
                }
                rootLayout.addView(imageView);
                rootLayout.addView(textView);
                smartSignsLayout.addView(rootLayout);
            } else {
                // Every later row uses the same layout, with a margin only below it.
                LinearLayout rootLayout = new LinearLayout(this);
                int size30 = getResources().getDimensionPixelSize(R.dimen._30sdp);
                int size14 = getResources().getDimensionPixelSize(R.dimen._14sdp);
                int size17 = getResources().getDimensionPixelSize(R.dimen._17sdp);
                getResources().getDimensionPixelSize(R.dimen._10sdp);
                int size11 = getResources().getDimensionPixelSize(R.dimen._11sdp);
                ViewGroup.MarginLayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size30);
                LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(size30, size30);
                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rootLayoutParams.setMargins(0, 0, 0, size14);
                textViewParams.setMargins(size11, 0, 0, 0);
                rootLayout.setOrientation(LinearLayout.HORIZONTAL);
                TextView textView = new TextView(this);
                textView.setTextColor(ContextCompat.getColor(this, R.color.exo_white));
                textView.setText(appConfig.getLocalizedText("PControl_" + smartSigns.get(i).getUrlEncodedName()));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6);
                textViewParams.gravity = Gravity.CENTER;
                imageViewParams.gravity = Gravity.CENTER;
                ImageView imageView = new ImageView(this);
                imageViewParams.setMargins(size17, 0, 0, 0);
                textView.setLayoutParams(textViewParams);
                imageView.setLayoutParams(imageViewParams);
                rootLayout.setLayoutParams(rootLayoutParams);
                if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("genel-izleyici-kitlesi")) {
                    Drawable drawable = ContextCompat.getDrawable(this, (R.drawable.ic_genel_izleyici_kitlesi));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("13-yas-ve-uzeri-icin")) {
                    Drawable drawable = ContextCompat.getDrawable(this, (R.drawable.ic_13_yas_ve_uzeri_icin));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("18-yas-ve-uzeri-icin")) {
                    Drawable drawable = ContextCompat.getDrawable(this, (R.drawable.ic_18_yas_ve_uzeri_icin));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("7-yas-ve-uzeri-icin")) {
                    Drawable drawable = ContextCompat.getDrawable(this, (R.drawable.ic_7_yas_ve_uzeri_icin));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("siddet-korku")) {
                    Drawable drawable = ContextCompat.getDrawable(this, (R.drawable.ic_siddet_korku));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("cinsellik")) {
                    Drawable drawable = ContextCompat.getDrawable(this, (R.drawable.ic_cinsellik));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("olumsuz-ornek-olusturabilecek-davranislar")) {
                    Drawable drawable = ContextCompat.getDrawable(this, (R.drawable.ic_olumsuz_ornek_olusturabilecek_davranislar));
                    imageView.setImageDrawable(drawable);
                }
                rootLayout.addView(imageView);
                rootLayout.addView(textView);
                smartSignsLayout.addView(rootLayout);
            }
        }
    }

    private void fadeOutView(final View view) {
        // Animates alpha to 0 over 10000 ms and then sets GONE, so the view no longer takes up
        // layout space.
        view.animate()
                .alpha(0f)
                .setDuration(10000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                    }
                });
    }

    private void applyLocale() {
        // Skipped when no language is set; otherwise the lowercased code, e.g. "TR" becomes "tr",
        // is made both the default locale and the resources' locale, so resource lookups follow
        // the app language.
        if (appConfig.language != null && !appConfig.language.isEmpty()) {
            Locale locale = new Locale(appConfig.language.toLowerCase());
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    private boolean handlePlayerKey(View view, int keyCode, KeyEvent event) {
        // Only a headset-hook press on ACTION_DOWN toggles playback; returning false leaves every
        // key, that one included, to the default handling.
        if(event.getKeyCode()== KeyEvent.KEYCODE_HEADSETHOOK && event.getAction() == KeyEvent.ACTION_DOWN){
            togglePlayback();
        }
        return false;
    }



    private String currentDateString() {
        // The value comes from DownloadManager for this unique id and is parsed with
        // DateTime.parse in onPlaybackStateChanged, so it must be ISO-8601 text or empty.
        return DownloadManager.getFirstPlayedDate(downloadedContent.getUniqueID());
    }

    private DataSource.Factory createDataSourceFactory() {
        return DownloadManager.getDataSourceFactory(this);
    }

    void logPlaybackError(PlaybackException error) {
        String errorMessage = error.getMessage();
        Bundle bundle = new Bundle();
        bundle.putString("error_message", errorMessage);
        // The user id is added only when the login response has a result; the exception is
        // recorded separately from the offline_player_error event.
        if (appConfig.loginResponse != null && appConfig.loginResponse.getResult() != null) {
            bundle.putString("user_id", "" + appConfig.loginResponse.getResult().getInfo().getUser().getId());
        }
        analytics.logEvent(getApplicationContext(), "offline_player_error", bundle);
        analytics.recordException(error);
    }

    /**
     * scaleFactor keeps only the factor of the last onScale step, not a product over the gesture;
     * at gesture end a value above 1 (fingers spreading, e.g. 1.05) selects ZOOM, which crops to
     * fill, and anything else (e.g. 0.97, or 0 when no step ran) selects FIT.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private float scaleFactor = 0.0f;

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            scaleFactor = scaleGestureDetector.getScaleFactor();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            // Returning true lets the detector keep delivering onScale and onScaleEnd for this
            // gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            if (scaleFactor > 1)
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            else
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }


    public enum PlayerState {
        PLAYING,
        PAUSED,
        BUFFERING,
        IDLE
    }


    private void setupTrackOptions() {
        // The panel button appears when there is at least one external subtitle or more than one
        // audio option; a single audio option offers no choice.
        if(downloadedContent.getDownloadedMetadata().getExternalSubtitles().size() > 0 || downloadedContent.getDownloadedMetadata().getAudioOptions().size() > 1){
            subtitleButton.setVisibility(View.VISIBLE);
        }else {
            subtitleButton.setVisibility(View.GONE);
        }

        if(downloadedContent.getDownloadedMetadata().getExternalSubtitles().size() > 0){
            // With subtitles present the audio close button is hidden, and the subtitle close
            // button closes both panels.
            audioCloseButton.setVisibility(View.GONE);
            subtitleLabel.setText(appConfig.getLocalizedText("Player_Subtitle_Title"));
                // The close sentinel at position 0 is what onSubtitleSelected checks to switch
                // subtitles off.
                SubtitleModel first = new SubtitleModel();
                first.setSubname(appConfig.getLocalizedText("Player_Option_Closed"));
                first.setSubEncodedName("close");
                first.setSubtitleShortName("close");
                subtitleModels.add(first);
                List<ExternalSubtitles> externalSubtitles = downloadedContent.getDownloadedMetadata().getExternalSubtitles();
                for (int i = 0; i < externalSubtitles.size(); i++) {
                    SubtitleModel model = new SubtitleModel();
                    model.setSubname(externalSubtitles.get(i).getSubtitleName());
                    // Each subtitle's short name later becomes the preferred text language when it
                    // is selected.
                    model.setSubEncodedName(externalSubtitles.get(i).getSubtitleUrlEnc());
                    model.setSubtitleShortName(externalSubtitles.get(i).getSubtitleShortName());
                    subtitleModels.add(model);
                }
                // Adapter and listener are set once here; selections only change the track
                // selector and never rebuild the player.
                subtitleAdapter = new SubtitleAdapter(this, subtitleModels,true);
                subtitleRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                subtitleRecyclerView.setAdapter(subtitleAdapter);
                subtitleAdapter.setOnItemSelectedListener((position, subtitleModel) -> onSubtitleSelected(position, subtitleModel));
        }

        if (downloadedContent.getDownloadedMetadata().getAudioOptions().size() > 1) {
            audioLabel.setText(appConfig.getLocalizedText("Player_Audio_Title"));
                List<AudioOptions> audioOptions = downloadedContent.getDownloadedMetadata().getAudioOptions();
                for (int i = 0; i < audioOptions.size(); i++) {
                    AudioModel model = new AudioModel();
                    model.setAudioName(audioOptions.get(i).getAudioName());
                    model.setAudioUrlEncodedValue(audioOptions.get(i).getAudioUrlEnc());
                    // The audio code becomes the preferred audio language in onAudioSelected.
                    model.setAudioShortVal(audioOptions.get(i).getAudioCode());
                    audioModels.add(model);
                }
                audioAdapter = new AudioAdapter(this, audioModels,true);
                audioRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                audioRecyclerView.setAdapter(audioAdapter);
                audioAdapter.setOnItemSelectedListener((position, audio) -> onAudioSelected(position, audio));
        }

    }

    private void onAudioSelected(int position, AudioModel audio) {
        // Builds on the current parameters, so the subtitle settings stay as they are while the
        // running player switches audio.
        DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();
        parametersBuilder.setPreferredAudioLanguage(audio.getAudioShortVal());
        trackSelector.setParameters(parametersBuilder);
        // The selection highlight is redrawn by notifying a full data change.
        audioAdapter.setSelectedPosition(position);
        audioAdapter.notifyDataSetChanged();
    }

    private void onSubtitleSelected(int position, SubtitleModel subtitle) {
        DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();
        // The comparison ignores case; e.g. "en" enables the text renderer and prefers English
        // text, while "close" disables it and clears any override.
        if(!"close".equalsIgnoreCase(subtitle.getSubtitleShortName())) {
            parametersBuilder.setRendererDisabled(TEXT_RENDERER_INDEX, false);
            parametersBuilder.setPreferredTextLanguage(subtitle.getSubtitleShortName());
        }else{
            parametersBuilder.setRendererDisabled(TEXT_RENDERER_INDEX, true);
            parametersBuilder.clearSelectionOverrides(TEXT_RENDERER_INDEX);
        }
        trackSelector.setParameters(parametersBuilder);
        subtitleAdapter.setSelectedPosition(position);
        subtitleAdapter.notifyDataSetChanged();
    }

    private void onSubtitleButtonClick(View v) {
        // Without content the activity leaves instead of showing the panels.
        if (downloadedContent == null) {
            onBackPressed();
            return;
        }
        // Playback pauses and the controller is disabled while a panel is open; the close handlers
        // undo both.
        if (player != null) {
            pausePlayer();
            playerView.hideController();
            playerView.setUseController(false);
        }
        List<ExternalSubtitles> externalSubtitles = downloadedContent.getDownloadedMetadata().getExternalSubtitles();
        List<AudioOptions> audioOptions = downloadedContent.getDownloadedMetadata().getAudioOptions();

        // Same thresholds as setupTrackOptions: the subtitle panel needs any subtitle and the
        // audio panel more than one option, and both may open together.
        if(externalSubtitles.size() > 0 && audioOptions.size() > 1){
            subtitlesOnlyLayout.setVisibility(View.VISIBLE);
            voicesLayout.setVisibility(View.VISIBLE);
        }else if(externalSubtitles.size() > 0){
            subtitlesOnlyLayout.setVisibility(View.VISIBLE);
        }else if(audioOptions.size() > 1){
            voicesLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onAudioCloseClick(View v) {
        // INVISIBLE keeps the panel's space in the layout while hiding it.
        voicesLayout.setVisibility(View.INVISIBLE);
        playerView.setUseController(true);
        resumePlayer();
    }

    private void onSubtitleCloseClick(View v) {
        // Closes both panels, because the audio close button is hidden whenever subtitles exist.
        voicesLayout.setVisibility(View.INVISIBLE);
        subtitlesOnlyLayout.setVisibility(View.INVISIBLE);
        playerView.setUseController(true);
        resumePlayer();
    }

    public void restorePlayerPreferences() {

        // Preferences are kept per profile, in a file named player_preferences_ plus the profile
        // id, under the keys audio and subtitle.
        SharedPreferences prefs = getApplication().getSharedPreferences(
                "player_preferences_" + appConfig.profileItem.getId(), MODE_PRIVATE);

        String langaugeValue = prefs.getString("audio", null);
        String subtitleValue = prefs.getString("subtitle", null);

        // Neither saved: localized defaults for both; audio only: just the audio preference; audio
        // with subtitle close: text renderer off; audio with a subtitle: both preferences. A saved
        // subtitle without audio matches no branch and changes nothing.
        if (langaugeValue == null && subtitleValue == null) {
            DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector
                    .buildUponParameters()
                    .setPreferredAudioLanguage(appConfig.getLocalizedText("default_audio_preferences"))
                    .setPreferredTextLanguage(appConfig.getLocalizedText("default_subtitle_preferences"));
            trackSelector.setParameters(parametersBuilder);
        } else if (langaugeValue != null && subtitleValue == null) {
            DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector
                    .buildUponParameters()
                    .setPreferredAudioLanguage(langaugeValue);
            trackSelector.setParameters(parametersBuilder);
        } else if (langaugeValue != null && subtitleValue.equalsIgnoreCase("close")) {
            DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();
            parametersBuilder.setRendererDisabled(TEXT_RENDERER_INDEX, true);
            parametersBuilder.clearSelectionOverrides(TEXT_RENDERER_INDEX);
            parametersBuilder.setPreferredAudioLanguage(langaugeValue);
            trackSelector.setParameters(parametersBuilder);
        } else if (langaugeValue != null) {
            DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector
                    .buildUponParameters()
                    .setPreferredAudioLanguage(langaugeValue)
                    .setPreferredTextLanguage(subtitleValue);
            trackSelector.setParameters(parametersBuilder);
        }
    }


    ////////////// PLAYER CALLBACKS ///////////////////////////////
    @Override
    public void onRepeatModeChanged(int i) {

    }

    @Override
    public void onPlayerStateChanged(boolean isLoading, int i) {

    }


    @Override
    public void onSurfaceSizeChanged(int i, int i1) {

    }

    @Override
    public void onTracksChanged(Tracks tracks) {

    }


    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters videoSize) {

    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata playbackParameters) {

    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata metadata) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {

    }

    @Override
    public void onDeviceVolumeChanged(int i, boolean b) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean b, int i) {

    }

    @Override
    public void onIsLoadingChanged(boolean b) {

    }

    @Override
    public void onMetadata(Metadata metadata) {

    }

    @Override
    public void onVideoSizeChanged(VideoSize deviceInfo) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onPositionDiscontinuity(int i) {

    }

    @Override
    public void onVolumeChanged(float v) {

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo audioAttributes) {

    }

    @Override
    public void onLoadingChanged(boolean b) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {

    }

    // ExoPlayer 2.18's onSeekProcessed, which 2.19's Player.Listener no longer has.
    public void onSeekProcessed() {

    }

    @Override
    public void onPlaybackParametersChanged(@NonNull PlaybackParameters mediaMetadata) {

    }

    @Override
    public void onPlayerErrorChanged(PlaybackException e) {

    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {

    }

    @Override
    public void onSeekBackIncrementChanged(long l) {

    }
    @Override
    public void onSeekForwardIncrementChanged(long l) {

    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long l) {

    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int i) {

    }

    @Override
    public void onAudioSessionIdChanged(int i) {

    }

    @Override
    public void onIsPlayingChanged(boolean b) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {

    }

    @Override
    public void onCues(CueGroup cues) {

    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes cueGroup) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean b) {

    }

    @Override
    public void onEvents(Player player, Player.Events events) {

    }

    /**
     * Touches go to the pinch detector first and then to the default dispatch, so the pinch is
     * seen even when a view consumes the touches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (scaleDetector != null)
            scaleDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

}
