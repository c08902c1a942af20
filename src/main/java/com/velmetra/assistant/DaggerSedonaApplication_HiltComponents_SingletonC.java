/*
 * Wires the app's objects together in four nested scopes: a root built once from an application
 * context, retained-activity components, activity components and view-model components, each child
 * made through a builder that its parent hands out. The root creates one database, one Gson, the
 * DAOs taken from that database and the repositories built on them, each on first use and cached
 * after that. Activity components expose the set of view-model keys and a factory that builds
 * view-model components on demand. Each view-model component builds fresh view models that share
 * the root's repositories. Every provider picks what to build by an integer id in a switch, so
 * ids, fields and cases must stay in step.
 */
package com.velmetra.assistant;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.velmetra.assistant.data.AppDatabase;
import com.velmetra.assistant.data.dao.EmotionConfigDao;
import com.velmetra.assistant.data.dao.HarvestEntryDao;
import com.velmetra.assistant.data.dao.ReleaseHistoryDao;
import com.velmetra.assistant.data.dao.ReleaseSessionDao;
import com.velmetra.assistant.data.local.dao.CustomReleaseStepDao;
import com.velmetra.assistant.data.local.dao.StepOptionDao;
import com.velmetra.assistant.data.local.dao.StepTemplateDao;
import com.velmetra.assistant.data.repository.DefaultReleaseConfigRepository;
import com.velmetra.assistant.data.repository.EmotionChartRepository;
import com.velmetra.assistant.data.repository.HarvestRepository;
import com.velmetra.assistant.data.repository.StepTemplateRepository;
import com.velmetra.assistant.di.DatabaseModule_ProvideAppDatabaseFactory;
import com.velmetra.assistant.di.DatabaseModule_ProvideCustomReleaseStepDaoFactory;
import com.velmetra.assistant.di.DatabaseModule_ProvideEmotionConfigDaoFactory;
import com.velmetra.assistant.di.DatabaseModule_ProvideGsonFactory;
import com.velmetra.assistant.di.DatabaseModule_ProvideHarvestEntryDaoFactory;
import com.velmetra.assistant.di.DatabaseModule_ProvideReleaseHistoryDaoFactory;
import com.velmetra.assistant.di.DatabaseModule_ProvideReleaseSessionDaoFactory;
import com.velmetra.assistant.di.DatabaseModule_ProvideStepOptionDaoFactory;
import com.velmetra.assistant.di.DatabaseModule_ProvideStepTemplateDaoFactory;
import com.velmetra.assistant.repository.HistoryRepository;
import com.velmetra.assistant.ui.screens.DefaultReleaseConfigViewModel;
import com.velmetra.assistant.ui.screens.DefaultReleaseConfigViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel;
import com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velmetra.assistant.ui.viewmodel.EmotionChartViewModel;
import com.velmetra.assistant.ui.viewmodel.EmotionChartViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velmetra.assistant.ui.viewmodel.GuidedReleaseViewModel;
import com.velmetra.assistant.ui.viewmodel.GuidedReleaseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velmetra.assistant.ui.viewmodel.OnboardingViewModel;
import com.velmetra.assistant.ui.viewmodel.OnboardingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel;
import com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velmetra.assistant.ui.viewmodel.ReleaseFlowManagementViewModel;
import com.velmetra.assistant.ui.viewmodel.ReleaseFlowManagementViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velmetra.assistant.viewmodel.HarvestJournalViewModel;
import com.velmetra.assistant.viewmodel.HarvestJournalViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velmetra.assistant.viewmodel.SettingsViewModel;
import com.velmetra.assistant.viewmodel.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Entry point for the whole graph: callers start from builder(), supply the application context
 * module and receive the root component. Every nested component class below keeps a reference back
 * to that root.
 */
public final class DaggerSedonaApplication_HiltComponents_SingletonC {
    /**
     * Returns a new, empty builder on each call; builders share nothing with each other.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Required input; stays null until applicationContextModule(...) is called, and build()
         * refuses to run without it.
         */
        private ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        /**
         * Rejects null here with a NullPointerException, so the failure points at the caller
         * instead of showing up later inside build().
         */
        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * Creates a new root on every call, so building twice gives two independent graphs, each
         * with its own set of cached providers.
         */
        public SedonaApplication_HiltComponents.SingletonC build() {
            // Throws IllegalStateException if applicationContextModule(...) was never called on
            // this builder.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            return new SingletonCImpl(applicationContextModule);
        }
    }

    /**
     * Root scope: holds one cached provider per application-wide type, and each retained component
     * it creates reaches back into these fields for its dependencies.
     */
    public static final class SingletonCImpl extends SedonaApplication_HiltComponents.SingletonC {
        /**
         * Source of the application Context for every case below that needs one; the context is
         * fetched from the module on each build rather than cached in a provider of its own.
         */
        private final ApplicationContextModule applicationContextModule;

        /**
         * Self-reference passed to each provider so that, inside get(), it can reach the sibling
         * provider fields and the module.
         */
        private final SingletonCImpl singletonCImpl = this;

        /**
         * Single cached database; every DAO case reads it through this field, so all DAOs come
         * from the same AppDatabase instance.
         */
        private Provider<AppDatabase> provideAppDatabaseProvider;

        private Provider<StepTemplateDao> provideStepTemplateDaoProvider;

        private Provider<CustomReleaseStepDao> provideCustomReleaseStepDaoProvider;

        private Provider<StepOptionDao> provideStepOptionDaoProvider;

        /**
         * Repository providers: each repository is built once on first request and then reused by
         * every view model in every view-model component.
         */
        private Provider<StepTemplateRepository> stepTemplateRepositoryProvider;

        private Provider<Gson> provideGsonProvider;

        private Provider<DefaultReleaseConfigRepository> defaultReleaseConfigRepositoryProvider;

        private Provider<EmotionConfigDao> provideEmotionConfigDaoProvider;

        private Provider<EmotionChartRepository> emotionChartRepositoryProvider;

        private Provider<HarvestEntryDao> provideHarvestEntryDaoProvider;

        private Provider<ReleaseHistoryDao> provideReleaseHistoryDaoProvider;

        private Provider<ReleaseSessionDao> provideReleaseSessionDaoProvider;

        private Provider<HistoryRepository> historyRepositoryProvider;

        private Provider<HarvestRepository> harvestRepositoryProvider;

        /**
         * The providers are created in the constructor, but none of them builds anything until its
         * first get().
         */
        private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
            this.applicationContextModule = applicationContextModuleParam;
            initialize(applicationContextModuleParam);

        }

        @SuppressWarnings("unchecked")
        private void initialize(final ApplicationContextModule applicationContextModuleParam) {
            // Assignment order here does not matter: a SwitchingProvider only reads sibling fields
            // inside get(), and get() cannot run before the constructor returns. The numeric id,
            // not the field, decides what gets built, so each id must match the type parameter; a
            // mismatch still compiles but fails with ClassCastException where the value is used.
            // DoubleCheck makes the first get() create the instance under a lock, and later calls,
            // from any thread, return that same object.
            this.provideAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 2));
            this.provideStepTemplateDaoProvider = DoubleCheck.provider(new SwitchingProvider<StepTemplateDao>(singletonCImpl, 1));
            this.provideCustomReleaseStepDaoProvider = DoubleCheck.provider(new SwitchingProvider<CustomReleaseStepDao>(singletonCImpl, 3));
            this.provideStepOptionDaoProvider = DoubleCheck.provider(new SwitchingProvider<StepOptionDao>(singletonCImpl, 4));
            this.stepTemplateRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StepTemplateRepository>(singletonCImpl, 0));
            // Gson is cached like the rest, so the repository that takes it shares one Gson
            // instance.
            this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 6));
            this.defaultReleaseConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DefaultReleaseConfigRepository>(singletonCImpl, 5));
            this.provideEmotionConfigDaoProvider = DoubleCheck.provider(new SwitchingProvider<EmotionConfigDao>(singletonCImpl, 8));
            this.emotionChartRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<EmotionChartRepository>(singletonCImpl, 7));
            this.provideHarvestEntryDaoProvider = DoubleCheck.provider(new SwitchingProvider<HarvestEntryDao>(singletonCImpl, 10));
            this.provideReleaseHistoryDaoProvider = DoubleCheck.provider(new SwitchingProvider<ReleaseHistoryDao>(singletonCImpl, 12));
            this.provideReleaseSessionDaoProvider = DoubleCheck.provider(new SwitchingProvider<ReleaseSessionDao>(singletonCImpl, 13));
            this.historyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HistoryRepository>(singletonCImpl, 11));
            // Worked trace: the first harvestRepositoryProvider.get() runs case 9, which pulls
            // case 10 for HarvestEntryDao, which pulls case 2 and opens the database. Case 9 then
            // pulls case 11, whose cases 12 and 13 reuse that already cached database instead of
            // opening another.
            this.harvestRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HarvestRepository>(singletonCImpl, 9));
        }

        /**
         * Empty body: this graph injects no fields into the application object.
         */
        @Override
        public void injectSedonaApplication(SedonaApplication sedonaApplication) {
        }

        /**
         * Each call yields a separate builder whose build() creates a new retained component with
         * its own lifecycle object.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        /**
         * One Provider class that can build any root-scope type, chosen by id; each field above
         * gets its own instance, wrapped in DoubleCheck so the switch runs at most once per id.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            private final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Each case fetches its own dependencies through the root's cached providers, so
                // dependencies are created on demand in whatever order the first request needs
                // them, and then shared.
                switch (id) {
                    case 0: // com.velmetra.assistant.data.repository.StepTemplateRepository
                        return (T) new StepTemplateRepository(singletonCImpl.provideStepTemplateDaoProvider.get(), singletonCImpl.provideCustomReleaseStepDaoProvider.get(), singletonCImpl.provideStepOptionDaoProvider.get());

                    case 1: // com.velmetra.assistant.data.local.dao.StepTemplateDao
                        return (T) DatabaseModule_ProvideStepTemplateDaoFactory.provideStepTemplateDao(singletonCImpl.provideAppDatabaseProvider.get());

                    case 2: // com.velmetra.assistant.data.AppDatabase
                    {
                        // The context comes from the module; a null result throws
                        // NullPointerException at the check below before the database factory
                        // receives it.
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                        Preconditions.checkNotNullFromProvides(context);
                        return (T) DatabaseModule_ProvideAppDatabaseFactory.provideAppDatabase(context);
                    }

                    case 3: // com.velmetra.assistant.data.local.dao.CustomReleaseStepDao
                        return (T) DatabaseModule_ProvideCustomReleaseStepDaoFactory.provideCustomReleaseStepDao(singletonCImpl.provideAppDatabaseProvider.get());

                    case 4: // com.velmetra.assistant.data.local.dao.StepOptionDao
                        return (T) DatabaseModule_ProvideStepOptionDaoFactory.provideStepOptionDao(singletonCImpl.provideAppDatabaseProvider.get());

                    case 5: // com.velmetra.assistant.data.repository.DefaultReleaseConfigRepository
                    {
                        // Needs both the application context and the shared Gson; the Gson lookup
                        // may trigger case 6 if nothing has requested it yet.
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                        Preconditions.checkNotNullFromProvides(context);
                        return (T) new DefaultReleaseConfigRepository(context, singletonCImpl.provideGsonProvider.get());
                    }

                    case 6: // com.google.gson.Gson
                        return (T) DatabaseModule_ProvideGsonFactory.provideGson();

                    case 7: // com.velmetra.assistant.data.repository.EmotionChartRepository
                    {
                        // Takes the application context plus the EmotionConfigDao, whose lookup
                        // opens the shared database on first use.
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                        Preconditions.checkNotNullFromProvides(context);
                        return (T) new EmotionChartRepository(context, singletonCImpl.provideEmotionConfigDaoProvider.get());
                    }

                    case 8: // com.velmetra.assistant.data.dao.EmotionConfigDao
                        return (T) DatabaseModule_ProvideEmotionConfigDaoFactory.provideEmotionConfigDao(singletonCImpl.provideAppDatabaseProvider.get());

                    case 9: // com.velmetra.assistant.data.repository.HarvestRepository
                    {
                        // Dependencies are resolved DAO first, then HistoryRepository, then
                        // context; the DAO lookup opens the database, and the history DAOs in
                        // cases 12 and 13 then reuse it.
                        HarvestEntryDao harvestEntryDao = singletonCImpl.provideHarvestEntryDaoProvider.get();
                        HistoryRepository historyRepository = singletonCImpl.historyRepositoryProvider.get();
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                        Preconditions.checkNotNullFromProvides(context);
                        return (T) new HarvestRepository(harvestEntryDao, historyRepository, context);
                    }

                    case 10: // com.velmetra.assistant.data.dao.HarvestEntryDao
                        return (T) DatabaseModule_ProvideHarvestEntryDaoFactory.provideHarvestEntryDao(singletonCImpl.provideAppDatabaseProvider.get());

                    case 11: // com.velmetra.assistant.repository.HistoryRepository
                        // Both history DAOs come from the same cached database, so this repository
                        // works against the same AppDatabase as every other DAO user.
                        return (T) new HistoryRepository(singletonCImpl.provideReleaseHistoryDaoProvider.get(), singletonCImpl.provideReleaseSessionDaoProvider.get());

                    case 12: // com.velmetra.assistant.data.dao.ReleaseHistoryDao
                        return (T) DatabaseModule_ProvideReleaseHistoryDaoFactory.provideReleaseHistoryDao(singletonCImpl.provideAppDatabaseProvider.get());

                    case 13: // com.velmetra.assistant.data.dao.ReleaseSessionDao
                        return (T) DatabaseModule_ProvideReleaseSessionDaoFactory.provideReleaseSessionDao(singletonCImpl.provideAppDatabaseProvider.get());

                    // Reached only if a provider was created with an id outside 0 to 13; the
                    // AssertionError carries that id for diagnosis.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Builder for the retained scope; it needs no inputs beyond the root it was created from.
     */
    public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final SingletonCImpl singletonCImpl;

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public SedonaApplication_HiltComponents.ActivityRetainedC build() {
            return new ActivityRetainedCImpl(singletonCImpl);
        }
    }

    /**
     * Middle scope between the root and activities: it owns one retained lifecycle object and
     * hands out activity builders that carry both the root and this component.
     */
    public static final class ActivityRetainedCImpl extends SedonaApplication_HiltComponents.ActivityRetainedC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl = this;

        /**
         * Cached through DoubleCheck, so getActivityRetainedLifecycle() returns the same lifecycle
         * object for the whole life of this component.
         */
        private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
            initialize();

        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // New builder per call; every activity component made from it points at this same
            // retained component and therefore the same lifecycle provider.
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return provideActivityRetainedLifecycleProvider.get();
        }

        /**
         * Same switch-by-id pattern as the root provider, but with a single case.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl,
                                     ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0: // dagger.hilt.android.ActivityRetainedLifecycle
                        // A new lifecycle object; the DoubleCheck wrapper in initialize() makes
                        // this run once per retained component.
                        return (T) new RetainedLifecycleImpl();

                    default:
                        // Reached only for an id other than 0.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Builder for the activity scope; the activity is its one required input.
     */
    public static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private Activity activity;

        private ActivityCBuilder(SingletonCImpl singletonCImpl,
                                 ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // Rejects a null activity immediately with a NullPointerException.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public SedonaApplication_HiltComponents.ActivityC build() {
            // Throws IllegalStateException if activity(...) was not called before build().
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * Activity scope: its role here is to report which view models can be built and to supply the
     * factory and builders that create view-model components.
     */
    public static final class ActivityCImpl extends SedonaApplication_HiltComponents.ActivityC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl = this;

        private ActivityCImpl(SingletonCImpl singletonCImpl,
                              ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;


        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            Set<String> viewModelKeys = getViewModelKeys();
            ViewModelCBuilder builder = new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, builder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Set<String> getViewModelKeys() {
            // Capacity 9 matches the nine keys added below, one from each view model's key module.
            List<String> keysBuilder = new ArrayList<>(9);
            keysBuilder.add(CopyStepsFromFlowViewModel_HiltModules_KeyModule_ProvideFactory.provide());
            keysBuilder.add(DefaultReleaseConfigViewModel_HiltModules_KeyModule_ProvideFactory.provide());
            keysBuilder.add(EmotionChartViewModel_HiltModules_KeyModule_ProvideFactory.provide());
            keysBuilder.add(GuidedReleaseViewModel_HiltModules_KeyModule_ProvideFactory.provide());
            keysBuilder.add(HarvestJournalViewModel_HiltModules_KeyModule_ProvideFactory.provide());
            keysBuilder.add(OnboardingViewModel_HiltModules_KeyModule_ProvideFactory.provide());
            keysBuilder.add(ReleaseFlowDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide());
            keysBuilder.add(ReleaseFlowManagementViewModel_HiltModules_KeyModule_ProvideFactory.provide());
            keysBuilder.add(SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide());
            List<String> keys = keysBuilder;
            // Picks the smallest set form: empty, singleton, or an unmodifiable HashSet copy. With
            // the nine keys added above the last branch applies; any duplicate keys would collapse
            // into one entry.
            return keys.isEmpty() ? Collections.emptySet()
                    : keys.size() == 1 ? Collections.singleton(keys.get(0)) : Collections.unmodifiableSet(new HashSet<>(keys));
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
        }
    }

    /**
     * Builder for the view-model scope; both the SavedStateHandle and the ViewModelLifecycle must
     * be set before build().
     */
    public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(SingletonCImpl singletonCImpl,
                                  ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            // Rejects null right away with a NullPointerException; a later call replaces the
            // stored handle.
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            // Rejects null right away with a NullPointerException; a later call replaces the
            // stored lifecycle.
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public SedonaApplication_HiltComponents.ViewModelC build() {
            // A missing input throws IllegalStateException naming its type. The builder keeps its
            // values after build(), so building again reuses the same handle and lifecycle.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }
    }

    /**
     * View-model scope: maps view-model class names to providers, and each provider reaches into
     * the root for the repositories it needs.
     */
    public static final class ViewModelCImpl extends SedonaApplication_HiltComponents.ViewModelC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ViewModelCImpl viewModelCImpl = this;

        /**
         * Unlike the root's providers these are not wrapped in DoubleCheck, so every get()
         * constructs a new view model while the repositories inside it remain the root's shared
         * instances.
         */
        private Provider<CopyStepsFromFlowViewModel> copyStepsFromFlowViewModelProvider;

        private Provider<DefaultReleaseConfigViewModel> defaultReleaseConfigViewModelProvider;

        private Provider<EmotionChartViewModel> emotionChartViewModelProvider;

        private Provider<GuidedReleaseViewModel> guidedReleaseViewModelProvider;

        private Provider<HarvestJournalViewModel> harvestJournalViewModelProvider;

        private Provider<OnboardingViewModel> onboardingViewModelProvider;

        private Provider<ReleaseFlowDetailViewModel> releaseFlowDetailViewModelProvider;

        private Provider<ReleaseFlowManagementViewModel> releaseFlowManagementViewModelProvider;

        private Provider<SettingsViewModel> settingsViewModelProvider;

        private ViewModelCImpl(SingletonCImpl singletonCImpl,
                               ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
                               ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;

            initialize(savedStateHandleParam, viewModelLifecycleParam);

        }

        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandle savedStateHandleParam,
                                final ViewModelLifecycle viewModelLifecycleParam) {
            // Ids 0 to 8 select the case in SwitchingProvider.get(); the diamond infers T from the
            // field's declared type, so each field and its id must name the same view model.
            this.copyStepsFromFlowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
            this.defaultReleaseConfigViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
            this.emotionChartViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
            this.guidedReleaseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
            this.harvestJournalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
            this.onboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
            this.releaseFlowDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
            this.releaseFlowManagementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
            this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Raw Map so the typed providers can be returned as Map<String, Provider<ViewModel>>;
            // keys are fully qualified class names, and LinkedHashMap keeps insertion order.
            Map viewModelProviders = new LinkedHashMap<>(9);
            viewModelProviders.put("com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel", copyStepsFromFlowViewModelProvider);
            viewModelProviders.put("com.velmetra.assistant.ui.screens.DefaultReleaseConfigViewModel", defaultReleaseConfigViewModelProvider);
            viewModelProviders.put("com.velmetra.assistant.ui.viewmodel.EmotionChartViewModel", emotionChartViewModelProvider);
            viewModelProviders.put("com.velmetra.assistant.ui.viewmodel.GuidedReleaseViewModel", guidedReleaseViewModelProvider);
            viewModelProviders.put("com.velmetra.assistant.viewmodel.HarvestJournalViewModel", harvestJournalViewModelProvider);
            viewModelProviders.put("com.velmetra.assistant.ui.viewmodel.OnboardingViewModel", onboardingViewModelProvider);
            viewModelProviders.put("com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel", releaseFlowDetailViewModelProvider);
            viewModelProviders.put("com.velmetra.assistant.ui.viewmodel.ReleaseFlowManagementViewModel", releaseFlowManagementViewModelProvider);
            viewModelProviders.put("com.velmetra.assistant.viewmodel.SettingsViewModel", settingsViewModelProvider);
            // Returns an unmodifiable view over this freshly built map; the empty branch applies
            // only when no entries were put.
            return viewModelProviders.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(viewModelProviders);
        }

        /**
         * Builds one view model per get(), chosen by id; it holds all three enclosing components.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final ViewModelCImpl viewModelCImpl;

            private final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl,
                                     ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Each case builds a new instance, but repository dependencies come from the
                // root's cached providers. For example, view models from cases 6 and 7 receive the
                // same StepTemplateRepository object, and it is created only on the first such
                // request.
                switch (id) {
                    case 0: // com.velmetra.assistant.ui.viewmodel.CopyStepsFromFlowViewModel
                        return (T) new CopyStepsFromFlowViewModel(singletonCImpl.stepTemplateRepositoryProvider.get());

                    case 1: // com.velmetra.assistant.ui.screens.DefaultReleaseConfigViewModel
                        // The first view model to reach here may trigger case 5 and case 0 on the
                        // root, opening the database and creating Gson along the way.
                        return (T) new DefaultReleaseConfigViewModel(singletonCImpl.defaultReleaseConfigRepositoryProvider.get(), singletonCImpl.stepTemplateRepositoryProvider.get());

                    case 2: // com.velmetra.assistant.ui.viewmodel.EmotionChartViewModel
                    {
                        EmotionChartRepository emotionChartRepository = singletonCImpl.emotionChartRepositoryProvider.get();
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                        Preconditions.checkNotNullFromProvides(context);
                        return (T) new EmotionChartViewModel(emotionChartRepository, context);
                    }

                    case 3: // com.velmetra.assistant.ui.viewmodel.GuidedReleaseViewModel
                    {
                        // Derives the Application from the module's context through
                        // Contexts.getApplication; a null result throws NullPointerException at
                        // the check before the view model is constructed.
                        Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                        Preconditions.checkNotNullFromProvides(application);
                        return (T) new GuidedReleaseViewModel(application);
                    }

                    case 4: // com.velmetra.assistant.viewmodel.HarvestJournalViewModel
                        // Pulls the root's HarvestRepository, which on first use also builds
                        // HistoryRepository and all three DAOs it depends on.
                        return (T) new HarvestJournalViewModel(singletonCImpl.harvestRepositoryProvider.get());

                    case 5: // com.velmetra.assistant.ui.viewmodel.OnboardingViewModel
                        // Takes no dependencies, so it is built without touching the root
                        // providers.
                        return (T) new OnboardingViewModel();

                    case 6: // com.velmetra.assistant.ui.viewmodel.ReleaseFlowDetailViewModel
                        return (T) new ReleaseFlowDetailViewModel(singletonCImpl.stepTemplateRepositoryProvider.get());

                    case 7: // com.velmetra.assistant.ui.viewmodel.ReleaseFlowManagementViewModel
                        // Receives the same StepTemplateRepository and
                        // DefaultReleaseConfigRepository instances as every other view model that
                        // takes them.
                        return (T) new ReleaseFlowManagementViewModel(singletonCImpl.stepTemplateRepositoryProvider.get(), singletonCImpl.defaultReleaseConfigRepositoryProvider.get());

                    case 8: // com.velmetra.assistant.viewmodel.SettingsViewModel
                    {
                        // Settings takes only the application context, fetched fresh from the
                        // module and null-checked.
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
                        Preconditions.checkNotNullFromProvides(context);
                        return (T) new SettingsViewModel(context);
                    }

                    // Reached only if a provider was created with an id outside 0 to 8; the
                    // AssertionError carries that id.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }
}
