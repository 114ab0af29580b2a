package tv.accedo.elevate.data.local.room.di;

import E4.d_2;

import s5.a_2;

import tv.accedo.elevate.data.local.room.dao.DownloadAssetDao;
import tv.accedo.elevate.data.local.room.database.LocalDatabase;

public final class LocalModule_Companion_ProvideDownloadAssetDaoFactory implements d_2 {
  private final a_2 dbProvider;

  public LocalModule_Companion_ProvideDownloadAssetDaoFactory(a_2 dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DownloadAssetDao get() {
    // The source must yield a LocalDatabase or the cast throws. This class keeps no DAO of its
    // own, so each get() asks the database again.
    return provideDownloadAssetDao((LocalDatabase) dbProvider.get());
  }

  public static LocalModule_Companion_ProvideDownloadAssetDaoFactory create(
      a_2 dbProvider) {
    return new LocalModule_Companion_ProvideDownloadAssetDaoFactory(dbProvider);
  }

  /**
   * get() and direct callers both come through here, so both pass the DAO through x3.a_2.x before
   * it is returned.
   */
  public static DownloadAssetDao provideDownloadAssetDao(LocalDatabase db) {
    DownloadAssetDao dao = LocalModule.Companion.provideDownloadAssetDao(db);
    x3.a_2.x(dao);
    return dao;
  }
}
