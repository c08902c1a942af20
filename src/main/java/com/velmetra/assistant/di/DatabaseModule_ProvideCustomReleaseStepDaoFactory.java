/*
 * Hands out a CustomReleaseStepDao: get() resolves an AppDatabase from the held provider and
 * passes it to the static provideCustomReleaseStepDao, which asks DatabaseModule.INSTANCE for the
 * DAO.
 */
package com.velmetra.assistant.di;

import com.velmetra.assistant.data.AppDatabase;
import com.velmetra.assistant.data.local.dao.CustomReleaseStepDao;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_ProvideCustomReleaseStepDaoFactory implements Provider<CustomReleaseStepDao> {
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideCustomReleaseStepDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CustomReleaseStepDao get() {
    return provideCustomReleaseStepDao(databaseProvider.get());
  }

  public static CustomReleaseStepDao provideCustomReleaseStepDao(AppDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCustomReleaseStepDao(database));
  }
}
