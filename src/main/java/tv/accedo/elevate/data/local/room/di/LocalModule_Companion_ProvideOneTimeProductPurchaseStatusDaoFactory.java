package tv.accedo.elevate.data.local.room.di;

import E4.d_2;

import s5.a_2;

import tv.accedo.elevate.data.local.room.dao.OneTimeProductPurchaseStatusDao;
import tv.accedo.elevate.data.local.room.database.OneTimePurchasesDatabase;

/**
 * This DAO comes from OneTimePurchasesDatabase, not LocalDatabase. dbProvider must therefore be
 * wired to the one-time purchase database source.
 */
public final class LocalModule_Companion_ProvideOneTimeProductPurchaseStatusDaoFactory implements d_2 {
  private final a_2 dbProvider;

  public LocalModule_Companion_ProvideOneTimeProductPurchaseStatusDaoFactory(
      a_2 dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public OneTimeProductPurchaseStatusDao get() {
    // Any other database type from the source fails this cast with a ClassCastException.
    return provideOneTimeProductPurchaseStatusDao((OneTimePurchasesDatabase) dbProvider.get());
  }

  public static LocalModule_Companion_ProvideOneTimeProductPurchaseStatusDaoFactory create(
      a_2 dbProvider) {
    return new LocalModule_Companion_ProvideOneTimeProductPurchaseStatusDaoFactory(dbProvider);
  }

  /**
   * get() and direct callers both reach the DAO through x3.a_2.x here.
   */
  public static OneTimeProductPurchaseStatusDao provideOneTimeProductPurchaseStatusDao(
      OneTimePurchasesDatabase db) {
    OneTimeProductPurchaseStatusDao dao = LocalModule.Companion.provideOneTimeProductPurchaseStatusDao(db);
    x3.a_2.x(dao);
    return dao;
  }
}
