/*
 * Enumerates four file kinds: empty, link, image and video.
 */
package com.fenremex.deepware.core

enum class FileType {
    EMPTY,
    LINK,
    IMAGE,
    VIDEO
}
