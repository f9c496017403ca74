/*
 * Base for spans that draw their text themselves, whose width is the paint's measured width
 * rounded, so 41.5 px gives 42.
 */
package spans

import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

/** A span that draws its text itself, as wide as the paint draws it. */
abstract class TextSpan : ReplacementSpan() {
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Copying the paint's metrics keeps the line height unchanged.
        if (fm != null) paint.getFontMetricsInt(fm)
        return paint.measureText(text, start, end).roundToInt()
    }
}
