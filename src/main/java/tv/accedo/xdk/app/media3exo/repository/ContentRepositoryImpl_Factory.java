/*
 * Builds ContentRepositoryImpl instances. get pulls a ContentApi from the stored provider on each
 * call and passes it to newInstance, which calls the constructor, so every get yields a new
 * repository. create only wraps a provider into a factory, and newInstance builds an instance from
 * an already obtained ContentApi.
 */
package tv.accedo.xdk.app.media3exo.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.accedo.xdk.app.media3exo.api.ContentApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContentRepositoryImpl_Factory implements Factory<ContentRepositoryImpl> {
  private final Provider<ContentApi> contentApiProvider;

  public ContentRepositoryImpl_Factory(Provider<ContentApi> contentApiProvider) {
    this.contentApiProvider = contentApiProvider;
  }

  @Override
  public ContentRepositoryImpl get() {
    return newInstance(contentApiProvider.get());
  }

  public static ContentRepositoryImpl_Factory create(Provider<ContentApi> contentApiProvider) {
    return new ContentRepositoryImpl_Factory(contentApiProvider);
  }

  public static ContentRepositoryImpl newInstance(ContentApi contentApi) {
    return new ContentRepositoryImpl(contentApi);
  }
}
