/*
 * Supplies DefaultReleaseConfigRepository objects through javax.inject. get() pulls a Context and
 * a Gson from their providers at call time and passes them to newInstance, which runs the
 * constructor, so each call to get() builds a new repository. create wraps the two providers into
 * a factory, and newInstance builds a repository directly from values that are already at hand.
 */
package com.velmetra.assistant.data.repository;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class DefaultReleaseConfigRepository_Factory implements Provider<DefaultReleaseConfigRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public DefaultReleaseConfigRepository_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DefaultReleaseConfigRepository get() {
    // The providers are read on every call, not when the factory is created, so a provider's own
    // caching decides whether instances of Context and Gson are shared.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static DefaultReleaseConfigRepository_Factory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new DefaultReleaseConfigRepository_Factory(contextProvider, gsonProvider);
  }

  public static DefaultReleaseConfigRepository newInstance(Context context, Gson gson) {
    return new DefaultReleaseConfigRepository(context, gson);
  }
}
