/*
 * Supplies an EmotionConfigDao: get() resolves an AppDatabase from the held provider and hands it
 * to the static provideEmotionConfigDao, which gets the DAO from DatabaseModule.INSTANCE.
 */
package com.velmetra.assistant.di;

import com.velmetra.assistant.data.AppDatabase;
import com.velmetra.assistant.data.dao.EmotionConfigDao;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModule_ProvideEmotionConfigDaoFactory implements Provider<EmotionConfigDao> {
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideEmotionConfigDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EmotionConfigDao get() {
    // No DAO is stored here, so each call asks both the database provider and the module again.
    return provideEmotionConfigDao(databaseProvider.get());
  }

  public static EmotionConfigDao provideEmotionConfigDao(AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideEmotionConfigDao(database));
  }
}
