/*
 * Invite screen fragment that inflates its layout and binds null invite data, so the image and
 * button show their fallback looks.
 */
package com.whyd.zyxy.business.invite

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.whyd.zyxy.R
import ui.binding.ViewBindingAdapters

class InviteMoneyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_invite_money, container, false)
        // As its data-binding layout would; no invite data in this slice.
        ViewBindingAdapters.bindSwitchInviteIfNull(view.findViewById(R.id.invite_image)!!, null)
        ViewBindingAdapters.bindSwitchInviteBtnIfNull(view.findViewById(R.id.invite_button)!!, null)
        return view
    }
}
