/*
 * Runs a six-slide onboarding built with the AppIntro library, with parallax paging and colour
 * transitions between the slide backgrounds. prepareSlide turns each slide's title, description,
 * image and background colour into an AppIntroFragment. Skip moves forward through the slides
 * instead of closing the screen. Done stores "tutorial_shown", which SplashActivity reads to
 * decide whether to show the tutorial again. It then opens MainActivity when the screen was
 * launched from the splash, and finishes.
 */
package com.fenremex.deepware.ui.activity.tutorial

import android.content.Intent
import android.os.Bundle
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroFragment
import com.github.appintro.AppIntroPageTransformerType
import com.github.appintro.model.SliderPagerBuilder
import com.fenremex.deepware.R
import com.fenremex.deepware.ui.activity.main.MainActivity

class TutorialActivity : AppIntro() {

    private val viewModel by lazy {
        ViewModelProvider(this).get(TutorialViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addSlide(prepareSlide(
            title = getString(R.string.tutorial_title_1),
            description = getString(R.string.tutorial_desc_1),
            imageDrawable = R.drawable.deepware_logo,
            backgroundColor = getColor(R.color.tutorial_1)
        ))
        addSlide(prepareSlide(
            title = getString(R.string.tutorial_title_2),
            description = getString(R.string.tutorial_desc_2),
            imageDrawable = R.drawable.ic_link,
            backgroundColor = getColor(R.color.tutorial_2)
        ))
        addSlide(prepareSlide(
            title = getString(R.string.tutorial_title_3_alt),
            description = getString(R.string.tutorial_desc_3),
            imageDrawable = R.drawable.ic_photo_video,
            backgroundColor = getColor(R.color.tutorial_3)
        ))
        addSlide(prepareSlide(
            title = getString(R.string.tutorial_title_4),
            description = getString(R.string.tutorial_desc_4),
            imageDrawable = R.drawable.ic_share,
            backgroundColor = getColor(R.color.tutorial_4)
        ))
        addSlide(prepareSlide(
            title = getString(R.string.tutorial_title_5),
            description = getString(R.string.tutorial_desc_5_alt),
            imageDrawable = R.drawable.ic_privacy,
            backgroundColor = getColor(R.color.tutorial_5)
        ))
        addSlide(prepareSlide(
            title = getString(R.string.tutorial_title_6),
            description = getString(R.string.tutorial_desc_6),
            imageDrawable = R.drawable.ic_agreement,
            backgroundColor = getColor(R.color.tutorial_6)
        ))
        // Title, image and description move at different factors while paging; the image's
        // negative factor sets it against the other two.
        setTransformer(AppIntroPageTransformerType.Parallax(
            titleParallaxFactor = 1.0,
            imageParallaxFactor = -1.0,
            descriptionParallaxFactor = 2.0
        ))
        // Swiping blends the background colour of one slide into the next instead of switching
        // abruptly.
        setColorTransitionsEnabled(true)
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        // The range 0..5 makes six calls, matching the six slides, so from any slide the user is
        // stepped forward toward the last slide rather than leaving the tutorial.
        for (i in 0..5)
            goToNextSlide()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        // The core-ktx edit block applies the change without committing synchronously.
        PreferenceManager.getDefaultSharedPreferences(this).edit {
            putBoolean("tutorial_shown", true)
        }
        // With no "from" extra, or with "settings" or any other value, only finish() runs and the
        // user returns to whatever launched the tutorial.
        if(intent.hasExtra("from")) {
            when(intent.getStringExtra("from")) {
                "splash" -> {
                    // The splash has already finished itself, so without this start nothing would
                    // follow the tutorial on first launch.
                    startActivity(Intent(this, MainActivity::class.java))
                }
                "settings" -> {
                    // Do nothing
                }
            }
        }
        finish()
    }

    /**
     * Default arguments are evaluated on each call, so getColor runs at call time; every call here
     * sets the title, description, image and background, leaving both text colours at text_light.
     */
    private fun prepareSlide(
        title: CharSequence? = null,
        description: CharSequence? = null,
        imageDrawable: Int = R.drawable.deepware_logo,
        backgroundColor: Int = getColor(R.color.splash_bg),
        titleColor: Int = getColor(R.color.text_light),
        descriptionColor: Int = getColor(R.color.text_light)
    ): AppIntroFragment {
        return AppIntroFragment.newInstance(SliderPagerBuilder().apply {
            // A null title or description is simply not set on the builder, rather than passed
            // through.
            title?.let { title(it) }
            description?.let { description(it) }
            imageDrawable(imageDrawable)
            backgroundColor(backgroundColor)
            titleColor(titleColor)
            descriptionColor(descriptionColor)
        }.build())
    }
}
