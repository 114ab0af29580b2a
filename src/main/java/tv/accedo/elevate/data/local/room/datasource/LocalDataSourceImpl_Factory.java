/*
 * Builds LocalDataSourceImpl objects for Dagger from six providers: four DAOs (one-time purchase
 * status, subscription status, assets, downloaded assets) and two mappers. create only stores the
 * providers, so none of them is asked for a value until get runs. Each get call then asks every
 * provider for a value, casts it to the type the constructor expects and passes the values to
 * newInstance, which calls the constructor. Code that already holds the six dependencies can call
 * newInstance directly and skip the providers.
 */
package tv.accedo.elevate.data.local.room.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.accedo.elevate.data.local.room.dao.AssetDao;
import tv.accedo.elevate.data.local.room.dao.DownloadAssetDao;
import tv.accedo.elevate.data.local.room.dao.OneTimeProductPurchaseStatusDao;
import tv.accedo.elevate.data.local.room.dao.SubscriptionStatusDao;
import tv.accedo.elevate.data.local.room.mapper.DownloadAssetMapper;
import tv.accedo.elevate.data.local.room.mapper.LocalAssetMapper;

public final class LocalDataSourceImpl_Factory implements Factory {
  /**
   * The providers are held as untyped Provider references, so a provider that yields the wrong
   * type only fails at the cast in get, with a ClassCastException.
   */
  private final Provider oneTimeProductPurchaseStatusDaoProvider;

  private final Provider subscriptionStatusDaoProvider;

  private final Provider assetDaoProvider;

  private final Provider downloadAssetDaoProvider;

  private final Provider localAssetMapperProvider;

  private final Provider downloadAssetMapperProvider;

  public LocalDataSourceImpl_Factory(Provider oneTimeProductPurchaseStatusDaoProvider,
      Provider subscriptionStatusDaoProvider, Provider assetDaoProvider,
      Provider downloadAssetDaoProvider, Provider localAssetMapperProvider,
      Provider downloadAssetMapperProvider) {
    this.oneTimeProductPurchaseStatusDaoProvider = oneTimeProductPurchaseStatusDaoProvider;
    this.subscriptionStatusDaoProvider = subscriptionStatusDaoProvider;
    this.assetDaoProvider = assetDaoProvider;
    this.downloadAssetDaoProvider = downloadAssetDaoProvider;
    this.localAssetMapperProvider = localAssetMapperProvider;
    this.downloadAssetMapperProvider = downloadAssetMapperProvider;
  }

  @Override
  public LocalDataSourceImpl get() {
    // Builds a new LocalDataSourceImpl on every call. All six providers are read again each time,
    // so whether the DAOs and mappers are shared depends on how those providers are scoped.
    return newInstance((OneTimeProductPurchaseStatusDao) oneTimeProductPurchaseStatusDaoProvider.get(), (SubscriptionStatusDao) subscriptionStatusDaoProvider.get(), (AssetDao) assetDaoProvider.get(), (DownloadAssetDao) downloadAssetDaoProvider.get(), (LocalAssetMapper) localAssetMapperProvider.get(), (DownloadAssetMapper) downloadAssetMapperProvider.get());
  }

  public static LocalDataSourceImpl_Factory create(
      Provider oneTimeProductPurchaseStatusDaoProvider,
      Provider subscriptionStatusDaoProvider, Provider assetDaoProvider,
      Provider downloadAssetDaoProvider, Provider localAssetMapperProvider,
      Provider downloadAssetMapperProvider) {
    return new LocalDataSourceImpl_Factory(oneTimeProductPurchaseStatusDaoProvider, subscriptionStatusDaoProvider, assetDaoProvider, downloadAssetDaoProvider, localAssetMapperProvider, downloadAssetMapperProvider);
  }

  /**
   * The arguments must stay in the same order as the LocalDataSourceImpl constructor parameters.
   * They are passed straight through, and nothing here checks them for null.
   */
  public static LocalDataSourceImpl newInstance(
      OneTimeProductPurchaseStatusDao oneTimeProductPurchaseStatusDao,
      SubscriptionStatusDao subscriptionStatusDao, AssetDao assetDao,
      DownloadAssetDao downloadAssetDao, LocalAssetMapper localAssetMapper,
      DownloadAssetMapper downloadAssetMapper) {
    return new LocalDataSourceImpl(oneTimeProductPurchaseStatusDao, subscriptionStatusDao, assetDao, downloadAssetDao, localAssetMapper, downloadAssetMapper);
  }
}
