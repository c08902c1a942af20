/*
 * Supplies a ReleaseHistoryDao: get() resolves an AppDatabase from the held provider and passes it
 * to the static provideReleaseHistoryDao, which obtains the DAO from DatabaseModule.INSTANCE.
 */
package com.velmetra.assistant.di;

import com.velmetra.assistant.data.AppDatabase;
import com.velmetra.assistant.data.dao.ReleaseHistoryDao;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_ProvideReleaseHistoryDaoFactory implements Provider<ReleaseHistoryDao> {
  /**
   * Consulted on every get(); the factory keeps this provider and no DAO of its own.
   */
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideReleaseHistoryDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReleaseHistoryDao get() {
    return provideReleaseHistoryDao(databaseProvider.get());
  }

  public static ReleaseHistoryDao provideReleaseHistoryDao(AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideReleaseHistoryDao(database));
  }
}
