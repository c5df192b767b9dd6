/*
 * An empty view model that holds no state and overrides nothing from ViewModel.
 */
package com.fenremex.deepware.ui.activity.settings

import androidx.lifecycle.ViewModel

class SettingsViewModel : ViewModel() {}
