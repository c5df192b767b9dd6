/*
 * Holds a fixed version string for the about screen's bound layout.
 */
package com.fenremex.deepware.ui.activity.about

import androidx.lifecycle.ViewModel

class AboutUsViewModel : ViewModel() {
	
	val buildVersionString: String = "v1.0.1"
	
}
