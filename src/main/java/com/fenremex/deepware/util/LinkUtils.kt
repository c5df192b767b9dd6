package com.fenremex.deepware.util

/**
 * Links are checked by their host, with or without a scheme, so "youtube.com/watch?v=x" counts.
 */
object LinkUtils {

    private val linkRegex = Regex("^(https?://)?([\\w-]+\\.)+[a-z]{2,}(:\\d+)?([/?#]\\S*)?$", RegexOption.IGNORE_CASE)

    fun isLink(text: String) = linkRegex.matches(text.trim())

    fun isLinkSupported(link: String) = isFacebookLink(link) || isTwitterLink(link) || isYouTubeLink(link)

    fun isFacebookLink(link: String) = isOn(link, "facebook.com", "fb.com", "fb.watch")

    fun isTwitterLink(link: String) = isOn(link, "twitter.com")

    // youtu.be short links carry the video id as their last path segment.
    fun isYouTubeLink(link: String) = isOn(link, "youtube.com", "youtu.be")

    // True when the link's host is one of the domains or a subdomain of one (www., m., ...).
    private fun isOn(link: String, vararg domains: String): Boolean {
        val host = link.trim().substringAfter("://").substringBefore('/').substringBefore('?')
            .substringBefore('#').substringBefore(':').lowercase()
        return domains.any { host == it || host.endsWith(".$it") }
    }
}
