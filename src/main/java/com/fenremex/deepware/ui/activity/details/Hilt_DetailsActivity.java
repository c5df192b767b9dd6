/*
 * Base activity that wires Hilt into DetailsActivity. The constructor registers a
 * context-available listener. When it fires, inject() takes the activity component from a lazily
 * built ActivityComponentManager and passes the activity to DetailsActivity_GeneratedInjector. The
 * injected flag limits this to one run, and the default view model factory is wrapped so Hilt can
 * build view models.
 */
package com.fenremex.deepware.ui.activity.details;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of the @AndroidEntryPoint DetailsActivity, which extends it in source (no Hilt Gradle
 * bytecode transform runs here).
 */
public abstract class Hilt_DetailsActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile for the double-checked locking in componentManager().
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so a second context-available event does not inject the fields again.
   */
  private boolean injected = false;

  Hilt_DetailsActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Runs at the start of ComponentActivity.onCreate, before the subclass's onCreate body.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // The manager builds the activity component on first use and keeps it.
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    // Overridable; componentManager() calls it at most once per activity.
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The second null test inside the lock keeps two racing threads from building two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector call, so a failing injection is not retried.
      injected = true;
      ((DetailsActivity_GeneratedInjector) this.generatedComponent()).injectDetailsActivity(UnsafeCasts.<DetailsActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The platform's default factory is passed in as the fallback for view models Hilt does not
    // bind.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
