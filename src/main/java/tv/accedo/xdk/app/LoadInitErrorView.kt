/*
 * Error screen for a failed start-up, with a title, a description, and retry and exit buttons.
 * Callers fill the text through set and supply actions through setClickListeners. Once retry has
 * been clicked, each later attach to a window starts a 30-second countdown. The countdown shows
 * the remaining seconds and keeps retry unclickable until it ends. Detaching cancels the
 * countdown.
 */
package tv.accedo.xdk.app

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import java.util.concurrent.TimeUnit

class LoadInitErrorView(context: Context) : FrameLayout(context) {
    companion object {
        /**
         * Assigned as this view's tag in init.
         */
        const val TAG = "init_error"
        const val COUNTDOWN_30_SECONDS: Long = 30000
    }

    private lateinit var titleTextView: TextView
    private lateinit var descriptionTextView: TextView

    private lateinit var retryButton: Button
    private lateinit var tryAgainTextView: TextView
    private lateinit var exitButton: Button
    /**
     * Set on the first retry click and never cleared, so every attach after that starts a
     * countdown.
     */
    private var isClickedRetry = false
    private var countDownTimer: CountDownTimer? = null

    init {
        inflate(context, R.layout.load_init_error, this)
        tag = TAG
        val iconImageView: ImageView = findViewById(R.id.iconImageView)
        titleTextView = findViewById(R.id.titleTextView)
        descriptionTextView = findViewById(R.id.descriptionTextView)
        retryButton = findViewById(R.id.retryButton)
        tryAgainTextView = findViewById(R.id.tryAgainTextView)
        exitButton = findViewById(R.id.exitButton)

        val exclamationIcon = resources.getDrawable(R.drawable.exclamation,
        resources.newTheme())

        iconImageView.setImageDrawable(exclamationIcon)
        retryButton.text = resources.getString(R.string.retry)
        exitButton.text = resources.getString(R.string.exit)
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Focus moves to retry on every attach, whether or not a countdown runs.
                retryButton.requestFocus()
                if (isClickedRetry) {
                    tryAgainTextView.visibility = VISIBLE
                    // Any earlier timer is cancelled before it is replaced, so two timers never
                    // update the same views.
                    countDownTimer?.cancel()
                    countDownTimer = object : CountDownTimer(COUNTDOWN_30_SECONDS,1000) {

                        override fun onTick(millisUntilFinished: Long) {

                            // Seconds are truncated, so 29500 ms left shows as 29.
                            tryAgainTextView.text = resources
                                .getString(R.string.try_again_in_x_seconds,
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))
                            // Set on every tick; clicks stay blocked until onFinish.
                            retryButton.isClickable = false
                            tryAgainTextView.visibility = VISIBLE

                        }

                        override fun onFinish() {
                            retryButton.isClickable = true
                            // INVISIBLE keeps the text's layout space, so the buttons do not
                            // shift.
                            tryAgainTextView.visibility = INVISIBLE
                        }
                    }
                    countDownTimer!!.start()
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Stops ticks so they do not keep updating a view that has been removed.
                countDownTimer?.cancel()
            }
        })
    }

    fun set(title: String, description: String) {
        titleTextView.text = title
        descriptionTextView.text = description
    }

    fun setClickListeners(onRetry: (() -> Unit), onExit: (() -> Unit)) {
        // These wrappers let retry record the click before the caller's action runs.
        retryButton.setOnClickListener { view -> onRetryClicked(view, onRetry) }
        exitButton.setOnClickListener { view -> onExitClicked(view, onExit) }
    }

    private fun onRetryClicked(view: View, fn: () -> Unit) {
        // The flag is set before fn runs, so an attach caused by the callback already sees it.
        isClickedRetry = true
        fn()
    }

    private fun onExitClicked(view: View, fn: () -> Unit) {
        fn()
    }
}
