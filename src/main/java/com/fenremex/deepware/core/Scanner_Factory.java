/*
 * Assembles a Scanner in two steps. First the constructor receives only the Context; then the
 * ScanDb and Logger are written into its fields through Scanner_MembersInjector. The get method
 * runs both steps, while the static newInstance does only the constructor step.
 */
package com.fenremex.deepware.core;

import android.content.Context;

import com.fenremex.deepware.service.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Scanner_Factory implements Factory<Scanner> {
    private final Provider<Context> contextProvider;
    private final Provider<ScanDb> dbProvider;
    private final Provider<Logger> loggerProvider;

    public Scanner_Factory(Provider<Context> contextProvider, Provider<ScanDb> dbProvider, Provider<Logger> loggerProvider) {
        this.contextProvider = contextProvider;
        this.dbProvider = dbProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public Scanner get() {
        Scanner instance = newInstance(this.contextProvider.get());
        // Fields are filled only after the constructor has returned. As a result, Scanner's
        // constructor cannot rely on db or logger being set yet.
        Scanner_MembersInjector.injectDb(instance, this.dbProvider.get());
        Scanner_MembersInjector.injectLogger(instance, this.loggerProvider.get());
        return instance;
    }

    public static Scanner_Factory create(Provider<Context> contextProvider, Provider<ScanDb> dbProvider, Provider<Logger> loggerProvider) {
        return new Scanner_Factory(contextProvider, dbProvider, loggerProvider);
    }

    public static Scanner newInstance(Context context) {
        return new Scanner(context);
    }
}
