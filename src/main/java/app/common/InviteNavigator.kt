/*
 * Opens InviteMoneyFragment in a live activity, keyed by the fragment's class name; a null,
 * destroyed or finishing activity is ignored.
 */
package app.common

import com.dreamlin.base.ui.NoBindActivity
import com.whyd.zyxy.business.invite.InviteMoneyFragment

object InviteNavigator {
    fun navigateToInvite(activity: NoBindActivity?) {
        activity?.let {
            if (it.isDestroyed || it.isFinishing) return
            it.navigateFragment(
                InviteMoneyFragment::class.java.name,
                { InviteMoneyFragment() })
        }
    }
}
