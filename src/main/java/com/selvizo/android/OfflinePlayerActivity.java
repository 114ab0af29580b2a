package com.selvizo.android;

import ac.w_2;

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

import bd.c0_2;
import bd.m_2;

import cb.b_2;

import com.selvizo.android.models.dnp.AudioOptions;
import com.selvizo.android.models.dnp.DownloadedContent;
import com.selvizo.android.models.dnp.ExternalSubtitles;
import com.selvizo.android.models.dnp.SmartSigns;
import com.selvizo.android.models.playerassets.AudioModel;
import com.selvizo.android.models.playerassets.SubtitleModel;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.startapp.sdk.adsbase.StartAppAd;

import dd.q_2;

import dialogs.TwoButtonDialogListener;

import helpers.AppManager;
import helpers.AppState;
import helpers.DownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import m.o0_2;

import ra.h3_2;
import ra.j4_2;
import ra.k3_2;
import ra.l3_2;
import ra.l_2;
import ra.n_2;
import ra.o2_2;
import ra.o4_2;
import ra.r_2;
import ra.t2_2;
import ra.v_2;
import ra.z3_2;

import utils.Analytics;
import utils.RtlUtils;

import ya.g0_2;
import ya.h_2;
import ya.p0_2;
import ya.q0_2;
import ya.w0_2;

/**
 * Full-screen player for a downloaded title. It plays only with a stored offline license and
 * closes itself if none is found. It saves the play position every 15 s and checks license time
 * every 5 min while the content is still allowed to play.
 */
public class OfflinePlayerActivity extends AppCompatActivity implements l3_2.g_2, AudioManager.OnAudioFocusChangeListener {

    // Renderer index of the text (subtitle) renderer
    private static final int TEXT_RENDERER_INDEX = 2;

    private MediaSessionCompat mediaSession;
    private b_2 mediaSessionConnector;

    String url ="";
    String ticket = "";

    List<SubtitleModel> subtitleModels=new ArrayList<>();
    private SubtitleAdapter subtitleAdapter;
    private AudioAdapter audioAdapter;
    List<AudioModel> audioModels=new ArrayList<>();
    private RecyclerView subtitleRecyclerView,audioRecyclerView;
    private ConstraintLayout subtitlesOnlyLayout,voicesLayout;
    private ImageView subtitleButton,subtitleCloseButton,audioCloseButton;
    private TextView audioLabel,subtitleLabel;
    private LinearLayout subsAndVoiceLayout,subNamesLayout;

    private q_2.a_2 mediaDataSourceFactory;
    private m_2 trackSelector;
    private p0_2 drmSessionManager;
    private DownloadedContent downloadedContent;
    private boolean isConfigChanged = false;
    Analytics analytics = Analytics.getInstance();

    // Player references
    private StyledPlayerView playerView;
    private v_2 player;
    private int containerId;
    private ScaleGestureDetector scaleDetector;
    private Handler positionHandler, playbackHandler,mainHandler,uiHandler;
    private Runnable savePositionTask, licenseCheckTask;
    private AudioManager audioManager;

    // UI elements
    private ProgressBar loadingBar;
    private ImageView vodCloseButton;
    private TextView titleText;
    private LinearLayout smartSignsLayout,mainSmartSignsLayout;

    // App data
    private dw.c_2 firstPlayedDate;
    private AppManager appConfig;
    private boolean restartPlayback = false, isFirstPlayback = true;
    /**
     * Used for two player builder timeouts and as the delay before the first license check.
     */
    private final long defaultTimeoutMs = 30000L;

    // ========================
    // 1. LIFECYCLE METHODS
    // ========================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_player);
        // Keeps the screen on for the whole time the activity is shown. On API 28+ the video may
        // also extend into the display cutout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            );
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setNavigationBarColor(getResources().getColor(R.color.main_back));

        appConfig = AppManager.getInstance();
        // Leaves onCreate before views, handlers, the media session and the player are created.
        if(appConfig.isSessionInvalid(this))return;

        applyLocale();

        appConfig.isPlayerActive = false;
        mainHandler = new Handler();
        downloadedContent = (DownloadedContent) getIntent().getSerializableExtra("DOWNLOADED_CONTENT");
        url = downloadedContent.getUrl();
        ticket = downloadedContent.getTicket();

        // With no extra, this is 0. It is used as the key when saving the play position.
        containerId = getIntent().getIntExtra("CONTAINER_ID", 0);
        // When true, seekToStartPosition does nothing.
        restartPlayback = getIntent().getBooleanExtra("RESTART", false);

        initViews();
        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), a4.a_2.class);
        mediaSession = new MediaSessionCompat(this, "Streamly", mediaButtonReceiver, null);
        mediaSessionConnector = new b_2(mediaSession);

        // Set here only when the content was played before. Otherwise it is set on the first ready
        // state.
        if (downloadedContent.getFirstPlayedDate() != null && !downloadedContent.getFirstPlayedDate().isEmpty()) {
            firstPlayedDate = dw.c_2.f1(downloadedContent.getFirstPlayedDate()).t1(downloadedContent.getPlaybackDuration());
        }

        initializeHandlers();
        startPlayback();

        // Audio focus
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // onAudioFocusChange pauses on any value <= 0, which covers every AUDIOFOCUS_LOSS kind.
        // Playback is not resumed when focus returns.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appConfig.hideSystemBars(this);
        if (player != null){
            resumePlayer();
        }
        // savePositionTask posts itself again every 15 s. onPause removes it, so it runs only
        // while the activity is resumed.
        positionHandler.postDelayed(savePositionTask, 15000);
        applyLocale();
        AppState.inBackground=false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shown on every pause of the activity, before playback is paused.
        StartAppAd.showAd(this);
        positionHandler.removeCallbacks(savePositionTask);

        if (player != null)
            pausePlayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, which passes false.
        mediaSession.o(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mediaSession.o(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaSessionConnector != null) {
            // The player is detached from the connector before the session is released.
            mediaSessionConnector.Y(null);
        }
        if (mediaSession != null) {
            mediaSession.l();
        }
        // This stops a pending license check from opening a dialog on a destroyed activity.
        if (playbackHandler != null && licenseCheckTask != null) {
            playbackHandler.removeCallbacks(licenseCheckTask);
        }
        if (player != null) {
            // The position must be read before release().
            savePlaybackPosition();
            player.release();
        }
        downloadedContent = null;
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onConfigurationChanged(@o0_2 Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isConfigChanged = true;
        // Every configuration change this activity receives rebuilds it. onDestroy saves the
        // position, and onCreate reads the intent extras again.
        recreate();
    }

    // ============================
    // 2. PLAYBACK MANAGEMENT
    // ============================

    private void startPlayback() {
        if (appConfig.currentProfile == null || downloadedContent == null) {
            onBackPressed();
            return;
        }

        loadingBar.setVisibility(View.VISIBLE);
        titleText.setText(downloadedContent.getName() != null ? downloadedContent.getName() : "");

        if (url == null || url.length() <= 0) {
            onBackPressed();
        } else {
            setupPlayback();
        }
    }

    private void setupPlayback() {
        isFirstPlayback=true;
        trackSelector = new m_2(this);
        setupTrackOptions();
        // The text renderer at index 2 starts disabled and cleared. "tr" goes through t1, the same
        // call onAudioSelected makes with an audio code.
        m_2.d_2.a_2 selectionParameters = trackSelector.D();
        selectionParameters.F1(TEXT_RENDERER_INDEX, true);
        selectionParameters.L0(TEXT_RENDERER_INDEX);
        selectionParameters.t1("tr");
        trackSelector.d0(selectionParameters);
        preparePlayer();
    }

    private void preparePlayer() {
        w_2 mediaItem = DownloadManager.getDownloadTracker(this).getDownloadRequest(Uri.parse(url));

        h_2 drmSessionManager = null;

        final UUID drmSchemeUuid = parseUuid(("widevine"));

        List<String> headers = new ArrayList<>();
        headers.add("X-ErDRM-Message");
        headers.add(ticket);
        // Entries alternate header name, header value, as createDrmSessionManager expects.
        drmRequestHeaders = headers.toArray(new String[0]);

        byte[] offlineDrmKeySetId;
        offlineDrmKeySetId = DownloadManager.getOfflineLicenseKeySetId(url);
        // A session manager is built only when a key set id was stored for this url. With no id,
        // or on w0_2, it stays null and the activity finishes below without playing.
        if (offlineDrmKeySetId != null && offlineDrmKeySetId.length > 0) {
            try {
                drmSessionManager = createDrmSessionManager(drmSchemeUuid, appConfig.licenseServerUrl, drmRequestHeaders);
                // Hands the stored key set id to the new session manager before any media source
                // uses it.
                drmSessionManager.E(0, offlineDrmKeySetId);
            } catch (w0_2 e) {
                drmSessionManager = null;
                Toast.makeText(this, "UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME", Toast.LENGTH_SHORT).show();
            }
        }

        if (drmSessionManager == null) {
            finish();
            return;
        }

        n_2 mediaSourceFactory = new n_2();
        mediaDataSourceFactory = createDataSourceFactory();
        // The DASH source always uses the offline DRM session manager
        final h_2 offlineDrmSessionManager = drmSessionManager;
        DashMediaSource.Factory dashMediaSourceFactory = new DashMediaSource.Factory(mediaDataSourceFactory).a(drmMediaItem -> offlineDrmSessionManager);

        z3_2 renderersFactory = DownloadManager.buildRenderersFactory(OfflinePlayerActivity.this, false);
        player = new v_2.c_2(this, renderersFactory)
                .n0(trackSelector)
                .c0(mediaSourceFactory)
                .e0(dashMediaSourceFactory)
                .j0(defaultTimeoutMs)
                .k0(defaultTimeoutMs)
                .w();

        if (mediaSessionConnector != null) {
            mediaSessionConnector.Y(player);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer division. A display 1080 px tall gives 67.
        int defaultTextSize = metrics.heightPixels / 16;

        // White text on transparent background with a black outline edge
        playerView.getSubtitleView()
                .setStyle(new cd.e_2(
                        Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT,
                        1, Color.BLACK, null));
        playerView.getSubtitleView().b(0, defaultTextSize);

        playerView.setPlayer(player);
        player.c1(this);

        player.p1(ac.n_2.r(mediaItem, mediaDataSourceFactory, drmSessionManager));
        player.a0();
        playerView.requestFocus();
        player.z(true);
    }

    private void pausePlayer() {
        player.z(false);
    }

    private void resumePlayer() {
        player.z(true);
    }

    private void restartPlayer() {
        // The position is read before release. preparePlayer then assigns a new player to the
        // field, so the seek below goes to the new instance and not the released one.
        long savedPosition = player.Y();
        pausePlayer();
        player.release();
        player.k1(this);
        preparePlayer();
        player.b0(savedPosition);
    }

    private void togglePlayback() {
        if (player != null) player.z(!player.Q());
        appConfig.hideSystemBars(this);
    }

    private void seekToStartPosition() {
        // Skipped on a restart request, or when the saved start is within the last 60 s. For
        // example, with a duration of 3,600,000 ms, a start of 3,550,000 is ignored and playback
        // begins at 0.
        if (player == null || restartPlayback || downloadedContent.getStartAt() >= player.getDuration() - 60000L) return;
        player.b0(downloadedContent.getStartAt());
    }

    private void savePlaybackPosition() {
        DownloadManager.savePlaybackPosition(containerId, downloadedContent.getUniqueID(), player.getCurrentPosition());
    }


    /**
     * The field is cleared so a later call does not release the same instance twice.
     */
    private void releaseDrmSession() {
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
        // Loss constants are negative, so ducking also pauses.
        if (focusChange <= 0 && player != null) {
            pausePlayer();
        }
    }

    @Override
    public void n(List list) {

    }

    @Override
    public void o0(@o0_2 l3_2.k_2 oldPosition, @o0_2 l3_2.k_2 newPosition, int reason) {

    }

    @Override
    public void i(int playbackState) {
        if (playbackState == 4) {
            // ended
            positionHandler.removeCallbacks(savePositionTask);
            playbackHandler.removeCallbacks(licenseCheckTask);
        } else if (playbackState == 3) {
            // ready
            if (isFirstPlayback) {
                addSmartSigns();
                isFirstPlayback = false;
                seekToStartPosition();
            }
            loadingBar.setVisibility(View.GONE);

            // The first played date is recorded at the first ready state. firstPlayedDate is then
            // built the same way as in onCreate, so the license check has a value to test.
            if (downloadedContent.getFirstPlayedDate() == null || downloadedContent.getFirstPlayedDate().isEmpty()) {
                downloadedContent.setFirstPlayedDate(currentDateString());
                if (firstPlayedDate == null && !downloadedContent.getFirstPlayedDate().isEmpty()) {
                    firstPlayedDate = dw.c_2.f1(downloadedContent.getFirstPlayedDate())
                            .t1(downloadedContent.getPlaybackDuration());
                }
            }
        } else if (playbackState == 2) {
            // buffering
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void h(@o0_2 h3_2 playbackException) {
        logPlaybackError(playbackException);

        // The lookup key carries the error code. If the returned text equals the key
        // (case-insensitive), no localized text exists and the generic message plus the code is
        // shown instead.
        String errorMessage = appConfig.getLocalizedText("Error_Info_PlayProblem_Message_" + playbackException.a);

        if (errorMessage.equalsIgnoreCase("Error_Info_PlayProblem_Message_" + playbackException.a)) {
            errorMessage =  appConfig.getLocalizedText("Error_Info_PlayProblem_Message") + " " + playbackException.a;
        }

        appConfig.showTwoButtonDialog(this,
                appConfig.getLocalizedText("Error_Info_PlayProblem_Title"),
                errorMessage,
                appConfig.getLocalizedText("Error_Info_PlayProblem_Button_Retry"),
                appConfig.getLocalizedText("Error_Info_PlayProblem_Button_Cancel"),
                new TwoButtonDialogListener() {
                    @Override
                    public void onNegativeClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                        onBackPressed();
                    }

                    @Override
                    public void onPositiveClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                        // Retry rebuilds the player and DRM session and continues from the current
                        // position.
                        restartPlayer();
                    }
                });

    }

    // ============================
    // 4. DRM CONFIG
    // ============================

    private String[] drmRequestHeaders = new String[]{};

    // Configure DRM session manager
    private h_2 createDrmSessionManager(UUID uuid, String licenseServerUrl, String[] headers)
            throws w0_2 {
        String userAgent = gd.b1_2.y0(this, "Streamly");
        dd.a0_2.b_2 httpDataSourceFactory = new dd.a0_2.b_2();
        httpDataSourceFactory.d = userAgent;
        q0_2 licenseDataSource = new q0_2(licenseServerUrl, false, httpDataSourceFactory);


        if (headers != null) {
            // Headers are read as name/value pairs, two entries at a time. The bound of length - 1
            // drops an odd trailing entry. The pair {"X-ErDRM-Message", ticket} gives one header.
            for (int i= 0; i < headers.length - 1; i = i+2) {
                licenseDataSource.g(headers[i], headers[i+1]);
            }
        }

        // Inside this method, drmSessionManager is the p0_2 field, not the h_2 local of
        // preparePlayer. The previous field instance is released before a new one is made, so
        // calling this again from restartPlayer does not leave it open.
        releaseDrmSession();
        drmSessionManager = p0_2.M(uuid);
        h_2.b_2 builder = new h_2.b_2();
        builder.d = true;
        return builder.b(null).h(uuid, new g0_2.a_2(drmSessionManager)).a(licenseDataSource);
    }

    /**
     * Names are matched case-insensitively. Any other value must be a UUID string, or
     * UUID.fromString throws IllegalArgumentException.
     */
    private UUID parseUuid ( String drmName){
        switch (drmName.toLowerCase()) {
            case "widevine":
                return l_2.e2;

            case "playready":
                return l_2.f2;

            default:
                return UUID.fromString(drmName);
        }
    }

    // ============================
    // 5. HELPERS
    // ============================

    private void initViews() {
        // The user id comes from the current profile, or else from the saved login. If both are 0,
        // DownloadManager.userId keeps its earlier value.
        if (appConfig.currentProfile != null && appConfig.currentProfile.getUserId() != 0) {
            DownloadManager.userId = appConfig.currentProfile.getUserId();
        } else {
            long id = getSharedPreferences("login", MODE_PRIVATE)
                    .getLong("user_id", 0);
            if (id != 0) {
                DownloadManager.userId = id;
            }
        }
        playerView = findViewById(R.id.offline_player_view);
        playerView.setControllerVisibilityListener((StyledPlayerView.b_2) visibility -> {
        });
        // Key listener and gesture handler
        playerView.setOnKeyListener((v, k, e) -> handlePlayerKey(v, k, e));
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
        loadingBar.bringToFront();
        loadingBar.setVisibility(View.VISIBLE);
        uiHandler = new Handler();

        // Close button and title
        vodCloseButton = findViewById(R.id.imgv_vod_close);
        titleText = findViewById(R.id.txt_vod_title);
        smartSignsLayout = findViewById(R.id.lyt_smart_signs);
        mainSmartSignsLayout = findViewById(R.id.main_lyt_smart_signs);

        // RTL check
        if (RtlUtils.isRtl(appConfig.languageCode)) {
            // The close icon is mirrored for right-to-left languages.
            vodCloseButton.setRotation(180);
        }
        vodCloseButton.setOnClickListener(v -> onBackPressed());
        subtitleCloseButton.setOnClickListener(v -> onSubtitleCloseClick(v));
        audioCloseButton.setOnClickListener(v -> onAudioCloseClick(v));
        subtitleButton.setOnClickListener(v -> onSubtitleButtonClick(v));

    }



    private void initializeHandlers() {
        positionHandler = new Handler();
        playbackHandler = new Handler();
        savePositionTask = new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    savePlaybackPosition();
                }
                // Posts itself again even when there is no player yet.
                positionHandler.postDelayed(this, 15000);
            }
        };

        licenseCheckTask = new Runnable() {
            @Override
            public void run() {

                // With no firstPlayedDate, the check returns without posting itself again, so no
                // later check runs for this instance.
                if (firstPlayedDate == null)
                    return;

                // While firstPlayedDate.h() holds, the check repeats every 300000 ms. Otherwise
                // playback pauses, position saving stops and the expiry dialog leaves the player.
                if (firstPlayedDate.h()) {
                    playbackHandler.postDelayed(this, 300000);
                } else {
                    l3_2 currentPlayer = player;

                    if (currentPlayer != null) {
                        currentPlayer.z(false);
                    }

                    positionHandler.removeCallbacks(savePositionTask);
                    appConfig.showOneButtonDialog(OfflinePlayerActivity.this,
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
        // The first license check runs 30 s after onCreate (defaultTimeoutMs).
        playbackHandler.postDelayed(licenseCheckTask, defaultTimeoutMs);
    }

    private void addSmartSigns() {
        List<SmartSigns> smartSigns = downloadedContent.getDownloadedMetadata().getSmartSigns();
        // The smart signs are added at the same moment a 10 s fade starts on their container, so
        // they show briefly and then the container is set to GONE.
        fadeOutView(mainSmartSignsLayout);
        for (int i = 0; i < smartSigns.size(); i++) {
            // Only the first row gets a top margin. Later rows get just a bottom margin, so each
            // gap between rows is size14.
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
                textView.setTextColor(f1.d_2.f(this, R.color.exo_white));
                textView.setText(appConfig.getLocalizedText("PControl_" + smartSigns.get(i).getUrlEncodedName()));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6);
                textViewParams.gravity = Gravity.CENTER;
                imageViewParams.gravity = Gravity.CENTER;
                ImageView imageView = new ImageView(this);
                imageViewParams.setMargins(size17, 0, 0, 0);
                textView.setLayoutParams(textViewParams);
                imageView.setLayoutParams(imageViewParams);
                rootLayout.setLayoutParams(rootLayoutParams);
                // A name not listed here gets no icon; only its localized "PControl_" text is
                // shown.
                if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("genel-izleyici-kitlesi")) {
                    Drawable drawable = f1.d_2.c_2.b(this, (R.drawable.ic_genel_izleyici_kitlesi));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("13-yas-ve-uzeri-icin")) {
                    Drawable drawable = f1.d_2.c_2.b(this, (R.drawable.ic_13_yas_ve_uzeri_icin));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("18-yas-ve-uzeri-icin")) {
                    Drawable drawable = f1.d_2.c_2.b(this, (R.drawable.ic_18_yas_ve_uzeri_icin));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("7-yas-ve-uzeri-icin")) {
                    Drawable drawable = f1.d_2.c_2.b(this, (R.drawable.ic_7_yas_ve_uzeri_icin));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("siddet-korku")) {
                    Drawable drawable = f1.d_2.c_2.b(this, (R.drawable.ic_siddet_korku));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("cinsellik")) {
                    Drawable drawable = f1.d_2.c_2.b(this, (R.drawable.ic_cinsellik));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("olumsuz-ornek-olusturabilecek-davranislar")) {
                    Drawable drawable = f1.d_2.c_2.b(this, (R.drawable.ic_olumsuz_ornek_olusturabilecek_davranislar));
                    imageView.setImageDrawable(drawable);
                }
                rootLayout.addView(imageView);
                rootLayout.addView(textView);
                smartSignsLayout.addView(rootLayout);
            } else {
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
                textView.setTextColor(f1.d_2.f(this, R.color.exo_white));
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
                    Drawable drawable = f1.d_2.c_2.b(this, (R.drawable.ic_genel_izleyici_kitlesi));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("13-yas-ve-uzeri-icin")) {
                    Drawable drawable = f1.d_2.c_2.b(this, (R.drawable.ic_13_yas_ve_uzeri_icin));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("18-yas-ve-uzeri-icin")) {
                    Drawable drawable = f1.d_2.c_2.b(this, (R.drawable.ic_18_yas_ve_uzeri_icin));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("7-yas-ve-uzeri-icin")) {
                    Drawable drawable = f1.d_2.c_2.b(this, (R.drawable.ic_7_yas_ve_uzeri_icin));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("siddet-korku")) {
                    Drawable drawable = f1.d_2.c_2.b(this, (R.drawable.ic_siddet_korku));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("cinsellik")) {
                    Drawable drawable = f1.d_2.c_2.b(this, (R.drawable.ic_cinsellik));
                    imageView.setImageDrawable(drawable);
                } else if (smartSigns.get(i).getUrlEncodedName().equalsIgnoreCase("olumsuz-ornek-olusturabilecek-davranislar")) {
                    Drawable drawable = f1.d_2.c_2.b(this, (R.drawable.ic_olumsuz_ornek_olusturabilecek_davranislar));
                    imageView.setImageDrawable(drawable);
                }
                rootLayout.addView(imageView);
                rootLayout.addView(textView);
                smartSignsLayout.addView(rootLayout);
            }
        }
    }

    /**
     * Sets the view to GONE once the fade ends, so the invisible view is also taken out of the
     * layout.
     */
    private void fadeOutView(final View view) {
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
        if (appConfig.localeCode != null && !appConfig.localeCode.isEmpty()) {
            // Applied in both onCreate and onResume. An empty or null localeCode leaves the
            // current locale as it is.
            Locale locale = new Locale(appConfig.localeCode.toLowerCase());
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    /**
     * Only a HEADSETHOOK key-down toggles playback. It returns false so the view still handles
     * every key.
     */
    private boolean handlePlayerKey(View view, int keyCode, KeyEvent event) {
        if(event.getKeyCode()== KeyEvent.KEYCODE_HEADSETHOOK && event.getAction() == KeyEvent.ACTION_DOWN){
            togglePlayback();
        }
        return false;
    }



    private String currentDateString() {
        return DownloadManager.getFirstPlayedDate(downloadedContent.getUniqueID());
    }

    private q_2.a_2 createDataSourceFactory() {
        return DownloadManager.getDataSourceFactory(this);
    }

    /**
     * The user id is added only when the login result is present. The event is logged and the
     * exception recorded either way.
     */
    void logPlaybackError(h3_2 error) {
        String errorMessage = error.getMessage();
        Bundle bundle = new Bundle();
        bundle.putString("error_message", errorMessage);
        if (appConfig.loginResponse != null && appConfig.loginResponse.getResult() != null) {
            bundle.putString("user_id", "" + appConfig.loginResponse.getResult().getInfo().getUser().getId());
        }
        analytics.logEvent(getApplicationContext(), "offline_player_error", bundle);
        analytics.recordException(error);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Holds the factor of the last onScale event, which is relative to the previous event, not
         * to the gesture start.
         */
        private float scaleFactor = 0.0f;

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            scaleFactor = scaleGestureDetector.getScaleFactor();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            // The direction of the last pinch movement decides: a factor above 1 zooms, anything
            // else fits. With no onScale event, the value 0 gives fit.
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
        // The picker button is needed only for at least one external subtitle or more than one
        // audio option. A single audio track offers no choice.
        if(downloadedContent.getDownloadedMetadata().getExternalSubtitles().size() > 0 || downloadedContent.getDownloadedMetadata().getAudioOptions().size() > 1){
            subtitleButton.setVisibility(View.VISIBLE);
        }else {
            subtitleButton.setVisibility(View.GONE);
        }

        if(downloadedContent.getDownloadedMetadata().getExternalSubtitles().size() > 0){
            // With subtitles present, only the subtitle close button shows. onSubtitleCloseClick
            // hides both panels.
            audioCloseButton.setVisibility(View.GONE);
            subtitleLabel.setText(appConfig.getLocalizedText("Player_Subtitle_Title"));
                SubtitleModel first = new SubtitleModel();
                first.setSubname(appConfig.getLocalizedText("Player_Option_Closed"));
                first.setSubEncodedName("close");
                first.setSubtitleShortName("close");
                // The "close" entry always sits at position 0, ahead of the real subtitles.
                subtitleModels.add(first);
                List<ExternalSubtitles> externalSubtitles = downloadedContent.getDownloadedMetadata().getExternalSubtitles();
                for (int i = 0; i < externalSubtitles.size(); i++) {
                    SubtitleModel model = new SubtitleModel();
                    model.setSubname(externalSubtitles.get(i).getSubtitleName());
                    model.setSubEncodedName(externalSubtitles.get(i).getSubtitleUrlEnc());
                    model.setSubtitleShortName(externalSubtitles.get(i).getSubtitleShortName());
                    subtitleModels.add(model);
                }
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
        m_2.d_2.a_2 parametersBuilder = trackSelector.D();
        parametersBuilder.t1(audio.getAudioShortVal());
        trackSelector.d0(parametersBuilder);
        audioAdapter.setSelectedPosition(position);
        audioAdapter.notifyDataSetChanged();
    }

    private void onSubtitleSelected(int position, SubtitleModel subtitle) {
        m_2.d_2.a_2 parametersBuilder = trackSelector.D();
        // "close" is the short name of the first entry added in setupTrackOptions. It disables the
        // text renderer again; any other entry enables it and passes its short name to y1.
        if(!"close".equalsIgnoreCase(subtitle.getSubtitleShortName())) {
            parametersBuilder.F1(TEXT_RENDERER_INDEX, false);
            parametersBuilder.y1(subtitle.getSubtitleShortName());
        }else{
            parametersBuilder.F1(TEXT_RENDERER_INDEX, true);
            parametersBuilder.L0(TEXT_RENDERER_INDEX);
        }
        trackSelector.d0(parametersBuilder);
        subtitleAdapter.setSelectedPosition(position);
        subtitleAdapter.notifyDataSetChanged();
    }

    private void onSubtitleButtonClick(View v) {
        if (downloadedContent == null) {
            onBackPressed();
            return;
        }
        // Playback pauses and the controller is hidden and disabled while a panel is open. Both
        // close handlers turn it back on and resume.
        if (player != null) {
            pausePlayer();
            playerView.w();
            playerView.setUseController(false);
        }
        List<ExternalSubtitles> externalSubtitles = downloadedContent.getDownloadedMetadata().getExternalSubtitles();
        List<AudioOptions> audioOptions = downloadedContent.getDownloadedMetadata().getAudioOptions();

        // Both panels open together when there are subtitles and several audio options.
        if(externalSubtitles.size() > 0 && audioOptions.size() > 1){
            subtitlesOnlyLayout.setVisibility(View.VISIBLE);
            voicesLayout.setVisibility(View.VISIBLE);
        }else if(externalSubtitles.size() > 0){
            subtitlesOnlyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onAudioCloseClick(View v) {
        voicesLayout.setVisibility(View.INVISIBLE);
        playerView.setUseController(true);
        resumePlayer();
    }

    private void onSubtitleCloseClick(View v) {
        voicesLayout.setVisibility(View.INVISIBLE);
        subtitlesOnlyLayout.setVisibility(View.INVISIBLE);
        playerView.setUseController(true);
        resumePlayer();
    }

    public void restorePlayerPreferences() {

        // Preferences are stored per profile id. This requires a current profile.
        SharedPreferences prefs = getApplication().getSharedPreferences(
                "player_preferences_" + appConfig.currentProfile.getId(), MODE_PRIVATE);

        String langaugeValue = prefs.getString("audio", null);
        String subtitleValue = prefs.getString("subtitle", null);

        if (langaugeValue == null && subtitleValue == null) {
            m_2.d_2.a_2 parametersBuilder = trackSelector
                    .D()
                    .t1(appConfig.getLocalizedText("default_audio_preferences"))
                    .y1(appConfig.getLocalizedText("default_subtitle_preferences"));
            trackSelector.d0(parametersBuilder);
        } else if (langaugeValue != null && subtitleValue == null) {
            m_2.d_2.a_2 parametersBuilder = trackSelector
                    .D()
                    .t1(langaugeValue);
            trackSelector.d0(parametersBuilder);
        } else if (langaugeValue != null && subtitleValue.equalsIgnoreCase("close")) {
            m_2.d_2.a_2 parametersBuilder = trackSelector.D();
            parametersBuilder.F1(TEXT_RENDERER_INDEX, true);
            parametersBuilder.L0(TEXT_RENDERER_INDEX);
            parametersBuilder.t1(langaugeValue);
            trackSelector.d0(parametersBuilder);
        } else if (langaugeValue != null) {
            m_2.d_2.a_2 parametersBuilder = trackSelector
                    .D()
                    .t1(langaugeValue)
                    .y1(subtitleValue);
            trackSelector.d0(parametersBuilder);
        }
    }


    ////////////// PLAYER CALLBACKS ///////////////////////////////
    @Override
    public void N(int i) {

    }

    @Override
    public void A0(boolean isLoading, int i) {

    }


    @Override
    public void q(int i, int i1) {

    }

    @Override
    public void t0(o4_2 tracks) {

    }


    @Override
    public void W(c0_2 videoSize) {

    }

    @Override
    public void P(t2_2 playbackParameters) {

    }

    @Override
    public void E0(t2_2 metadata) {

    }

    @Override
    public void J(int i) {

    }

    @Override
    public void X(int i, boolean b) {

    }

    @Override
    public void A(boolean b, int i) {

    }

    @Override
    public void S(boolean b) {

    }

    @Override
    public void e(rb.a_2 metadata) {

    }

    @Override
    public void m(hd.c0_2 deviceInfo) {

    }

    @Override
    public void u() {

    }

    @Override
    public void t(int i) {

    }

    @Override
    public void w(float v) {

    }

    @Override
    public void C0(r_2 audioAttributes) {

    }

    @Override
    public void a(boolean b) {

    }

    @Override
    public void m0(j4_2 timeline, int i) {

    }

    @Override
    public void d0() {

    }

    @Override
    public void B(@o0_2 k3_2 mediaMetadata) {

    }

    @Override
    public void u0(h3_2 e) {

    }

    @Override
    public void q0(l3_2.c_2 commands) {

    }

    @Override
    public void w0(long l) {

    }
    @Override
    public void Z(long l) {

    }

    @Override
    public void y0(long l) {

    }

    @Override
    public void p0(o2_2 mediaItem, int i) {

    }

    @Override
    public void Z0(int i) {

    }

    @Override
    public void r0(boolean b) {

    }

    @Override
    public void c(boolean b) {

    }

    @Override
    public void F(rc.f_2 cues) {

    }

    @Override
    public void c0(ta.e_2 cueGroup) {

    }

    @Override
    public void I(boolean b) {

    }

    @Override
    public void v0(l3_2 player, l3_2.f_2 events) {

    }

    /**
     * Touches go to the pinch detector first and then to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector != null)
            scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

}
