/*
 * Supplies SubscriptionPurchasesDatabase to Dagger. It takes a Context from contextProvider and
 * passes it to LocalModule.Companion.provideSubscriptionPurchaseDatabase through the static method
 * below. The database it returns is the input the subscription status DAO factory expects.
 */
package tv.accedo.elevate.data.local.room.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import javax.inject.Provider;

import tv.accedo.elevate.data.local.room.database.SubscriptionPurchasesDatabase;

public final class LocalModule_Companion_ProvideSubscriptionPurchaseDatabaseFactory implements Factory {
  private final Provider contextProvider;

  public LocalModule_Companion_ProvideSubscriptionPurchaseDatabaseFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscriptionPurchasesDatabase get() {
    // Each call resolves the Context and calls the module method again. Sharing one database
    // across callers relies on scoping outside this class.
    return provideSubscriptionPurchaseDatabase((Context) contextProvider.get());
  }

  /**
   * Captures the provider only, so building the database waits until get.
   */
  public static LocalModule_Companion_ProvideSubscriptionPurchaseDatabaseFactory create(
      Provider contextProvider) {
    return new LocalModule_Companion_ProvideSubscriptionPurchaseDatabaseFactory(contextProvider);
  }

  /**
   * get() and direct callers both go through Preconditions.checkNotNullFromProvides here.
   */
  public static SubscriptionPurchasesDatabase provideSubscriptionPurchaseDatabase(Context context) {
    SubscriptionPurchasesDatabase database = LocalModule.Companion.provideSubscriptionPurchaseDatabase(context);
    Preconditions.checkNotNullFromProvides(database);
    return database;
  }
}
