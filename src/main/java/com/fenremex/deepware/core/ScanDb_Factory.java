/*
 * Produces a ScanDb through its no-argument constructor. The create method returns one shared
 * factory object, held in a lazily initialised holder class. Each get call on that factory still
 * builds a new ScanDb.
 */
package com.fenremex.deepware.core;

import dagger.internal.Factory;

public final class ScanDb_Factory implements Factory<ScanDb> {
    @Override
    public ScanDb get() {
        return newInstance();
    }

    public static ScanDb_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ScanDb newInstance() {
        return new ScanDb();
    }

    private static final class InstanceHolder {
        private static final ScanDb_Factory INSTANCE = new ScanDb_Factory();
    }
}
