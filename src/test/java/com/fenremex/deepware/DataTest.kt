/*
 * Robolectric tests of the scan database shared through TestSupport. They cover a full insert,
 * getScanById and map-based update round trip, and the newest-first LiveData list from getAll as
 * rows come and go.
 */
package com.fenremex.deepware

import com.fenremex.deepware.core.FileType
import com.fenremex.deepware.core.Scan
import com.fenremex.deepware.core.ScanStatus
import com.fenremex.deepware.core.ScanType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val db = TestSupport.db

    @Test
    fun insertReadsBackEveryFieldAndUpdateWritesEachKnownColumn() {
        val scan = Scan(
            "content://v/1", "/v/1.mp4", "1.mp4", "/t1.jpg", ScanType.ONLINE, FileType.VIDEO,
            ScanStatus.UPLOADING, 1234L, "v1", "r1", "m1", false, 7
        )
        val sid = TestSupport.io { db.insert(scan) }
        val read = TestSupport.io { db.getScanById(sid) }
        assertEquals(scan, read)
        assertEquals(sid, read.sid)

        TestSupport.io {
            // "file_name" is left out of expected, so this update must keep the row's old file
            // name while writing the seven other keys.
            db.update(sid, mapOf(
                "scan_status" to ScanStatus.FINISHED, "report_id" to "r2", "score" to 90, "thumbnail_path" to "/t2.jpg",
                "message" to "m2", "detected" to true, "video_id" to "v2", "file_name" to "unknown key"
            ))
        }
        val expected = scan.copy(
            scanStatus = ScanStatus.FINISHED, reportId = "r2", score = 90, thumbnailPath = "/t2.jpg",
            message = "m2", detected = true, videoId = "v2"
        )
        assertEquals(expected, TestSupport.io { db.getScanById(sid) })
    }

    @Test
    fun getAllListsNewestFirstAndFollowsInsertsAndDeletes() {
        val all = db.getAll()
        // LiveData from getAll only loads while observed, so without this empty observer value
        // would stay null.
        all.observeForever { }
        TestSupport.idleUntil { all.value != null }
        // The rows are inserted out of time order (1000, 3000, 2000). The expected 3000, 2000,
        // 1000 therefore proves sorting by scanTime and not by insert order. Destructuring names
        // each row by its time.
        val (oldest, newest, middle) = listOf(1000L, 3000L, 2000L).map { time ->
            Scan(scanTime = time).also { it.sid = TestSupport.io { db.insert(it) } }
        }
        TestSupport.idleUntil { all.value!!.size == 3 }
        assertEquals(listOf(3000L, 2000L, 1000L), all.value!!.map { it.scanTime })

        TestSupport.io { db.delete(middle) }
        TestSupport.idleUntil { all.value!!.size == 2 }
        assertEquals(listOf(newest.sid, oldest.sid), all.value!!.map { it.sid })
    }
}
