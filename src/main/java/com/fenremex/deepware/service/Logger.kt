/*
 * Sends named analytics events to Firebase Analytics, turning a plain map into its parameter
 * bundle: strings pass through and numbers become doubles.
 */
package com.fenremex.deepware.service

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Logger @Inject constructor(
	@ApplicationContext var context: Context
) {
	
	private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
	
	fun event(key: String, params: Map<String, Any>) {
		val parametersBuilder = ParametersBuilder()
		for ((paramKey, value) in params) {
			// Values of any other type, such as Boolean, are dropped without notice.
			when (value) {
				is String -> {
					parametersBuilder.param(paramKey, value)
				}
				is Int, is Double, is Long -> {
					// Int, Long and Double all pass through their text form to a Double, so 42
					// becomes 42.0.
					parametersBuilder.param(paramKey, value.toString().toDouble())
				}
			}
		}
		analytics.logEvent(key, parametersBuilder.bundle)
	}
	
}
