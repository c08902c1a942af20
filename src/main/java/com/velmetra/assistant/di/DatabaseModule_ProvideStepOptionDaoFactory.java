/*
 * Supplies a StepOptionDao: get() resolves an AppDatabase from the held provider and passes it to
 * the static provideStepOptionDao, which obtains the DAO from DatabaseModule.INSTANCE.
 */
package com.velmetra.assistant.di;

import com.velmetra.assistant.data.AppDatabase;
import com.velmetra.assistant.data.local.dao.StepOptionDao;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_ProvideStepOptionDaoFactory implements Provider<StepOptionDao> {
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideStepOptionDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StepOptionDao get() {
    // Nothing is cached, so each call fetches the database and the DAO anew.
    return provideStepOptionDao(databaseProvider.get());
  }

  public static StepOptionDao provideStepOptionDao(AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideStepOptionDao(database));
  }
}
