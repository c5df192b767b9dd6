package com.fenremex.deepware

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.fenremex.deepware.ui.activity.splash.SplashActivity
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Starts the app as the host does: the manifest's Application is up, then the launcher activity. */
object AppStart {

    /** Starts the launcher, lets the splash reveal end and starts the screen it opened. */
    fun launch(): Activity {
        // Frames come only as the clock is moved on, so the reveal runs its 1.5 s and then ends.
        ShadowChoreographer.setPaused(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(Duration.ofSeconds(3))
        return open(shadowOf(splash).nextStartedActivity ?: error("the splash screen opened nothing"))
    }

    fun open(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(
            Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent
        ).setup().get()
        idle(Duration.ofMillis(500))
        return activity
    }

    /** Moves the clock on in frame-sized steps, so animations see their frames. */
    fun idle(time: Duration) = repeat((time.toMillis() / 20).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    fun snapshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
