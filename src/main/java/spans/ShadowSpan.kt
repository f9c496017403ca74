/*
 * Draws the text once through a copied paint that carries a shadow layer, leaving the caller's
 * paint unchanged.
 */
package spans

import android.graphics.Canvas
import android.graphics.Paint

/** Draws the text with a shadow of its color and radius. */
class ShadowSpan : TextSpan() {
    var color = 0
        private set
    var radius = 0
        private set

    fun setShadowColor(shadowColor: Int) {
        color = shadowColor
    }

    fun setShadowRadius(shadowRadius: Int) {
        radius = shadowRadius
    }

    override fun draw(c: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // Zero offsets give an even halo, and a radius of 0 removes the shadow layer, so an unset
        // span draws plain text.
        c.drawText(text, start, end, x, y.toFloat(), Paint(paint).also { it.setShadowLayer(radius.toFloat(), 0f, 0f, color) })
    }
}
