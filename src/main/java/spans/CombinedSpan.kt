/*
 * Lets one text range carry two effects, such as a shadow beneath a gradient. Its width comes from
 * TextSpan's paint measure, never from either inner span's getSize.
 */
package spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** Draws its first span, then its second over it. */
class CombinedSpan(val first: ReplacementSpan, val second: ReplacementSpan) : TextSpan() {
    override fun draw(c: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        first.draw(c, text, start, end, x, top, y, bottom, paint)
        second.draw(c, text, start, end, x, top, y, bottom, paint)
    }
}
