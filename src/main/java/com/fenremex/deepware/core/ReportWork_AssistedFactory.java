/*
 * Builds a ReportWork when the work framework asks for one. It pairs the Context and
 * WorkerParameters given at run time with a ScanDb, Logger and NotificationSender, each taken from
 * its own injected provider.
 */
package com.fenremex.deepware.core;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import com.fenremex.deepware.service.Logger;
import com.fenremex.deepware.service.NotificationSender;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ReportWork_AssistedFactory implements WorkerAssistedFactory<ReportWork> {
    private final Provider<ScanDb> db;
    private final Provider<Logger> logger;
    private final Provider<NotificationSender> notificationSender;

    @Inject
    ReportWork_AssistedFactory(Provider<ScanDb> db, Provider<Logger> logger, Provider<NotificationSender> notificationSender) {
        this.db = db;
        this.logger = logger;
        this.notificationSender = notificationSender;
    }

    @Override
    public ReportWork create(Context context, WorkerParameters params) {
        // All three providers are asked again on every create call. Whether two workers end up
        // sharing the same ScanDb, Logger or NotificationSender depends on how each of those is
        // bound, not on this class.
        return new ReportWork(context, params, this.db.get(), this.logger.get(), this.notificationSender.get());
    }
}
