/*
 * Supplies DownloadAssetMapper instances to Dagger. The mapper needs no dependencies, so create
 * always returns one shared factory, while get builds a new mapper on each call.
 */
package tv.accedo.elevate.data.local.room.mapper;

import dagger.internal.Factory;

public final class DownloadAssetMapper_Factory implements Factory {
  @Override
  public DownloadAssetMapper get() {
    return newInstance();
  }

  public static DownloadAssetMapper_Factory create() {
    // Always returns the same factory instance, because the factory holds no state.
    return InstanceHolder.getInstance();
  }

  public static DownloadAssetMapper newInstance() {
    return new DownloadAssetMapper();
  }

  /**
   * The holder defers creating the shared factory until getInstance first loads this class. JVM
   * class initialization then guarantees that only one instance is created.
   */
  public static final class InstanceHolder {
    private static final DownloadAssetMapper_Factory INSTANCE = new DownloadAssetMapper_Factory();

    private InstanceHolder() {}

    public static DownloadAssetMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
