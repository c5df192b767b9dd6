/*
 * Puts ThumbnailWork_AssistedFactory into a string-keyed map of worker factories. The key has to
 * match the worker's fully qualified class name, because the map is looked up by that string.
 */
package com.fenremex.deepware.core;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ThumbnailWork_HiltModule {
    @Binds
    @IntoMap
    @StringKey("com.fenremex.deepware.core.ThumbnailWork")
    WorkerAssistedFactory<? extends ListenableWorker> bind(ThumbnailWork_AssistedFactory factory);
}
