/*
 * Supplies a Gson with no dependencies: get() and the static provideGson both take it from
 * DatabaseModule.INSTANCE and reject a null result.
 */
package com.velmetra.assistant.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_ProvideGsonFactory implements Provider<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideGson());
  }
}
