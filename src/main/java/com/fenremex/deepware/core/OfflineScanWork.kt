package com.fenremex.deepware.core

import android.content.Context
import androidx.hilt.Assisted
import androidx.hilt.work.WorkerInject
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * This worker is built by Hilt with the scan database injected. Its doWork returns success at
 * once, without reading input or changing any row.
 */
class OfflineScanWork @WorkerInject constructor(
    @Assisted val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val db: ScanDb
) : Worker(appContext, workerParams) {

    private lateinit var scan: Scan

    override fun doWork(): Result {
        return Result.success()
    }
}
