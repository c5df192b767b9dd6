/*
 * Enumerates a Scan's type; NONE is the default for a new Scan.
 */
package com.fenremex.deepware.core

enum class ScanType {
    NONE,
    OFFLINE,
    ONLINE
}
