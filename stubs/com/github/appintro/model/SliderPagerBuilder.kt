// Stand-in for the AppIntro library's SliderPagerBuilder: a small replacement building a SliderPage.
package com.github.appintro.model

class SliderPagerBuilder {
    private var page = SliderPage()

    fun title(title: CharSequence) = apply { page = page.copy(title = title) }
    fun description(description: CharSequence) = apply { page = page.copy(description = description) }
    fun imageDrawable(imageDrawable: Int) = apply { page = page.copy(imageDrawable = imageDrawable) }
    fun backgroundColor(backgroundColor: Int) = apply { page = page.copy(backgroundColor = backgroundColor) }
    fun titleColor(titleColor: Int) = apply { page = page.copy(titleColor = titleColor) }
    fun descriptionColor(descriptionColor: Int) = apply { page = page.copy(descriptionColor = descriptionColor) }
    fun build(): SliderPage = page
}
