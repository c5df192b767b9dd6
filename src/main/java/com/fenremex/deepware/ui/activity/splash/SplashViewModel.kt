/*
 * An empty ViewModel that SplashActivity binds to its layout as viewmodel.
 */
package com.fenremex.deepware.ui.activity.splash

import androidx.lifecycle.ViewModel

class SplashViewModel : ViewModel() {}
