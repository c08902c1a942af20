/*
 * Supplies StepTemplateRepository objects through javax.inject. get() resolves a StepTemplateDao,
 * a CustomReleaseStepDao and a StepOptionDao from their providers on each call and passes them to
 * newInstance, which constructs a new repository every time. create bundles the three providers
 * into a factory, and newInstance builds a repository directly from DAO instances already in hand.
 */
package com.velmetra.assistant.data.repository;

import com.velmetra.assistant.data.local.dao.CustomReleaseStepDao;
import com.velmetra.assistant.data.local.dao.StepOptionDao;
import com.velmetra.assistant.data.local.dao.StepTemplateDao;

import javax.inject.Provider;

public final class StepTemplateRepository_Factory implements Provider<StepTemplateRepository> {
  private final Provider<StepTemplateDao> stepTemplateDaoProvider;

  private final Provider<CustomReleaseStepDao> customReleaseStepDaoProvider;

  private final Provider<StepOptionDao> stepOptionDaoProvider;

  public StepTemplateRepository_Factory(Provider<StepTemplateDao> stepTemplateDaoProvider,
      Provider<CustomReleaseStepDao> customReleaseStepDaoProvider,
      Provider<StepOptionDao> stepOptionDaoProvider) {
    this.stepTemplateDaoProvider = stepTemplateDaoProvider;
    this.customReleaseStepDaoProvider = customReleaseStepDaoProvider;
    this.stepOptionDaoProvider = stepOptionDaoProvider;
  }

  @Override
  public StepTemplateRepository get() {
    // The three DAOs are fetched in the same order as the constructor's parameters, and every
    // provider is queried again on each call, so repeated calls share DAO instances only if the
    // providers themselves return the same object.
    return newInstance(stepTemplateDaoProvider.get(), customReleaseStepDaoProvider.get(), stepOptionDaoProvider.get());
  }

  public static StepTemplateRepository_Factory create(
      Provider<StepTemplateDao> stepTemplateDaoProvider,
      Provider<CustomReleaseStepDao> customReleaseStepDaoProvider,
      Provider<StepOptionDao> stepOptionDaoProvider) {
    return new StepTemplateRepository_Factory(stepTemplateDaoProvider, customReleaseStepDaoProvider, stepOptionDaoProvider);
  }

  public static StepTemplateRepository newInstance(StepTemplateDao stepTemplateDao,
      CustomReleaseStepDao customReleaseStepDao, StepOptionDao stepOptionDao) {
    return new StepTemplateRepository(stepTemplateDao, customReleaseStepDao, stepOptionDao);
  }
}
