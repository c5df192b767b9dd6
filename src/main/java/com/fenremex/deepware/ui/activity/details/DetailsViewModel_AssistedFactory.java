/*
 * Builds a DetailsViewModel for a given SavedStateHandle. Dagger injects a ScanDb provider, and
 * each create call fetches the database from it and passes both to the constructor.
 */
package com.fenremex.deepware.ui.activity.details;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.fenremex.deepware.core.ScanDb;

import javax.inject.Inject;
import javax.inject.Provider;

public final class DetailsViewModel_AssistedFactory implements ViewModelAssistedFactory<DetailsViewModel> {
  private final Provider<ScanDb> db;

  @Inject
  DetailsViewModel_AssistedFactory(Provider<ScanDb> db) {
    this.db = db;
  }

  @Override
  public DetailsViewModel create(SavedStateHandle handle) {
    return new DetailsViewModel(db.get(), handle);
  }
}
