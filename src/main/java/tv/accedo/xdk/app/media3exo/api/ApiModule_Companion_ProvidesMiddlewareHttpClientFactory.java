/*
 * Dagger factory for the middleware HttpClient, built by
 * ApiModule.Companion.providesMiddlewareHttpClient from a base URL string and the application
 * Context. When the URL provider is ProvideMiddlewareBaseUrlFactory, each get() first derives the
 * URL from the Context and then fetches the Context again for the client.
 */
package tv.accedo.xdk.app.media3exo.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import io.ktor.client.HttpClient;

public final class ApiModule_Companion_ProvidesMiddlewareHttpClientFactory implements Factory {
  private final Provider middlewareBaseUrlProvider;

  private final Provider appContextProvider;

  public ApiModule_Companion_ProvidesMiddlewareHttpClientFactory(
      Provider middlewareBaseUrlProvider, Provider appContextProvider) {
    this.middlewareBaseUrlProvider = middlewareBaseUrlProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public HttpClient get() {
    // The providers are raw, so the casts to String and Context fail with ClassCastException here
    // if the wiring passes other types.
    return providesMiddlewareHttpClient((String) middlewareBaseUrlProvider.get(),
        (Context) appContextProvider.get());
  }

  public static ApiModule_Companion_ProvidesMiddlewareHttpClientFactory create(
      Provider middlewareBaseUrlProvider, Provider appContextProvider) {
    return new ApiModule_Companion_ProvidesMiddlewareHttpClientFactory(middlewareBaseUrlProvider, appContextProvider);
  }

  public static HttpClient providesMiddlewareHttpClient(String middlewareBaseUrl,
      Context appContext) {
    HttpClient client = ApiModule.Companion.providesMiddlewareHttpClient(middlewareBaseUrl, appContext);
    // Null from the module throws NullPointerException.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
