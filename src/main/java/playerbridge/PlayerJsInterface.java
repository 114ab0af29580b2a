/*
 * Video layout whose @JavascriptInterface methods can be called from web page script, which runs
 * them on a WebView background thread. show, hide and loadMedia post their work to a handler.
 * reset and stop report their state singletons to the JavaScript callback handler at once, on the
 * calling thread.
 */
package playerbridge;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import app.boot.JsCallbackHandler;
import com.google.android.exoplayer2.util.Util;
import kotlin.jvm.internal.Intrinsics;
import player.android.VideoLayout;

public final class PlayerJsInterface extends VideoLayout {
    public static final int DEFAULT_MODE = 0;

    /**
     * Bound at construction to the current thread's looper, or to the main looper if that thread
     * has none. Posted tasks therefore run on the thread that built this view, not the bridge
     * thread.
     */
    public final Handler handler;

    /**
     * Receives every state object this layout reports: ResetState and StopState directly, and
     * VisibilityState through posted VisibilityTasks.
     */
    public final JsCallbackHandler jsCallback;

    public PlayerJsInterface(Context context, JsCallbackHandler jsCallbackInterface) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(jsCallbackInterface, "jsCallbackInterface");
        this.jsCallback = jsCallbackInterface;
        Handler handlerCreateHandlerForCurrentOrMainLooper = Util.createHandlerForCurrentOrMainLooper();
        Intrinsics.checkNotNullExpressionValue(handlerCreateHandlerForCurrentOrMainLooper, "createHandlerForCurrentOrMainLooper()");
        this.handler = handlerCreateHandlerForCurrentOrMainLooper;
    }

    @JavascriptInterface
    public String getAudioTracks() {
        return null;
    }

    @JavascriptInterface
    public int getCurrentAudioTrackIndex() {
        return 0;
    }

    @JavascriptInterface
    public int getCurrentPosition() {
        return 0;
    }

    @JavascriptInterface
    public String getCurrentSubtitle() {
        return null;
    }

    @JavascriptInterface
    public int getDuration() {
        return 0;
    }

    @JavascriptInterface
    public String getSubtitles() {
        return null;
    }

    @JavascriptInterface
    public int getVideoDisplayMode() {
        return 0;
    }

    @JavascriptInterface
    public int getVideoHeight() {
        return 0;
    }

    @JavascriptInterface
    public int getVideoWidth() {
        return 0;
    }

    @Override // player.android.VideoLayout
    @JavascriptInterface
    public void hide() {
        // Posting moves the report off the JavaScript bridge thread. Kind 0 makes VisibilityTask
        // send HIDDEN.
        this.handler.post(new VisibilityTask(this, 0));
    }

    @JavascriptInterface
    public void hideSubtitle() {
    }

    @JavascriptInterface
    public void loadMedia(String url, String options) {
        // Hands this view, the url and the options to a task on the handler's looper. The call
        // returns before that task runs.
        this.handler.post(new androidx.emoji2.text.l_2(this, 8, url, options));
    }

    @JavascriptInterface
    public void pause() {
    }

    @JavascriptInterface
    public void play() {
    }

    @JavascriptInterface
    public void reset() {
        ResetState res = ResetState.INSTANCE;
        // Unlike show and hide, the callback runs right away on the JavaScript bridge thread, with
        // no posting.
        jsCallback.onJsCallback(res);
    }

    @JavascriptInterface
    public void seekTo(int currentTime) {
    }

    @JavascriptInterface
    public void setAudioTrack(int index) {
    }

    @JavascriptInterface
    public void setSpeed(float speed) {
    }

    @JavascriptInterface
    public void setVideoDisplayMode(int mode) {
    }

    @JavascriptInterface
    public void setVolume(float volume) {
    }

    @Override // player.android.VideoLayout
    @JavascriptInterface
    public void show() {
        // Kind 1 selects VisibilityTask's SHOWN branch, which runs later on the handler's looper.
        this.handler.post(new VisibilityTask(this, 1));
    }

    @JavascriptInterface
    public void showSubtitle(int index) {
    }

    @JavascriptInterface
    public void stop() {
        StopState res = StopState.INSTANCE;
        // Reports the shared StopState synchronously, on the thread that made the JavaScript call.
        jsCallback.onJsCallback(res);
    }

    @JavascriptInterface
    public void play(int startPosition) {
    }
}
