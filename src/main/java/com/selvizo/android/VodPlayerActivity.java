/*
 * Builds an ExoPlayer in onCreate, attaches it to the styled player view, and starts playing the
 * content's playback address as soon as it is ready. Any player error opens the localized
 * play-problem dialog, whose button closes both the dialog and the activity. Playback pauses in
 * onStop, and the player is released in onDestroy, the one place it is freed.
 */
package com.selvizo.android;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.selvizo.android.models.exxenapis.ContentItem;

import managers.AppManager;
import managers.PlaybackSession;

/**
 * Plays a content (EXTRA_CONTENT, a ContentItem) that AppManager.playContent hands it, else the
 * content that a detail screen put in the PlaybackSession, from its playback address. A content
 * that can't be played (no stream, a licence refused) shows the play-problem popup, which closes
 * the player.
 */
public class VodPlayerActivity extends AppCompatActivity {
    public static final String EXTRA_CONTENT = "CONTENT";

    private final AppManager appManager = AppManager.getInstance();
    public StyledPlayerView playerView;
    public ExoPlayer player;
    public ContentItem content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_player);
        playerView = findViewById(R.id.vod_player_view);
        content = getIntent().getParcelableExtra(EXTRA_CONTENT);
        // The intent extra wins; without one, the PlaybackSession's ticket is played.
        if (content == null) {
            content = PlaybackSession.getInstance().ticket;
        }
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                showPlayProblem();
            }
        });
        // The address comes from AppManager for this content; prepare then loads the item set
        // here.
        player.setMediaItem(MediaItem.fromUri(appManager.getPlaybackUrl(this, content, true)));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    private void showPlayProblem() {
        appManager.showAlertDialog(this,
                appManager.getLocalizedText("Error_Info_PlayProblem_Title"),
                appManager.getLocalizedText("Error_Info_PlayProblem_Message"),
                appManager.getLocalizedText("Error_Info_PlayProblem_Button"),
                (dialog, view) -> {
                    dialog.dismiss();
                    finish();
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing keeps playback from running while the activity is not visible; nothing here
        // resumes it when the activity returns.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's decoders and network resources; the player cannot be used after this.
        player.release();
    }
}
