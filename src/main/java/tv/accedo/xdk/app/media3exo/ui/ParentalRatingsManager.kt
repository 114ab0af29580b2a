/*
 * Builds one row per parental rating with non-empty localized text, then shows the rows for a
 * countdown that hides and clears them when it expires. Rows are built at construction. Show
 * starts the timer; hide cancels it, while remainingTime keeps the leftover milliseconds, so a
 * later show resumes from there. After expiry remainingTime is 0, so show and hide do nothing.
 */
package tv.accedo.xdk.app.media3exo.ui

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import tv.accedo.xdk.app.R
import tv.accedo.xdk.app.getLocalizedString
import tv.accedo.xdk.app.media3exo.model.ParentalRating

/**
 *  Manages the display of all the [ParentalRating] icons and titles
 *  for that media.
 */
class ParentalRatingsManager(
  private val parentalRatingContainer: ViewGroup,
  private val parentalRatings: List<ParentalRating>,
  private val playerDictionary: Map<String, String>,
  private var remainingTime: Long = 6000L
) {
  private lateinit var countDownTimer: CountDownTimer
  /**
   * Stops show from starting a second timer over one that is still running.
   */
  private var isTimerRunning = false

  init {
    buildParentalRatingView()
  }

  private fun buildParentalRatingView() {
    parentalRatingContainer.removeAllViews()
    val context = parentalRatingContainer.context
    val inflater = LayoutInflater.from(context)

    parentalRatings.forEach { eachRating ->
      val text = context.getLocalizedString(
        eachRating.ratingKey,
        playerDictionary
      ).takeIf { it.isNotEmpty() }

      // A rating whose localized text is empty gets no row.
      text?.let { ratingText ->
        val layout = inflater.inflate(R.layout.f_parental_rating_item, parentalRatingContainer, false)
        val icon = layout.findViewById<ImageView>(R.id.rating_icon).apply {
          visibility = View.GONE
        }
        val titleView = layout.findViewById<TextView>(R.id.rating_title)
        titleView.text = ratingText

        eachRating.icon?.let {
          icon.setImageResource(it)
          icon.visibility = View.VISIBLE
        }
        parentalRatingContainer.addView(layout)
      }
    }
  }

  /**
   *  Hides the parental ratings and cancels the countdown.
   *  Does nothing once the display time has run out.
   */
  fun hideParentalRatings() {
    if (remainingTime == 0L) return
    parentalRatingContainer.visibility = View.GONE
    if (::countDownTimer.isInitialized) {
      countDownTimer.cancel()
    }
    isTimerRunning = false
  }

  fun showParentalRatings() {
    // Show needs at least one built row, time left and no active timer. For example, after a hide
    // at 2400 ms left, the next show runs a new 2400 ms countdown.
    if (parentalRatingContainer.childCount > 0 && remainingTime > 0 && !isTimerRunning) {
      countDownTimer = object : CountDownTimer(remainingTime, 100) {
        override fun onFinish() {
          parentalRatingContainer.visibility = View.GONE
          // Reset
          remainingTime = 0L
          parentalRatingContainer.removeAllViews()
        }

        override fun onTick(millisUntilFinished: Long) {
          // Ticks come 100 ms apart, and storing each tick value lets a later show resume from the
          // time left.
          remainingTime = millisUntilFinished
          parentalRatingContainer.visibility = View.VISIBLE
        }
      }.start()

      isTimerRunning = true
    }
  }
}
