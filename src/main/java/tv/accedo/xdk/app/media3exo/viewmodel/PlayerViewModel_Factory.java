/*
 * Creates PlayerViewModel instances from two providers, one for a ContentRepository and one for an
 * application Context. get resolves both providers on every call, in that order, and passes the
 * results to newInstance, which invokes the constructor; create only wraps the providers. Each get
 * therefore yields a new view model, while the scope of each provider decides whether the
 * repository and context are shared.
 */
package tv.accedo.xdk.app.media3exo.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

import tv.accedo.xdk.app.media3exo.repository.ContentRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<Context> appContextProvider;

  public PlayerViewModel_Factory(Provider<ContentRepository> contentRepositoryProvider,
      Provider<Context> appContextProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PlayerViewModel get() {
    return newInstance(contentRepositoryProvider.get(), appContextProvider.get());
  }

  public static PlayerViewModel_Factory create(
      Provider<ContentRepository> contentRepositoryProvider, Provider<Context> appContextProvider) {
    return new PlayerViewModel_Factory(contentRepositoryProvider, appContextProvider);
  }

  public static PlayerViewModel newInstance(ContentRepository contentRepository,
      Context appContext) {
    return new PlayerViewModel(contentRepository, appContext);
  }
}
