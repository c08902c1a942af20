/*
 * Declares the four component types that the Hilt runtime casts to and looks up entry points on.
 * SingletonC is the root that Hilt_SedonaApplication casts its component to before injecting the
 * application. ActivityC is what Hilt_MainActivity.inject casts to before injecting MainActivity.
 * The retained and view-model components supply the builders, lifecycle and factory entry points
 * that sit between them.
 */
package com.velmetra.assistant;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component types that DaggerSedonaApplication_HiltComponents_SingletonC implements, written
 * by hand in the shape the Hilt plugin generates (no annotation processor runs in this build).
 * Each one implements the Hilt entry points that the runtime looks the component up by.
 */
public final class SedonaApplication_HiltComponents {
  /**
   * A holder for nested types only, so it is never instantiated.
   */
  private SedonaApplication_HiltComponents() {
  }

  /**
   * Hilt_SedonaApplication.onCreate casts generatedComponent() to this type, so the built
   * singleton component must extend it or that cast fails.
   */
  public abstract static class SingletonC implements GeneratedComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    public abstract void injectSedonaApplication(SedonaApplication sedonaApplication);
  }

  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      GeneratedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
  }

  /**
   * DefaultViewModelFactories.getActivityFactory, called from
   * Hilt_MainActivity.getDefaultViewModelProviderFactory, reads its factory through
   * ActivityEntryPoint, which this type implements.
   */
  public abstract static class ActivityC implements ActivityComponent, GeneratedComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
    public abstract void injectMainActivity(MainActivity mainActivity);
  }

  /**
   * HiltViewModelFactory gets its per-view-model factories from this component through
   * ViewModelFactoriesEntryPoint.
   */
  public abstract static class ViewModelC implements ViewModelComponent, GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
  }
}
