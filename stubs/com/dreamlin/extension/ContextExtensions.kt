// Stand-in for the unserved com.dreamlin framework.
package com.dreamlin.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

fun startActivity(context: Context, clazz: Class<out Activity>, bundle: Bundle) {
    context.startActivity(Intent(context, clazz).putExtras(bundle))
}
