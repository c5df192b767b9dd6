/*
 * Posts a notification when a scan's report is ready; tapping it opens the details screen for that
 * scan above the main screen. Each send first makes sure the report channel exists, then builds a
 * two-activity PendingIntent keyed by the scan id, and posts the notification under a fresh id.
 */
package com.fenremex.deepware.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.fenremex.deepware.R
import com.fenremex.deepware.ui.activity.details.DetailsActivity
import com.fenremex.deepware.ui.activity.main.MainActivity

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationSender @Inject constructor(
	@ApplicationContext var context: Context
) {
	
	private val CHANNEL_ID_REPORT = "report_channel"
	
	fun sendReportGeneratedNotification(
		sid: Long,
		nameToShowInText: String
	) {
		// Android 8 and later need the channel before posting to it; repeating the call with the
		// same id does not create a second channel.
		createNotificationChannel()
		
		// The home intent is the base of the new task, so leaving the details screen returns to
		// MainActivity instead of closing the app.
		val homeIntent = Intent(context, MainActivity::class.java).apply {
			flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
		}
		
		val intent = Intent(context, DetailsActivity::class.java).apply {
			flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
			putExtra("scanId", sid)
		}
		// The scan id, cut to an Int, is the request code, which keeps pending intents for
		// different scans apart; FLAG_UPDATE_CURRENT replaces the extras of an existing one with
		// the same code.
		val pendingIntent: PendingIntent =
			PendingIntent.getActivities(
				context,
				sid.toInt(),
				arrayOf(homeIntent, intent),
				PendingIntent.FLAG_UPDATE_CURRENT
			)
		
		val builder =
			NotificationCompat
				.Builder(context, CHANNEL_ID_REPORT)
				.setSmallIcon(R.drawable.notification_icon)
				.setContentTitle(context.getString(R.string.scan_completed))
				.setContentText(String.format(context.getString(R.string.scan_completed_text), nameToShowInText))
				.setStyle(
					NotificationCompat.BigTextStyle().bigText(
						String.format(
							context.getString(R.string.scan_completed_text),
							nameToShowInText
						)
					)
				)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
		
		with(NotificationManagerCompat.from(context)) {
			// The current time in milliseconds, cut to an Int, serves as the notification id, so
			// notifications posted at different times stay separate rather than replacing each
			// other.
			notify(System.currentTimeMillis().toInt(), builder.build())
		}
	}
	
	private fun createNotificationChannel() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val name = context.getString(R.string.notif_report_channel_name)
			val description = context.getString(R.string.notif_report_channel_description)
			// Low importance shows the notification without sound.
			val importance = NotificationManager.IMPORTANCE_LOW
			
			val channel = NotificationChannel(CHANNEL_ID_REPORT, name, importance)
			channel.description = description
			
			val notificationManager =
				context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
			notificationManager.createNotificationChannel(channel)
		}
	}
	
}
