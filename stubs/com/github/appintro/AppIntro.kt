// Stand-in for the AppIntro library's AppIntro activity: a small replacement with only what
// TutorialActivity calls - a ViewPager of slides with SKIP / NEXT / DONE controls built in code,
// a page transformer, and background colours blended between neighbouring slides.
package com.github.appintro

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

abstract class AppIntro : AppCompatActivity() {

    private val slides = mutableListOf<Fragment>()
    private val argbEvaluator = ArgbEvaluator()
    private var colorTransitionsEnabled = false
    private lateinit var pager: ViewPager
    private lateinit var nextButton: Button
    private lateinit var doneButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pager = ViewPager(this).apply {
            // A fixed id: FragmentPagerAdapter tags its fragments with it, so they are found again after re-creation.
            id = PAGER_ID
            adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = slides.size
                override fun getItem(position: Int) = slides[position]
            }
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    if (!colorTransitionsEnabled || slides.isEmpty()) return
                    val next = minOf(position + 1, slides.size - 1)
                    val color = argbEvaluator.evaluate(positionOffset, colorOf(position), colorOf(next)) as Int
                    slideAt(position).view?.setBackgroundColor(color)
                    slideAt(next).view?.setBackgroundColor(color)
                }

                override fun onPageSelected(position: Int) = updateButtons()
            })
        }
        fun button(label: String, onClick: () -> Unit) = Button(this).apply {
            text = label
            setOnClickListener { onClick() }
        }
        nextButton = button("NEXT") { goToNextSlide() }
        doneButton = button("DONE") { onDonePressed(currentSlide()) }
        // The bar holds only SKIP, NEXT and DONE, with no page indicator, unlike AppIntro, which
        // shows dot indicators by default.
        val bar = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(button("SKIP") { onSkipPressed(currentSlide()) })
            addView(View(this@AppIntro), LinearLayout.LayoutParams(0, 0, 1f))
            addView(nextButton)
            addView(doneButton)
        }
        setContentView(FrameLayout(this).apply {
            addView(pager, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            addView(bar, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))
        })
        updateButtons()
    }

    fun addSlide(fragment: Fragment) {
        slides.add(fragment)
        pager.adapter?.notifyDataSetChanged()
        updateButtons()
    }

    /**
     * Only Parallax can be passed, since this stub's AppIntroPageTransformerType has no other
     * case. AppIntro also offers Fade, Zoom, Flow, SlideOver and Depth transformers.
     */
    fun setTransformer(appIntroTransformer: AppIntroPageTransformerType) = when (appIntroTransformer) {
        is AppIntroPageTransformerType.Parallax -> pager.setPageTransformer(true, ParallaxTransformer(appIntroTransformer))
    }

    fun setColorTransitionsEnabled(colorTransitionsEnabled: Boolean) {
        this.colorTransitionsEnabled = colorTransitionsEnabled
    }

    /** Moves one slide on, staying on the last one. */
    fun goToNextSlide() {
        if (pager.currentItem < slides.size - 1) pager.currentItem = pager.currentItem + 1
    }

    open fun onSkipPressed(currentFragment: Fragment?) {}

    open fun onDonePressed(currentFragment: Fragment?) {}

    private fun updateButtons() {
        val last = pager.currentItem >= slides.size - 1
        nextButton.visibility = if (last) View.GONE else View.VISIBLE
        doneButton.visibility = if (last) View.VISIBLE else View.GONE
    }

    // The fragment the pager shows for a position: after re-creation that is the restored instance.
    private fun slideAt(position: Int) =
        supportFragmentManager.findFragmentByTag("android:switcher:$PAGER_ID:$position") ?: slides[position]

    private fun currentSlide() = if (slides.isEmpty()) null else slideAt(pager.currentItem)

    private fun colorOf(position: Int) = (slides[position] as? AppIntroFragment)?.backgroundColor ?: Color.TRANSPARENT

    private companion object {
        const val PAGER_ID = 0x0A990001
    }
}
