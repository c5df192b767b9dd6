/*
 * This background worker turns a stored link scan into a report request. It takes a scan id from
 * its input data and loads that row. It marks the row as scanning, sends a GET request for the
 * row's filePath to the link endpoint, and parses the JSON reply. When the reply has a report id,
 * it stores the ids and queues a ReportWork with the same scan id. Any other outcome stores FAILED
 * with a message. The scan field is shared with updateDatabase, so updateDatabase works only after
 * doWork has assigned scan.
 */
package com.fenremex.deepware.core

import android.content.Context
import androidx.hilt.Assisted
import androidx.hilt.work.WorkerInject
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.fenremex.deepware.R
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

class LinkScanWork @WorkerInject constructor(
    @Assisted val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val db: ScanDb
) : Worker(appContext, workerParams) {

    /**
     * This is assigned in doWork from the scanId input. updateDatabase reads its sid to choose
     * which row to write.
     */
    private lateinit var scan: Scan

    override fun doWork(): Result {
        try {
            // -1 is the default when the input has no scanId, and it ends the work before any
            // database access.
            val sid = inputData.getLong("scanId", -1L)
            if (sid == -1L) return Result.failure()
            scan = db.getScanById(sid)

            updateDatabase(
                status = ScanStatus.SCANNING, message = appContext.getString(R.string.media_scanning)
            )

            // A missing path is recorded as a failure instead of being appended to the URL.
            if (scan.filePath == null) {
                updateDatabase(
                    status = ScanStatus.FAILED,
                    message = appContext.getString(R.string.no_link_provided)
                )
                return Result.failure()
            }

            val client = OkHttpClient()
            val response = client.newCall(
                Request.Builder()
                    .url(appContext.getString(R.string.scan_link_link) + scan.filePath)
                    .addHeader(
                        appContext.getString(R.string.header_auth),
                        appContext.getString(R.string.auth_key)
                    )
                    .addHeader(
                        appContext.getString(R.string.header_accept),
                        appContext.getString(R.string.app_json)
                    ).build()
            ).execute()

            // This is null when the response has no body. The string is read once here and reused
            // for both the check and the parse.
            val body = response.body?.string()

            // Only a JSON object body is treated as a scan response
            if (body.isNullOrEmpty().not() && body!!.indexOf("{") == 0) {
                val moshi =
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                val bodyResponse = moshi.adapter(ScanResponse::class.java).fromJson(body)

                // The next stage needs a report id. Without one, the server's own message, if any,
                // is stored with FAILED.
                if (bodyResponse?.reportId != null) {
                    updateDatabase(
                        status = ScanStatus.SCANNING,
                        reportId = bodyResponse.reportId,
                        videoId = bodyResponse.videoId
                    )

                    // ReportWork starts 3 seconds later and only on a connected network. Linear
                    // backoff applies when it asks for a retry, so the waits are 10 s, 20 s, 30 s
                    // and so on.
                    val workRequest = OneTimeWorkRequestBuilder<ReportWork>()
                        .setInitialDelay(3, TimeUnit.SECONDS)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .setInputData(
                            Data.Builder()
                                .put("scanId", sid)
                                .build()
                        )
                        .setBackoffCriteria(
                            BackoffPolicy.LINEAR,
                            10000L,
                            TimeUnit.MILLISECONDS
                        )
                        .build()

                    WorkManager.getInstance(appContext)
                        .enqueue(workRequest)
                    return Result.success()
                } else {
                    updateDatabase(status = ScanStatus.FAILED, message = bodyResponse?.message)
                }
            } else {
                updateDatabase(
                    status = ScanStatus.FAILED,
                    message = appContext.getString(R.string.unknown_response)
                )
            }

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            updateDatabase(status = ScanStatus.FAILED, message = e.message)
        } catch (e: Error) {
            FirebaseCrashlytics.getInstance().recordException(e)
            updateDatabase(status = ScanStatus.FAILED, message = e.message)
        }
        // Every path except the queued ReportWork reaches this line, so WorkManager sees failure.
        return Result.failure()
    }

    /**
     * This writes only the arguments that are not null, keyed by column name, and leaves the other
     * columns unchanged. For example, status=FAILED with message=null writes just scan_status. If
     * all four arguments are null, nothing is written.
     */
    private fun updateDatabase(
        status: ScanStatus? = null,
        message: String? = null,
        reportId: String? = null,
        videoId: String? = null
    ) {
        val map = mutableMapOf<String, Any>()
        status?.let { map["scan_status"] = it }
        message?.let { map["message"] = it }
        reportId?.let { map["report_id"] = it }
        videoId?.let { map["video_id"] = it }
        if (map.isNotEmpty()) {
            db.update(scan.sid, map)
        }
    }
}
