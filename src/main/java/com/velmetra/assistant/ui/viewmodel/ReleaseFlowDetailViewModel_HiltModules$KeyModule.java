package com.velmetra.assistant.ui.viewmodel;

/**
 * Supplies the fully qualified view model class name used as its binding key.
 */
public final class ReleaseFlowDetailViewModel_HiltModules$KeyModule {
  /**
   * This must stay the qualified class name; a rename or package move requires updating it.
   */
  public static String provide() {
    return "com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel";
  }
}
