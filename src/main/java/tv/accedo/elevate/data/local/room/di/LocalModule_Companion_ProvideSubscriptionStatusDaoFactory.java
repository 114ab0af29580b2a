/*
 * Supplies SubscriptionStatusDao to Dagger. It resolves a SubscriptionPurchasesDatabase from
 * dbProvider and passes it to LocalModule.Companion.provideSubscriptionStatusDao through the
 * static method below. The DAO it returns is one of the six inputs LocalDataSourceImpl_Factory
 * needs.
 */
package tv.accedo.elevate.data.local.room.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.accedo.elevate.data.local.room.dao.SubscriptionStatusDao;
import tv.accedo.elevate.data.local.room.database.SubscriptionPurchasesDatabase;

public final class LocalModule_Companion_ProvideSubscriptionStatusDaoFactory implements Factory {
  private final Provider dbProvider;

  public LocalModule_Companion_ProvideSubscriptionStatusDaoFactory(Provider dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SubscriptionStatusDao get() {
    // The cast expects dbProvider to yield a SubscriptionPurchasesDatabase. Any other type throws
    // ClassCastException here.
    return provideSubscriptionStatusDao((SubscriptionPurchasesDatabase) dbProvider.get());
  }

  /**
   * Stores the provider without calling it, so the database is requested only from get.
   */
  public static LocalModule_Companion_ProvideSubscriptionStatusDaoFactory create(
      Provider dbProvider) {
    return new LocalModule_Companion_ProvideSubscriptionStatusDaoFactory(dbProvider);
  }

  /**
   * get() and direct callers share this path through Preconditions.checkNotNullFromProvides.
   */
  public static SubscriptionStatusDao provideSubscriptionStatusDao(
      SubscriptionPurchasesDatabase db) {
    SubscriptionStatusDao dao = LocalModule.Companion.provideSubscriptionStatusDao(db);
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
