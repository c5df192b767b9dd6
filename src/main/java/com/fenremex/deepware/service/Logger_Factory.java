/*
 * Dagger factory for Logger: get() pulls a Context from the provider and passes it to newInstance,
 * which builds a new Logger. With no scoping here, each get() yields a separate Logger.
 */
package com.fenremex.deepware.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Logger_Factory implements Factory<Logger> {
    private final Provider<Context> contextProvider;

    public Logger_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Logger get() {
        // The Context is fetched from the provider on every call.
        return newInstance(this.contextProvider.get());
    }

    public static Logger_Factory create(Provider<Context> contextProvider) {
        return new Logger_Factory(contextProvider);
    }

    public static Logger newInstance(Context context) {
        return new Logger(context);
    }
}
