/*
 * Firebase Messaging service that only forwards new registration tokens to the base class.
 */
package com.fenremex.deepware.service

import com.google.firebase.messaging.FirebaseMessagingService

class MessagingService : FirebaseMessagingService() {
	
	override fun onNewToken(token: String) {
		super.onNewToken(token)
	}
	
}
