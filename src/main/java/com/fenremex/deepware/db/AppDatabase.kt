/*
 * Declares the Room database with the scans table as its only entity, plus its enum converters and
 * its scan DAO.
 */
package com.fenremex.deepware.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.fenremex.deepware.core.Scan

@Database(
	version = 1,
	entities = [
		Scan::class,
	],
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
	
	abstract fun scanDao(): ScanDao
	
}
