/*
 * Exercises LocalDataSourceImpl against real Room databases under Robolectric, assembled through
 * the same LocalModule factories the DI graph uses. setUp builds one main database shared by the
 * asset and download DAOs, plus separate one-time-purchase and subscription databases. Each test
 * writes through the data source and reads back the first value of an observing flow, which
 * reflects the stored rows at that moment. The tests cover favourites, watched progress and the
 * continue-watching order, download progress and deletion, and which tables deleteAll leaves
 * alone.
 */
package tv.accedo.elevate.data.local.room.datasource

import android.content.Context
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.accedo.elevate.data.local.room.di.LocalModule_Companion_ProvideDownloadAssetDaoFactory
import tv.accedo.elevate.data.local.room.di.LocalModule_Companion_ProvideLocalAssetDaoFactory
import tv.accedo.elevate.data.local.room.di.LocalModule_Companion_ProvideLocalDatabaseFactory
import tv.accedo.elevate.data.local.room.di.LocalModule_Companion_ProvideOneTimeProductPurchaseStatusDaoFactory
import tv.accedo.elevate.data.local.room.di.LocalModule_Companion_ProvideOneTimePurchaseDatabaseFactory
import tv.accedo.elevate.data.local.room.di.LocalModule_Companion_ProvideSubscriptionPurchaseDatabaseFactory
import tv.accedo.elevate.data.local.room.di.LocalModule_Companion_ProvideSubscriptionStatusDaoFactory
import tv.accedo.elevate.data.local.room.mapper.DownloadAssetMapper_Factory
import tv.accedo.elevate.data.local.room.mapper.LocalAssetMapper_Factory
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.purchase.OneTimeProductPurchaseStatus
import tv.accedo.elevate.domain.model.purchase.SubscriptionStatus

/**
 * The player app's local storage, built through LocalModule's factories as its DI builds it.
 */
@RunWith(RobolectricTestRunner::class)
class LocalDataSourceImplTest {
    /**
     * Assigned anew in setUp before every test.
     */
    private lateinit var local: LocalDataSourceImpl

    /**
     * Wraps a lambda as a javax.inject Provider so that an already built value can be passed to a
     * factory that expects a provider; every get runs the lambda again.
     */
    private fun <T> provider(factory: () -> T) = Provider { factory() }

    @Before
    fun setUp() {
        val context = Provider<Context> { RuntimeEnvironment.getApplication() }
        // The main database is resolved once, and both the asset and the download DAO factories
        // receive it through provider, so they share that instance. The two purchase databases are
        // passed as unresolved factories instead, and are built when their DAO factories call get.
        val database = LocalModule_Companion_ProvideLocalDatabaseFactory.create(context).get()
        val oneTimeDatabase = LocalModule_Companion_ProvideOneTimePurchaseDatabaseFactory.create(context)
        val subscriptionDatabase = LocalModule_Companion_ProvideSubscriptionPurchaseDatabaseFactory.create(context)
        local = LocalDataSourceImpl_Factory.create(
            LocalModule_Companion_ProvideOneTimeProductPurchaseStatusDaoFactory.create(oneTimeDatabase),
            LocalModule_Companion_ProvideSubscriptionStatusDaoFactory.create(subscriptionDatabase),
            LocalModule_Companion_ProvideLocalAssetDaoFactory.create(provider { database }),
            LocalModule_Companion_ProvideDownloadAssetDaoFactory.create(provider { database }),
            LocalAssetMapper_Factory.create(),
            DownloadAssetMapper_Factory.create(),
        ).get() as LocalDataSourceImpl
    }

    @Test
    fun aFavouriteIsMarkedThenUnmarked() = runBlocking {
        val show = Show(id = "show-1", title = "Derby nights")
        // Marking with true makes both the per-id flag and the favourites list report the show.
        local.updateFavorite(show, true)
        assertTrue(local.observeFavoriteContent("show-1").first())
        assertEquals(listOf("Derby nights"), local.observeFavoriteAssets().first().map { it.title })

        local.updateFavorite(show, false)
        assertFalse(local.observeFavoriteContent("show-1").first())
        // An id that was never written reads as not favourite instead of failing or emitting
        // nothing.
        assertFalse(local.observeFavoriteContent("never-stored").first())
        assertTrue(local.observeFavoriteAssets().first().isEmpty())
    }

    @Test
    fun progressIsSavedAndTheContinueWatchingListPutsTheLatestFirst() = runBlocking {
        val movie = Movie(id = "movie-1", title = "Final whistle")
        // The favourite is set before progress is written, so the isFavorite assertion below shows
        // that a progress update does not overwrite the flag.
        local.updateFavorite(movie, true)
        local.updateWatchedProgress(movie, position = 600_000L, duration = 5_400_000L)
        // The short sleep makes the episode's write measurably later than the movie's, and the
        // continue-watching list is expected to put the episode first.
        Thread.sleep(5)
        local.updateWatchedProgress(Episode(id = "episode-1", showId = "show-1", seasonNumber = 1, episodeNumber = 2), 60_000L, 1_800_000L)
        // A movie stored through updateList with no progress must stay out of the watched list,
        // which holds only the two assets given progress.
        local.updateList(listOf(Movie(id = "movie-2", title = "Not started")), loggedInUser = true)

        val saved = local.getWatchedMovie("movie-1")!!
        assertEquals(600_000L, saved.watchedPosition)
        assertEquals(5_400_000L, saved.duration)
        assertTrue("progress keeps the favourite", saved.isFavorite)
        assertEquals(listOf("episode-1", "movie-1"), local.observeWatchedAssets().first().map { it.id })
        // Watched episodes are looked up by show id; episode 2 is the only one of show-1 given
        // progress.
        assertEquals(listOf(2), local.observeWatchedEpisodes("show-1").first().map { it.episodeNumber })

        // Clearing the show's bookmarks drops its episode from the watched list but leaves the
        // unrelated movie.
        local.clearShowBookmarks("show-1")
        assertEquals(listOf("movie-1"), local.observeWatchedAssets().first().map { it.id })
    }

    @Test
    fun aDownloadsProgressIsUpdatedThenTheDownloadDeleted() = runBlocking {
        // The download row is created first, because the progress update below addresses it by id
        // alone.
        local.updateDownloadAsset(Episode(id = "episode-7", showTitle = "Cup run", episodeNumber = 7))
        // The read-back shows that the fraction 0.5, the state and the byte count 1 048 576 land
        // on the stored episode, and that the show title from the first write survives the update.
        local.updateDownloadProgress("episode-7", 0.5f, DownloadState.Downloading, 1_048_576L)

        // single fails unless exactly one download exists, and the cast checks that it comes back
        // as an Episode.
        val episode = local.getAllDownloadAssets().single() as Episode
        assertEquals(0.5f, episode.downloadProgress)
        assertEquals(DownloadState.Downloading, episode.state)
        assertEquals(1_048_576L, episode.downloadBytes)
        assertEquals("Cup run", episode.showTitle)

        local.deleteDownloadAsset("episode-7")
        assertTrue(local.observeAllDownloadAssets().first().isEmpty())
    }

    @Test
    fun purchasesAreReplacedAsAWholeAndLogoutKeepsThem() = runBlocking {
        local.updateSubscriptions(listOf(SubscriptionStatus(product = "monthly"), SubscriptionStatus(product = "sports")))
        // This list replaces the previous one as a whole, so monthly and sports are gone
        // afterwards and only yearly remains.
        local.updateSubscriptions(listOf(SubscriptionStatus(product = "yearly", willRenew = true, activeUntilMillisec = 42L)))
        local.updateOneTimeProductPurchases(listOf(OneTimeProductPurchaseStatus(product = "match-pass", quantity = 2)))
        local.updateFavorite(Movie(id = "movie-3"), true)

        // deleteAll clears the favourite but, as the assertions below show, leaves both purchase
        // tables intact.
        local.deleteAll()

        assertEquals(listOf(SubscriptionStatus(product = "yearly", willRenew = true, activeUntilMillisec = 42L)), local.getSubscriptions().first())
        assertEquals(listOf(OneTimeProductPurchaseStatus(product = "match-pass", quantity = 2)), local.getOneTimeProducts().first())
        assertFalse(local.observeFavoriteContent("movie-3").first())

        // Purchases are emptied only by their own delete calls.
        local.deleteLocalUserSubscriptionsData()
        local.deleteLocalUserOneTimeProductPurchases()
        assertTrue(local.getSubscriptions().first().isEmpty())
        assertTrue(local.getOneTimeProducts().first().isEmpty())
    }
}
