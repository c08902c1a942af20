package com.velmetra.assistant.viewmodel;

/**
 * Supplies the fully qualified view model class name used as its binding key.
 */
public final class HarvestJournalViewModel_HiltModules$KeyModule {
  /**
   * It has to match the qualified class name; moving the class means editing it.
   */
  public static String provide() {
    return "com.velmetra.assistant.viewmodel.HarvestJournalViewModel";
  }
}
