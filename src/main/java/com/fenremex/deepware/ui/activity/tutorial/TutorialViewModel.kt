package com.fenremex.deepware.ui.activity.tutorial

import androidx.lifecycle.ViewModel

/**
 * An empty ViewModel with no state, declared for the tutorial screen.
 */
class TutorialViewModel : ViewModel() {}
