package com.fenremex.deepware.core

/**
 * Holds the optional deepware result block of a report response.
 */
data class Results(
    val deepware: OnlineScanner? = null
)
