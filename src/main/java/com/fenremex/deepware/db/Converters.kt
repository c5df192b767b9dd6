/*
 * Stores the three scan enums as their ordinal integers and rebuilds them by indexing values(), so
 * reordering or inserting enum constants changes what existing rows mean.
 */
package com.fenremex.deepware.db

import androidx.room.TypeConverter

import com.fenremex.deepware.core.FileType
import com.fenremex.deepware.core.ScanStatus
import com.fenremex.deepware.core.ScanType

class Converters {
	
	@TypeConverter
	fun fromScanType(type: ScanType): Int = type.ordinal
	
	@TypeConverter
	fun toScanType(ordinal: Int): ScanType = ScanType.values()[ordinal]
	
	@TypeConverter
	fun fromScanStatus(type: ScanStatus): Int = type.ordinal
	
	@TypeConverter
	fun toScanStatus(ordinal: Int): ScanStatus = ScanStatus.values()[ordinal]
	
	@TypeConverter
	fun fromFileType(type: FileType): Int = type.ordinal
	
	@TypeConverter
	fun toFileType(ordinal: Int): FileType = FileType.values()[ordinal]
	
}
