/*
 * Dagger factory for the HttpClient from ApiModule.Companion.providesBrightcoveHttpClient, built
 * from the application Context. Nothing is cached here: each get() fetches the Context and calls
 * the module again.
 */
package tv.accedo.xdk.app.media3exo.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import io.ktor.client.HttpClient;

public final class ApiModule_Companion_ProvidesBrightcoveHttpClientFactory implements Factory {
  private final Provider appContextProvider;

  public ApiModule_Companion_ProvidesBrightcoveHttpClientFactory(Provider appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public HttpClient get() {
    return providesBrightcoveHttpClient((Context) appContextProvider.get());
  }

  public static ApiModule_Companion_ProvidesBrightcoveHttpClientFactory create(
      Provider appContextProvider) {
    return new ApiModule_Companion_ProvidesBrightcoveHttpClientFactory(appContextProvider);
  }

  public static HttpClient providesBrightcoveHttpClient(Context appContext) {
    HttpClient client = ApiModule.Companion.providesBrightcoveHttpClient(appContext);
    // A null client from the module raises NullPointerException here.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
