/*
 * Dagger factory for NotificationSender. get() asks the provider for a Context on each call and
 * builds a fresh sender through newInstance. The static create wraps a provider for use in
 * component code.
 */
package com.fenremex.deepware.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationSender_Factory implements Factory<NotificationSender> {
    private final Provider<Context> contextProvider;

    public NotificationSender_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NotificationSender get() {
        return newInstance(this.contextProvider.get());
    }

    public static NotificationSender_Factory create(Provider<Context> contextProvider) {
        return new NotificationSender_Factory(contextProvider);
    }

    /**
     * Callable directly when a Context is already at hand, bypassing the provider.
     */
    public static NotificationSender newInstance(Context context) {
        return new NotificationSender(context);
    }
}
