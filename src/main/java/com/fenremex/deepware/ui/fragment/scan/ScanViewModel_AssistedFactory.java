/*
 * Builds each ScanViewModel from a caller-supplied SavedStateHandle plus a ScanDb taken from the
 * stored provider at that moment.
 */
package com.fenremex.deepware.ui.fragment.scan;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.fenremex.deepware.core.ScanDb;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ScanViewModel_AssistedFactory implements ViewModelAssistedFactory<ScanViewModel> {
  /**
   * Holding the provider rather than a ScanDb delays the lookup until create runs.
   */
  private final Provider<ScanDb> db;

  @Inject
  ScanViewModel_AssistedFactory(Provider<ScanDb> db) {
    this.db = db;
  }

  @Override
  public ScanViewModel create(SavedStateHandle handle) {
    return new ScanViewModel(db.get(), handle);
  }
}
