package tv.accedo.elevate.data.local.room.di;

import E4.d_2;

import s5.a_2;

import tv.accedo.elevate.data.local.room.dao.AssetDao;
import tv.accedo.elevate.data.local.room.database.LocalDatabase;

public final class LocalModule_Companion_ProvideLocalAssetDaoFactory implements d_2 {
  private final a_2 dbProvider;

  public LocalModule_Companion_ProvideLocalAssetDaoFactory(a_2 dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AssetDao get() {
    // This source must yield a LocalDatabase, the same database type the download DAO factory
    // uses, or the cast throws.
    return provideLocalAssetDao((LocalDatabase) dbProvider.get());
  }

  public static LocalModule_Companion_ProvideLocalAssetDaoFactory create(
      a_2 dbProvider) {
    return new LocalModule_Companion_ProvideLocalAssetDaoFactory(dbProvider);
  }

  /**
   * Every path to the DAO goes through x3.a_2.x here, whether it starts from get() or from a
   * direct static call.
   */
  public static AssetDao provideLocalAssetDao(LocalDatabase db) {
    AssetDao dao = LocalModule.Companion.provideLocalAssetDao(db);
    x3.a_2.x(dao);
    return dao;
  }
}
