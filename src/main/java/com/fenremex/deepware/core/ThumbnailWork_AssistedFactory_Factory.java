/*
 * Supplies ThumbnailWork_AssistedFactory to the dependency graph. Both get and the static
 * newInstance pass the ScanDb provider through unresolved. The database is only looked up when the
 * assisted factory creates a worker.
 */
package com.fenremex.deepware.core;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThumbnailWork_AssistedFactory_Factory implements Factory<ThumbnailWork_AssistedFactory> {
    private final Provider<ScanDb> dbProvider;

    public ThumbnailWork_AssistedFactory_Factory(Provider<ScanDb> dbProvider) {
        this.dbProvider = dbProvider;
    }

    @Override
    public ThumbnailWork_AssistedFactory get() {
        return newInstance(this.dbProvider);
    }

    public static ThumbnailWork_AssistedFactory_Factory create(Provider<ScanDb> dbProvider) {
        return new ThumbnailWork_AssistedFactory_Factory(dbProvider);
    }

    public static ThumbnailWork_AssistedFactory newInstance(Provider<ScanDb> dbProvider) {
        return new ThumbnailWork_AssistedFactory(dbProvider);
    }
}
