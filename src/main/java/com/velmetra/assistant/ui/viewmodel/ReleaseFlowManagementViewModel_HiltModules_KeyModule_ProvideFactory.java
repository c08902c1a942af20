/*
 * Exposes the ReleaseFlowManagementViewModel class-name key as a Provider<String>, forwarding
 * get() to the KeyModule's string and rejecting null.
 */
package com.velmetra.assistant.ui.viewmodel;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReleaseFlowManagementViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ReleaseFlowManagementViewModel_HiltModules$KeyModule.provide());
  }
}
