/*
 * Runs SelvizoNotifier.NotificationWorker synchronously through TestWorkerBuilder. It checks the
 * notification posted from the input data, and the failure result when that input is incomplete.
 */
package tv.accedo.elevate.notification

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import org.robolectric.RuntimeEnvironment
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import androidx.work.workDataOf
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationWorkerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new worker whose input data holds the given string pairs, run on its own
     * single-thread executor.
     */
    private fun worker(vararg input: Pair<String, String>) =
        TestWorkerBuilder.from(context, SelvizoNotifier.NotificationWorker::class.java, Executors.newSingleThreadExecutor())
            .setInputData(workDataOf(*input))
            .build()

    @Test
    fun theWorkerPostsTheDeepLinkNotificationAndNeedsAllItsInput() {
        val uri = "selvizo://movie/42"
        val result = worker("notification_title" to "New episode", "notification_message" to "Watch it now", "notification_uri" to uri).doWork()
        assertEquals(ListenableWorker.Result.success(), result)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is posted with the URI as its tag and 1 as its id, and its content
        // intent carries that URI as data.
        val posted = shadowOf(manager).getNotification(uri, 1)
        assertEquals("New episode", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals(uri, shadowOf(posted.contentIntent).savedIntent.dataString)

        // With only a title, and no message or URI, the worker returns failure.
        assertEquals(ListenableWorker.Result.failure(), worker("notification_title" to "No link").doWork())
    }
}
