// Stand-in for the AppIntro library's AppIntroFragment: a small replacement showing one slide (title,
// image, description on its background colour), built in code; its content lives in the arguments Bundle.
package com.github.appintro

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.appintro.model.SliderPage

class AppIntroFragment : Fragment() {

    /**
     * This stub's fragment implements no SlideBackgroundColorHolder, unlike AppIntro's, so the
     * stub activity reads this property directly for colour transitions.
     */
    val backgroundColor: Int get() = requireArguments().getInt(ARG_BG_COLOR)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val dp = resources.displayMetrics.density
        fun text(key: String, colorKey: String, size: Float, viewTag: String) = TextView(requireContext()).apply {
            tag = viewTag
            text = args.getCharSequence(key)
            setTextColor(args.getInt(colorKey))
            textSize = size
            gravity = Gravity.CENTER
        }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding((24 * dp).toInt(), (24 * dp).toInt(), (24 * dp).toInt(), (72 * dp).toInt())
            setBackgroundColor(args.getInt(ARG_BG_COLOR))
            addView(text(ARG_TITLE, ARG_TITLE_COLOR, 24f, TAG_TITLE))
            addView(ImageView(requireContext()).apply {
                tag = TAG_IMAGE
                if (args.getInt(ARG_IMAGE) != 0) setImageResource(args.getInt(ARG_IMAGE))
                val margin = (32 * dp).toInt()
                layoutParams = LinearLayout.LayoutParams((160 * dp).toInt(), (160 * dp).toInt())
                    .apply { setMargins(0, margin, 0, margin) }
            })
            addView(text(ARG_DESCRIPTION, ARG_DESCRIPTION_COLOR, 16f, TAG_DESCRIPTION))
        }
    }

    companion object {
        internal const val TAG_TITLE = "appintro_title"
        internal const val TAG_IMAGE = "appintro_image"
        internal const val TAG_DESCRIPTION = "appintro_description"
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_IMAGE = "image"
        private const val ARG_BG_COLOR = "bg_color"
        private const val ARG_TITLE_COLOR = "title_color"
        private const val ARG_DESCRIPTION_COLOR = "description_color"

        @JvmStatic
        fun newInstance(sliderPage: SliderPage) = AppIntroFragment().apply {
            arguments = Bundle().apply {
                putCharSequence(ARG_TITLE, sliderPage.title)
                putCharSequence(ARG_DESCRIPTION, sliderPage.description)
                putInt(ARG_IMAGE, sliderPage.imageDrawable)
                putInt(ARG_BG_COLOR, sliderPage.backgroundColor)
                putInt(ARG_TITLE_COLOR, sliderPage.titleColor)
                putInt(ARG_DESCRIPTION_COLOR, sliderPage.descriptionColor)
            }
        }
    }
}
