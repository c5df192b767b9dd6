/*
 * Wraps the Room database file "scan.db" behind one injected instance and forwards each read and
 * write to its scan DAO. The list of all scans is queried once at construction, and the same
 * object is returned to every caller.
 */
package com.fenremex.deepware.core

import androidx.lifecycle.LiveData
import androidx.room.Room
import com.fenremex.deepware.App
import com.fenremex.deepware.db.AppDatabase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ScanDb @Inject constructor() {
    private val db: AppDatabase = Room.databaseBuilder(
        App.context,
        AppDatabase::class.java,
        "scan.db"
    ).build()
    private val dao = db.scanDao()
    private val allScans = dao.getAll()

    fun getAll() = allScans

    /**
     * A null id returns null instead of running a query, so observers must check for it.
     */
    fun getLiveScanById(scanId: Long?): LiveData<Scan>? {
        return if (scanId == null) {
            null
        } else {
            dao.getLiveScanById(scanId)
        }
    }

    fun getScanById(scanId: Long) = dao.getScanById(scanId)

    fun insert(scan: Scan) = dao.insert(scan)

    fun insertAll(scanList: List<Scan>) = dao.insertAll(scanList)

    fun update(scan: Scan) = dao.update(scan)

    // Applies each column change by name; unknown column names are ignored.
    fun update(scanId: Long, changes: Map<String, Any>) {
        // Each entry makes its own DAO call in the map's iteration order. Each value must match
        // its column's type, or the cast throws ClassCastException.
        for ((column, value) in changes) {
            when (column) {
                "scan_status" -> dao.updateScanStatus(scanId, value as ScanStatus)
                "report_id" -> dao.updateReportId(scanId, value as String)
                "score" -> dao.updateScore(scanId, value as Int)
                "thumbnail_path" -> dao.updateThumbnailPath(scanId, value as String)
                "message" -> dao.updateMessage(scanId, value as String)
                "detected" -> dao.updateDetected(scanId, value as Boolean)
                "video_id" -> dao.updateVideoId(scanId, value as String)
            }
        }
    }

    fun delete(scan: Scan) = dao.delete(scan)
}
