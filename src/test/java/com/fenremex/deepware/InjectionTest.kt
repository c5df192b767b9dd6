/*
 * Robolectric tests that injection hands out one shared scan database. They check every worker
 * class built through TestSupport.createWork, the Scanner given to HomeFragment, and the database
 * and ViewModel given to DetailsActivity. Worker db fields are read by reflection, and the others
 * through their properties.
 */
package com.fenremex.deepware

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.fenremex.deepware.core.LinkScanWork
import com.fenremex.deepware.core.OfflineScanWork
import com.fenremex.deepware.core.OnlineScanWork
import com.fenremex.deepware.core.ReportWork
import com.fenremex.deepware.core.Scan
import com.fenremex.deepware.core.ThumbnailWork
import com.fenremex.deepware.ui.activity.details.DetailsActivity
import com.fenremex.deepware.ui.activity.details.DetailsViewModel
import com.fenremex.deepware.ui.activity.main.MainActivity
import com.fenremex.deepware.ui.fragment.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InjectionTest {
    private val app = TestSupport.app
    private val db = TestSupport.db

    @Test
    fun workerFactoryCreatesEveryWorkWithTheOneScanDb() {
        val works = listOf(LinkScanWork::class, OnlineScanWork::class, OfflineScanWork::class, ReportWork::class, ThumbnailWork::class)
        for (work in works) {
            val worker = TestSupport.createWork(work.java, null)
            // Each worker must come back as exactly the requested class.
            assertEquals(work.java, worker.javaClass)
            assertSame(db, work.java.getDeclaredField("db").apply { isAccessible = true }.get(worker))
        }
    }

    @Test
    fun homeFragmentsOfTwoMainActivitiesGetTheOneScanner() {
        // Two separate activities each get their own HomeFragment. The same Scanner in both shows
        // it outlives a single activity.
        val scanners = List(2) {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Idling runs the pending fragment transaction before fragment_container is looked up.
            shadowOf(Looper.getMainLooper()).idle()
            (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as HomeFragment).scanner
        }
        assertSame(scanners[0], scanners[1])
        assertSame(db, scanners[0].db)
    }

    @Test
    fun detailsActivityGetsTheDbAndAViewModelThatFollowsTheRow() {
        val sid = TestSupport.io { db.insert(Scan(message = "waiting")) }
        val details = Robolectric.buildActivity(
            DetailsActivity::class.java, Intent(app, DetailsActivity::class.java).putExtra("scanId", sid)
        ).setup().get()
        assertSame(db, details.db)
        val scan = ViewModelProvider(details)[DetailsViewModel::class.java].scan!!
        // The row reaches the LiveData through idling. The test waits first for the inserted
        // message, then for the update to flow through the same LiveData.
        TestSupport.idleUntil { scan.value?.message == "waiting" }
        TestSupport.io { db.update(sid, mapOf("message" to "done")) }
        TestSupport.idleUntil { scan.value?.message == "done" }
    }
}
