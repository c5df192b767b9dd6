/*
 * Robolectric tests of MainActivity's home screen: link, image and video scans, the storage
 * permission, shared intents, and the visible_layouts preference. A provider at authority "t"
 * backs the content Uris, and the image Uri serves the "picture" bytes. start builds the activity
 * and lets 600 ms of frames pass, while click, choose and assertSnackbar drive and read the UI.
 * enqueued and scanOf find work in WorkManager by its worker class-name tag, then read the Scan
 * row whose id the work carries. For this reason each test begins with a reset WorkManager.
 */
package com.fenremex.deepware

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.work.NetworkType
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import com.fenremex.deepware.core.FileType
import com.fenremex.deepware.core.LinkScanWork
import com.fenremex.deepware.core.OnlineScanWork
import com.fenremex.deepware.core.Scan
import com.fenremex.deepware.core.ScanStatus
import com.fenremex.deepware.core.ScanType
import com.fenremex.deepware.core.ThumbnailWork
import com.fenremex.deepware.ui.activity.main.MainActivity
import com.fenremex.deepware.ui.fragment.scan.ScanFragment
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = TestSupport.app
    private val image = Uri.parse("content://t/image/png/a")
    private val bytes = "picture".toByteArray()

    @Before
    fun provider() {
        // Runs before each test, so the tag queries in enqueued and scanOf see only work queued by
        // this test.
        TestSupport.resetWorkManager()
        Robolectric.setupContentProvider(Documents::class.java, "t")
        // These bytes are later compared with the copy the image scan writes into filesDir.
        shadowOf(app.contentResolver).registerInputStreamSupplier(image) { bytes.inputStream() }
    }

    private fun start(intent: Intent = Intent()): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }

    private fun idle() = AppStart.idle(Duration.ofMillis(600))

    private fun click(a: Activity, id: Int) = a.requireViewById<View>(id).performClick().also { idle() }

    private fun shown(a: Activity, id: Int) = a.requireViewById<View>(id).visibility == View.VISIBLE

    /**
     * Exactly one snackbar text may be on screen, and it must equal the string, because a second
     * visible snackbar fails the list comparison.
     */
    private fun assertSnackbar(a: Activity, text: Int) = assertEquals(listOf(a.getString(text)),
        ScreensUi.views(a.window.decorView).filter { it.id == com.google.android.material.R.id.snackbar_text }
            .map { (it as TextView).text.toString() })

    /** Feeds [uri] back as the document the selector's chooser picked. */
    private fun choose(a: Activity, selector: Int, uri: Uri) {
        click(a, selector)
        val started = shadowOf(a).nextStartedActivityForResult.intent
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    /** Waits (bounded) for the scan's work to be enqueued and returns its WorkSpec. */
    private fun enqueued(work: Class<*>): WorkSpec {
        val wm = WorkManagerImpl.getInstance(app)
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, so about 10 s plus idle
        // time, before the test fails.
        repeat(500) {
            val infos = wm.getWorkInfosByTag(work.name).get()
            if (infos.isNotEmpty()) {
                // More than one work under the tag would mean the scan was queued twice.
                assertEquals(1, infos.size)
                return TestSupport.io { wm.workDatabase.workSpecDao().getWorkSpec(infos[0].id.toString()) }
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        error("${work.simpleName} was not enqueued")
    }

    /** The row the work was enqueued for; the thumbnail work is enqueued with it for the same row. */
    private fun scanOf(spec: WorkSpec): Scan {
        val thumbnails = WorkManagerImpl.getInstance(app).getWorkInfosByTag(ThumbnailWork::class.java.name).get()
        assertEquals(1, thumbnails.size)
        // -1 is used when the input lacks scanId, and no row has that id.
        val id = spec.input.getLong("scanId", -1)
        return TestSupport.io { TestSupport.db.getScanById(id) }
    }

    @Test
    fun linkScanRefusesBadLinksAndQueuesASupportedOne() {
        val a = start()
        val field = a.requireViewById<EditText>(R.id.scan_link_field)
        // The three refusals are an empty field, text that is not a link, and a well-formed link
        // on an unsupported host. Each one gets its own snackbar.
        click(a, R.id.link_scan_button)
        assertSnackbar(a, R.string.link_needed)
        field.setText("not a link")
        click(a, R.id.link_scan_button)
        assertSnackbar(a, R.string.valid_link_needed)
        // example.com looks like a link but is on none of the Facebook, Twitter or YouTube hosts.
        field.setText("https://example.com/watch?v=1")
        click(a, R.id.link_scan_button)
        assertSnackbar(a, R.string.supported_link_needed)

        val link = "https://www.youtube.com/watch?v=abc"
        field.setText(link)
        click(a, R.id.link_scan_button)
        val spec = enqueued(LinkScanWork::class.java)
        // A link scan needs any connection. The file scan below instead waits for an unmetered
        // network when mobile_data is off.
        assertEquals(NetworkType.CONNECTED, spec.constraints.requiredNetworkType)
        val scan = scanOf(spec)
        assertEquals(listOf(link, FileType.LINK, ScanType.ONLINE, ScanStatus.WAITING, a.getString(R.string.after_internet)),
            listOf(scan.filePath, scan.fileType, scan.scanType, scan.scanStatus, scan.message))
        assertEquals("", field.text.toString())
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.fragment_container) is ScanFragment)
    }

    @Test
    fun selectorsAskForStorageThenOpenTheChooserAndRemoveClearsTheImage() {
        val a = start()
        // Without the grant, the click only asks for the permission. Robolectric records that
        // request as a started activity with the REQUEST_PERMISSIONS action.
        click(a, R.id.image_selector)
        assertTrue(Manifest.permission.READ_EXTERNAL_STORAGE in shadowOf(a).lastRequestedPermission.requestedPermissions)
        val request = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.action)

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        click(a, R.id.video_selector)
        val chooser = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, chooser.action)
        assertArrayEquals(arrayOf("video/*"), chooser.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))

        choose(a, R.id.image_selector, image)
        // After a pick, the selector hides and the preview, remove and scan controls show, while
        // the video section stays hidden.
        assertEquals(listOf(false, true, true, true, false), listOf(R.id.image_selector, R.id.image_view,
            R.id.image_remove_button, R.id.image_scan_button, R.id.video_view).map { shown(a, it) })
        click(a, R.id.image_remove_button)
        assertEquals(listOf(true, false, false), listOf(R.id.image_selector, R.id.image_view,
            R.id.image_scan_button).map { shown(a, it) })
    }

    @Test
    fun fileScanChecksTheDurationAndCopiesAndQueuesTheFile() {
        // Turning mobile_data off makes the file scan require an unmetered network and carry the
        // after_wifi message.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("mobile_data", false).commit()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val a = start()
        click(a, R.id.video_scan_button)
        assertSnackbar(a, R.string.file_needed)
        // Durations exactly at 1000 ms and 600000 ms (10 min) still get the short and long
        // warnings, so both limits are refused. Each video is removed so the next pick starts from
        // an empty section.
        for ((millis, warning) in listOf(1000 to R.string.warn_short_video, 600_000 to R.string.warn_long_video)) {
            val video = Uri.parse("content://t/video/mp4/$millis")
            // The shadow retriever reports this duration for the Uri, so no real video file is
            // needed.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, video), METADATA_KEY_DURATION, "$millis")
            choose(a, R.id.video_selector, video)
            click(a, R.id.video_scan_button)
            assertSnackbar(a, warning)
            click(a, R.id.video_remove_button)
        }

        choose(a, R.id.image_selector, image)
        click(a, R.id.image_scan_button)
        val spec = enqueued(OnlineScanWork::class.java)
        assertEquals(NetworkType.UNMETERED, spec.constraints.requiredNetworkType)
        val scan = scanOf(spec)
        assertEquals(listOf(image.toString(), FileType.IMAGE, ScanType.ONLINE, a.getString(R.string.after_wifi)),
            listOf(scan.fileUri, scan.fileType, scan.scanType, scan.message))
        val copy = File(scan.filePath!!)
        // The copy is named after the row's scanTime with a .png extension and holds the
        // provider's bytes unchanged.
        assertEquals(File(app.filesDir, "${scan.scanTime}.png"), copy)
        assertArrayEquals(bytes, copy.readBytes())
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.fragment_container) is ScanFragment)
    }

    @Test
    fun sharedTextFillsTheLinkFieldAndASharedImageIsChosen() {
        val link = "https://youtu.be/abc"
        // Sharing text fills the link field, and sharing an image stream selects it as if it had
        // been picked.
        val text = start(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, link))
        assertEquals(link, text.requireViewById<EditText>(R.id.scan_link_field).text.toString())

        val a = start(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, image))
        assertEquals(listOf(false, true, true, true), listOf(R.id.image_selector, R.id.image_view,
            R.id.image_remove_button, R.id.image_scan_button).map { shown(a, it) })
    }

    @Test
    fun onlyTheChosenSectionsShowAndNoneShowsTheWarning() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Only layout_image is kept, so the link and video sections hide and the empty warning
        // stays hidden.
        prefs.edit().putStringSet("visible_layouts", setOf("layout_image")).commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val a = controller.get()
        val ids = listOf(R.id.layout_link, R.id.layout_image, R.id.layout_video, R.id.empty_list_warning_text)
        assertEquals(listOf(false, true, false, false), ids.map { shown(a, it) })

        prefs.edit().putStringSet("visible_layouts", emptySet()).commit()
        // Pausing and resuming the same activity applies the changed visible_layouts. An empty set
        // hides every section and shows the empty_layout text.
        controller.pause().resume()
        idle()
        assertEquals(listOf(false, false, false, true), ids.map { shown(a, it) })
        assertEquals(a.getString(R.string.empty_layout), a.requireViewById<TextView>(R.id.empty_list_warning_text).text)
    }
}
