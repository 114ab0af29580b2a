/*
 * Supplies DownloadAssetDao to Dagger. It takes a LocalDatabase from dbProvider and hands it to
 * LocalModule.Companion.provideDownloadAssetDao. get resolves the database again on every call and
 * delegates to the static method below.
 */
package tv.accedo.elevate.data.local.room.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.accedo.elevate.data.local.room.dao.DownloadAssetDao;
import tv.accedo.elevate.data.local.room.database.LocalDatabase;

public final class LocalModule_Companion_ProvideDownloadAssetDaoFactory implements Factory {
  private final Provider dbProvider;

  public LocalModule_Companion_ProvideDownloadAssetDaoFactory(Provider dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DownloadAssetDao get() {
    // The cast expects dbProvider to yield a LocalDatabase. Any other type throws
    // ClassCastException here.
    return provideDownloadAssetDao((LocalDatabase) dbProvider.get());
  }

  /**
   * Only captures the provider, so the database is not requested until get runs.
   */
  public static LocalModule_Companion_ProvideDownloadAssetDaoFactory create(
      Provider dbProvider) {
    return new LocalModule_Companion_ProvideDownloadAssetDaoFactory(dbProvider);
  }

  /**
   * get() and direct callers both come through here, so both pass the DAO through Preconditions.checkNotNullFromProvides before
   * it is returned.
   */
  public static DownloadAssetDao provideDownloadAssetDao(LocalDatabase db) {
    DownloadAssetDao dao = LocalModule.Companion.provideDownloadAssetDao(db);
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
