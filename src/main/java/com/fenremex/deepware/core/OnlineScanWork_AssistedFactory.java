/*
 * Builds an OnlineScanWork when the work framework asks for one. It combines the Context and
 * WorkerParameters given at run time with a ScanDb, which it takes from the injected provider on
 * each create call.
 */
package com.fenremex.deepware.core;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import javax.inject.Inject;
import javax.inject.Provider;

public final class OnlineScanWork_AssistedFactory implements WorkerAssistedFactory<OnlineScanWork> {
    private final Provider<ScanDb> db;

    @Inject
    OnlineScanWork_AssistedFactory(Provider<ScanDb> db) {
        this.db = db;
    }

    @Override
    public OnlineScanWork create(Context context, WorkerParameters params) {
        return new OnlineScanWork(context, params, this.db.get());
    }
}
