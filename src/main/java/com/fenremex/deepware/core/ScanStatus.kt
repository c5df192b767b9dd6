/*
 * Enumerates the status values a Scan can hold; new scans default to STARTING.
 */
package com.fenremex.deepware.core

enum class ScanStatus {
    STARTING,
    WAITING,
    PROCESSING,
    GETTING_FACES,
    UPLOADING,
    SCANNING,
    FINISHED,
    FAILED
}
