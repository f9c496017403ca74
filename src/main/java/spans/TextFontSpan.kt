/*
 * Draws its range in a fixed color through a copied paint, and setTextColor returns the span for
 * chaining.
 */
package spans

import android.graphics.Canvas
import android.graphics.Paint

/** Draws the text in its own color. */
class TextFontSpan : TextSpan() {
    var color = 0
        private set

    fun setTextColor(textColor: Int): TextFontSpan {
        color = textColor
        return this
    }

    override fun draw(c: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // Unset, the color is 0, which is fully transparent.
        c.drawText(text, start, end, x, y.toFloat(), Paint(paint).also { it.color = color })
    }
}
