/*
 * Reads text-styling attributes from a TypedArray once, at construction, into fields for a
 * gradient, a stroke colour, a shadow and a font; the font is applied to the TextView right away.
 * applyStyle then sets the text colour and, when a gradient or shadow is active, replaces the
 * TextView's text with a SpannableString carrying the matching spans. The setters only change
 * fields and return the helper for chaining, so they take effect on the next applyStyle call.
 */
package app.textstyle

import attrs.StyleableAttrs
import spans.CombinedSpan
import spans.GradientSpan
import spans.ShadowSpan
import spans.TextFontSpan
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.widget.TextView

class StyledTextHelper(
    private val textView: TextView,
    private val typedArray: TypedArray,
    private val styleable: StyleableAttrs,
) {

    /**
     * Starts as the view's default colour, is passed as the default to each gradient getColor
     * call, and colours the text in the shadow-only span.
     */
    private var textColor: Int = textView.textColors.defaultColor
    private var gradientEnabled: Boolean = false
    private var gradientColors: IntArray? = null
    private var strokeColor: Int = 0
    private var shadowEnabled: Boolean = false
    private var shadowRadius: Int = 0
    private var shadowColor: Int = 0

    fun isGradientApplied(): Boolean {
        // False when the gradient is disabled or when the start or end colour was absent, since
        // gradientColors then stays null.
        return gradientColors?.isNotEmpty() == true && gradientEnabled
    }

    init {
        gradientEnabled =
            typedArray.hasValue(styleable.gradientEnabledIndex()) &&
                    typedArray.getBoolean(styleable.gradientEnabledIndex(), false)

        // Both the start and end colours are required; the centre colour is optional and, when
        // present, makes a three-colour array in start, centre, end order.
        if (
            typedArray.hasValue(styleable.gradientStartColorIndex()) &&
            typedArray.hasValue(styleable.gradientEndColorIndex()) &&
            gradientEnabled
        ) {
            val colors = if (typedArray.hasValue(styleable.gradientCenterColorIndex())) {
                intArrayOf(
                    typedArray.getColor(styleable.gradientStartColorIndex(), textColor),
                    typedArray.getColor(styleable.gradientCenterColorIndex(), textColor),
                    typedArray.getColor(styleable.gradientEndColorIndex(), textColor)
                )
            } else {
                intArrayOf(
                    typedArray.getColor(styleable.gradientStartColorIndex(), textColor),
                    typedArray.getColor(styleable.gradientEndColorIndex(), textColor)
                )
            }
            gradientColors = colors
        }

        // Read without a hasValue check, so a missing stroke attribute yields the default 1.
        strokeColor = typedArray.getColor(styleable.strokeColorIndex(), 1)

        shadowEnabled = typedArray.hasValue(styleable.shadowEnabledIndex()) &&
                typedArray.getBoolean(styleable.shadowEnabledIndex(), false)

        // Colour and radius are read only when the shadow is enabled in the attributes; otherwise
        // they stay 0, and since there is no radius setter, hasShadow stays false even after
        // setShadowEnabled(true).
        if (shadowEnabled) {
            if (typedArray.hasValue(styleable.shadowColorIndex())) {
                shadowColor = typedArray.getColor(styleable.shadowColorIndex(), 0)
            }

            if (typedArray.hasValue(styleable.shadowRadiusIndex())) {
                shadowRadius =
                    typedArray.getDimensionPixelSize(styleable.shadowRadiusIndex(), 0)
            }
        }
        if (typedArray.hasValue(styleable.fontIndex())) {
            // The integer selects an asset path from fontAssets(); a -1 that has no map entry
            // leaves the typeface unchanged.
            val style = typedArray.getInteger(styleable.fontIndex(), 0)
            val map = styleable.fontAssets()
            if (map.containsKey(style)) {
                textView.typeface = Typeface.createFromAsset(
                    textView.context.assets,
                    map[style]!!
                )
            } else if (style != -1) {
                // Unknown font values other than -1 fall back to the default font asset
                textView.typeface = Typeface.createFromAsset(
                    textView.context.assets,
                    styleable.defaultFontAsset()
                )
            }
        }
    }

    fun applyStyle() {
        // ColorStateList.valueOf uses one colour for every state, replacing any state-dependent
        // colours the view had.
        textView.setTextColor(getTextColorList())
        if (isGradientApplied() || hasShadow()) {
            textView.text = buildStyledText(textView.text)
        }
    }

    fun hasShadow(): Boolean {
        // All three are needed: a non-zero colour, a positive radius in pixels, and the enabled
        // flag.
        return shadowColor != 0 && shadowRadius > 0 && shadowEnabled
    }

    fun setShadowColor(shadowColor: Int): StyledTextHelper {
        this.shadowColor = shadowColor
        return this
    }

    fun setShadowEnabled(shadowEnabled: Boolean): StyledTextHelper {
        this.shadowEnabled = shadowEnabled
        return this
    }

    private fun buildStyledText(text: CharSequence?): SpannableString {
        val spannableString = SpannableString(text)
        var gradientSpan: GradientSpan? = null
        var shadowSpan: ShadowSpan? = null
        if (isGradientApplied()) {
            gradientSpan = GradientSpan().apply {
                setColors(gradientColors)
                setStrokeColor(strokeColor)
                setPositions(null)
            }
        }
        if (hasShadow()) {
            shadowSpan = ShadowSpan().apply {
                setShadowColor(shadowColor)
                setShadowRadius(shadowRadius)
            }
        }
        when {
            // Each span covers the whole text with exclusive bounds; when both effects are
            // present, a single CombinedSpan holds the shadow first and then the gradient.
            gradientSpan != null && shadowSpan != null -> spannableString.setSpan(
                CombinedSpan(
                    shadowSpan,
                    gradientSpan
                ), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            gradientSpan != null -> spannableString.setSpan(
                gradientSpan,
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // A shadow alone is combined with a TextFontSpan set to the current textColor.
            shadowSpan != null -> spannableString.setSpan(
                CombinedSpan(shadowSpan, TextFontSpan().setTextColor(textColor)),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    fun setTextColor(textColor: Int): StyledTextHelper {
        this.textColor = textColor
        return this
    }

    private fun getTextColorList(): ColorStateList {
        return ColorStateList.valueOf(textColor)
    }
}
