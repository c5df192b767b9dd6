// Stand-in for the AppIntro library's AppIntroPageTransformerType: a small replacement with only the
// Parallax type, and the page transformer that applies it.
package com.github.appintro

import android.view.View
import androidx.viewpager.widget.ViewPager

sealed class AppIntroPageTransformerType {
    data class Parallax(
        val titleParallaxFactor: Double = 1.0,
        val imageParallaxFactor: Double = -1.0,
        val descriptionParallaxFactor: Double = 2.0
    ) : AppIntroPageTransformerType()
}

/** Moves each slide's title, image and description by position * width * factor while it is on screen. */
internal class ParallaxTransformer(private val type: AppIntroPageTransformerType.Parallax) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val shift = if (position > -1 && position < 1) position * page.width else 0f
        page.findViewWithTag<View>(AppIntroFragment.TAG_TITLE)?.translationX = (shift * type.titleParallaxFactor).toFloat()
        page.findViewWithTag<View>(AppIntroFragment.TAG_IMAGE)?.translationX = (shift * type.imageParallaxFactor).toFloat()
        page.findViewWithTag<View>(AppIntroFragment.TAG_DESCRIPTION)?.translationX =
            (shift * type.descriptionParallaxFactor).toFloat()
    }
}
