/*
 * Uploads a stored scan's media to a remote scanning service in the background and records each
 * stage in ScanDb. doWork reads the scan id from input data, loads the Scan into the shared
 * lateinit field, and moves its status through PROCESSING, UPLOADING and SCANNING, or to FAILED.
 * Along the way it posts the file as a multipart form, parses the JSON reply into a ScanResponse
 * and, when a report id comes back, queues a ReportWork with the same scan id. updateDatabase
 * writes only the fields it is given and needs scan loaded first.
 */
package com.fenremex.deepware.core

import android.content.Context
import android.graphics.BitmapFactory
import android.text.format.DateUtils
import androidx.hilt.Assisted
import androidx.hilt.work.WorkerInject
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.fenremex.deepware.R
import com.fenremex.deepware.util.MediaUtils
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Context and parameters come from WorkManager through Hilt's assisted injection, and ScanDb comes
 * from the dependency graph.
 */
class OnlineScanWork @WorkerInject constructor(
    @Assisted val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val db: ScanDb
) : Worker(appContext, workerParams) {

    /**
     * This is set once in doWork, and updateDatabase and the finally block both read it, so it
     * must be loaded before either of them runs.
     */
    private lateinit var scan: Scan

    override fun doWork(): Result {
        try {
            // -1 marks a missing scanId, and such a request fails before anything is written to
            // the database.
            val id = inputData.getLong("scanId", -1)
            if (id == -1L)
                return Result.failure()

            scan = db.getScanById(id)
            updateDatabase(scanStatus = ScanStatus.PROCESSING)

            val filePath = scan.filePath
            if (filePath == null) {
                //Handle error
                updateDatabase(
                    ScanStatus.FAILED,
                    message = appContext.getString(R.string.invalid_path)
                )
                return Result.failure()
            }

            updateDatabase(
                scanStatus = ScanStatus.UPLOADING,
                message = appContext.getString(R.string.file_uploading)
            )
            // Images are converted to a video before upload
            val file = if (scan.fileType == FileType.IMAGE)
                // Images are decoded from the stored path into a bitmap, and MediaUtils builds a
                // video file from it, while other types are sent as the file itself.
                MediaUtils.createVideoFromBitmap(BitmapFactory.decodeFile(scan.filePath))
            else
                File(filePath)

            val client = OkHttpClient()

            // A single form part carries the file under the scan's realFileName, and its part name
            // and media type come from string resources.
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart(
                    appContext.getString(R.string.form_data_video),
                    scan.realFileName,
                    file.asRequestBody(appContext.getString(R.string.app_octet).toMediaType())
                )
                .build()

            // The header names, header values and endpoint URL are all read from string resources.
            val request = Request.Builder().header(
                appContext.getString(R.string.header_auth),
                appContext.getString(R.string.auth_key)
            )
                .header(
                    appContext.getString(R.string.header_accept),
                    appContext.getString(R.string.app_json)
                )
                .url(appContext.getString(R.string.scan_video_link))
                .post(requestBody)
                .build()

            // This is a blocking call, which a Worker may make because doWork runs off the main
            // thread. Network failures throw here and are caught below, which marks the scan
            // FAILED.
            val response = client.newCall(request).execute()
            val responseString = response.body?.string()
            // Only a body whose first character is '{' is parsed. A null or empty body, or one
            // starting with something like '<', marks the scan FAILED instead.
            val responseObject = if (responseString != null && responseString != "" && responseString.indexOf("{") == 0) {
                // Malformed JSON makes fromJson throw, and that is handled by the Exception catch.
                Moshi.Builder()
                        .add(
                        KotlinJsonAdapterFactory()
                    )
                    .build()
                    .adapter(ScanResponse::class.java)
                    .fromJson(responseString)
            } else {
                //Handle error
                updateDatabase(
                    ScanStatus.FAILED,
                    message = appContext.getString(R.string.unknown_response)
                )
                return Result.failure()
            }

            // Either id may be null, and updateDatabase skips nulls, so those columns keep their
            // earlier values.
            val reportId = responseObject?.reportId
            val videoId = responseObject?.videoId
            updateDatabase(
                ScanStatus.SCANNING,
                message = responseObject?.message,
                reportId = reportId,
                videoId = videoId
            )

            if (responseObject?.reportId != null) {
                // The report check starts after 3 seconds, needs a connection and retries with
                // linear backoff, so the waits run 10 s, 20 s, 30 s and so on.
                val reportWork = OneTimeWorkRequestBuilder<ReportWork>().setInitialDelay(
                    3,
                    TimeUnit.SECONDS
                ).setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                ).setInputData(
                    workDataOf("scanId" to id)
                ).setBackoffCriteria(
                        BackoffPolicy.LINEAR, 10 * DateUtils.SECOND_IN_MILLIS, TimeUnit.MILLISECONDS
                )
                    .build()
                WorkManager.getInstance(appContext).enqueue(reportWork)
            } else {
                //Handle error
                updateDatabase(
                    ScanStatus.FAILED,
                    message = responseObject?.message ?: appContext.getString(R.string.no_message)
                )
            }

            // The run reports success whether or not a report was queued, and the FAILED case is
            // recorded only in the database.
            return Result.success()
        } catch (ex: Exception) {
            ex.printStackTrace()
            // The failure is sent to Crashlytics before the scan is marked FAILED with the
            // exception's message.
            FirebaseCrashlytics.getInstance().recordException(ex)

            //Handle error
            updateDatabase(
                ScanStatus.FAILED,
                message = ex.message
            )
            return Result.failure()
        } catch (err: Error) {
            // Errors such as OutOfMemoryError from decoding a large bitmap take the same path as
            // exceptions.
            err.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(err)

            //Handle error
            updateDatabase(
                ScanStatus.FAILED,
                message = err.message
            )
            return Result.failure()
        } finally {
            // This runs only if the scan was loaded, and it deletes the file at the scan's stored
            // path after success and failure alike.
            if (::scan.isInitialized)
                MediaUtils.deleteFile(scan.filePath)
        }
    }

    /**
     * Each non-null argument becomes a column entry, so (FAILED, "x") gives {scan_status=FAILED,
     * message=x}. All the entries are written for scan.sid in one db.update call.
     */
    private fun updateDatabase(
        scanStatus: ScanStatus? = null,
        message: String? = null,
        reportId: String? = null,
        videoId: String? = null
    ) {
        val map = mutableMapOf<String, Any>()
        scanStatus?.let {
            map["scan_status"] = it
        }
        message?.let {
            map["message"] = it
        }
        reportId?.let {
            map["report_id"] = it
        }
        videoId?.let {
            map["video_id"] = it
        }
        // When every argument is null, nothing is written to the database.
        if (map.isNotEmpty())
            db.update(scan.sid, map)
    }
}
