package tv.accedo.elevate.data.local.room.di;

import E4.d_2;

import s5.a_2;

import tv.accedo.elevate.data.local.room.dao.SubscriptionStatusDao;
import tv.accedo.elevate.data.local.room.database.SubscriptionPurchasesDatabase;

/**
 * This DAO comes from SubscriptionPurchasesDatabase. dbProvider must be wired to that source and
 * not to LocalDatabase.
 */
public final class LocalModule_Companion_ProvideSubscriptionStatusDaoFactory implements d_2 {
  private final a_2 dbProvider;

  public LocalModule_Companion_ProvideSubscriptionStatusDaoFactory(a_2 dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SubscriptionStatusDao get() {
    // Any other database type from the source fails this cast with a ClassCastException.
    return provideSubscriptionStatusDao((SubscriptionPurchasesDatabase) dbProvider.get());
  }

  public static LocalModule_Companion_ProvideSubscriptionStatusDaoFactory create(
      a_2 dbProvider) {
    return new LocalModule_Companion_ProvideSubscriptionStatusDaoFactory(dbProvider);
  }

  /**
   * get() and direct callers share this path through x3.a_2.x.
   */
  public static SubscriptionStatusDao provideSubscriptionStatusDao(
      SubscriptionPurchasesDatabase db) {
    SubscriptionStatusDao dao = LocalModule.Companion.provideSubscriptionStatusDao(db);
    x3.a_2.x(dao);
    return dao;
  }
}
