package com.velmetra.assistant.ui.screens;

/**
 * Supplies the fully qualified view model class name used as its binding key.
 */
public final class DefaultReleaseConfigViewModel_HiltModules$KeyModule {
  /**
   * Kept identical to the class's qualified name; change it on rename or move.
   */
  public static String provide() {
    return "com.velmetra.assistant.ui.screens.DefaultReleaseConfigViewModel";
  }
}
