/*
 * Holds the JSON reply to a scan request as parsed by Moshi, mapping the hyphenated report and
 * video id keys.
 */
package com.fenremex.deepware.core

import com.squareup.moshi.Json

data class ScanResponse(
    @Json(name = "report-id") val reportId: String?,
    @Json(name = "video-id") val videoId: String?,
    var message: String?,
    @Json(name = "Message") private val otherMessage: String?
) {
    init {
        // The capitalised "Message" field takes precedence when present.
        if (otherMessage != null) {
            message = otherMessage
        }
    }
}
