package tv.accedo.xdk.app.media3exo.repository;

import I2.c_2;

import X2.a_2;

import tv.accedo.xdk.app.media3exo.api.ContentApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_Companion_ProvidesContentRepositoryFactory implements c_2<ContentRepository> {
  private final a_2<ContentApi> contentApiProvider;

  public RepositoryModule_Companion_ProvidesContentRepositoryFactory(
      a_2<ContentApi> contentApiProvider) {
    this.contentApiProvider = contentApiProvider;
  }

  @Override
  public ContentRepository get() {
    return providesContentRepository(contentApiProvider.get());
  }

  public static RepositoryModule_Companion_ProvidesContentRepositoryFactory create(
      a_2<ContentApi> contentApiProvider) {
    return new RepositoryModule_Companion_ProvidesContentRepositoryFactory(contentApiProvider);
  }

  // Delegates to the module's companion method and rejects a null result before returning, so
  // callers here never receive null.
  public static ContentRepository providesContentRepository(ContentApi contentApi) {
    ContentRepository repository = RepositoryModule.Companion.providesContentRepository(contentApi);
    // The provided repository must not be null
    a.a_2.h(repository);
    return repository;
  }
}
