/*
 * Process-wide holder for the user id and for the vendor checks that other code consults.
 */
package com.whyd.zyxy.global

import android.os.Build

/** The signed-in user's id (empty until set) and the device's vendor, from its manufacturer. */
object GlobalInstance {
    private var userId: String = ""

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun getUserId(): String {
        return userId
    }

    fun isHuawei() = isMaker("huawei")
    fun isXiaomi() = isMaker("xiaomi")
    fun isVivo() = isMaker("vivo")
    fun isOppo() = isMaker("oppo")
    fun isHonor() = isMaker("honor")

    /**
     * Exact, case-insensitive match on the whole manufacturer string: "HUAWEI" passes isHuawei,
     * and "Google" passes none.
     */
    private fun isMaker(name: String) = Build.MANUFACTURER.equals(name, ignoreCase = true)
}
