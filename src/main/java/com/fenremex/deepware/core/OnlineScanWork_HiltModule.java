/*
 * Puts OnlineScanWork_AssistedFactory into a string-keyed map of worker factories. The key has to
 * stay equal to the worker's fully qualified class name, because the map is searched by that exact
 * string.
 */
package com.fenremex.deepware.core;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface OnlineScanWork_HiltModule {
    @Binds
    @IntoMap
    @StringKey("com.fenremex.deepware.core.OnlineScanWork")
    WorkerAssistedFactory<? extends ListenableWorker> bind(OnlineScanWork_AssistedFactory assistedFactory);
}
