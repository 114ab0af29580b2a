/*
 * builder returns a Builder; build throws IllegalStateException when application was never called,
 * and each build makes a separate AppComponentImpl with its own objects.
 */
package di

import android.app.Application

/**
 * The player app's dependency graph, written by hand in the shape Dagger generates.
 */
class DaggerAppComponent private constructor() {
    class Builder internal constructor() {
        private var application: Application? = null

        fun application(application: Application): Builder = apply { this.application = application }

        fun build(): AppComponentImpl = AppComponentImpl(checkNotNull(application) { "application must be set" })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
