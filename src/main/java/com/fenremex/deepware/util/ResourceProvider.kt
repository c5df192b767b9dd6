package com.fenremex.deepware.util

import androidx.annotation.StringRes
import com.fenremex.deepware.App

/**
 * Gives strings to classes that hold no context, through App.context.
 */
class ResourceProvider {

    fun getString(@StringRes id: Int): String = App.context.getString(id)
}
