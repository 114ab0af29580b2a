/*
 * Supplies LocalAssetMapper instances to Dagger. The mapper needs no dependencies, so create
 * always returns one shared factory, while get makes a new mapper on each call.
 */
package tv.accedo.elevate.data.local.room.mapper;

import dagger.internal.Factory;

public final class LocalAssetMapper_Factory implements Factory {
  @Override
  public LocalAssetMapper get() {
    return newInstance();
  }

  public static LocalAssetMapper_Factory create() {
    // Returns the single stateless factory held by InstanceHolder.
    return InstanceHolder.getInstance();
  }

  public static LocalAssetMapper newInstance() {
    return new LocalAssetMapper();
  }

  /**
   * Loading this holder class creates INSTANCE exactly once, the first time getInstance is called.
   */
  public static final class InstanceHolder {
    private static final LocalAssetMapper_Factory INSTANCE = new LocalAssetMapper_Factory();

    private InstanceHolder() {}

    public static LocalAssetMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
