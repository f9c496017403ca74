/*
 * Gradient-text span whose setters store colors, optional stops and an outline color. Its draw
 * strokes a 4px outline, then fills the text over it.
 */
package spans

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

/** Fills the text with its colors across its width, at the given positions or evenly, over an outline. */
class GradientSpan : TextSpan() {
    var colors: IntArray? = null
        private set
    var outlineColor = 0
        private set
    private var positions: FloatArray? = null

    fun setColors(colors: IntArray?) {
        this.colors = colors
    }

    fun setStrokeColor(strokeColor: Int) {
        outlineColor = strokeColor
    }

    fun setPositions(positions: FloatArray?) {
        this.positions = positions
    }

    override fun draw(c: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // The outline is drawn first so the fill covers its inner half, and an outline color of 0
        // makes it transparent.
        val outline = Paint(paint).apply { style = Paint.Style.STROKE; strokeWidth = 4f; color = outlineColor }
        c.drawText(text, start, end, x, y.toFloat(), outline)
        val right = x + paint.measureText(text, start, end)
        val fill = Paint(paint)
        // Null colors keep the paint's own color. With x=10 and a width of 100, the gradient runs
        // from 10 to 110 and is clamped beyond.
        colors?.let { fill.shader = LinearGradient(x, 0f, right, 0f, it, positions, Shader.TileMode.CLAMP) }
        c.drawText(text, start, end, x, y.toFloat(), fill)
    }
}
