/*
 * Registers ScanViewModel_AssistedFactory in a Dagger map of ViewModel factories, keyed by a
 * string naming ScanViewModel.
 */
package com.fenremex.deepware.ui.fragment.scan;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ScanViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.fenremex.deepware.ui.fragment.scan.ScanViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(ScanViewModel_AssistedFactory factory);
}
