package com.fenremex.deepware

import android.content.Intent
import androidx.preference.PreferenceManager
import java.io.File
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): mvn test -Dtest=StartApp [-Dtutorial_shown=true].
 * Starts the app, prints the screen that the start opened and draws that screen to target/start-screen.png
 * (the splash reveal needs the host's default graphics to end, the picture its native graphics).
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun a_start() {
        storeTutorialShown()
        val screen = AppStart.launch()
        println("Screen opened: ${screen.javaClass.simpleName}")
        System.setProperty("start.screen", screen.javaClass.name)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun b_picture() {
        storeTutorialShown()
        val name = System.getProperty("start.screen") ?: return
        val screen = AppStart.open(Intent().setClassName(RuntimeEnvironment.getApplication(), name))
        AppStart.snapshot(screen, File("target/start-screen.png"))
        println("Picture: ${File("target/start-screen.png").absolutePath}")
    }

    private fun storeTutorialShown() {
        if (System.getProperty("tutorial_shown") == "true") {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("tutorial_shown", true).commit()
        }
    }
}
