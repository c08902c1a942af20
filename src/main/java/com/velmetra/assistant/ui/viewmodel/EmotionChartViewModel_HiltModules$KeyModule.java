package com.velmetra.assistant.ui.viewmodel;

/**
 * Supplies the fully qualified view model class name used as its binding key.
 */
public final class EmotionChartViewModel_HiltModules$KeyModule {
  /**
   * It must stay equal to the qualified class name; renaming requires editing it.
   */
  public static String provide() {
    return "com.velmetra.assistant.ui.viewmodel.EmotionChartViewModel";
  }
}
