package com.fenremex.deepware.ui.activity.details;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DetailsViewModel_HiltModule {
  /**
   * The key must equal DetailsViewModel's full class name, or the map lookup fails.
   */
  @Binds
  @IntoMap
  @StringKey("com.fenremex.deepware.ui.activity.details.DetailsViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(DetailsViewModel_AssistedFactory factory);
}
