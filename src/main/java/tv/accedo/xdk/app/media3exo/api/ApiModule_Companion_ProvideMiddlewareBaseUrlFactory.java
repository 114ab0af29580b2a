/*
 * Dagger factory for the String from ApiModule.Companion.provideMiddlewareBaseUrl. get() resolves
 * the application Context from its provider on every call and passes it to the static method,
 * which callers that already hold a Context can also use directly.
 */
package tv.accedo.xdk.app.media3exo.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

public final class ApiModule_Companion_ProvideMiddlewareBaseUrlFactory implements Factory {
  private final Provider appContextProvider;

  public ApiModule_Companion_ProvideMiddlewareBaseUrlFactory(Provider appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public String get() {
    return provideMiddlewareBaseUrl((Context) appContextProvider.get());
  }

  public static ApiModule_Companion_ProvideMiddlewareBaseUrlFactory create(
      Provider appContextProvider) {
    return new ApiModule_Companion_ProvideMiddlewareBaseUrlFactory(appContextProvider);
  }

  public static String provideMiddlewareBaseUrl(Context appContext) {
    String middlewareBaseUrl = ApiModule.Companion.provideMiddlewareBaseUrl(appContext);
    // Throws NullPointerException if the module returns null, so a null URL fails here rather than
    // where it is used.
    Preconditions.checkNotNullFromProvides(middlewareBaseUrl);
    return middlewareBaseUrl;
  }
}
