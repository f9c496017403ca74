/*
 * Data binding adapters, referenced from layouts by attribute name, turn a bound URL string or
 * count into a view's image, background or visibility; each call stands alone and keeps no state.
 */
package ui.binding

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.dreamlin.base.glide.GlideApp
import com.whyd.zyxy.R
import com.whyd.zyxy.widget.textview.UiTextView

object ViewBindingAdapters {

    @BindingAdapter(value = ["switchInviteIfNull"])
    @JvmStatic
    fun bindSwitchInviteIfNull(view: ImageView, url: String?) {
        // Null and empty count alike: the background is cleared and a bundled placeholder is shown
        // instead of loading.
        if (url.isNullOrEmpty()) {
            view.background = null
            view.setImageResource(R.drawable.icon_github_place_holder_1)
        } else {
            GlideApp.with(view.context).load(url).into(view)
        }
    }

    @BindingAdapter(value = ["switchInviteBtnIfNull"])
    @JvmStatic
    fun bindSwitchInviteBtnIfNull(view: UiTextView, url: String?) {
        if (url.isNullOrEmpty()) {
            view.setBackgroundResource(R.drawable.sl_message_click)
        } else {
            view.setBackgroundResource(R.drawable.sl_message_click)
        }
    }

    @BindingAdapter(value = ["showIfZero"])
    @JvmStatic
    fun bindShowIfZero(view: View, count: Int) {
        // Zero or negative shows the view: count 0 gives VISIBLE, count 3 gives INVISIBLE, which
        // still keeps its layout space.
        view.visibility = if (count <= 0) View.VISIBLE else View.INVISIBLE
    }

    @BindingAdapter(value = ["hideIfNullOrEmpty"])
    @JvmStatic
    fun bindHideIfNullOrEmpty(view: ImageView, url: String?) {
        // GONE, unlike INVISIBLE, frees the image's layout space.
        view.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
    }


}
