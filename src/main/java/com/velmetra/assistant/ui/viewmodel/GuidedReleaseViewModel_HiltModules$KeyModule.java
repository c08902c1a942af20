package com.velmetra.assistant.ui.viewmodel;

/**
 * Supplies the fully qualified view model class name used as its binding key.
 */
public final class GuidedReleaseViewModel_HiltModules$KeyModule {
  /**
   * The string must track the class's qualified name; update it on rename.
   */
  public static String provide() {
    return "com.velmetra.assistant.ui.viewmodel.GuidedReleaseViewModel";
  }
}
