/*
 * Supplies a HarvestEntryDao: get() resolves an AppDatabase from the held provider and passes it
 * to the static provideHarvestEntryDao, which obtains the DAO from DatabaseModule.INSTANCE.
 */
package com.velmetra.assistant.di;

import com.velmetra.assistant.data.AppDatabase;
import com.velmetra.assistant.data.dao.HarvestEntryDao;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_ProvideHarvestEntryDaoFactory implements Provider<HarvestEntryDao> {
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideHarvestEntryDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public HarvestEntryDao get() {
    return provideHarvestEntryDao(databaseProvider.get());
  }

  public static HarvestEntryDao provideHarvestEntryDao(AppDatabase database) {
    // The static form lets a caller that already holds an AppDatabase get the DAO without a
    // factory.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideHarvestEntryDao(database));
  }
}
