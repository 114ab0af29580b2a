package tv.accedo.elevate.data.local.room.di;

import E4.d_2;

import android.content.Context;

import s5.a_2;

import tv.accedo.elevate.data.local.room.database.OneTimePurchasesDatabase;

/**
 * Produces OneTimePurchasesDatabase, a separate type from LocalDatabase and from the subscription
 * database.
 */
public final class LocalModule_Companion_ProvideOneTimePurchaseDatabaseFactory implements d_2 {
  private final a_2 contextProvider;

  public LocalModule_Companion_ProvideOneTimePurchaseDatabaseFactory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OneTimePurchasesDatabase get() {
    // The source must yield an android Context. No database is kept between get() calls.
    return provideOneTimePurchaseDatabase((Context) contextProvider.get());
  }

  public static LocalModule_Companion_ProvideOneTimePurchaseDatabaseFactory create(
      a_2 contextProvider) {
    return new LocalModule_Companion_ProvideOneTimePurchaseDatabaseFactory(contextProvider);
  }

  /**
   * get() and direct callers both pass through x3.a_2.x here.
   */
  public static OneTimePurchasesDatabase provideOneTimePurchaseDatabase(Context context) {
    OneTimePurchasesDatabase database = LocalModule.Companion.provideOneTimePurchaseDatabase(context);
    x3.a_2.x(database);
    return database;
  }
}
