package com.velmetra.assistant.ui.viewmodel;

/**
 * Supplies the fully qualified view model class name used as its binding key.
 */
public final class CopyStepsFromFlowViewModel_HiltModules$KeyModule {
  /**
   * This must equal the class's qualified name; update it when the class moves.
   */
  public static String provide() {
    return "com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel";
  }
}
