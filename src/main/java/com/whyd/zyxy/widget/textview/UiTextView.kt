/*
 * Styled TextView that reads its XML attributes into a TypedArray on construction. It hands them,
 * with the companion's index map, to StyledTextHelper, which then applies the gradient, stroke,
 * shadow and font.
 */
package com.whyd.zyxy.widget.textview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.textstyle.StyledTextHelper
import attrs.StyleableAttrs
import com.whyd.zyxy.R

/** A TextView drawn with the gradient, stroke, shadow and font of its attributes. */
class UiTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UiTextView)
        // The array is recycled on the next line, before applyStyle runs, so the helper may only
        // use it inside its constructor.
        val helper = StyledTextHelper(this, typedArray, Companion)
        typedArray.recycle()
        helper.applyStyle()
    }

    /**
     * Maps each styling role to this view's R.styleable index, so the helper works from these
     * indices rather than a fixed array.
     */
    companion object : StyleableAttrs {
        override fun gradientEnabledIndex() = R.styleable.UiTextView_gradientEnabled
        override fun gradientStartColorIndex() = R.styleable.UiTextView_gradientStartColor
        override fun gradientCenterColorIndex() = R.styleable.UiTextView_gradientCenterColor
        override fun gradientEndColorIndex() = R.styleable.UiTextView_gradientEndColor
        override fun strokeColorIndex() = R.styleable.UiTextView_strokeColor
        override fun shadowEnabledIndex() = R.styleable.UiTextView_shadowEnabled
        override fun shadowColorIndex() = R.styleable.UiTextView_shadowColor
        override fun shadowRadiusIndex() = R.styleable.UiTextView_shadowRadius
        override fun fontIndex() = R.styleable.UiTextView_textFont
        override fun fontAssets() = mapOf(1 to "fonts/bold.ttf")
        override fun defaultFontAsset() = "fonts/regular.ttf"
    }
}
