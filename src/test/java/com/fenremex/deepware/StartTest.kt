package com.fenremex.deepware

import androidx.preference.PreferenceManager
import androidx.work.WorkManager
import com.fenremex.deepware.ui.activity.main.MainActivity
import com.fenremex.deepware.ui.activity.tutorial.TutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    init { TestSupport.resetWorkManager() }
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun firstStartOpensTheTutorialAndWorkManagerUsesTheAppsFactory() {
        assertSame(app.applicationContext, App.context)
        assertSame(app.workerFactory, app.workManagerConfiguration.workerFactory)
        WorkManager.getInstance(app)
        assertTrue(AppStart.launch() is TutorialActivity)
    }

    @Test
    fun startAfterTheTutorialOpensMainActivity() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("tutorial_shown", true).commit()
        val screen = AppStart.launch()
        assertEquals(MainActivity::class.java, screen.javaClass)
    }
}
