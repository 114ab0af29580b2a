/*
 * Supplies the ContentRepository implementation built over a given ContentApi.
 */
package tv.accedo.xdk.app.media3exo.repository

import tv.accedo.xdk.app.media3exo.api.ContentApi

abstract class RepositoryModule {
    companion object {
        /**
         * Each call builds a new ContentRepositoryImpl, and no instance is cached here.
         */
        fun providesContentRepository(contentApi: ContentApi): ContentRepository {
            return ContentRepositoryImpl(contentApi)
        }
    }
}
