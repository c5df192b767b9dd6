/*
 * Background work that gives a scan row a thumbnail, for the row named by the "scanId" input set
 * by Scanner. It loads the row from ScanDb. For an image or video, it renders a bitmap from the
 * stored file path, saves it to internal storage and writes the saved path to the "thumbnail_path"
 * column. For a YouTube link in that path, it stores a remote image address built from the video
 * id instead. A missing id or empty path fails the work, while having no thumbnail to make counts
 * as success, and any thrown exception or error is printed, recorded to Crashlytics and turned
 * into failure.
 */
package com.fenremex.deepware.core

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.hilt.Assisted
import androidx.hilt.work.WorkerInject
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenremex.deepware.util.LinkUtils
import com.fenremex.deepware.util.MediaUtils

class ThumbnailWork @WorkerInject constructor(
        @Assisted val appContext: Context,
        @Assisted workerParams: WorkerParameters,
        private val db: ScanDb
): Worker(appContext, workerParams) {

    /**
     * updateDatabase reads its sid, so it is only valid after the load in doWork.
     */
    private lateinit var scan: Scan

    override fun doWork(): Result {
        try {
            val scanId = inputData.getLong("scanId", -1)
            // -1 is the default returned when the key is absent.
            if (scanId == -1L) return Result.failure()
            scan = db.getScanById(scanId)
            val filePath = scan.filePath.orEmpty()
            // orEmpty turns a null path into "", so null and empty paths both fail.
            if (filePath == "") return Result.failure()

            val fileType = scan.fileType
            when(fileType) {
                FileType.IMAGE, FileType.VIDEO -> {
                    // A null bitmap ends the work as success and leaves the row unchanged.
                    val thumbnail = MediaUtils.getThumbnail(filePath, fileType) ?: return Result.success()
                    updateDatabase(saveThumbnail(thumbnail))
                }
                FileType.LINK -> {
                    if (LinkUtils.isYouTubeLink(filePath)) {
                        val uri = Uri.parse(filePath)
                        // A watch link with v=abc gives "abc"; a link without v whose path ends in
                        // /abc also gives "abc".
                        val videoId = uri.getQueryParameter("v") ?: uri.lastPathSegment
                        if (videoId == null) return Result.success()
                        val thumbnailUrl = "https://img.youtube.com/vi/$videoId/0.jpg"
                        updateDatabase(thumbnailUrl)
                    } else if (LinkUtils.isFacebookLink(filePath)) {
                        // no thumbnail for Facebook links
                    } else if (LinkUtils.isTwitterLink(filePath)) {
                        // no thumbnail for Twitter links
                    }
                }
                else -> {}
            }
            return Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: Error) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return Result.failure()
    }

    private fun saveThumbnail(thumbnail: Bitmap): String {
        val now = System.currentTimeMillis()
        // The file name is the current millis plus ".thumbnail"; whatever string MediaUtils
        // returns is stored as the thumbnail path.
        return MediaUtils.saveThumbnailToInternalStorage(thumbnail, now.toString() + ".thumbnail")
    }

    /**
     * Updates only the named column through db.update(sid, map); with a null path the map stays
     * empty and no database call is made.
     */
    private fun updateDatabase(thumbnailPath: String? = null) {
        val updates = mutableMapOf<String, String>().apply {
            thumbnailPath?.let { put("thumbnail_path", it) }
        }
        if (updates.isNotEmpty())
            db.update(scan.sid, updates)
    }

}
