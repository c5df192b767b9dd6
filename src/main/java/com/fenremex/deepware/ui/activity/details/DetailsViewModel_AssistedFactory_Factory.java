/*
 * Dagger factory for DetailsViewModel_AssistedFactory. Each get() builds a new assisted factory
 * around the same ScanDb provider. That assisted factory later creates DetailsViewModel instances
 * with a SavedStateHandle.
 */
package com.fenremex.deepware.ui.activity.details;

import com.fenremex.deepware.core.ScanDb;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailsViewModel_AssistedFactory_Factory implements Factory<DetailsViewModel_AssistedFactory> {
  private final Provider<ScanDb> dbProvider;

  public DetailsViewModel_AssistedFactory_Factory(Provider<ScanDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DetailsViewModel_AssistedFactory get() {
    // Passes the provider itself, not dbProvider.get(), so no ScanDb is obtained until a ViewModel
    // is created.
    return newInstance(dbProvider);
  }

  public static DetailsViewModel_AssistedFactory_Factory create(Provider<ScanDb> dbProvider) {
    return new DetailsViewModel_AssistedFactory_Factory(dbProvider);
  }

  /**
   * Static entry for callers that hold a provider but not this factory.
   */
  public static DetailsViewModel_AssistedFactory newInstance(Provider<ScanDb> db) {
    return new DetailsViewModel_AssistedFactory(db);
  }
}
