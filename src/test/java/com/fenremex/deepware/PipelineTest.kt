package com.fenremex.deepware

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.constraints.trackers.Trackers
import com.fenremex.deepware.core.Scan
import com.fenremex.deepware.core.ScanStatus
import com.fenremex.deepware.core.ScanStatus.FINISHED
import com.fenremex.deepware.core.ScanType
import com.fenremex.deepware.core.Scanner
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import scanserver.ScanServer

/** A scan from the app's Scanner to its notification, with WorkManager running the works. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.work"]) // so that WorkManager's clock is the main looper's
class PipelineTest {
    private val app = TestSupport.app
    private lateinit var server: ScanServer
    private val order = listOf(ScanStatus.WAITING, ScanStatus.PROCESSING, ScanStatus.UPLOADING, ScanStatus.SCANNING, FINISHED)

    private val scanner: Scanner get() = TestSupport.singleton("scannerProvider")

    @Before fun setUp() {
        TestSupport.resetWorkManager()
        // The constraint trackers are static too and hold the previous test's context.
        Trackers::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // WorkManager runs works only in the default process (the manifest's, left null here) and, for
        // NetworkType.CONNECTED, on a validated network (Robolectric's default network is not).
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_VALIDATED) })
        server = ScanServer.start(8765)
    }

    @After fun tearDown() = server.stop()

    private val unfinished = WorkQuery.Builder.fromStates(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).build()

    /**
     * Lets WorkManager's threads run the scan (row 1 of the fresh database) until it has ended and no work
     * is left. While the scan waits for its report, the main looper's clock jumps to its next task
     * (ReportWork's delay or backoff), up to 60 s. Returns the row and the statuses seen.
     */
    private fun runWorks(): Pair<Scan, List<ScanStatus>> {
        val seen = mutableListOf<ScanStatus>()
        val looper = shadowOf(Looper.getMainLooper())
        repeat(1500) {
            looper.idle()
            val scan = TestSupport.io { TestSupport.db.getScanById(1L) as Scan? }
            scan?.scanStatus?.let { if (seen.lastOrNull() != it) seen += it }
            if (scan?.scanStatus in listOf(FINISHED, ScanStatus.FAILED) && WorkManager.getInstance(app).getWorkInfos(unfinished).get().isEmpty())
                return scan!! to seen
            val wait = looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis()
            if (scan?.scanStatus == ScanStatus.SCANNING && wait > 0 && SystemClock.uptimeMillis() + wait < 60_000)
                looper.idleFor(Duration.ofMillis(wait))
            else Thread.sleep(20)
        }
        throw AssertionError("the scan did not end: $seen")
    }

    private fun assertStatusOrder(seen: List<ScanStatus>) {
        assertEquals(order.filter { it in seen }, seen)
        assertEquals(listOf(ScanStatus.SCANNING, FINISHED), seen.takeLast(2))
    }

    @Test
    fun fileScanEndsFinishedWithTheServersScoreAndANotification() {
        val image = png("picked.png")
        val uri = Uri.parse("content://t/image/png/photo.png")
        Robolectric.setupContentProvider(Documents::class.java, "t")
        shadowOf(app.contentResolver).registerInputStream(uri, image.inputStream())

        scanner.scan(uri, ScanType.ONLINE)
        val (scan, seen) = runWorks()

        assertStatusOrder(seen)
        val video = app.cacheDir.listFiles()!!.single { it.name.endsWith(".mp4") }
        val score = score(video.readBytes())
        assertEquals(listOf("photo.png", score, score > 50), listOf(scan.realFileName, scan.score, scan.detected))
        assertFalse(File(scan.filePath!!).exists())
        assertNotificationOpensDetails(scan.sid)
    }

    @Test
    fun pickedContentThatCannotBeReadMarksTheScanFailed() {
        // The provider serves no file for it, so opening the content throws.
        Robolectric.setupContentProvider(Documents::class.java, "t")
        scanner.scan(Uri.parse("content://t/image/png/gone.png"), ScanType.ONLINE)
        val (scan, _) = runWorks()

        assertEquals(listOf(ScanStatus.FAILED, app.getString(R.string.file_read_error)), listOf(scan.scanStatus, scan.message))
    }

    @Test
    fun linkScanEndsFinishedWithTheYouTubeThumbnail() {
        val link = "https://www.youtube.com/watch?v=xyz"
        scanner.scan(link)
        val (scan, seen) = runWorks()

        assertStatusOrder(seen)
        val score = score(link.toByteArray())
        assertEquals(listOf("https://img.youtube.com/vi/xyz/0.jpg", score, score > 50),
            listOf(scan.thumbnailPath, scan.score, scan.detected))
        assertNotificationOpensDetails(scan.sid)
    }
}
