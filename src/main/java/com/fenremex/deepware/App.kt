/*
 * Application entry point: Hilt builds the dependency graph and injects the worker factory.
 * onCreate stores a static Application reference and starts Firebase with Crashlytics collection
 * on. WorkManager builds its workers through Hilt, so workers such as LinkScanWork receive ScanDb.
 */
package com.fenremex.deepware

import android.app.Application
import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class App : Hilt_App(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override fun onCreate() {
        super.onCreate()
        // This must run before anything reads App.context, because reading the lateinit field
        // earlier throws UninitializedPropertyAccessException.
        application = this
        // On a device FirebaseInitProvider does this first; hosts that start no providers need it here.
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    }

    companion object {

        lateinit var application: Application

        val context: Context
            get() = application.applicationContext
    }
}
