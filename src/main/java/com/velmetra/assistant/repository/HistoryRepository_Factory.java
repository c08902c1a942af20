/*
 * Builds HistoryRepository objects from two DAO providers: get() resolves a ReleaseHistoryDao and
 * then a ReleaseSessionDao, in that order, and passes both to newInstance, which calls the
 * constructor directly.
 */
package com.velmetra.assistant.repository;

import com.velmetra.assistant.data.dao.ReleaseHistoryDao;
import com.velmetra.assistant.data.dao.ReleaseSessionDao;

import javax.inject.Provider;

public final class HistoryRepository_Factory implements Provider<HistoryRepository> {
  private final Provider<ReleaseHistoryDao> historyDaoProvider;

  private final Provider<ReleaseSessionDao> sessionDaoProvider;

  public HistoryRepository_Factory(Provider<ReleaseHistoryDao> historyDaoProvider,
      Provider<ReleaseSessionDao> sessionDaoProvider) {
    this.historyDaoProvider = historyDaoProvider;
    this.sessionDaoProvider = sessionDaoProvider;
  }

  @Override
  public HistoryRepository get() {
    // Each call creates a fresh repository; no instance is kept between calls.
    return newInstance(historyDaoProvider.get(), sessionDaoProvider.get());
  }

  /**
   * A static alternative to the constructor taking the same two providers; neither path checks
   * them for null.
   */
  public static HistoryRepository_Factory create(
      Provider<ReleaseHistoryDao> historyDaoProvider,
      Provider<ReleaseSessionDao> sessionDaoProvider) {
    return new HistoryRepository_Factory(historyDaoProvider, sessionDaoProvider);
  }

  public static HistoryRepository newInstance(ReleaseHistoryDao historyDao,
      ReleaseSessionDao sessionDao) {
    return new HistoryRepository(historyDao, sessionDao);
  }
}
