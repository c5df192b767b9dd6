/*
 * Polls a remote report endpoint for one stored scan as a WorkManager job and writes the outcome
 * back to the scan database. doWork reads the scan id from the input data and loads the scan into
 * the shared scan field. It then sends a GET request with headers, keyed by report id or else
 * video id, and parses the JSON body into ReportResponse. A completed report marks the scan
 * finished, sends a notification and logs an event, an incomplete one asks for a retry, and a bad
 * body or a thrown exception or error marks the scan failed.
 */
package com.fenremex.deepware.core

import android.content.Context
import androidx.hilt.Assisted
import androidx.hilt.work.WorkerInject
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.fenremex.deepware.R
import com.fenremex.deepware.service.Logger
import com.fenremex.deepware.service.NotificationSender
import okhttp3.OkHttpClient
import okhttp3.Request

class ReportWork @WorkerInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val db: ScanDb,
    private val logger: Logger,
    private val notificationSender: NotificationSender
) : Worker(
    appContext,
    workerParams
) {
    /**
     * updateDatabase reads scan.sid, so this must be assigned in doWork before any database
     * update.
     */
    private lateinit var scan: Scan
    override fun doWork(): Result {
        return try {
            // -1 stands for a missing "scanId" key, and that case fails the job without touching
            // the database.
            val id = inputData.getLong("scanId", -1L)
            if (id == -1L) return Result.failure()

            scan = db.getScanById(id)

            if (scan.reportId == null && scan.videoId == null) {
                updateDatabase(
                    scanStatus = ScanStatus.FAILED,
                    message = appContext.getString(R.string.no_report_link)
                )
                return Result.failure()
            }

            // reportId takes precedence when both are present; for example, reportId 7 gives
            // "report-id=7".
            val path = if (scan.reportId != null) {
                "report-id=${scan.reportId}"
            } else {
                "video-id=${scan.videoId}"
            }
            val client = OkHttpClient()

            val request = Request.Builder()
                .url(appContext.getString(R.string.report_link) + path)
                .addHeader(appContext.getString(R.string.header_auth), appContext.getString(R.string.auth_key))
                .addHeader(appContext.getString(R.string.header_accept), appContext.getString(R.string.app_json))
                .build()

            val response = client.newCall(request).execute()

            val json = response.body?.string()
            // Only bodies that begin with "{" are parsed; an empty or non-object body marks the
            // scan failed instead of retrying.
            if (json != null && json != "" && json.indexOf("{") == 0) {
                val moshi = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
                val jsonAdapter = moshi.adapter(ReportResponse::class.java)
                val reportResponse = jsonAdapter.fromJson(json)
                // A null parse result or a completed value that is not true returns retry and
                // leaves the scan record unchanged, so WorkManager runs the job again later.
                if (reportResponse?.completed == true) {
                    updateDatabase(
                        scanStatus = ScanStatus.FINISHED,
                        message = appContext.getString(R.string.scan_competed_successfully),
                        score = reportResponse.results?.deepware?.score,
                        detected = reportResponse.results?.deepware?.detected
                    )
                    notificationSender.sendReportGeneratedNotification(scan.sid, scan.getFileHeaderString())
                    val params = mutableMapOf<String, Any>()
                    reportResponse.results?.deepware?.score?.let { params["Score"] = it }
                    // The analytics event stores detected as 1 or 0, while the database receives
                    // the Boolean itself.
                    reportResponse.results?.deepware?.detected?.let { params["Detected"] = if (it) 1 else 0 }
                    logger.event("Result", params)
                    Result.success()
                } else {
                    Result.retry()
                }
            } else {
                updateDatabase(
                    scanStatus = ScanStatus.FAILED,
                    message = appContext.getString(R.string.unknown_response)
                )
                Result.failure()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            updateDatabase(scanStatus = ScanStatus.FAILED, message = e.message)
            Result.failure()
        } catch (e: Error) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            updateDatabase(scanStatus = ScanStatus.FAILED, message = e.message)
            Result.failure()
        }
    }

    /**
     * Only non-null arguments become columns, so an omitted score or detected leaves the stored
     * value alone, and when every argument is null no update is issued.
     */
    private fun updateDatabase(
        scanStatus: ScanStatus? = null,
        message: String? = null,
        score: Int? = null,
        detected: Boolean? = null
    ) {
        val params = mutableMapOf<String, Any>()
        scanStatus?.let { params["scan_status"] = it }
        message?.let { params["message"] = it }
        score?.let { params["score"] = it }
        detected?.let { params["detected"] = it }
        if (params.isNotEmpty()) db.update(scan.sid, params)
    }
}
