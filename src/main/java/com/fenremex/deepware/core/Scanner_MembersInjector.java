/*
 * Fills in the db and logger fields of a Scanner that already exists. It does this either from the
 * stored providers through injectMembers, or directly through the static injectDb and injectLogger
 * helpers that Scanner_Factory calls.
 */
package com.fenremex.deepware.core;

import com.fenremex.deepware.service.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Scanner_MembersInjector implements MembersInjector<Scanner> {
    private final Provider<ScanDb> dbProvider;
    private final Provider<Logger> loggerProvider;

    public Scanner_MembersInjector(Provider<ScanDb> dbProvider, Provider<Logger> loggerProvider) {
        this.dbProvider = dbProvider;
        this.loggerProvider = loggerProvider;
    }

    public static MembersInjector<Scanner> create(Provider<ScanDb> dbProvider, Provider<Logger> loggerProvider) {
        return new Scanner_MembersInjector(dbProvider, loggerProvider);
    }

    @Override
    public void injectMembers(Scanner instance) {
        injectDb(instance, this.dbProvider.get());
        injectLogger(instance, this.loggerProvider.get());
    }

    public static void injectDb(Scanner instance, ScanDb db) {
        // Plain field assignment with no checks. Calling it again simply replaces the earlier
        // value.
        instance.db = db;
    }

    public static void injectLogger(Scanner instance, Logger logger) {
        instance.logger = logger;
    }
}
