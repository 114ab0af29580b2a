/*
 * Dagger factory for ContentApi, made by ApiModule.Companion.providesContentApi from two
 * HttpClients. Both providers have the same type, so only their position tells them apart: the
 * first one passed to create() becomes the Brightcove client, and swapping the arguments would
 * swap the clients without any error.
 */
package tv.accedo.xdk.app.media3exo.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.ktor.client.HttpClient;

public final class ApiModule_Companion_ProvidesContentApiFactory implements Factory {
  private final Provider brightcoveClientProvider;

  private final Provider middlewareClientProvider;

  public ApiModule_Companion_ProvidesContentApiFactory(
      Provider brightcoveClientProvider,
      Provider middlewareClientProvider) {
    this.brightcoveClientProvider = brightcoveClientProvider;
    this.middlewareClientProvider = middlewareClientProvider;
  }

  @Override
  public ContentApi get() {
    // Arguments are evaluated left to right, so the Brightcove provider is queried before the
    // middleware one.
    return providesContentApi((HttpClient) brightcoveClientProvider.get(),
        (HttpClient) middlewareClientProvider.get());
  }

  public static ApiModule_Companion_ProvidesContentApiFactory create(
      Provider brightcoveClientProvider,
      Provider middlewareClientProvider) {
    return new ApiModule_Companion_ProvidesContentApiFactory(brightcoveClientProvider, middlewareClientProvider);
  }

  public static ContentApi providesContentApi(HttpClient brightcoveClient,
      HttpClient middlewareClient) {
    ContentApi api = ApiModule.Companion.providesContentApi(brightcoveClient, middlewareClient);
    // Null from the module throws NullPointerException.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
