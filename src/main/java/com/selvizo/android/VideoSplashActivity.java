/*
 * Launch activity that plays a splash video while the remote configuration loads, then routes the
 * user onward. Two flags, configReady and videoPlaying, decide whether a config result or the end
 * of the video triggers proceedAfterSplash, which sends the user to MainActivity or the logged-in
 * flow. Offline, it falls back to config and texts cached in SharedPreferences and opens home only
 * when a user id is stored. DRM security and HDCP levels are read on a shared background executor
 * and stored on AppManager. Lifecycle callbacks start, pause and stop the video and keep
 * videoPlaying in step.
 */
package com.selvizo.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.C;
import com.google.gson.Gson;
import com.selvizo.android.models.enums.ApiClientId;
import com.selvizo.android.models.exxenconfig.StaticAppConfig;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import core.AppState;
import core.ConfigState;
import core.DeepLinkHandler;

import managers.AppManager;

import viewmodels.SplashViewModel;

public class VideoSplashActivity extends AppCompatActivity {
    public AppManager appManager;
    public VideoView videoView;
    public SplashViewModel splashViewModel;

    public ProgressBar progressBar;
    /**
     * Intent data and launch flags are read in onCreate; together they decide whether a non-root
     * launch may continue.
     */
    public Uri dataUri;
    public boolean changeLanguage;
    public boolean devMode;
    public boolean resetApp;
    public SharedPreferences preferences;
    public Bundle savedState;
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Set only when the config reports SUCCESS. Until then, the end of the video or a video error
     * does not proceed.
     */
    public boolean configReady = false;
    /**
     * True while the video runs (set in onStart and onResume), and false after pause, stop,
     * completion or error. A config success arriving while it is true waits for the video to end.
     */
    public boolean videoPlaying = false;

    @Override
    public void onCreate(Bundle savedState) {
        // The androidx splash screen must be installed before super.onCreate.
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedState);
        setContentView(R.layout.activity_video_splash);


        if (this.getResources().getBoolean(R.bool.is_portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // From API 28 the window may draw into display-cutout short edges and past system bar
        // limits, so the video can fill the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        Intent intent = getIntent();
        dataUri = intent.getData();
        changeLanguage = intent.getBooleanExtra("CHANGE_LANG", false);
        devMode = intent.getBooleanExtra("DEV_MODE", false);
        resetApp = intent.getBooleanExtra("RESET_APP", false);

        // An instance started on top of an existing task, without a data URI or any of the three
        // flags, closes at once and leaves that task as it was.
        if (!isTaskRoot()
                && dataUri == null && !changeLanguage && !devMode && !resetApp) {
            finish();
            return;
        }

        initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
    }

    public interface DrmInfoCallback {
        void onSuccess(String securityLevel, String hdcpLevel);


        void onError(Exception e);
    }

    /**
     * Opens a MediaDrm session for the Widevine scheme, reads its securityLevel and hdcpLevel
     * properties, then frees it: close() from API 28, release() before that. An unsupported scheme
     * or a DRM state error goes to onError instead of onSuccess. The callback runs on whichever
     * thread calls this.
     */
    public static void queryDrmInfo(final DrmInfoCallback callback) {
        try {
            UUID wvPssh = C.WIDEVINE_UUID;
            MediaDrm mediaDrm = new MediaDrm(wvPssh);

            String securityLevel = mediaDrm.getPropertyString("securityLevel");
            String hdcpLevel = mediaDrm.getPropertyString("hdcpLevel");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mediaDrm.close();
            } else {
                mediaDrm.release();
            }

            callback.onSuccess(securityLevel, hdcpLevel);
        } catch (UnsupportedSchemeException |
                MediaDrm.MediaDrmStateException drmError) {
            callback.onError(drmError);
        }
    }


    /**
     * The query runs on the application's cached pool, so the callback, and any AppManager fields
     * it writes, run on a pool thread and not the main thread.
     */
    public final void queryDrmInfoInBackground(DrmInfoCallback callback) {
        // Get the reference to your application and retrieve the executor
        SelvizoApplication app = SelvizoApplication.getInstance();
        ExecutorService executor = app.getExecutor();

        // Use the executor to perform the query
        executor.execute(() -> queryDrmInfo(callback));
    }

    /**
     * Sets up the video before network checks, so playback can start in onStart whichever path is
     * taken. preferences is assigned here and is later needed by loadStaticConfig.
     */
    public final void initialize() {
        appManager = AppManager.getInstance();
        splashViewModel = new ViewModelProvider(this).get(SplashViewModel.class);

        progressBar = findViewById(R.id.progress_splash);
        videoView = findViewById(R.id.splash_player);

        setupVideo();
        appManager.attachActivity(this);
        preferences = getPreferences(Context.MODE_PRIVATE);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.main_back));

        // Offline path: the language comes from the "login" preferences file, because no config
        // can be fetched.
        if (!appManager.isNetworkAvailable(this)) {
            SharedPreferences sharedPreferences = getApplication().getSharedPreferences("login", 0);
            appManager.language = sharedPreferences.getString("pref_lang_abbr", null);

            // DRM levels are queried only when either one is still missing on AppManager.
            if (appManager.securityLevel == null || appManager.hdcpLevel == null) {

                queryDrmInfoInBackground(new DrmInfoCallback() {
                    @Override
                    public void onSuccess(String securityLevel, String hdcpLevel) {
                        appManager.securityLevel = securityLevel;
                        appManager.hdcpLevel = hdcpLevel;
                    }


                    public void onError(Exception drmError) {
                        drmError.printStackTrace();
                    }

                });
            }


            AppManager.noConnection = true;

            //Load
            if (sharedPreferences.getLong("user_id", 0) != 0) {
                loadStaticConfig();
                loadAppTexts();
                appManager.openHomeActivity(this);
            } else
                appManager.showAlertDialog(this, getResources().getString(R.string.error),
                        getResources().getString(R.string.check_internet_connection)
                        , getResources().getString(R.string.okay), appManager.offlineDialogListener);
        } else {
            AppManager.noConnection = false;
            // Only http and https links are stored as a pending deep link for MainActivity to
            // replay. Any data URI, whatever its scheme, is still passed to loadConfig.
            if (dataUri != null && (dataUri.getScheme().equalsIgnoreCase("http")
                    || dataUri.getScheme().equalsIgnoreCase("https"))) {
                DeepLinkHandler.getInstance().setPendingLink(dataUri);
            }
            splashViewModel.loadConfig(dataUri);
            // Observing with this activity as owner delivers state changes only while it is
            // started.
            splashViewModel.getState().observe(this, this::onSplashStateChanged);

        }
    }


    /**
     * SUCCESS either proceeds now or, while the video plays, leaves proceeding to the video
     * callbacks. NOT_WHITELISTED and FAILED hide the spinner and show a dialog whose button ends
     * the process. Any other status is ignored here.
     */
    private void onSplashStateChanged(ConfigState state) {
        if (state.getStatus() == ConfigState.Status.SUCCESS) {
            configReady = true; // Mark that the config process is finished
            if (!videoPlaying) {
                // If video is not playing, proceed to the next activity
                proceedAfterSplash();
            }
            // If video is playing, wait for video to complete to call proceedAfterSplash()
        } else if (state.getStatus() == ConfigState.Status.NOT_WHITELISTED) {
            progressBar.setVisibility(View.GONE);
            appManager.showAlertDialog(this, "Error", "We do not provide service in this country", "OK",
                    (dialog, view) -> System.exit(0));
        } else if (state.getStatus() == ConfigState.Status.FAILED) {
            progressBar.setVisibility(View.GONE);
            appManager.showAlertDialog(this, getString(R.string.error), getString(R.string.an_error_occurred), getString(R.string.okay),
                    (dialog, view) -> System.exit(0));
        }
    }

    /**
     * The preference file name is the prefix plus the lowercased language. For example, language
     * "EN" outside dev mode reads "app_texts_en". A missing "AppTexts" entry yields an empty
     * string, which Gson parses to null. A null language returns early and leaves the translations
     * unchanged.
     */
    public final void loadAppTexts() {
        // Retrieve app texts from the specific file based on DEV_MODE
        String fileName = AppManager.devMode ? "app_texts_dev_" : "app_texts_";
        Gson gson = new Gson();
        if (appManager.language == null) {
            return;
        }
        SharedPreferences sharedPreferences = this.getSharedPreferences(fileName + appManager.language.toLowerCase(), Context.MODE_PRIVATE);
        String appTextsTemp = sharedPreferences.getString("AppTexts", "");
        appManager.translations = gson.fromJson(appTextsTemp, Map.class);
    }

    /**
     * Reads the activity-private preferences set in initialize. A missing "AppStaticConfig" entry
     * gives an empty string, which Gson turns into a null config.
     */
    public final void loadStaticConfig() {
        Gson gson = new Gson();
        String appConfigTemp = preferences.getString("AppStaticConfig", "");
        appManager.config = gson.fromJson(appConfigTemp, StaticAppConfig.class);
    }

    /**
     * The DRM query is started again if needed but is not awaited before routing. For a logged-in
     * user, a missing protect-with-PIN value is filled from AppManager's stored one. SMS-client
     * users with pending agreements go to MainActivity, other logged-in users go to
     * proceedLoggedIn, and no login also goes to MainActivity.
     */
    public final void proceedAfterSplash() {


        if (appManager.securityLevel == null || appManager.hdcpLevel == null) {

            queryDrmInfoInBackground(new DrmInfoCallback() {
                @Override
                public void onSuccess(String securityLevel, String hdcpLevel) {
                    appManager.securityLevel = securityLevel;
                    appManager.hdcpLevel = hdcpLevel;
                }


                public void onError(Exception drmError) {
                    drmError.printStackTrace();
                }

            });
        }

        if (appManager.loginResponse != null) {

            if (appManager.loginResponse.getResult().getInfo().getUser().getUserData() != null &&
                    appManager.loginResponse.getResult().getInfo().getUser().getUserData().getChildProtection() != null &&
                    appManager.loginResponse.getResult().getInfo().getUser().getUserData().getChildProtection().getProtectWithPin() == null)
                appManager.loginResponse.getResult().getInfo().getUser().getUserData().getChildProtection().setProtectWithPin(appManager.loadProtectWithPin(this));

            if (appManager.loginResponse.getResult().getInfo().getUser().getApiClientId() == ApiClientId.Sms.getInt() &&
                    appManager.loginResponse.getResult().getInfo().getPendingAgreements() != null &&
                    !appManager.loginResponse.getResult().getInfo().getPendingAgreements().isEmpty())
                appManager.openMainActivity(this);
            else
                appManager.proceedLoggedIn(this);
        } else
            appManager.openMainActivity(this);
    }

    public final void setupVideo() {
        // Builds an android.resource URI for the raw splash video, so it plays from the APK
        // without a file path.
        String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.splashvideo;
        Uri uri = Uri.parse(videoPath);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(this::onVideoPrepared);
        videoView.setOnErrorListener(this::onVideoError);
        videoView.setOnCompletionListener(this::onVideoCompletion);
    }

    /**
     * Scales the view so the video fills it. Example: video 1920x1080 gives 1.778, view 1080x2340
     * gives 0.4615, ratio 3.85, so scaleX becomes 3.85. Example: video 1080x1920 gives 0.5625 in a
     * 1080x1080 view, ratio 0.5625, so scaleY becomes 1.778.
     */
    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        float videoRatio = mediaPlayer.getVideoWidth() / (float) mediaPlayer.getVideoHeight();
        float screenRatio = videoView.getWidth() / (float) videoView.getHeight();
        float scaleRatio = videoRatio / screenRatio;
        if (scaleRatio >= 1f) {
            videoView.setScaleX(scaleRatio);
        } else {
            videoView.setScaleY(1f / scaleRatio);
        }
    }

    /**
     * Shows the spinner and proceeds only if the config has already succeeded. Returning true
     * marks the error as handled, so the completion listener is not called as well.
     */
    private boolean onVideoError(MediaPlayer mediaPlayer, int what, int extra) {
        videoPlaying = false;
        progressBar.setVisibility(View.VISIBLE);
        // If video fails to play, just call proceedAfterSplash() if config is finished
        if (configReady) {
            proceedAfterSplash();
        }
        return true;
    }

    private void onVideoCompletion(MediaPlayer mediaPlayer) {
        // Clearing videoPlaying first lets a later config SUCCESS proceed immediately if the
        // config is still loading.
        videoPlaying = false;
        progressBar.setVisibility(View.VISIBLE);
        // When the video completes, call proceedAfterSplash() if config is finished
        if (configReady) {
            proceedAfterSplash();
        }
    }

    public final void applyLocale() {
        if (appManager.language != null && !appManager.language.isEmpty()) {
            Locale locale = new Locale(appManager.language.toLowerCase());
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause, including when this activity pauses on the way to the next
        // screen.
        StartAppAd.showAd(this);
        // Pausing clears videoPlaying, so a config success arriving while paused proceeds without
        // waiting for the video.
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoView.pause();
            videoPlaying = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            // resume then start restarts the paused video, and videoPlaying is set again so a
            // config success waits for completion.
            videoView.resume();// If you use videoView.pause() in onPause(), resume the video when
            // activity is resumed
            videoView.start();
            videoPlaying = true;
        }
        applyLocale();
        AppState.backgrounded = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Playback starts here on first launch, because the prepared-and-sized video is only
        // started from lifecycle callbacks.
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoView.start();
            videoPlaying = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            // stopPlayback ends playback entirely and clears videoPlaying, so a later config
            // result proceeds without the video.
            videoView.stopPlayback();
            videoPlaying = false;
        }
    }
}
