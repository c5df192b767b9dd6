/*
 * Hilt module that builds the scan.db Room database on the application context and hands its
 * ScanDao to the singleton component.
 */
package com.fenremex.deepware.di

import androidx.room.Room

import com.fenremex.deepware.App
import com.fenremex.deepware.db.AppDatabase
import com.fenremex.deepware.db.ScanDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object ScanDatabaseModule {
	
	@Provides
	fun provideScanDatabase(): ScanDao {
		val db: AppDatabase = Room.databaseBuilder(
			App.context,
			AppDatabase::class.java,
			"scan.db"
		).build()
		return db.scanDao()
	}
	
}
