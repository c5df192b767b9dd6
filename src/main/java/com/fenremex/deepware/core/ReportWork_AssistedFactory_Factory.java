/*
 * Supplies ReportWork_AssistedFactory to the dependency graph from three providers: one each for
 * ScanDb, Logger and NotificationSender. Both get and the static newInstance pass the providers
 * through unresolved. None of the three services is created here; they are created only when the
 * assisted factory builds a worker.
 */
package com.fenremex.deepware.core;

import com.fenremex.deepware.service.Logger;
import com.fenremex.deepware.service.NotificationSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportWork_AssistedFactory_Factory implements Factory<ReportWork_AssistedFactory> {
    private final Provider<ScanDb> dbProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<NotificationSender> notificationSenderProvider;

    public ReportWork_AssistedFactory_Factory(Provider<ScanDb> dbProvider, Provider<Logger> loggerProvider, Provider<NotificationSender> notificationSenderProvider) {
        this.dbProvider = dbProvider;
        this.loggerProvider = loggerProvider;
        this.notificationSenderProvider = notificationSenderProvider;
    }

    @Override
    public ReportWork_AssistedFactory get() {
        return newInstance(this.dbProvider, this.loggerProvider, this.notificationSenderProvider);
    }

    /**
     * Static entry point used when wiring the graph. It only stores the three providers and
     * performs no lookups, so calling it has no side effects on the services.
     */
    public static ReportWork_AssistedFactory_Factory create(Provider<ScanDb> dbProvider, Provider<Logger> loggerProvider, Provider<NotificationSender> notificationSenderProvider) {
        return new ReportWork_AssistedFactory_Factory(dbProvider, loggerProvider, notificationSenderProvider);
    }

    public static ReportWork_AssistedFactory newInstance(Provider<ScanDb> dbProvider, Provider<Logger> loggerProvider, Provider<NotificationSender> notificationSenderProvider) {
        return new ReportWork_AssistedFactory(dbProvider, loggerProvider, notificationSenderProvider);
    }
}
