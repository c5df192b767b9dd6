/*
 * Robolectric tests that run each scan worker once against a local server on port 8765. Each test
 * then checks the stored Scan row, the ReportWork left enqueued, the files left behind and the
 * notification. setUp resets WorkManager and starts a ScanServer with the key from the
 * scanserver.key property or its default. serve swaps that server for another after stopping the
 * current one, and tearDown stops whatever is still running. Rows are written and read through
 * TestSupport, and TestSupport.runWork starts a worker for a scan id. ScanServer numbers reports
 * per instance, so the first report a fresh server files is rep-1 / vid-1, which the success tests
 * expect.
 */
package com.fenremex.deepware

import android.app.NotificationManager
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import com.fenremex.deepware.core.FileType
import com.fenremex.deepware.core.LinkScanWork
import com.fenremex.deepware.core.OfflineScanWork
import com.fenremex.deepware.core.OnlineScanWork
import com.fenremex.deepware.core.ReportWork
import com.fenremex.deepware.core.Scan
import com.fenremex.deepware.core.ScanStatus
import com.fenremex.deepware.core.ScanType
import com.fenremex.deepware.core.ThumbnailWork
import com.fenremex.deepware.ui.activity.details.DetailsActivity
import com.fenremex.deepware.ui.activity.main.MainActivity
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.CRC32
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scanserver.ScanServer

/**
 * Writes a 64x48 RGB PNG with one non-black pixel into filesDir and returns that File, giving the
 * image workers a real, decodable picture.
 */
internal fun png(name: String) = File(TestSupport.app.filesDir, name).also {
    ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB).apply { setRGB(3, 5, 0xff8800) }, "png", it)
}

/**
 * Repeats ScanServer's score, CRC32 of the bytes mod 101, so it is always 0 to 100. For a link it
 * matches the server only if the worker sends the URL's bytes unchanged after link=.
 */
internal fun score(bytes: ByteArray) = (CRC32().apply { update(bytes) }.value % 101).toInt()

internal fun assertNotificationOpensDetails(scanId: Long) {
    val manager = TestSupport.app.getSystemService(NotificationManager::class.java)
    assertNotNull(manager.getNotificationChannel("report_channel"))
    // single() throws unless exactly one notification was posted. The content PendingIntent is
    // expected to hold a two-intent back stack.
    val intents = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntents
    assertEquals(listOf(MainActivity::class.java.name, DetailsActivity::class.java.name), intents.map { it.component!!.className })
    // The -1 default makes a missing scanId extra fail the check.
    assertEquals(scanId, intents[1].getLongExtra("scanId", -1))
}

@RunWith(RobolectricTestRunner::class)
class WorksTest {
    private val app = TestSupport.app
    private val youTube = "https://youtu.be/abc"
    /**
     * Holds the function that stops the server now listening; it is a no-op until serve stores
     * one.
     */
    private var stop: () -> Unit = {}

    /**
     * Starts the scan server and returns a closure that stops it, the shape serve expects from
     * every starter.
     */
    private val standIn = { ScanServer.start(8765).let { s -> { s.stop() } } }
    /**
     * The server reads scanserver.key only when it starts. Setting the property just around start
     * and clearing it in finally gives this one server another key, while later servers get the
     * default again.
     */
    private val wrongKey = {
        System.setProperty("scanserver.key", "other-key")
        try { standIn() } finally { System.clearProperty("scanserver.key") }
    }
    /**
     * Answers every path with 200 and a 2-byte body "OK", which matches the length passed to
     * sendResponseHeaders. The body is not JSON, which drives the unknown_response cases.
     */
    private val plainText = {
        HttpServer.create(InetSocketAddress("127.0.0.1", 8765), 0).apply {
            createContext("/") { ex -> ex.sendResponseHeaders(200, 2); ex.responseBody.use { it.write("OK".toByteArray()) } }
            start()
        }.let { s -> { s.stop(0) } }
    }

    @Before fun setUp() { TestSupport.resetWorkManager(); serve(standIn) }
    @After fun tearDown() = stop()

    /**
     * Stops the current server first so port 8765 is free. stop is reset to a no-op before start()
     * runs, so if start throws, tearDown does not stop the old server a second time.
     */
    private fun serve(start: () -> () -> Unit) { stop(); stop = {}; stop = start() }
    private fun insert(scan: Scan) = TestSupport.io { TestSupport.db.insert(scan) }
    private fun row(id: Long) = TestSupport.io { TestSupport.db.getScanById(id) }
    /**
     * A null url builds the row with no link, for the no_link_provided case.
     */
    private fun link(url: String?) = insert(Scan(filePath = url, scanType = ScanType.ONLINE, fileType = FileType.LINK, scanStatus = ScanStatus.WAITING))
    private fun file(path: String?, type: FileType) = insert(Scan("content://media/1", path, "a", null, ScanType.ONLINE, type, ScanStatus.WAITING))
    /**
     * WorkManager tags each request with its worker's class name, so this lists the states of
     * every queued request of that worker.
     */
    private fun enqueued(work: Class<*>) = WorkManager.getInstance(app).getWorkInfosByTag(work.name).get().map { it.state }

    /** Runs the work, checks its result and that the row is FAILED; returns the stored message. */
    private fun failure(work: Class<out Worker>, id: Long, result: Result = Result.failure()): String? {
        // result defaults to failure. The upload test passes success because OnlineScanWork is
        // expected to report success while marking the row FAILED.
        assertEquals(result, TestSupport.runWork(work, id))
        return row(id).run { assertEquals(ScanStatus.FAILED, scanStatus); message }
    }

    @Test
    fun linkScanStoresTheReportIdsAndEnqueuesReportWork() {
        val id = link(youTube)
        assertEquals(Result.success(), TestSupport.runWork(LinkScanWork::class.java, id))
        // rep-1 and vid-1 are the first ids of the server started in setUp.
        row(id).run { assertEquals(listOf(ScanStatus.SCANNING, "rep-1", "vid-1"), listOf(scanStatus, reportId, videoId)) }
        // The follow-up ReportWork is only queued: runWork executes just the worker it is given.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), enqueued(ReportWork::class.java))
    }

    @Test
    fun linkScanFailuresStoreTheReason() {
        // With a null link the stored reason is a string resource, not a server message.
        assertEquals(app.getString(R.string.no_link_provided), failure(LinkScanWork::class.java, link(null)))
        serve(wrongKey)
        // "invalid API key" is the Message field of ScanServer's 403 answer to the other-key
        // server.
        assertEquals("invalid API key", failure(LinkScanWork::class.java, link(youTube)))
        serve(plainText)
        assertEquals(app.getString(R.string.unknown_response), failure(LinkScanWork::class.java, link(youTube)))
        // The lambda starts nothing and its stop does nothing, so the port is left empty.
        serve { {} } // nothing listens: connection refused
        // The connection error's own text is stored as the message.
        assertEquals("Failed to connect to /127.0.0.1:8765", failure(LinkScanWork::class.java, link(youTube)))
        // None of the four failed link scans may leave a ReportWork behind.
        assertEquals(emptyList<WorkInfo.State>(), enqueued(ReportWork::class.java))
    }

    @Test
    fun fileScanUploadsAnImageAsVideoAndEnqueuesReportWork() {
        val copy = png("copy.png")
        val id = file(copy.path, FileType.IMAGE)
        assertEquals(Result.success(), TestSupport.runWork(OnlineScanWork::class.java, id))
        row(id).run {
            assertEquals(listOf(ScanStatus.SCANNING, "rep-1", "vid-1", app.getString(R.string.file_uploading)),
                listOf(scanStatus, reportId, videoId, message))
        }
        assertEquals(listOf(WorkInfo.State.ENQUEUED), enqueued(ReportWork::class.java))
        // The worker is expected to delete its working copy once the upload succeeds.
        assertFalse(copy.exists())
        // single throws unless the cache holds exactly one .mp4, the video the image was turned
        // into.
        val video = app.cacheDir.listFiles()!!.single { it.name.endsWith(".mp4") }.readBytes()
        // Bytes 4 to 7 of an MP4 file are its first box type, "ftyp", so this proves the upload
        // was a real MP4 container.
        assertEquals("ftyp", String(video, 4, 4))
    }

    @Test
    fun fileScanFailuresStoreTheReasonAndDeleteTheCopy() {
        assertEquals(app.getString(R.string.invalid_path), failure(OnlineScanWork::class.java, file(null, FileType.VIDEO)))
        serve(wrongKey)
        // 64 zero bytes are enough here, because the server refuses the wrong key before reading
        // any upload.
        val copy = File(app.filesDir, "1.mp4").apply { writeBytes(ByteArray(64)) }
        assertEquals("invalid API key", failure(OnlineScanWork::class.java, file(copy.path, FileType.VIDEO), Result.success()))
        // The copy must be deleted on failure too.
        assertFalse(copy.exists())
        assertEquals(emptyList<WorkInfo.State>(), enqueued(ReportWork::class.java))
    }

    @Test
    fun offlineScanSucceedsWithoutTouchingTheRow() {
        // The path points at no file; the offline worker must succeed without touching it.
        val id = file("/nowhere.png", FileType.IMAGE)
        val before = row(id)
        assertEquals(Result.success(), TestSupport.runWork(OfflineScanWork::class.java, id))
        assertEquals(before, row(id))
    }

    @Test
    fun reportWorkRetriesUntilTheReportIsDoneThenFinishesAndNotifies() {
        val id = link(youTube)
        TestSupport.runWork(LinkScanWork::class.java, id)
        val scanning = row(id)
        // ScanServer answers completed:false to the first poll of a report, so the worker asks to
        // be retried and the row stays exactly as LinkScanWork left it.
        assertEquals(Result.retry(), TestSupport.runWork(ReportWork::class.java, id))
        assertEquals(scanning, row(id))
        // From the second poll on, the report is completed and carries the score and detected
        // values.
        assertEquals(Result.success(), TestSupport.runWork(ReportWork::class.java, id, 1))
        // detected is score > 50, so a score of 51 gives true and 50 gives false.
        val score = score(youTube.toByteArray())
        row(id).run {
            assertEquals(listOf(ScanStatus.FINISHED, app.getString(R.string.scan_competed_successfully), score, score > 50),
                listOf(scanStatus, message, this.score, detected))
        }
        assertNotificationOpensDetails(id)
    }

    @Test
    fun reportWorkFailsWithoutIdsOrOnAnUnknownAnswer() {
        // The row is only inserted, with no link scan run, so it has no report id and the worker
        // fails before asking the server.
        assertEquals(app.getString(R.string.no_report_link), failure(ReportWork::class.java, link(youTube)))
        serve(plainText)
        // The row has a report id, but the plain-text server answers "OK" instead of report JSON.
        val id = insert(Scan(filePath = youTube, fileType = FileType.LINK, reportId = "rep-1"))
        assertEquals(app.getString(R.string.unknown_response), failure(ReportWork::class.java, id))
    }

    @Test
    fun imageThumbnailIsSavedInInternalStorage() {
        val id = file(png("photo.png").path, FileType.IMAGE)
        assertEquals(Result.success(), TestSupport.runWork(ThumbnailWork::class.java, id))
        val thumbnail = File(row(id).thumbnailPath!!)
        // The thumbnail must sit directly in filesDir, not in a subfolder or the cache.
        assertEquals(app.filesDir.absolutePath, thumbnail.parent)
        assertTrue(thumbnail.name.endsWith(".thumbnail") && thumbnail.length() > 0)
    }

    @Test
    fun youTubeLinksGetTheirThumbnailUrlOtherLinksNone() {
        // Both youtube.com watch?v= and youtu.be links are expected to map to
        // img.youtube.com/vi/<id>/0.jpg. The facebook URL has the same ?v= query yet must give
        // null, so the host decides, not the query.
        val stored = listOf("https://www.youtube.com/watch?v=ID1", "https://youtu.be/ID2", "https://www.facebook.com/watch?v=ID3")
            .map { url -> link(url).also { assertEquals(Result.success(), TestSupport.runWork(ThumbnailWork::class.java, it)) } }
            .map { row(it).thumbnailPath }
        assertEquals(listOf("https://img.youtube.com/vi/ID1/0.jpg", "https://img.youtube.com/vi/ID2/0.jpg", null), stored)
    }
}
