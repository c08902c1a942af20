/*
 * Exposes the settings key module's class-name string as a Provider; get delegates to provide,
 * which rejects a null result.
 */
package com.velmetra.assistant.viewmodel;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SettingsViewModel_HiltModules$KeyModule.provide());
  }
}
