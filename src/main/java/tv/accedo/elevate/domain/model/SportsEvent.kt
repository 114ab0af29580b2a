package tv.accedo.elevate.domain.model

import java.util.concurrent.TimeUnit

/**
 * Three hours, i.e. 10,800,000 ms.
 */
private val LIVE_EVENT_DURATION_MS = TimeUnit.HOURS.toMillis(3)
