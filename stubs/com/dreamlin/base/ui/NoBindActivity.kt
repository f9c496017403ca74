// Stand-in for the unserved com.dreamlin framework.
package com.dreamlin.base.ui

import android.app.Activity
import android.app.Fragment

abstract class NoBindActivity : Activity() {

    /** Shows the fragment with [tag], made by [factory] unless the activity holds it already. */
    fun navigateFragment(tag: String, factory: () -> Fragment) {
        if (fragmentManager.findFragmentByTag(tag) != null) return
        fragmentManager.beginTransaction().add(android.R.id.content, factory(), tag).addToBackStack(tag).commit()
    }
}
