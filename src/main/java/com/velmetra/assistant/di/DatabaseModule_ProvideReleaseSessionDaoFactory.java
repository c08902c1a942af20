/*
 * Supplies a ReleaseSessionDao: get() resolves an AppDatabase from the held provider and passes it
 * to the static provideReleaseSessionDao, which obtains the DAO from DatabaseModule.INSTANCE.
 */
package com.velmetra.assistant.di;

import com.velmetra.assistant.data.AppDatabase;
import com.velmetra.assistant.data.dao.ReleaseSessionDao;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_ProvideReleaseSessionDaoFactory implements Provider<ReleaseSessionDao> {
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideReleaseSessionDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReleaseSessionDao get() {
    return provideReleaseSessionDao(databaseProvider.get());
  }

  public static ReleaseSessionDao provideReleaseSessionDao(AppDatabase database) {
    // A null from the module raises a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideReleaseSessionDao(database));
  }
}
