/*
 * Supplies OneTimeProductPurchaseStatusDao to Dagger. It resolves an OneTimePurchasesDatabase from
 * dbProvider and passes it to LocalModule.Companion.provideOneTimeProductPurchaseStatusDao through
 * the static method below. This DAO comes from a different database type than the asset DAOs.
 */
package tv.accedo.elevate.data.local.room.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.accedo.elevate.data.local.room.dao.OneTimeProductPurchaseStatusDao;
import tv.accedo.elevate.data.local.room.database.OneTimePurchasesDatabase;

public final class LocalModule_Companion_ProvideOneTimeProductPurchaseStatusDaoFactory implements Factory {
  private final Provider dbProvider;

  public LocalModule_Companion_ProvideOneTimeProductPurchaseStatusDaoFactory(
      Provider dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public OneTimeProductPurchaseStatusDao get() {
    // The cast expects dbProvider to yield an OneTimePurchasesDatabase. Wiring in a LocalDatabase
    // provider instead would throw ClassCastException here.
    return provideOneTimeProductPurchaseStatusDao((OneTimePurchasesDatabase) dbProvider.get());
  }

  /**
   * Stores the provider without resolving it, so the database is first requested in get.
   */
  public static LocalModule_Companion_ProvideOneTimeProductPurchaseStatusDaoFactory create(
      Provider dbProvider) {
    return new LocalModule_Companion_ProvideOneTimeProductPurchaseStatusDaoFactory(dbProvider);
  }

  /**
   * get() and direct callers both reach the DAO through Preconditions.checkNotNullFromProvides here.
   */
  public static OneTimeProductPurchaseStatusDao provideOneTimeProductPurchaseStatusDao(
      OneTimePurchasesDatabase db) {
    OneTimeProductPurchaseStatusDao dao = LocalModule.Companion.provideOneTimeProductPurchaseStatusDao(db);
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
