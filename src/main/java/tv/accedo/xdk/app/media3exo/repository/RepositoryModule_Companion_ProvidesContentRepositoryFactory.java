/*
 * Supplies the ContentRepository binding by delegating to
 * RepositoryModule.Companion.providesContentRepository, so that method, not this class, chooses
 * the concrete type. get fetches a ContentApi from the provider on each call and hands it to the
 * static providesContentRepository, which rejects a null result.
 */
package tv.accedo.xdk.app.media3exo.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.accedo.xdk.app.media3exo.api.ContentApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_Companion_ProvidesContentRepositoryFactory implements Factory<ContentRepository> {
  private final Provider<ContentApi> contentApiProvider;

  public RepositoryModule_Companion_ProvidesContentRepositoryFactory(
      Provider<ContentApi> contentApiProvider) {
    this.contentApiProvider = contentApiProvider;
  }

  @Override
  public ContentRepository get() {
    return providesContentRepository(contentApiProvider.get());
  }

  public static RepositoryModule_Companion_ProvidesContentRepositoryFactory create(
      Provider<ContentApi> contentApiProvider) {
    return new RepositoryModule_Companion_ProvidesContentRepositoryFactory(contentApiProvider);
  }

  // Static, so it can be called with an already resolved ContentApi without first building a
  // factory object.
  public static ContentRepository providesContentRepository(ContentApi contentApi) {
    ContentRepository repository = RepositoryModule.Companion.providesContentRepository(contentApi);
    // The provided repository must not be null
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
