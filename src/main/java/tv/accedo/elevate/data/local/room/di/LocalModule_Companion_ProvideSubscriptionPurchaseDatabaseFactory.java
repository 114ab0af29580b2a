package tv.accedo.elevate.data.local.room.di;

import E4.d_2;

import android.content.Context;

import s5.a_2;

import tv.accedo.elevate.data.local.room.database.SubscriptionPurchasesDatabase;

/**
 * Produces SubscriptionPurchasesDatabase, a separate type from LocalDatabase and from the one-time
 * purchase database.
 */
public final class LocalModule_Companion_ProvideSubscriptionPurchaseDatabaseFactory implements d_2 {
  private final a_2 contextProvider;

  public LocalModule_Companion_ProvideSubscriptionPurchaseDatabaseFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscriptionPurchasesDatabase get() {
    // The source must yield an android Context. This class keeps no database between get() calls.
    return provideSubscriptionPurchaseDatabase((Context) contextProvider.get());
  }

  public static LocalModule_Companion_ProvideSubscriptionPurchaseDatabaseFactory create(
      a_2 contextProvider) {
    return new LocalModule_Companion_ProvideSubscriptionPurchaseDatabaseFactory(contextProvider);
  }

  /**
   * get() and direct callers both go through x3.a_2.x here.
   */
  public static SubscriptionPurchasesDatabase provideSubscriptionPurchaseDatabase(Context context) {
    SubscriptionPurchasesDatabase database = LocalModule.Companion.provideSubscriptionPurchaseDatabase(context);
    x3.a_2.x(database);
    return database;
  }
}
