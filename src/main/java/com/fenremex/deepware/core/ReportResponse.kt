/*
 * Moshi maps this report payload, renaming report-id and video-id through @Json. Every field is
 * nullable and defaults when its key is absent.
 */
package com.fenremex.deepware.core

import com.squareup.moshi.Json

data class ReportResponse(
    @Json(name = "report-id")
    val reportId: String? = null,
    @Json(name = "video-id")
    val videoId: String? = null,
    val type: String? = null,
    val size: Int? = null,
    val names: List<String>? = null,
    val total: Int? = null,
    val positive: Int? = null,
    val completed: Boolean? = false,
    val results: Results? = null
)
