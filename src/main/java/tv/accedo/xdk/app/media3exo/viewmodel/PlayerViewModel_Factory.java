package tv.accedo.xdk.app.media3exo.viewmodel;

import I2.c_2;

import X2.a_2;

import android.content.Context;

import tv.accedo.xdk.app.media3exo.repository.ContentRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerViewModel_Factory implements c_2<PlayerViewModel> {
  // Both providers are read on every get(), so each call builds a new view model from the current
  // repository and context.
  private final a_2<ContentRepository> contentRepositoryProvider;

  private final a_2<Context> appContextProvider;

  public PlayerViewModel_Factory(a_2<ContentRepository> contentRepositoryProvider,
      a_2<Context> appContextProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PlayerViewModel get() {
    return newInstance(contentRepositoryProvider.get(), appContextProvider.get());
  }

  public static PlayerViewModel_Factory create(
      a_2<ContentRepository> contentRepositoryProvider, a_2<Context> appContextProvider) {
    return new PlayerViewModel_Factory(contentRepositoryProvider, appContextProvider);
  }

  // Argument order is repository, then context. Keep newInstance and create in step with the
  // PlayerViewModel constructor.
  public static PlayerViewModel newInstance(ContentRepository contentRepository,
      Context appContext) {
    return new PlayerViewModel(contentRepository, appContext);
  }
}
