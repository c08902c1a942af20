package com.velmetra.assistant.ui.viewmodel;

/**
 * Supplies the fully qualified view model class name used as its binding key.
 */
public final class ReleaseFlowManagementViewModel_HiltModules$KeyModule {
  /**
   * It must equal the class's qualified name, so a rename requires changing it here.
   */
  public static String provide() {
    return "com.velmetra.assistant.ui.viewmodel.ReleaseFlowManagementViewModel";
  }
}
