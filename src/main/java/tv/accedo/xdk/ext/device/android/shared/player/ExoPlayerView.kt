/*
 * Player view that can rebuild its video surface and subtitle overlay on demand.
 * resetPlayerViewSurface removes the current render view and subtitle view and detaches the player
 * from the old surface. It then adds a new AspectAwareSurfaceView, whose holder callback binds and
 * unbinds the player's video surface as that surface is created and destroyed. Finally it adds a
 * fresh SubtitleView styled from the user's caption settings.
 */
package tv.accedo.xdk.ext.device.android.shared.player

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.SurfaceHolder
import android.widget.FrameLayout

import com.google.android.exoplayer2.ui.SubtitleView

import hu.accedo.commons.widgets.exowrapper.f_2

import videosurface.AspectAwareSurfaceView

/**
 * ExoPlayer view that renders onto a surface view with a subtitle overlay
 */

class ExoPlayerView
@JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : f_2(context, attributeSet, defStyleAttr, defStyleRes) {

    // Adds nothing beyond the superclass behavior.
    override fun preparePlayer() {
        super.preparePlayer()
    }

    override fun releasePlayer() {
        super.releasePlayer()
    }

    fun resetPlayerViewSurface() {
        view?.run {
            destroyDrawingCache()
            removeView(this)
            view = null
        }
        subtitleView?.run {
            this@ExoPlayerView.removeView(this)
            subtitleView = null
        }
        // Clears the flag and the player's output before the new surface exists, so the player is
        // not left drawing to the removed surface.
        isSurfaceCreated = false
        player?.clearVideoSurface()

        keepScreenOn = true
        setBackgroundColor(Color.BLACK)

        val videoRenderSurfaceView = AspectAwareSurfaceView(context)
        val surfaceHandler = object : SurfaceHolder.Callback {
            // The surface becomes usable asynchronously, so the player is bound here rather than
            // right after addView.
            override fun surfaceCreated(holder: SurfaceHolder) {
                isSurfaceCreated = true
                player?.setVideoSurface(holder.surface)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                // do nothing
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                isSurfaceCreated = false
                player?.clearVideoSurface()
            }
        }

        videoRenderSurfaceView.holder.addCallback(surfaceHandler)

        view = videoRenderSurfaceView
        aspectAwareDelegate = videoRenderSurfaceView.aspectAwareDelegate
        addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER))

        subtitleView = SubtitleView(context).apply {
            setUserDefaultStyle()
            setUserDefaultTextSize()
        }
        // Added after the video view, so the FrameLayout draws subtitles on top of the video.
        addView(subtitleView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    companion object {
        private const val TAG = "ExoPlayerView"
    }
}
