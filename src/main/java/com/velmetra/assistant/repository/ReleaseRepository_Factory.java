/*
 * Builds ReleaseRepository objects from two DAO providers: get() resolves a ReleaseHistoryDao and
 * then a ReleaseSessionDao, in that order, and passes both to newInstance, which calls the
 * constructor directly.
 */
package com.velmetra.assistant.repository;

import com.velmetra.assistant.data.dao.ReleaseHistoryDao;
import com.velmetra.assistant.data.dao.ReleaseSessionDao;

import javax.inject.Provider;

public final class ReleaseRepository_Factory implements Provider<ReleaseRepository> {
  private final Provider<ReleaseHistoryDao> historyDaoProvider;

  private final Provider<ReleaseSessionDao> sessionDaoProvider;

  public ReleaseRepository_Factory(Provider<ReleaseHistoryDao> historyDaoProvider,
      Provider<ReleaseSessionDao> sessionDaoProvider) {
    this.historyDaoProvider = historyDaoProvider;
    this.sessionDaoProvider = sessionDaoProvider;
  }

  @Override
  public ReleaseRepository get() {
    // A new repository is created on each call; nothing is cached between calls.
    return newInstance(historyDaoProvider.get(), sessionDaoProvider.get());
  }

  /**
   * A static alternative to the constructor with the same two providers, neither of which is
   * checked for null.
   */
  public static ReleaseRepository_Factory create(
      Provider<ReleaseHistoryDao> historyDaoProvider,
      Provider<ReleaseSessionDao> sessionDaoProvider) {
    return new ReleaseRepository_Factory(historyDaoProvider, sessionDaoProvider);
  }

  public static ReleaseRepository newInstance(ReleaseHistoryDao historyDao,
      ReleaseSessionDao sessionDao) {
    return new ReleaseRepository(historyDao, sessionDao);
  }
}
