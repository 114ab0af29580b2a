/*
 * Supplies LocalDatabase to Dagger. It takes an Android Context from contextProvider and passes it
 * to LocalModule.Companion.provideLocalDatabase through the static method below.
 */
package tv.accedo.elevate.data.local.room.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import javax.inject.Provider;

import tv.accedo.elevate.data.local.room.database.LocalDatabase;

public final class LocalModule_Companion_ProvideLocalDatabaseFactory implements Factory {
  private final Provider contextProvider;

  public LocalModule_Companion_ProvideLocalDatabaseFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDatabase get() {
    // Each call asks contextProvider for a Context and calls the module method again. Whether the
    // result is one shared database depends on how this factory is scoped where it is bound.
    return provideLocalDatabase((Context) contextProvider.get());
  }

  /**
   * Captures the Context provider only, so nothing is built at this point.
   */
  public static LocalModule_Companion_ProvideLocalDatabaseFactory create(
      Provider contextProvider) {
    return new LocalModule_Companion_ProvideLocalDatabaseFactory(contextProvider);
  }

  /**
   * get() and direct callers both route through Preconditions.checkNotNullFromProvides here.
   */
  public static LocalDatabase provideLocalDatabase(Context context) {
    LocalDatabase database = LocalModule.Companion.provideLocalDatabase(context);
    Preconditions.checkNotNullFromProvides(database);
    return database;
  }
}
