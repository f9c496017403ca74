// Stand-in for the unserved com.dreamlin framework: hands on to Glide.
package com.dreamlin.base.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

object GlideApp {
    fun with(context: Context): RequestManager = Glide.with(context)
}
