/*
 * Stand-in for androidx.hilt.lifecycle.ViewModelAssistedFactory (androidx.hilt 1.0.0-alpha, served by
 * no registry): creates a @ViewModelInject view model for the given SavedStateHandle.
 */
package androidx.hilt.lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface ViewModelAssistedFactory<T extends ViewModel> {
    T create(SavedStateHandle handle);
}
