package tv.accedo.elevate.data.local.room.di;

import E4.d_2;

import android.content.Context;

import s5.a_2;

import tv.accedo.elevate.data.local.room.database.LocalDatabase;

public final class LocalModule_Companion_ProvideLocalDatabaseFactory implements d_2 {
  private final a_2 contextProvider;

  public LocalModule_Companion_ProvideLocalDatabaseFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDatabase get() {
    // The source must yield an android Context. This class keeps no reference to a database it
    // returned before, so each get() asks LocalModule.Companion again.
    return provideLocalDatabase((Context) contextProvider.get());
  }

  public static LocalModule_Companion_ProvideLocalDatabaseFactory create(
      a_2 contextProvider) {
    return new LocalModule_Companion_ProvideLocalDatabaseFactory(contextProvider);
  }

  /**
   * get() and direct callers both route through x3.a_2.x here.
   */
  public static LocalDatabase provideLocalDatabase(Context context) {
    LocalDatabase database = LocalModule.Companion.provideLocalDatabase(context);
    x3.a_2.x(database);
    return database;
  }
}
