/*
 * Supplies EmotionChartRepository objects through javax.inject. get() fetches a Context and an
 * EmotionConfigDao from their providers at call time and passes them to newInstance, which
 * constructs a new repository on each call. create builds the factory from the two providers, and
 * newInstance skips the providers entirely when the dependencies are already available.
 */
package com.velmetra.assistant.data.repository;

import android.content.Context;

import com.velmetra.assistant.data.dao.EmotionConfigDao;

import javax.inject.Provider;

public final class EmotionChartRepository_Factory implements Provider<EmotionChartRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<EmotionConfigDao> emotionConfigDaoProvider;

  public EmotionChartRepository_Factory(Provider<Context> contextProvider,
      Provider<EmotionConfigDao> emotionConfigDaoProvider) {
    this.contextProvider = contextProvider;
    this.emotionConfigDaoProvider = emotionConfigDaoProvider;
  }

  @Override
  public EmotionChartRepository get() {
    // The argument order, Context then EmotionConfigDao, must match the repository constructor's
    // parameters.
    return newInstance(contextProvider.get(), emotionConfigDaoProvider.get());
  }

  public static EmotionChartRepository_Factory create(Provider<Context> contextProvider,
      Provider<EmotionConfigDao> emotionConfigDaoProvider) {
    return new EmotionChartRepository_Factory(contextProvider, emotionConfigDaoProvider);
  }

  public static EmotionChartRepository newInstance(Context context,
      EmotionConfigDao emotionConfigDao) {
    return new EmotionChartRepository(context, emotionConfigDao);
  }
}
