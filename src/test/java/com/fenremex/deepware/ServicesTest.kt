/*
 * Robolectric tests of the analytics logger and the push-messaging service. The Analytics shadow
 * replaces FirebaseAnalytics.logEvent, and instrumentedPackages lets Robolectric shadow that
 * library class, so Logger.event's call lands in the shared events list. The list lives in a
 * companion object and outlives each test, so the test that reads it clears it first.
 */
package com.fenremex.deepware

import android.os.Bundle
import com.fenremex.deepware.service.Logger
import com.fenremex.deepware.service.MessagingService
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ServicesTest.Analytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class ServicesTest {

    /** Keeps what reaches FirebaseAnalytics.logEvent. */
    @Implements(FirebaseAnalytics::class)
    class Analytics {
        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            events.add(name to params)
        }

        companion object {
            val events = mutableListOf<Pair<String, Bundle?>>()
        }
    }

    @Test
    fun loggerSendsTextAndNumbersAsDoublesAndDropsOtherValues() {
        Analytics.events.clear()
        // Score 42 and Size 7L must arrive as 42.0 and 7.0, Ratio 0.5 stays as it is, and the
        // Boolean Detected key is dropped.
        Logger(TestSupport.app).event(
            "Result", mapOf("Type" to "Link", "Score" to 42, "Ratio" to 0.5, "Size" to 7L, "Detected" to true)
        )
        val (name, params) = Analytics.events.single()
        assertEquals("Result", name)
        assertEquals(setOf("Type", "Score", "Ratio", "Size"), params!!.keySet())
        @Suppress("DEPRECATION")
        assertEquals(listOf("Link", 42.0, 0.5, 7.0), listOf("Type", "Score", "Ratio", "Size").map { params.get(it) })
    }

    @Test
    fun messagingServiceTakesANewToken() {
        // Only checks that a created service takes a token without throwing.
        Robolectric.buildService(MessagingService::class.java).create().get().onNewToken("token")
    }
}
