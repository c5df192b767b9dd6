/*
 * Holds one scanner's verdict, a nullable detection flag and score.
 */
package com.fenremex.deepware.core

data class OnlineScanner (
    val detected : Boolean? = false,
    val score: Int? = null
)
