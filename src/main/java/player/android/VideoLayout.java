/*
 * Sizes and positions a video frame in response to JavaScript calls, and passes player events on
 * to registered web view listeners. The constructor stores full-screen params;
 * setVideoSizeAndPosition replaces them, hide applies a zero-size copy, and show reapplies the
 * stored params. Every layout change goes through applyLayoutParams, which casts this to
 * PlayerJsInterface and posts to its handler.
 */
package player.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.appcompat.app.r0_2;

import events.PlayerEvent;

import playerbridge.PlayerJsInterface;

import java.util.ArrayList;
import java.util.Iterator;

import app.device.SystemServiceSupplier;
import device.WebViewListener;

import util.Lazy;

public abstract class VideoLayout {

	static {
		DEFAULT_OFFSET = 0;
	}

	/**
	 * Holds WebViewListener objects; dispatchEvent casts every element to that type.
	 */
	public final ArrayList listeners = new ArrayList();
	public static final int DEFAULT_OFFSET;
	public final Lazy windowManagerProvider;
	public FrameLayout.LayoutParams layoutParams;

	public final void dispatchEvent(PlayerEvent event) {

		Iterator listener = this.listeners.iterator();

		while (listener.hasNext()) {


			WebViewListener webViewListener = (WebViewListener)listener.next();
			Log.d("XDKWebView", "Received player event: " + (WebEvent) event.type + ": \n" + event);

			Context context = webViewListener.context;
			Activity activity;
			// A listener whose context is not an Activity gets no event, because there is no UI
			// thread to run the forward on.
			if (context instanceof Activity) {

				activity = (Activity) context;

			} else {

				activity = null;
			}

			// Forwards the event to the web view on the UI thread
			if (activity != null) {

				activity.runOnUiThread(new r0_2(14, webViewListener.webView, event));
			}
		}

	}

	@JavascriptInterface
	public void hide() {
		if(this.layoutParams != null) {

			// The 0 by 0 params keep the last left and top margins, and layoutParams itself is not
			// replaced, so show can restore the frame in place.
			FrameLayout.LayoutParams hiddenParams = new FrameLayout.LayoutParams(0, 0);
			hiddenParams.setMargins(this.layoutParams.leftMargin, this.layoutParams.topMargin, 0, 0);

			applyLayoutParams(hiddenParams);
		}
	}

	@JavascriptInterface
	public void setFullscreen() {
		WindowManager _wm = (WindowManager)this.windowManagerProvider.getValue();
		Display display;

		if (_wm != null) {

			display = _wm.getDefaultDisplay();

		} else {

			display = null;
		}

		Point screenSize = new Point();
		if (display != null) {

			display.getSize(screenSize);
		}

		// With no window manager or display, screenSize stays 0,0 and the frame becomes 0 by 0 at
		// the origin.
		this.setVideoSizeAndPosition(screenSize.x, screenSize.y, 0, 0);
	}

	@JavascriptInterface
	public void setVideoSizeAndPosition(int width, int height, int top, int left) {


		FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(width, height);

		// The argument order is top then left, but setMargins takes left first; e.g. (640, 360,
		// 50, 20) gives a 640x360 frame 20 px from the left and 50 px from the top.
		newLayoutParams.setMargins(left, top, 0, 0);

		this.applyLayoutParams(newLayoutParams);
		// The new params are saved so that later show and hide calls reuse this size and position.
		this.layoutParams = newLayoutParams;
	}

	@JavascriptInterface
	public void show() {

		if (this.layoutParams != null) {

			this.applyLayoutParams(this.layoutParams);
		}
	}

	public final void applyLayoutParams(FrameLayout.LayoutParams layoutParams) {

		Log.d("a", "applyLayoutParamsOnUiThread with new LPs");

		// Posted so the params are applied on the UI thread
		((PlayerJsInterface) this).handler.post(new r0_2(15, this, layoutParams));
	}

	public VideoLayout(Context context) {
		super();
		this.windowManagerProvider = new Lazy(new SystemServiceSupplier(context, 3));

				// Unlike setFullscreen, the constructor only stores the full-screen params and
				// posts nothing, so no layout is applied until show or a size call.
				WindowManager _wm = (WindowManager)this.windowManagerProvider.getValue();
				Display display;
				if (_wm != null) {

					display = _wm.getDefaultDisplay();

				} else {

					display = null;
				}

				Point screenSize = new Point();
				if (display != null) {

					display.getSize(screenSize);
				}

				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenSize.x, screenSize.y);

				layoutParams.setMargins(0, 0, 0, 0);

				this.layoutParams = layoutParams;

	}

}
