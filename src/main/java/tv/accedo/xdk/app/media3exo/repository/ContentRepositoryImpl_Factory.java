package tv.accedo.xdk.app.media3exo.repository;

import I2.c_2;

import X2.a_2;

import tv.accedo.xdk.app.media3exo.api.ContentApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContentRepositoryImpl_Factory implements c_2<ContentRepositoryImpl> {
  private final a_2<ContentApi> contentApiProvider;

  public ContentRepositoryImpl_Factory(a_2<ContentApi> contentApiProvider) {
    this.contentApiProvider = contentApiProvider;
  }

  @Override
  public ContentRepositoryImpl get() {
    return newInstance(contentApiProvider.get());
  }

  public static ContentRepositoryImpl_Factory create(a_2<ContentApi> contentApiProvider) {
    return new ContentRepositoryImpl_Factory(contentApiProvider);
  }

  // Builds the repository directly from a given ContentApi, without going through a provider.
  public static ContentRepositoryImpl newInstance(ContentApi contentApi) {
    return new ContentRepositoryImpl(contentApi);
  }
}
