/*
 * Supplies AssetDao to Dagger. It resolves a LocalDatabase from dbProvider on each get call and
 * passes it to LocalModule.Companion.provideLocalAssetDao through the static method below.
 */
package tv.accedo.elevate.data.local.room.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.accedo.elevate.data.local.room.dao.AssetDao;
import tv.accedo.elevate.data.local.room.database.LocalDatabase;

public final class LocalModule_Companion_ProvideLocalAssetDaoFactory implements Factory {
  private final Provider dbProvider;

  public LocalModule_Companion_ProvideLocalAssetDaoFactory(Provider dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AssetDao get() {
    // The cast expects dbProvider to yield a LocalDatabase, and any other type fails here. This
    // shares the database source with the download DAO factory.
    return provideLocalAssetDao((LocalDatabase) dbProvider.get());
  }

  /**
   * Stores the provider without calling it, so resolution waits until get.
   */
  public static LocalModule_Companion_ProvideLocalAssetDaoFactory create(
      Provider dbProvider) {
    return new LocalModule_Companion_ProvideLocalAssetDaoFactory(dbProvider);
  }

  /**
   * Every path to the DAO goes through Preconditions.checkNotNullFromProvides here, whether it starts from get() or from a
   * direct static call.
   */
  public static AssetDao provideLocalAssetDao(LocalDatabase db) {
    AssetDao dao = LocalModule.Companion.provideLocalAssetDao(db);
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
