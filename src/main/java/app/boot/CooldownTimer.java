/*
 * One CountDownTimer subclass drives three separate countdowns. The constructor picks the tick
 * interval and a kind code, and onTick and onFinish switch on that code to cast the target. Kind 0
 * is a fixed 30-second retry cooldown on an ErrorOnBootView, ticking each second. Kind 1 mirrors
 * progress into a PlayerCountdown each second, and kind 2 updates a SplashAdCoordinator every 100
 * ms.
 */
package app.boot;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import com.selvizo.android.R;

import app.player.PlayerCountdown;

import splash.SplashAdCoordinator;

import java.util.concurrent.TimeUnit;

public final class CooldownTimer extends CountDownTimer {
    /**
     * Set only by the constructors: 0 for the error view, 1 for the player countdown, 2 for the
     * splash coordinator. Both switches treat any value other than 0 and 1 as the splash case, so
     * the casts depend on the right constructor being used.
     */
    public final int kind;
    public final Object target;

    public CooldownTimer(ErrorOnBootView errorView) {
        super(30000L, 1000L);
        this.kind = 0;
        this.target = errorView;
    }

    public CooldownTimer(SplashAdCoordinator splashAdCoordinator, long durationMillis) {
        super(durationMillis, 100L);
        this.kind = 2;
        this.target = splashAdCoordinator;
    }

    public CooldownTimer(PlayerCountdown playerCountdown, long durationMillis) {
        super(durationMillis, 1000L);
        this.kind = 1;
        this.target = playerCountdown;
    }

    @Override
    public final void onFinish() {
        switch (this.kind) {
            case 0:
                ErrorOnBootView errorOnBootView = (ErrorOnBootView) this.target;
                errorOnBootView.retryButton.setClickable(true);
                errorOnBootView.retryHintText.setVisibility(View.INVISIBLE);
                break;
            case 1:
                PlayerCountdown playerCountdown = (PlayerCountdown) this.target;
                // Both flags are cleared and the remaining time is zeroed before the callback
                // runs, so the callback already sees the countdown as stopped.
                playerCountdown.running = false;
                playerCountdown.started = false;
                playerCountdown.remainingMillis = 0L;
                playerCountdown.onFinished.invoke();
                break;
            default:
                // When time runs out the container is hidden and emptied, and remainingMillis is
                // zeroed so no leftover value reads as time left.
                SplashAdCoordinator splashAdCoordinator = (SplashAdCoordinator) this.target;
                ((ViewGroup) splashAdCoordinator.container).setVisibility(View.GONE);
                splashAdCoordinator.remainingMillis = 0L;
                ((ViewGroup) splashAdCoordinator.container).removeAllViews();
                break;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.kind) {
            case 0:
                ErrorOnBootView errorOnBootView = (ErrorOnBootView) this.target;
                // Example: with 12,400 ms left, toSeconds truncates to 12, which fills the
                // cooldown string. The retry button is set unclickable on every tick until
                // onFinish restores it.
                errorOnBootView.retryHintText.setText(errorOnBootView.getResources().getString(R.string.retry_cooldown_text, Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))));
                errorOnBootView.retryButton.setClickable(false);
                errorOnBootView.retryHintText.setVisibility(View.VISIBLE);
                break;
            case 1:
                PlayerCountdown playerCountdown = (PlayerCountdown) this.target;
                playerCountdown.remainingMillis = millisUntilFinished;
                playerCountdown.onTick.invoke(millisUntilFinished);
                break;
            default:
                SplashAdCoordinator splashAdCoordinator = (SplashAdCoordinator) this.target;
                splashAdCoordinator.remainingMillis = millisUntilFinished;
                ((ViewGroup) splashAdCoordinator.container).setVisibility(View.VISIBLE);
                break;
        }
    }
}
