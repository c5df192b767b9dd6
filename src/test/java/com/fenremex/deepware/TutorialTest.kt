/*
 * Robolectric tests of the tutorial pager and of the settings and about screens. The tests read
 * pages through the pager's fragment tags, click views through ScreensUi by their text, and read
 * started Intents back with next. Settings are checked through the default SharedPreferences. On
 * the about screen, buttons with no matching handler app show a message; once ScreensUi.handler
 * has installed handlers, the same buttons start mail and view intents.
 */
package com.fenremex.deepware

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.fenremex.deepware.ScreensUi.byText
import com.fenremex.deepware.ScreensUi.click
import com.fenremex.deepware.ScreensUi.next
import com.fenremex.deepware.ScreensUi.shows
import com.fenremex.deepware.ScreensUi.texts
import com.fenremex.deepware.ScreensUi.views
import com.fenremex.deepware.ui.activity.about.AboutUsActivity
import com.fenremex.deepware.ui.activity.main.MainActivity
import com.fenremex.deepware.ui.activity.settings.SettingsActivity
import com.fenremex.deepware.ui.activity.tutorial.TutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tutorial, and the settings and about screens reached from the main screen's menu. */
@RunWith(RobolectricTestRunner::class)
class TutorialTest {
    private val app = TestSupport.app
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * Exactly one ViewPager must be on screen; single throws otherwise.
     */
    private fun pager(a: Activity) = views(a.window.decorView).filterIsInstance<ViewPager>().single()

    /** The texts of the slide the pager shows. */
    private fun slide(a: FragmentActivity): List<String> {
        val pager = pager(a)
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, so this
        // finds the page at currentItem.
        return texts(a.supportFragmentManager.findFragmentByTag("android:switcher:${pager.id}:${pager.currentItem}")!!.requireView())
    }

    /** Opens the screen that the main screen's options menu item [item] starts. */
    private fun fromMenu(item: Int): Activity {
        // Opens the main screen, clicks the menu item and opens the Intent that click started as a
        // new activity.
        val main = AppStart.open(Intent(app, MainActivity::class.java))
        shadowOf(main).clickMenuItem(item)
        return AppStart.open(next())
    }

    @Test
    fun firstStartWalksSixSlidesAndDoneOpensMain() {
        // Nothing is stored in tutorial_shown yet, so the start leads to the tutorial.
        val tutorial = AppStart.launch() as TutorialActivity
        // The third title is the _alt string.
        val titles = listOf(R.string.tutorial_title_1, R.string.tutorial_title_2, R.string.tutorial_title_3_alt,
            R.string.tutorial_title_4, R.string.tutorial_title_5, R.string.tutorial_title_6).map { app.getString(it) }
        assertEquals(6, pager(tutorial).adapter!!.count)
        titles.forEachIndexed { i, title ->
            assertEquals(title, slide(tutorial).first())
            // DONE is shown only on slide index 5, the last one; NEXT is clicked five times to get
            // there.
            assertEquals(i == 5, tutorial.byText("DONE").isShown)
            if (i < 5) tutorial.click("NEXT")
        }
        tutorial.click("DONE")
        assertTrue(prefs.getBoolean("tutorial_shown", false))
        assertEquals(MainActivity::class.java.name, next().component!!.className)
        // DONE on the first-start tutorial stores tutorial_shown, starts MainActivity and finishes
        // the tutorial.
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun settingsStoreTheirValuesAndTheSwitchClick() {
        val settings = fromMenu(R.id.action_settings)
        assertTrue(settings is SettingsActivity)
        // Defaults are stored before any click: mobile_data is on and visible_layouts holds every
        // scan_layout_values entry.
        assertTrue(prefs.getBoolean("mobile_data", false))
        assertEquals(app.resources.getStringArray(R.array.scan_layout_values).toSet(), prefs.getStringSet("visible_layouts", null))
        // The title is a TextView inside the preference row, so click climbs to the clickable row
        // and flips the switch.
        settings.click(app.getString(R.string.pref_mobile_data_title))
        assertFalse(prefs.getBoolean("mobile_data", true))
    }

    @Test
    fun settingsTutorialSkipsToTheEndAndDoneOnlyFinishes() {
        val settings = AppStart.open(Intent(app, SettingsActivity::class.java))
        settings.click(app.getString(R.string.pref_tutorial_title))
        val intent = next()
        assertEquals(TutorialActivity::class.java.name, intent.component!!.className)
        // The intent marks its source with from=settings, which changes how the tutorial ends.
        assertEquals("settings", intent.getStringExtra("from"))
        val tutorial = AppStart.open(intent) as TutorialActivity
        // SKIP jumps straight to the last slide.
        tutorial.click("SKIP")
        assertEquals(app.getString(R.string.tutorial_title_6), slide(tutorial).first())
        tutorial.click("DONE")
        assertTrue(tutorial.isFinishing)
        assertTrue(prefs.getBoolean("tutorial_shown", false))
        // From settings, DONE still stores tutorial_shown but finishes without starting anything.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aboutShowsTheVersionAndExplainsMissingApps() {
        val about = fromMenu(R.id.action_about)
        assertTrue(about is AboutUsActivity)
        // The version text appears in the about screen's views.
        assertTrue("v1.0.1" in texts(about.window.decorView))
        // No handler apps are installed in this test, so both buttons explain instead of starting
        // anything.
        about.findViewById<View>(R.id.contact_button).performClick()
        assertTrue(about.shows(app.getString(R.string.no_email_apps)))
        about.findViewById<View>(R.id.privacy_text).performClick()
        assertTrue(about.shows(app.getString(R.string.no_browsers)))
    }

    @Test
    fun aboutOpensMailAndLinks() {
        ScreensUi.handler(Intent.ACTION_VIEW, "https")
        ScreensUi.handler(Intent.ACTION_SENDTO, "mailto")
        val about = AppStart.open(Intent(app, AboutUsActivity::class.java))
        about.findViewById<View>(R.id.contact_button).performClick()
        next().let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto:business@example.com?subject=Deepware for Android", it.dataString)
        }
        // Each link view opens the uri from its own string resource.
        mapOf(R.id.website_text to R.string.website_link, R.id.terms_text to R.string.terms_link,
            R.id.privacy_text to R.string.privacy_link).forEach { (view, link) ->
            about.findViewById<View>(view).performClick()
            next().let {
                assertEquals(Intent.ACTION_VIEW, it.action)
                assertEquals(app.getString(link), it.dataString)
            }
        }
    }
}
