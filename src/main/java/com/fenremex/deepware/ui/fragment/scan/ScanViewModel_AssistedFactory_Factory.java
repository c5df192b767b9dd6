/*
 * Dagger factory for ScanViewModel_AssistedFactory: get and the static newInstance each build a
 * new assisted factory around the same ScanDb provider, while create wraps that provider in this
 * Factory.
 */
package com.fenremex.deepware.ui.fragment.scan;

import com.fenremex.deepware.core.ScanDb;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanViewModel_AssistedFactory_Factory implements Factory<ScanViewModel_AssistedFactory> {
  private final Provider<ScanDb> dbProvider;

  public ScanViewModel_AssistedFactory_Factory(Provider<ScanDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ScanViewModel_AssistedFactory get() {
    // Passes the provider itself, not a resolved ScanDb, so no database lookup happens here.
    return newInstance(dbProvider);
  }

  public static ScanViewModel_AssistedFactory_Factory create(Provider<ScanDb> dbProvider) {
    return new ScanViewModel_AssistedFactory_Factory(dbProvider);
  }

  public static ScanViewModel_AssistedFactory newInstance(Provider<ScanDb> db) {
    return new ScanViewModel_AssistedFactory(db);
  }
}
