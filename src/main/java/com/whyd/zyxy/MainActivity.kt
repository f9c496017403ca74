/*
 * Launcher screen with four entries: the agreement and privacy pages open in WebActivity, and the
 * other two go to customer service and the invite screen. Each URL is chosen for the device at
 * click time, not at creation.
 */
package com.whyd.zyxy

import android.os.Bundle
import android.view.View
import app.common.AppUtils
import app.common.InviteNavigator
import app.common.PrivacyLinks
import com.dreamlin.base.ui.NoBindActivity
import com.dreamlin.extension.startActivity
import com.whyd.zyxy.common.component.WebActivity

class MainActivity : NoBindActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        onClick(R.id.entry_agreement) { openWeb(R.string.agreement, PrivacyLinks.getAgreementUrlForDevice()) }
        onClick(R.id.entry_privacy) { openWeb(R.string.privacy, PrivacyLinks.getPrivacyUrlForDevice()) }
        onClick(R.id.entry_customer_service) { AppUtils.openCustomerService(this) }
        onClick(R.id.entry_invite) { InviteNavigator.navigateToInvite(this) }
    }

    /**
     * The !! throws in onCreate if the layout lacks one of the entry ids.
     */
    private fun onClick(id: Int, action: () -> Unit) = findViewById<View>(id)!!.setOnClickListener { action() }

    private fun openWeb(titleId: Int, url: String) {
        val bundle = Bundle()
        // WebActivity reads exactly these two keys, and the title string is resolved here from its
        // resource id.
        bundle.putString("title", getString(titleId))
        bundle.putString("linkUrl", url)
        startActivity(this, WebActivity::class.java, bundle)
    }
}
