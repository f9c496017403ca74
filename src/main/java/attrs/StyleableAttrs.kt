/*
 * Lets shared styling code find a view's gradient, stroke, shadow and font values in its
 * TypedArray, and font files by font value, without knowing that view's R.styleable array.
 */
package attrs

/** Where a styled text view's attributes stand in its TypedArray, and its font assets by font value. */
interface StyleableAttrs {
    fun gradientEnabledIndex(): Int
    fun gradientStartColorIndex(): Int
    fun gradientCenterColorIndex(): Int
    fun gradientEndColorIndex(): Int
    fun strokeColorIndex(): Int
    fun shadowEnabledIndex(): Int
    fun shadowColorIndex(): Int
    fun shadowRadiusIndex(): Int
    fun fontIndex(): Int
    fun fontAssets(): Map<Int, String>
    fun defaultFontAsset(): String
}
