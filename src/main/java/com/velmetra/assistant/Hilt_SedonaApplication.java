package com.velmetra.assistant;

import android.app.Application;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base class of SedonaApplication in the shape the Hilt plugin generates, written by hand since no
 * plugin rewrites the bytecode here: it owns the application component and injects on create.
 */
public abstract class Hilt_SedonaApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerSedonaApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_SedonaApplication.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ((SedonaApplication_HiltComponents.SingletonC) generatedComponent())
          .injectSedonaApplication((SedonaApplication) this);
    }
    super.onCreate();
  }
}
