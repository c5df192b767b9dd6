// Stand-in for the AppIntro library's SliderPage: a small replacement holding one slide's content.
package com.github.appintro.model

data class SliderPage(
    val title: CharSequence? = null,
    val description: CharSequence? = null,
    val imageDrawable: Int = 0,
    val backgroundColor: Int = 0,
    val titleColor: Int = 0,
    val descriptionColor: Int = 0
)
