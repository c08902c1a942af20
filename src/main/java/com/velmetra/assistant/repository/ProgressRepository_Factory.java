/*
 * Builds ProgressRepository objects from two DAO providers: get() resolves an AppSettingDao and
 * then a ReleaseHistoryDao, left to right, and passes both to newInstance, which calls the
 * constructor directly.
 */
package com.velmetra.assistant.repository;

import com.velmetra.assistant.data.dao.AppSettingDao;
import com.velmetra.assistant.data.dao.ReleaseHistoryDao;

import javax.inject.Provider;

public final class ProgressRepository_Factory implements Provider<ProgressRepository> {
  private final Provider<AppSettingDao> appSettingDaoProvider;

  private final Provider<ReleaseHistoryDao> historyDaoProvider;

  public ProgressRepository_Factory(Provider<AppSettingDao> appSettingDaoProvider,
      Provider<ReleaseHistoryDao> historyDaoProvider) {
    this.appSettingDaoProvider = appSettingDaoProvider;
    this.historyDaoProvider = historyDaoProvider;
  }

  @Override
  public ProgressRepository get() {
    // Every call yields a new repository; the factory holds only the providers.
    return newInstance(appSettingDaoProvider.get(), historyDaoProvider.get());
  }

  public static ProgressRepository_Factory create(
      Provider<AppSettingDao> appSettingDaoProvider,
      Provider<ReleaseHistoryDao> historyDaoProvider) {
    return new ProgressRepository_Factory(appSettingDaoProvider, historyDaoProvider);
  }

  /**
   * newInstance skips the providers entirely, for callers that already hold both DAOs; it performs
   * no null checks.
   */
  public static ProgressRepository newInstance(AppSettingDao appSettingDao,
      ReleaseHistoryDao historyDao) {
    return new ProgressRepository(appSettingDao, historyDao);
  }
}
