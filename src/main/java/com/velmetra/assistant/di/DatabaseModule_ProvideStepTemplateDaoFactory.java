/*
 * Supplies a StepTemplateDao: get() resolves an AppDatabase from the held provider and passes it
 * to the static provideStepTemplateDao, which obtains the DAO from DatabaseModule.INSTANCE.
 */
package com.velmetra.assistant.di;

import com.velmetra.assistant.data.AppDatabase;
import com.velmetra.assistant.data.local.dao.StepTemplateDao;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_ProvideStepTemplateDaoFactory implements Provider<StepTemplateDao> {
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideStepTemplateDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StepTemplateDao get() {
    return provideStepTemplateDao(databaseProvider.get());
  }

  public static StepTemplateDao provideStepTemplateDao(AppDatabase database) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideStepTemplateDao(database));
  }
}
