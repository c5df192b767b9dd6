/*
 * Robolectric tests of where the app's start leads: the tutorial on a first start, and
 * MainActivity once the tutorial_shown preference is stored. The init resets WorkManager's statics
 * for each test instance, so the App of that test builds its own WorkManager from its own
 * configuration. The last test checks that the splash screen starts exactly one activity, even
 * when its layout is requested again during the reveal.
 */
package com.fenremex.deepware

import android.view.View
import androidx.preference.PreferenceManager
import androidx.work.WorkManager
import com.fenremex.deepware.ui.activity.main.MainActivity
import com.fenremex.deepware.ui.activity.splash.SplashActivity
import com.fenremex.deepware.ui.activity.tutorial.TutorialActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class StartTest {
    init { TestSupport.resetWorkManager() }
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun firstStartOpensTheTutorialAndWorkManagerUsesTheAppsFactory() {
        // App.context must be the application context, and WorkManager's configuration must use
        // the app's workerFactory; getInstance must then succeed.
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

    @Test
    fun aSecondLayoutDuringTheRevealStillOpensOneScreen() {
        ShadowChoreographer.setPaused(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppStart.idle(Duration.ofMillis(200))
        // A second layout request comes 200 ms into the reveal; the two reads below prove one
        // start: the first gives the tutorial, the second null.
        splash.findViewById<View>(R.id.constraintLayout).requestLayout()
        AppStart.idle(Duration.ofSeconds(3))
        assertEquals(TutorialActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
