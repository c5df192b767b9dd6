/*
 * Robolectric tests of the scan history list and the details screen, run through real activities
 * against the app's own database. Each test inserts Scan rows off the main thread through
 * TestSupport. It then waits with idleUntil until the screens' background loads have been posted,
 * and compares shown texts and drawables with the Scan's own formatting methods. ScreensUi walks
 * view trees, finds and clicks views, and fakes handler apps. Each click that starts an activity
 * is read back with next before the next click, so started Intents are checked in the order they
 * were started.
 */
package com.fenremex.deepware

import android.app.Activity
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenremex.deepware.core.FileType
import com.fenremex.deepware.core.Scan
import com.fenremex.deepware.core.ScanStatus
import com.fenremex.deepware.core.ScanType
import com.fenremex.deepware.ui.activity.details.DetailsActivity
import com.fenremex.deepware.ui.activity.main.MainActivity
import com.fenremex.deepware.ui.fragment.scan.ScanFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Steps shared by the screen tests: views found by their text, clicks, waits for background loads. */
internal object ScreensUi {
    /**
     * Runs the tasks already due on the main looper without moving its clock on, so handlers
     * posted by a click have run before the caller looks.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Pre-order walk: the view itself comes first, then each child's subtree in child order, so
     * texts keep the layout order that the row assertions compare with.
     */
    fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Includes every TextView, empty ones too, so a row compared whole with assertEquals fails if
     * it holds any extra TextView.
     */
    fun texts(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Whole-text, exact match on the first such view in walk order; throws NoSuchElementException
     * when no TextView matches.
     */
    fun Activity.byText(text: String) = views(window.decorView).first { it is TextView && it.text.toString() == text }

    /** Clicks the view showing [text], or its nearest clickable parent (e.g. a preference row). */
    fun Activity.click(text: String) {
        var v = byText(text)
        // Climbs from the text to its first clickable ancestor; if none is clickable, the walk
        // ends in a failed cast at the top of the tree.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        idle()
    }

    /** Lets a snackbar come in (replacing a shown one), then tells whether [text] is on screen. */
    fun Activity.shows(text: String): Boolean {
        AppStart.idle(Duration.ofMillis(800))
        // Looks at the activity's whole window, so the text counts wherever it appears, not only
        // inside a snackbar.
        return text in texts(window.decorView)
    }

    /** Installs an app that handles [action] for these uri schemes. */
    fun handler(action: String, vararg schemes: String) {
        val pm = shadowOf(TestSupport.app.packageManager)
        // One fake component per action: calling again with the same action reuses the activity
        // and adds another filter to it.
        val name = ComponentName("org.example.handler", "Handler$action")
        pm.addActivityIfNotPresent(name)
        pm.addIntentFilterForActivity(name, IntentFilter(action).apply {
            // Implicit intents passed to startActivity carry CATEGORY_DEFAULT, so a filter without
            // it would not match them.
            addCategory(Intent.CATEGORY_DEFAULT)
            schemes.forEach { addDataScheme(it) }
        })
    }

    /**
     * Takes and removes the oldest Intent not yet read, so a test that skips one will see it on
     * its next call.
     */
    fun next(): Intent = shadowOf(TestSupport.app).nextStartedActivity ?: error("nothing was started")
}

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = TestSupport.app

    /** A picture in the device's media store, as the picker hands it over. */
    private fun media(name: String) = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, name) }).toString()

    /**
     * The value returned by db.insert is what the tests compare with the scanId extra of started
     * intents.
     */
    private fun insert(scan: Scan) = TestSupport.io { TestSupport.db.insert(scan) }

    private fun details(id: Long): DetailsActivity {
        val activity = Robolectric.buildActivity(
            DetailsActivity::class.java, Intent(app, DetailsActivity::class.java).putExtra("scanId", id)
        ).setup().get()
        // The row is loaded by a background query and posted, so the activity's scan stays null
        // for some looper turns after setup.
        TestSupport.idleUntil { activity.scan != null }
        return activity
    }

    @Test
    fun historyListsScansNewestFirstAndRowsOpenDetailsAndMedia() = with(ScreensUi) {
        // Handlers for https and content uris must exist before the thumbnail clicks, or no
        // activity would resolve their intents.
        handler(Intent.ACTION_VIEW, "https", "content")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navigateToScanHistory()
        idle()
        val view = (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as ScanFragment).requireView()
        val warning = view.findViewById<View>(R.id.empty_list_warning_text)
        // With no rows yet, the empty-list warning must appear before anything is inserted.
        TestSupport.idleUntil { warning.visibility == View.VISIBLE }

        val uri = media("cat.jpg")
        val image = Scan(fileUri = uri, realFileName = "cat.jpg", scanType = ScanType.OFFLINE,
            fileType = FileType.IMAGE, scanStatus = ScanStatus.FINISHED, scanTime = 1_000L, score = 90)
        // scanTime 2000 is later than the image's 1000, so newest first puts this link at position
        // 0 and the image at position 1.
        val link = Scan(filePath = "youtube.com/watch?v=x", scanType = ScanType.ONLINE, fileType = FileType.LINK,
            scanStatus = ScanStatus.SCANNING, scanTime = 2_000L)
        val imageId = insert(image)
        val linkId = insert(link)
        val list = view.findViewById<RecyclerView>(R.id.scan_list)
        // Position 1 has no view holder until the list has laid it out, so the wait covers both
        // the item count and the layout.
        TestSupport.idleUntil { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(View.GONE, warning.visibility)
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        listOf(link, image).forEachIndexed { i, scan ->
            assertEquals(listOf(scan.getFileHeaderString(), scan.getScanTimeString(), scan.getScanTypeString(),
                scan.getScanStatusString(), scan.getDetectionString()), texts(rows[i]))
        }
        val thumbs = rows.map { it.findViewById<ImageView>(R.id.item_image_view) }
        // The link row's thumbnail comes from a drawable resource; the image row, at this point,
        // shows the logo drawable.
        assertEquals(R.drawable.ic_youtube, shadowOf(thumbs[0].drawable).createdFromResId)
        assertEquals(R.drawable.deepware_logo, shadowOf(thumbs[1].drawable).createdFromResId)

        // Clicking a whole row and clicking its item_scan_details view both start DetailsActivity
        // with that row's id.
        rows[1].performClick()
        next().let {
            assertEquals(DetailsActivity::class.java.name, it.component!!.className)
            assertEquals(imageId, it.getLongExtra("scanId", -1))
        }
        rows[0].findViewById<View>(R.id.item_scan_details).performClick()
        assertEquals(linkId, next().getLongExtra("scanId", -1))
        thumbs[1].performClick()
        next().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(uri, it.dataString)
        }
        thumbs[0].performClick()
        assertEquals("https://youtube.com/watch?v=x", next().dataString)
    }

    @Test
    fun detailsShowTheRowFollowItAndCopyDumpOpenOrExplain() = with(ScreensUi) {
        // Only content uris get a handler here, so the report, mail and copy actions below show
        // messages instead of starting apps.
        handler(Intent.ACTION_VIEW, "content")
        val uri = media("cat.jpg")
        val scan = Scan(fileUri = uri, filePath = "/sdcard/cat.jpg", realFileName = "cat.jpg",
            scanType = ScanType.OFFLINE, fileType = FileType.IMAGE, scanStatus = ScanStatus.SCANNING,
            scanTime = 1_000L, message = "Uploaded")
        val id = insert(scan)
        val a = details(id)
        val root = a.window.decorView
        TestSupport.idleUntil { "Scanning" in texts(root) }
        // The screen shows realFileName, not filePath, along with the message stored in the row.
        assertTrue(texts(root).containsAll(listOf("cat.jpg", scan.getScanTimeString(), scan.getScanTypeString(), "Uploaded")))

        a.findViewById<View>(R.id.scan_message).performLongClick()
        idle()
        // The dialog shows the row's toString as read back from the database.
        val row = TestSupport.io { TestSupport.db.getScanById(id) }.toString()
        assertTrue(row in texts(ShadowDialog.getLatestDialog().window!!.decorView))
        ShadowDialog.getLatestDialog().dismiss()

        // The update goes through column names; the open screen follows the row and shows the new
        // status and a Deepfake result for score 90.
        TestSupport.io { TestSupport.db.update(id, mapOf("scan_status" to ScanStatus.FINISHED, "score" to 90)) }
        TestSupport.idleUntil { texts(root).containsAll(listOf("Finished", "Deepfake")) }

        a.findViewById<View>(R.id.scan_file_name).performClick()
        val clip = a.getSystemService(ClipboardManager::class.java).primaryClip!!
        // Tapping the file name copies filePath, not the shown realFileName.
        assertEquals("/sdcard/cat.jpg", clip.getItemAt(0).text.toString())
        assertTrue(a.shows(a.getString(R.string.copied, a.getString(R.string.file_name))))
        a.findViewById<View>(R.id.details_view_on_web).performClick()
        // This scan has no reportId, so the web-report action explains instead of opening a page.
        assertTrue(a.shows("There is no report to show"))
        a.findViewById<View>(R.id.details_send_to_deepware).performClick()
        assertTrue(a.shows(a.getString(R.string.no_email_apps)))
        a.findViewById<View>(R.id.details_open_media).performClick()
        next().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(uri, it.dataString)
            // Opening the picture must grant read permission on its content uri to the receiving
            // app.
            assertTrue(it.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        }
    }

    @Test
    fun detailsOfALinkOpenReportMailLinkAndDelete() = with(ScreensUi) {
        handler(Intent.ACTION_VIEW, "http", "https")
        handler(Intent.ACTION_SENDTO, "mailto")
        // Only the path, type and reportId are set; r42 is formatted into the report_on_web_link
        // string below.
        val id = insert(Scan(filePath = "youtube.com/watch?v=x", fileType = FileType.LINK, reportId = "r42"))
        val a = details(id)
        a.findViewById<View>(R.id.details_view_on_web).performClick()
        next().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(a.getString(R.string.report_on_web_link, "r42"), it.dataString)
        }
        a.findViewById<View>(R.id.details_send_to_deepware).performClick()
        next().let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            // Only the start of the mailto uri is compared; the body that follows it is not
            // checked.
            assertTrue(it.dataString!!.startsWith("mailto:support@example.com?subject=Deepware for Android&body="))
        }
        a.findViewById<View>(R.id.details_open_media).performClick()
        assertEquals("https://youtube.com/watch?v=x", next().dataString)

        a.findViewById<View>(R.id.details_fab_delete).performClick()
        // Deleting both finishes the activity and removes the row; the cast to Scan? lets the
        // lookup be compared with null.
        TestSupport.idleUntil { a.isFinishing && TestSupport.io { TestSupport.db.getScanById(id) as Scan? } == null }
    }
}
