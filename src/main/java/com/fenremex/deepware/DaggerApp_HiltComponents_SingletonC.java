/*
 * Concrete Dagger component tree for the app. The singleton component builds its providers once in
 * initialize and hands itself to every child builder, so all components share the same scoped
 * ScanDb, Logger, NotificationSender and Scanner. Control flows from retainedComponentBuilder to
 * ActivityRetainedCImpl, whose activityComponentBuilder yields ActivityCImpl. ActivityCImpl
 * creates FragmentCImpl and, through the view-model factory, ViewModelCImpl. Workers are created
 * by class name through a HiltWorkerFactory built when App is injected. View models are looked up
 * by class name in the retained component's map and receive the SavedStateHandle of their own
 * ViewModelC.
 */
package com.fenremex.deepware;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import com.fenremex.deepware.core.LinkScanWork_AssistedFactory;
import com.fenremex.deepware.core.LinkScanWork_AssistedFactory_Factory;
import com.fenremex.deepware.core.OfflineScanWork_AssistedFactory;
import com.fenremex.deepware.core.OfflineScanWork_AssistedFactory_Factory;
import com.fenremex.deepware.core.OnlineScanWork_AssistedFactory;
import com.fenremex.deepware.core.OnlineScanWork_AssistedFactory_Factory;
import com.fenremex.deepware.core.ReportWork_AssistedFactory;
import com.fenremex.deepware.core.ReportWork_AssistedFactory_Factory;
import com.fenremex.deepware.core.ScanDb;
import com.fenremex.deepware.core.ScanDb_Factory;
import com.fenremex.deepware.core.Scanner;
import com.fenremex.deepware.core.Scanner_Factory;
import com.fenremex.deepware.core.ThumbnailWork_AssistedFactory;
import com.fenremex.deepware.core.ThumbnailWork_AssistedFactory_Factory;
import com.fenremex.deepware.service.Logger;
import com.fenremex.deepware.service.Logger_Factory;
import com.fenremex.deepware.service.NotificationSender;
import com.fenremex.deepware.service.NotificationSender_Factory;
import com.fenremex.deepware.ui.activity.details.DetailsActivity;
import com.fenremex.deepware.ui.activity.details.DetailsActivity_MembersInjector;
import com.fenremex.deepware.ui.activity.details.DetailsViewModel_AssistedFactory;
import com.fenremex.deepware.ui.activity.details.DetailsViewModel_AssistedFactory_Factory;
import com.fenremex.deepware.ui.activity.main.MainActivity;
import com.fenremex.deepware.ui.fragment.home.HomeFragment;
import com.fenremex.deepware.ui.fragment.home.HomeFragment_MembersInjector;
import com.fenremex.deepware.ui.fragment.scan.ScanFragment;
import com.fenremex.deepware.ui.fragment.scan.ScanFragment_MembersInjector;
import com.fenremex.deepware.ui.fragment.scan.ScanViewModel_AssistedFactory;
import com.fenremex.deepware.ui.fragment.scan.ScanViewModel_AssistedFactory_Factory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * All Provider fields are assigned only in initialize, which the constructor calls, so they are
 * never read while null once construction returns.
 */
public final class DaggerApp_HiltComponents_SingletonC extends App_HiltComponents.SingletonC {
  /**
   * Kept because ActivityCImpl reads it to obtain the Application for the view-model factory.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Self reference handed to child builders and components so they can reach the shared providers.
   */
  private final DaggerApp_HiltComponents_SingletonC singletonC = this;

  /**
   * Child components read this field directly, for ScanFragment, DetailsActivity and the
   * view-model factories.
   */
  private Provider<ScanDb> scanDbProvider;

  /**
   * The worker factory providers are not wrapped in DoubleCheck, so nothing in this class caches
   * what they produce.
   */
  private Provider<LinkScanWork_AssistedFactory> linkScanWork_AssistedFactoryProvider;

  private Provider<OfflineScanWork_AssistedFactory> offlineScanWork_AssistedFactoryProvider;

  private Provider<OnlineScanWork_AssistedFactory> onlineScanWork_AssistedFactoryProvider;

  /**
   * Scoped, and shared by ReportWork's factory and by Scanner.
   */
  private Provider<Logger> loggerProvider;

  private Provider<NotificationSender> notificationSenderProvider;

  private Provider<ReportWork_AssistedFactory> reportWork_AssistedFactoryProvider;

  private Provider<ThumbnailWork_AssistedFactory> thumbnailWork_AssistedFactoryProvider;

  /**
   * Scoped. It depends on the context, ScanDb and Logger providers and is injected into
   * HomeFragment.
   */
  private Provider<Scanner> scannerProvider;

  /**
   * Private, so instances come only from Builder.build, which guarantees a non-null module.
   */
  private DaggerApp_HiltComponents_SingletonC(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    initialize(applicationContextModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keys are fully qualified worker class names that HiltWorkerFactory matches against the class
   * name it is asked to create. For example, a request for com.fenremex.deepware.core.ReportWork
   * picks reportWork_AssistedFactoryProvider, so a moved or renamed worker needs a matching key.
   * The raw casts bridge each specific factory type to the wildcard value type.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf() {
    return MapBuilder.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>newMapBuilder(5)
        .put("com.fenremex.deepware.core.LinkScanWork", (Provider) linkScanWork_AssistedFactoryProvider)
        .put("com.fenremex.deepware.core.OfflineScanWork", (Provider) offlineScanWork_AssistedFactoryProvider)
        .put("com.fenremex.deepware.core.OnlineScanWork", (Provider) onlineScanWork_AssistedFactoryProvider)
        .put("com.fenremex.deepware.core.ReportWork", (Provider) reportWork_AssistedFactoryProvider)
        .put("com.fenremex.deepware.core.ThumbnailWork", (Provider) thumbnailWork_AssistedFactoryProvider)
        .build();
  }

  /**
   * Builds a new map and factory on every call; only this wrapper is fresh, because the providers
   * inside it are the shared fields.
   */
  private HiltWorkerFactory hiltWorkerFactory() {
    return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
  }

  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
    // Scoped bindings are wrapped in DoubleCheck: one instance each, built on first get(), so
    // building the component (and injecting App) never constructs ScanDb.
    this.scanDbProvider = DoubleCheck.provider(ScanDb_Factory.create());
    // Order matters here: scanDbProvider, loggerProvider and notificationSenderProvider must
    // already be assigned when a factory captures them, or that factory would hold null.
    this.linkScanWork_AssistedFactoryProvider = LinkScanWork_AssistedFactory_Factory.create(scanDbProvider);
    this.offlineScanWork_AssistedFactoryProvider = OfflineScanWork_AssistedFactory_Factory.create(scanDbProvider);
    this.onlineScanWork_AssistedFactoryProvider = OnlineScanWork_AssistedFactory_Factory.create(scanDbProvider);
    // Each ProvideContextFactory.create call makes a separate provider over the same module, so
    // Logger, NotificationSender and Scanner all see the same application context.
    this.loggerProvider = DoubleCheck.provider(Logger_Factory.create(ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam)));
    this.notificationSenderProvider = DoubleCheck.provider(NotificationSender_Factory.create(ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam)));
    // ReportWork is the only worker whose factory also needs Logger and NotificationSender.
    this.reportWork_AssistedFactoryProvider = ReportWork_AssistedFactory_Factory.create(scanDbProvider, loggerProvider, notificationSenderProvider);
    this.thumbnailWork_AssistedFactoryProvider = ThumbnailWork_AssistedFactory_Factory.create(scanDbProvider);
    // Assigned last because it captures both scanDbProvider and loggerProvider.
    this.scannerProvider = DoubleCheck.provider(Scanner_Factory.create(ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam), scanDbProvider, loggerProvider));
  }

  @Override
  public void injectApp(App app) {
    // Delegates to injectApp2, so the worker factory is built at injection time rather than at
    // component construction.
    injectApp2(app);
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // Empty set: no module contributes this flag, so Hilt's default getContext behaviour for
    // fragments applies.
    return Collections.<Boolean>emptySet();
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call yields a new builder, and so a new retained component, tied to this singleton.
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * Returns the instance for chaining, although injectApp ignores the result.
   */
  private App injectApp2(App instance) {
    App_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
    return instance;
  }

  /**
   * The only requirement is the ApplicationContextModule. The setter rejects null, and build
   * throws if the setter was never called.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public App_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerApp_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  /**
   * Has no seed to check, so build always creates a new retained component.
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /**
   * build throws unless activity(...) was called. The new ActivityCImpl receives only the parent
   * components.
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerApp_HiltComponents_SingletonC singletonC, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl);
    }
  }

  /**
   * build throws unless fragment(...) was called. The new FragmentCImpl receives only the
   * singleton and activity components.
   */
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerApp_HiltComponents_SingletonC singletonC, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityCImpl);
    }
  }

  /**
   * Unlike the other builders, it passes its seed, the SavedStateHandle, into the built component,
   * where every view-model creation uses it.
   */
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(ActivityRetainedCImpl activityRetainedCImpl) {
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Injects fragments from the singleton's scoped providers and defers view-model factories to its
   * activity component.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(DaggerApp_HiltComponents_SingletonC singletonC, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
      injectHomeFragment2(homeFragment);
    }

    @Override
    public void injectScanFragment(ScanFragment scanFragment) {
      injectScanFragment2(scanFragment);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Same source as the activity, so a fragment's Hilt view models use the same retained map.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    private HomeFragment injectHomeFragment2(HomeFragment instance) {
      // Always the single Scanner; the first call anywhere triggers the DoubleCheck construction.
      HomeFragment_MembersInjector.injectScanner(instance, singletonC.scannerProvider.get());
      return instance;
    }

    private ScanFragment injectScanFragment2(ScanFragment instance) {
      // ScanFragment receives the same ScanDb instance as every other consumer.
      ScanFragment_MembersInjector.injectDb(instance, singletonC.scanDbProvider.get());
      return instance;
    }
  }

  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerApp_HiltComponents_SingletonC singletonC, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Has no body, so injecting MainActivity sets nothing.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectDetailsActivity(DetailsActivity detailsActivity) {
      injectDetailsActivity2(detailsActivity);
    }

    /**
     * Builds a new InternalFactoryFactory on each call from three parts: the Application, the set
     * of Hilt view-model class names, and a fresh ViewModelCBuilder bound to the retained
     * component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Class names listed here are created through ViewModelC; any other view model goes to the
      // activity's or fragment's own default factory.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), activityRetainedCImpl.mapOfStringAndProviderOfViewModelAssistedFactoryOf().keySet(), new ViewModelCBuilder(activityRetainedCImpl));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment gets a new FragmentCImpl sharing this activity component.
      return new FragmentCBuilder(singletonC, activityCImpl);
    }

    private DetailsActivity injectDetailsActivity2(DetailsActivity instance) {
      // DetailsActivity receives the shared ScanDb.
      DetailsActivity_MembersInjector.injectDb(instance, singletonC.scanDbProvider.get());
      return instance;
    }
  }

  /**
   * Created once per view-model request and holds that request's SavedStateHandle.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final SavedStateHandle savedStateHandle;

    private ViewModelCImpl(ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Each @ViewModelInject view model comes from its assisted factory, given this component's
      // SavedStateHandle.
      Map<String, Provider<ViewModel>> map = new LinkedHashMap<>();
      // The map is rebuilt on each call from the retained component's entries. For example, the
      // ScanViewModel key maps to a lambda that calls the scan factory's create with
      // savedStateHandle.
      for (Map.Entry<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> entry : activityRetainedCImpl.mapOfStringAndProviderOfViewModelAssistedFactoryOf().entrySet()) {
        Provider<ViewModelAssistedFactory<? extends ViewModel>> factoryProvider = entry.getValue();
        // The lambda delays get() and create until the entry is requested. factoryProvider is a
        // fresh local in each iteration, so each key keeps its own factory.
        map.put(entry.getKey(), () -> factoryProvider.get().create(savedStateHandle));
      }
      // Wrapped unmodifiable, so callers cannot add or replace view-model entries.
      return Collections.unmodifiableMap(map);
    }
  }

  /**
   * One per retained activity scope. Its lifecycle provider is scoped here, while both view-model
   * factories draw on the singleton's ScanDb.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    @SuppressWarnings("rawtypes")
    private Provider provideActivityRetainedLifecycleProvider;

    private Provider<DetailsViewModel_AssistedFactory> detailsViewModel_AssistedFactoryProvider;

    private Provider<ScanViewModel_AssistedFactory> scanViewModel_AssistedFactoryProvider;

    private ActivityRetainedCImpl(DaggerApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
      initialize();
    }

    /**
     * Holds two entries keyed by fully qualified class name. The key set given to the activity's
     * factory and the provider map in ViewModelCImpl both come from this method, so the two stay
     * in step.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> mapOfStringAndProviderOfViewModelAssistedFactoryOf() {
      return MapBuilder.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>newMapBuilder(2)
          .put("com.fenremex.deepware.ui.activity.details.DetailsViewModel", (Provider) detailsViewModel_AssistedFactoryProvider)
          .put("com.fenremex.deepware.ui.fragment.scan.ScanViewModel", (Provider) scanViewModel_AssistedFactoryProvider)
          .build();
    }

    private void initialize() {
      // DoubleCheck makes the lifecycle one per retained component, so
      // getActivityRetainedLifecycle returns the same object on every call.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_Lifecycle_Factory.create());
      this.detailsViewModel_AssistedFactoryProvider = DetailsViewModel_AssistedFactory_Factory.create(singletonC.scanDbProvider);
      this.scanViewModel_AssistedFactoryProvider = ScanViewModel_AssistedFactory_Factory.create(singletonC.scanDbProvider);
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The field is a raw Provider, hence the cast.
      return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
    }
  }
}
