package com.fenremex.deepware.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.fenremex.deepware.core.Scan
import com.fenremex.deepware.core.ScanStatus

/**
 * Each UPDATE query changes one column of one row, chosen by id. A missing id updates nothing.
 */
@Dao
interface ScanDao {
	
	@Insert
	fun insert(scan: Scan): Long
	
	@Insert
	fun insertAll(scans: List<Scan>)
	
	@Update
	fun update(scan: Scan)
	
	@Delete
	fun delete(scan: Scan)
	
	/**
	 * Reads the row once, on the calling thread.
	 */
	@Query(value = "SELECT * FROM SCAN WHERE id = :scanId")
	fun getScanById(scanId: Long): Scan
	
	/**
	 * The LiveData emits again whenever the SCAN table changes.
	 */
	@Query(value = "SELECT * FROM SCAN WHERE id = :scanId")
	fun getLiveScanById(scanId: Long): LiveData<Scan>
	
	/**
	 * Newest scans come first, ordered by time.
	 */
	@Query(value = "SELECT * FROM SCAN ORDER BY time DESC")
	fun getAll(): LiveData<List<Scan>>
	
	@Query(value = "UPDATE SCAN SET score = :score WHERE id = :scanId")
	fun updateScore(scanId: Long, score: Int)
	
	@Query(value = "UPDATE SCAN SET detected = :detected WHERE id = :scanId")
	fun updateDetected(scanId: Long, detected: Boolean)
	
	/**
	 * The status is written into the startStatus column as its ordinal, through Converters.
	 */
	@Query(value = "UPDATE SCAN SET startStatus = :status WHERE id = :scanId")
	fun updateScanStatus(scanId: Long, status: ScanStatus)
	
	@Query(value = "UPDATE SCAN SET message = :message WHERE id = :scanId")
	fun updateMessage(scanId: Long, message: String)
	
	@Query(value = "UPDATE SCAN SET videoId = :videoId WHERE id = :scanId")
	fun updateVideoId(scanId: Long, videoId: String)
	
	@Query(value = "UPDATE SCAN SET reportId = :reportId WHERE id = :scanId")
	fun updateReportId(scanId: Long, reportId: String)
	
	@Query(value = "UPDATE SCAN SET thumbnailPath = :thumbnailPath WHERE id = :scanId")
	fun updateThumbnailPath(scanId: Long, thumbnailPath: String)
	
}
