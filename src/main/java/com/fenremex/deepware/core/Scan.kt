/*
 * Defines the Room row for one scan, stored in the "scans" table, and turns its raw fields into
 * text and images for display. The constructor properties become columns, and sid is the key Room
 * generates on insert. The display helpers read only this object's fields plus string and drawable
 * resources. toString joins several of them, so changing a helper also changes the debug dump.
 */
package com.fenremex.deepware.core

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenremex.deepware.App
import com.fenremex.deepware.R
import com.fenremex.deepware.util.ResourceProvider
import java.text.DateFormat
import java.util.Date

@Entity(tableName = "scans")
data class Scan(
    @ColumnInfo(name = "file_uri")
    var fileUri: String? = null,

    @ColumnInfo(name = "file_path")
    var filePath: String? = null,

    @ColumnInfo(name = "file_name")
    var realFileName: String? = App.context.getString(R.string.no_file_name),

    @ColumnInfo(name = "thumbnail_path")
    var thumbnailPath: String? = null,

    @ColumnInfo(name = "scan_type")
    var scanType: ScanType = ScanType.NONE,

    @ColumnInfo(name = "file_type")
    var fileType: FileType = FileType.EMPTY,

    @ColumnInfo(name = "scan_status")
    var scanStatus: ScanStatus = ScanStatus.STARTING,

    @ColumnInfo(name = "scan_date")
    var scanTime: Long? = null,

    @ColumnInfo(name = "video_id")
    var videoId: String? = null,

    @ColumnInfo(name = "report_id")
    var reportId: String? = null,

    @ColumnInfo(name = "message")
    var message: String? = null,

    @ColumnInfo(name = "detected")
    var detected: Boolean? = null,

    @ColumnInfo(name = "score")
    var score: Int? = null
) {
    /**
     * Stays 0 until the row is inserted; with autoGenerate, Room treats 0 as unset and assigns the
     * next row id.
     */
    @PrimaryKey(autoGenerate = true)
    var sid: Long = 0

    /**
     * Picks the title: a link scan shows its path, a scan with a URI shows its stored file name,
     * and anything else falls back to the unknown-file text.
     */
    fun getFileHeaderString() = when {
        fileType == FileType.LINK -> filePath ?: ResourceProvider()
                .getString(R.string.link_scan)
        // realFileName defaults to the no-file-name resource at construction, so this fallback
        // only applies when it was set to null explicitly.
        fileUri != null -> realFileName ?: ResourceProvider()
                .getString(R.string.unknown_file)
        else -> ResourceProvider().getString(R.string.unknown_file)
    }

    fun getScanTimeString() = if (scanTime == null) {
        ResourceProvider().getString(R.string.never)
    } else {
        // scanTime is read as epoch milliseconds and formatted in the default locale's medium date
        // and time style.
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(Date(scanTime!!))
    }

    fun getScanTypeString(): String {
        val typeString = when (scanType) {
            ScanType.NONE -> ResourceProvider().getString(R.string.none)
            ScanType.OFFLINE -> ResourceProvider().getString(R.string.offline)
            ScanType.ONLINE -> ResourceProvider().getString(R.string.online)
        }

        // The localized type word is substituted into the scan_type_info format string.
        return String.format(ResourceProvider().getString(R.string.scan_type_info), typeString)
    }

    /**
     * The when is an expression over every ScanStatus value, so a newly added status will not
     * compile until it gets a string here.
     */
    @SuppressLint("StringFormatInvalid")
    fun getScanStatusString() = ResourceProvider().getString(
        when (scanStatus) {
            ScanStatus.STARTING -> R.string.status_starting
            ScanStatus.PROCESSING -> R.string.status_processing
            ScanStatus.GETTING_FACES -> R.string.status_getting_faces
            ScanStatus.UPLOADING -> R.string.status_uploading
            ScanStatus.SCANNING -> R.string.status_scanning
            ScanStatus.FINISHED -> R.string.status_finished
            ScanStatus.FAILED -> R.string.status_failed
            ScanStatus.WAITING -> R.string.status_waiting
        }
    )

    /**
     * Buckets the 0 to 100 score: 50 gives clean, 51 gives suspicious and 81 gives deepfake; a
     * null or out-of-range score yields an empty string.
     */
    fun getDetectionString() = when (score) {
        in 81..100 -> ResourceProvider().getString(R.string.deepfake)
        in 51..80 -> ResourceProvider().getString(R.string.suspicious)
        in 0..50 -> ResourceProvider().getString(R.string.clean)
        else -> ""
    }

    fun getThumbnail(): Drawable? {
        return if (thumbnailPath == null) {
            App.context.getDrawable(R.drawable.deepware_logo)
        } else {
            // createFromPath returns null when the file cannot be decoded, so callers must handle
            // a null drawable.
            Drawable.createFromPath(thumbnailPath)
        }
    }

    override fun toString(): String {
        return "--- SCAN ID: $sid ---\n" +
                "fileUri : $fileUri\n" +
                "filePath: $filePath\n" +
                "realFileName: $realFileName\n" +
                "thumbPath: $thumbnailPath\n" +
                "scanType: ${getScanTypeString()}\n" +
                "fileType: $fileType\n" +
                "scanStatus: ${getScanStatusString()}\n" +
                "scanTime: ${getScanTimeString()}\n" +
                "videoId: $videoId\n" +
                "reportId: $reportId\n" +
                "message: $message\n" +
                "detected: $detected\n" +
                "score: $score\n" +
                "------------------\n"
    }
}
