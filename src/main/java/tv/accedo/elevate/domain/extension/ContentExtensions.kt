/*
 * Time helpers that work in UTC epoch milliseconds: they read the current instant, convert
 * LocalDateTime values as UTC, and test programs against the half-open window start <= now < end.
 */
package tv.accedo.elevate.domain.extension

import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit
import tv.accedo.elevate.domain.model.Program

fun getCurrentEpochInMilli() = Clock.systemUTC().instant().toEpochMilli()


/**
 * Returns how far through its window a live program is, or null outside the window; e.g. start 0,
 * end 100000, now 25000 gives 25 / 100 = 0.25, with both spans truncated to whole seconds first.
 */
fun isProgramLive(startTime: Long, endTime: Long): Float? {
    val nowTime = getCurrentEpochInMilli()

    return if (startTime <= nowTime && nowTime < endTime) {
        return (TimeUnit.MILLISECONDS.toSeconds(nowTime - startTime)
            .toFloat()) / TimeUnit.MILLISECONDS.toSeconds(endTime - startTime)
    } else {
        null
    }
}


fun getNowDateTime(): LocalDateTime = LocalDateTime.ofInstant(Clock.systemUTC().instant(), ZoneId.of("UTC"))

fun List<Program>.findLive(): Program? {
    val now = getCurrentEpochInMilli()

    return firstOrNull {
        return@firstOrNull now < it.endTime && it.startTime <= now
    }
}

fun LocalDateTime.toEpochMillis(): Long {
    return toInstant(ZoneOffset.UTC).toEpochMilli()
}
