/*
 * Supplies HarvestRepository objects through javax.inject. get() resolves a HarvestEntryDao, a
 * HistoryRepository and a Context from their providers on each call and hands them to newInstance,
 * which constructs a new repository every time. create bundles the three providers into a factory,
 * and newInstance builds a repository straight from values already in hand.
 */
package com.velmetra.assistant.data.repository;

import android.content.Context;

import com.velmetra.assistant.data.dao.HarvestEntryDao;
import com.velmetra.assistant.repository.HistoryRepository;

import javax.inject.Provider;

public final class HarvestRepository_Factory implements Provider<HarvestRepository> {
  private final Provider<HarvestEntryDao> harvestEntryDaoProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<Context> contextProvider;

  public HarvestRepository_Factory(Provider<HarvestEntryDao> harvestEntryDaoProvider,
      Provider<HistoryRepository> historyRepositoryProvider, Provider<Context> contextProvider) {
    this.harvestEntryDaoProvider = harvestEntryDaoProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HarvestRepository get() {
    // The arguments follow the constructor's order of DAO, history repository and then Context;
    // each provider is queried anew on every call, so each provider's own caching decides whether
    // dependencies are shared between repositories.
    return newInstance(harvestEntryDaoProvider.get(), historyRepositoryProvider.get(), contextProvider.get());
  }

  public static HarvestRepository_Factory create(
      Provider<HarvestEntryDao> harvestEntryDaoProvider,
      Provider<HistoryRepository> historyRepositoryProvider, Provider<Context> contextProvider) {
    return new HarvestRepository_Factory(harvestEntryDaoProvider, historyRepositoryProvider, contextProvider);
  }

  public static HarvestRepository newInstance(HarvestEntryDao harvestEntryDao,
      HistoryRepository historyRepository, Context context) {
    return new HarvestRepository(harvestEntryDao, historyRepository, context);
  }
}
