/*
 * Room data access for the scans table: whole-row insert, update and delete, lookups by sid, a
 * newest-first LiveData list, and single-column updates keyed by sid. The LiveData queries are run
 * by Room off the calling thread, while the other methods block the thread that calls them.
 */
package com.fenremex.deepware.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.fenremex.deepware.core.Scan
import com.fenremex.deepware.core.ScanStatus

@Dao
interface ScanDao {
	
	/**
	 * Returns the SQLite row id of the inserted row.
	 */
	@Insert
	fun insert(scan: Scan): Long
	
	@Insert
	fun insertAll(scans: List<Scan>)
	
	@Update
	fun update(scan: Scan)
	
	@Delete
	fun delete(scan: Scan)
	
	/**
	 * Declared non-null, so a lookup must use an sid that exists.
	 */
	@Query(value = "SELECT * FROM scans WHERE sid = :scanId")
	fun getScanById(scanId: Long): Scan
	
	/**
	 * The LiveData emits again whenever the scans table changes.
	 */
	@Query(value = "SELECT * FROM scans WHERE sid = :scanId")
	fun getLiveScanById(scanId: Long): LiveData<Scan>
	
	/**
	 * Sorted by scan_date descending, so the newest scan comes first; the list re-emits whenever
	 * the scans table changes.
	 */
	@Query(value = "SELECT * FROM scans ORDER BY scan_date DESC")
	fun getAll(): LiveData<List<Scan>>
	
	/**
	 * Each column update touches only the row whose sid matches; an unknown id changes nothing and
	 * raises no error.
	 */
	@Query(value = "UPDATE scans SET score = :score WHERE sid = :scanId")
	fun updateScore(scanId: Long, score: Int)
	
	@Query(value = "UPDATE scans SET detected = :detected WHERE sid = :scanId")
	fun updateDetected(scanId: Long, detected: Boolean)
	
	/**
	 * The status is written into the scan_status column as its ordinal, through Converters.
	 */
	@Query(value = "UPDATE scans SET scan_status = :status WHERE sid = :scanId")
	fun updateScanStatus(scanId: Long, status: ScanStatus)
	
	@Query(value = "UPDATE scans SET message = :message WHERE sid = :scanId")
	fun updateMessage(scanId: Long, message: String)
	
	@Query(value = "UPDATE scans SET video_id = :videoId WHERE sid = :scanId")
	fun updateVideoId(scanId: Long, videoId: String)
	
	@Query(value = "UPDATE scans SET report_id = :reportId WHERE sid = :scanId")
	fun updateReportId(scanId: Long, reportId: String)
	
	@Query(value = "UPDATE scans SET thumbnail_path = :thumbnailPath WHERE sid = :scanId")
	fun updateThumbnailPath(scanId: Long, thumbnailPath: String)
	
}
