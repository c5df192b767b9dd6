/*
 * Declares the abstract Dagger component and subcomponent types that Hilt builds for this app.
 * Each type only lists the modules it installs and the entry-point interfaces it implements;
 * DaggerApp_HiltComponents_SingletonC supplies the concrete classes. The singleton component holds
 * the database, worker, logger, notifier and scanner bindings. The retained component holds the
 * view-model factories, and the activity and fragment components inject their screens. Each
 * Builder interface narrows a generic Hilt builder, so a parent can create its child with whatever
 * seed the child needs: an activity, a fragment, a SavedStateHandle or nothing.
 */
package com.fenremex.deepware;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.fenremex.deepware.core.LinkScanWork_HiltModule;
import com.fenremex.deepware.core.OfflineScanWork_HiltModule;
import com.fenremex.deepware.core.OnlineScanWork_HiltModule;
import com.fenremex.deepware.core.ReportWork_HiltModule;
import com.fenremex.deepware.core.ThumbnailWork_HiltModule;
import com.fenremex.deepware.di.ScanDatabaseModule;
import com.fenremex.deepware.ui.activity.details.DetailsActivity_GeneratedInjector;
import com.fenremex.deepware.ui.activity.details.DetailsViewModel_HiltModule;
import com.fenremex.deepware.ui.activity.main.MainActivity_GeneratedInjector;
import com.fenremex.deepware.ui.fragment.home.HomeFragment_GeneratedInjector;
import com.fenremex.deepware.ui.fragment.scan.ScanFragment_GeneratedInjector;
import com.fenremex.deepware.ui.fragment.scan.ScanViewModel_HiltModule;

import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * The component hierarchy used by this app: SingletonC > ActivityRetainedC > (ActivityC > FragmentC,
 * ViewModelC). Each implements the entry points the Hilt runtime casts it to.
 */
public final class App_HiltComponents {
  /**
   * Private so the class serves only as a namespace for the nested component types.
   */
  private App_HiltComponents() {
  }

  @Component(modules = {ApplicationContextModule.class, ScanDatabaseModule.class, HiltWrapper_WorkerFactoryModule.class, LinkScanWork_HiltModule.class, OfflineScanWork_HiltModule.class, OnlineScanWork_HiltModule.class, ReportWork_HiltModule.class, ThumbnailWork_HiltModule.class})
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Its lifecycle module provides the ActivityRetainedLifecycle returned through the lifecycle
   * entry point. The two view-model modules register the assisted factories that ViewModelC looks
   * up by class name.
   */
  @Subcomponent(modules = {HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, DetailsViewModel_HiltModule.class, ScanViewModel_HiltModule.class})
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder with no seed, because the retained component needs nothing beyond its parent.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One per activity. It injects MainActivity and DetailsActivity, hands out the view-model
   * factory pieces through ActivityEntryPoint, and creates fragment components.
   */
  @Subcomponent
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      DetailsActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * The implementation refuses to build until a non-null Activity has been supplied.
     */
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Created for each Hilt view-model request. Its ViewModelFactoriesEntryPoint returns the map
   * from view-model class name to provider.
   */
  @Subcomponent
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * Requires a SavedStateHandle before build, and that handle is passed to each assisted
     * factory.
     */
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * One per fragment. It injects HomeFragment and ScanFragment and reuses its activity's
   * view-model factory source.
   */
  @Subcomponent
  @FragmentScoped
  public abstract static class FragmentC implements HomeFragment_GeneratedInjector,
      ScanFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent {
    /**
     * Build fails unless a non-null Fragment was supplied first.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }
}
