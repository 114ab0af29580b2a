/*
 * Supplies OneTimePurchasesDatabase to Dagger. It takes a Context from contextProvider and passes
 * it to LocalModule.Companion.provideOneTimePurchaseDatabase through the static method below. The
 * database it returns feeds the one-time purchase status DAO factory.
 */
package tv.accedo.elevate.data.local.room.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import javax.inject.Provider;

import tv.accedo.elevate.data.local.room.database.OneTimePurchasesDatabase;

public final class LocalModule_Companion_ProvideOneTimePurchaseDatabaseFactory implements Factory {
  private final Provider contextProvider;

  public LocalModule_Companion_ProvideOneTimePurchaseDatabaseFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OneTimePurchasesDatabase get() {
    // Resolves the Context and calls the module method on every call. Nothing here caches the
    // database.
    return provideOneTimePurchaseDatabase((Context) contextProvider.get());
  }

  /**
   * Only captures the Context provider, so no database is built until get is called.
   */
  public static LocalModule_Companion_ProvideOneTimePurchaseDatabaseFactory create(
      Provider contextProvider) {
    return new LocalModule_Companion_ProvideOneTimePurchaseDatabaseFactory(contextProvider);
  }

  /**
   * get() and direct callers both pass through Preconditions.checkNotNullFromProvides here.
   */
  public static OneTimePurchasesDatabase provideOneTimePurchaseDatabase(Context context) {
    OneTimePurchasesDatabase database = LocalModule.Companion.provideOneTimePurchaseDatabase(context);
    Preconditions.checkNotNullFromProvides(database);
    return database;
  }
}
