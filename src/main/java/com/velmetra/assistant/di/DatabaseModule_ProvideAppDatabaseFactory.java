/*
 * Supplies an AppDatabase through the javax.inject Provider interface: get() pulls a Context from
 * the held provider and hands it to the static provideAppDatabase, which delegates to
 * DatabaseModule.INSTANCE.
 */
package com.velmetra.assistant.di;

import android.content.Context;

import com.velmetra.assistant.data.AppDatabase;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_ProvideAppDatabaseFactory implements Provider<AppDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideAppDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // This class caches nothing, so every call reruns the module method.
    return provideAppDatabase(contextProvider.get());
  }

  public static AppDatabase provideAppDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppDatabase(context));
  }
}
