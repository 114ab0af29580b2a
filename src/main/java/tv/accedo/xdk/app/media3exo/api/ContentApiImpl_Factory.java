/*
 * Dagger factory that builds ContentApiImpl directly through its constructor, taking the
 * Brightcove and middleware HttpClients from two providers. Unlike the ApiModule factories it has
 * no null check, since a constructor cannot return null.
 */
package tv.accedo.xdk.app.media3exo.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.ktor.client.HttpClient;

public final class ContentApiImpl_Factory implements Factory {
  private final Provider brightcoveClientProvider;

  private final Provider middlewareClientProvider;

  public ContentApiImpl_Factory(Provider brightcoveClientProvider,
      Provider middlewareClientProvider) {
    this.brightcoveClientProvider = brightcoveClientProvider;
    this.middlewareClientProvider = middlewareClientProvider;
  }

  @Override
  public ContentApiImpl get() {
    return newInstance((HttpClient) brightcoveClientProvider.get(), (HttpClient) middlewareClientProvider.get());
  }

  public static ContentApiImpl_Factory create(Provider brightcoveClientProvider,
      Provider middlewareClientProvider) {
    return new ContentApiImpl_Factory(brightcoveClientProvider, middlewareClientProvider);
  }

  /**
   * Each call builds a new ContentApiImpl. The first argument goes to the brightcoveClient
   * parameter, so the two same-typed clients must not be swapped.
   */
  public static ContentApiImpl newInstance(HttpClient brightcoveClient,
      HttpClient middlewareClient) {
    return new ContentApiImpl(brightcoveClient, middlewareClient);
  }
}
