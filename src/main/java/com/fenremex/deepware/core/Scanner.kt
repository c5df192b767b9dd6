/*
 * Turns a shared link or a picked image or video into a scan row in ScanDb and schedules
 * background work for it. Each entry point first inserts a WAITING row to get its id, then
 * startWorks passes that id as "scanId" input to a scan work and a ThumbnailWork, which are
 * enqueued together. Online work waits for the network type chosen from the "mobile_data"
 * preference, and the pending message says whether internet or Wi-Fi is awaited. Uri content is
 * copied into app storage, and the row gets the copy's path, before any work is queued. Database
 * and file steps run in coroutines on Dispatchers.IO, because the class is its own scope.
 */
package com.fenremex.deepware.core

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fenremex.deepware.R
import com.fenremex.deepware.service.Logger
import com.fenremex.deepware.util.LinkUtils
import com.fenremex.deepware.util.MediaUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance serves the app; launched coroutines have no parent job, so nothing here cancels
 * them.
 */
@Singleton
class Scanner @Inject constructor(
	@ApplicationContext var context: Context
) : CoroutineScope {

    /**
     * Injected after construction; it is used only inside launched coroutines.
     */
    @Inject
    lateinit var db: ScanDb

	@Inject
	lateinit var logger: Logger

	/**
	 * Every launch runs on the IO dispatcher, which is why the blocking db.insert and the file
	 * copy can run inside it.
	 */
	override val coroutineContext: CoroutineContext
		get() = Dispatchers.IO

	/**
	 * Returns at once; reading preferences, inserting the row and enqueueing all happen in the
	 * background coroutine.
	 */
	fun scan(link: String) {
		launch {
			val networkType = getPreferredNetworkType()
			val pendingMessage = if (networkType == NetworkType.CONNECTED) {
				context.getString(R.string.after_internet)
			} else {
				context.getString(R.string.after_wifi)
			}
			// The row is stored as an online link scan in WAITING state, with no file and the
			// current time; the id returned by insert is what both works receive.
			val scan = Scan(null, link, null, null, ScanType.ONLINE, FileType.LINK, ScanStatus.WAITING, System.currentTimeMillis(), null, null, pendingMessage, null, null)
			val sid = db.insert(scan)
			// The network constraint matches the pending message: CONNECTED allows any network,
			// UNMETERED waits for an unmetered one.
			val worker = OneTimeWorkRequestBuilder<LinkScanWork>()
				.setConstraints(
					Constraints.Builder()
						.setRequiredNetworkType(networkType)
						.build()
				)
			startWorks(sid, worker)
			// Analytics properties: Type is always Link, and Platform is added only for the three
			// recognised hosts, checked in this order, and left out otherwise.
			val props = mutableMapOf<String, String>()
			props["Type"] = "Link"
			if (LinkUtils.isFacebookLink(link)) props["Platform"] = "facebook"
			else if (LinkUtils.isTwitterLink(link)) props["Platform"] = "twitter"
			else if (LinkUtils.isYouTubeLink(link)) props["Platform"] = "youtube"
			logger.event("Scan", props)
		}
	}

	// Any network when mobile data is allowed, otherwise unmetered only
	private fun getPreferredNetworkType() : NetworkType {
		val sp = PreferenceManager.getDefaultSharedPreferences(context)
		// The default is true when the preference was never set, so scans may use any connection
		// until the user turns it off.
		val mobileDataAllowed = sp.getBoolean("mobile_data", true)
		return if (mobileDataAllowed) {
			NetworkType.CONNECTED
		} else {
			NetworkType.UNMETERED
		}
	}

	/**
	 * Checks run on the caller's thread and return silently, with no row created, when the mime
	 * type is unknown, is neither image nor video, or the scan type is neither ONLINE nor OFFLINE.
	 */
	fun scan(uri: Uri, scanType: ScanType) {
		// Taken once, so the row's timestamp and the copied file's name share the same value.
		val currentTimestamp = System.currentTimeMillis()
		val mimeType = context.contentResolver.getType(uri) ?: return
		// For example, "image/jpeg" gives IMAGE, "video/mp4" gives VIDEO and "audio/mpeg" returns.
		val fileType = if (mimeType.startsWith("image")) {
			FileType.IMAGE
		} else if (mimeType.startsWith("video")) {
			FileType.VIDEO
		} else return

		val workRequestBuilder = when(scanType) {
			ScanType.ONLINE -> {
				val networkType = getPreferredNetworkType()
				OneTimeWorkRequestBuilder<OnlineScanWork>()
					.setConstraints(
						Constraints.Builder()
							.setRequiredNetworkType(networkType)
							.build()
					)
			}
			ScanType.OFFLINE -> {
				// Offline work gets no network constraint.
				OneTimeWorkRequestBuilder<OfflineScanWork>()
			}
			else -> return
		}

		val pendingMessage = when (scanType) {
			ScanType.ONLINE -> {
				val networkType = getPreferredNetworkType()
				if (networkType == NetworkType.CONNECTED) {
					context.getString(R.string.after_internet)
				} else {
					context.getString(R.string.after_wifi)
				}
			}
			// Offline scans have no network to wait for, so their pending message is empty.
			ScanType.OFFLINE -> {
				""
			}
			else -> return
		}

		val realFileName = MediaUtils.getRealFileNameFromUri(uri)
		launch {
			val scan = Scan(uri.toString(), null, realFileName, null, scanType, fileType, ScanStatus.WAITING, currentTimestamp, null, null, pendingMessage, null, null)
			val sid = db.insert(scan)
			// The object passed to db.update below must carry the inserted row's id.
			scan.sid = sid

			// The copy happens before any work is queued; on failure (also when opening or copying
			// the content throws) the row is marked FAILED and no work starts.
			val file = try { copyFileFromUri(uri, currentTimestamp) } catch (e: Exception) { null }

			if (file == null) {
				scan.scanStatus = ScanStatus.FAILED
				scan.message = context.getString(R.string.file_read_error)
				db.update(scan)
				return@launch
			}

			// The path is saved before the works start, so the workers find it when they load the
			// row.
			scan.filePath = file.absolutePath
			db.update(scan)

			startWorks(sid, workRequestBuilder)

			val props = mutableMapOf<String, String>()
			// fileType can only be IMAGE or VIDEO here; the else branch only completes the when.
			when (fileType) {
				FileType.IMAGE -> props["Type"] = "Image"
				FileType.VIDEO -> props["Type"] = "Video"
				else -> {}
			}

			logger.event("Scan", props)
		}
	}

	// Copies the content into the files dir, named by timestamp and mime extension
	private fun copyFileFromUri(uri: Uri, now: Long) : File? {
		val mime = MimeTypeMap.getSingleton()
		// With no known extension the name ends in ".null".
		val ext = mime.getExtensionFromMimeType(context.contentResolver.getType(uri))
        val inputStream: InputStream = context.contentResolver.openInputStream(uri) ?: return null

        // The name depends only on the timestamp and the extension: with now = 42 and "image/png",
        // the file is "42.png" in filesDir.
        val file = File(context.filesDir.path + File.separator + now.toString() + ".$ext")
        // Both streams are closed also when reading or writing throws.
        inputStream.use {
            FileOutputStream(file).use { outputStream ->
                val buffer = ByteArray(1024)
                var read: Int
                // Copies 1 KB chunks until read reports no more bytes.
                while (inputStream.read(buffer).also { read = it } > 0) {
                    outputStream.write(buffer, 0, read)
                }
            }
        }
        return file
	}

    // Enqueues the scan work together with a thumbnail work for the same scan
    private fun startWorks(scanId: Long, requestBuilder: OneTimeWorkRequest.Builder) {
        // The same key is read by the workers through inputData.getLong("scanId").
        val workData = workDataOf("scanId" to scanId)
        val request = requestBuilder
            .setInputData(workData)
            .build()
        // The thumbnail work always needs some network, even for offline scans or with mobile data
        // switched off.
        val thumbnailRequest = OneTimeWorkRequestBuilder<ThumbnailWork>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInputData(workDataOf("scanId" to scanId))
            .build()
        // The two requests are independent, not chained, so neither waits for the other or sees
        // its result.
        WorkManager.getInstance(context).enqueue(listOf(request, thumbnailRequest))
    }
}
