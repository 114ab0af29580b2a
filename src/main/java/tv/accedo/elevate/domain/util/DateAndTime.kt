/*
 * Shared formatters for hour-minute program times, short weekday-month-day labels and full month
 * names.
 */
package tv.accedo.elevate.domain.util

import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Locale

val DEFAULT_PROGRAM_DATEFORMAT = SimpleDateFormat("HH:mm", Locale.ROOT)

val SCROLLING_DATEFORMAT = SimpleDateFormat("EEE, MMM d", Locale.ROOT)

/**
 * Same pattern as SCROLLING_DATEFORMAT but for java.time values, and it uses the default locale
 * rather than ROOT.
 */
val DATE_TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, MMM d")

val MONTH_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM")
