/*
 * Collects app-wide helpers: a numeric dotted-version comparison, a CoreMMKV flag for whether the
 * agreement was accepted, a memory summary string from ActivityManager, and a way to open
 * WebActivity on the customer-service chat page. The chat link goes through
 * PrivacyLinks.appendHeaders before it is opened.
 */
package app.common

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import com.dreamlin.base.ui.NoBindActivity
import com.dreamlin.data_core.share.CoreMMKV
import com.dreamlin.extension.startActivity
import com.dreamlin.utils.ThreadUtils
import com.tencent.bugly.crashreport.CrashReport
import com.whyd.zyxy.common.component.WebActivity
import com.whyd.zyxy.global.GlobalInstance

object AppUtils {
    /**
     * Compares segment by segment, treating a missing segment as 0, and returns 1, -1 or 0; "1.10"
     * vs "1.9" gives 1 since 10 > 9, and "1.2" vs "1.2.0" gives 0.
     */
    fun compareVersions(version1: String, version2: String): Int {
        val versionNumbers1 =
            version1.split(".")
        val versionNumbers2 =
            version2.split(".")
        val maxLength = kotlin.math.max(versionNumbers1.size, versionNumbers2.size)
        for (i in 0..<maxLength) {
            var num1 = 0
            try {
                num1 =
                    if (versionNumbers1.size > i) versionNumbers1[i].toInt() else 0
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                CrashReport.postCatchedException(e, ThreadUtils.mainThread)
                return -1
            }
            var num2 = 0
            try {
                num2 =
                    if (versionNumbers2.size > i) versionNumbers2[i].toInt() else 0
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                CrashReport.postCatchedException(e, ThreadUtils.mainThread)
                return -1
            }
            if (num1 != num2) {
                return if (num1 > num2) 1 else -1
            }
        }
        return 0
    }

    /**
     * Reads "keyAgree" with false as the default, so a fresh install counts as not accepted until
     * setAgreementAccepted writes true.
     */
    fun isAgreementAccepted(): Boolean {
        return CoreMMKV.mmkv.decodeBool("keyAgree", false)
    }

    fun setAgreementAccepted() {
        CoreMMKV.mmkv.encode("keyAgree", true)
    }

    fun getMemoryUsageText(context: Context): String {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        if (activityManager != null) {
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // Sizes are in bytes; integer division by 1024*1024 turns them into whole MB, so
            // 4294967296 total bytes shows as 4096MB.
            val usedMem = memoryInfo.totalMem - memoryInfo.availMem
            return ("总内存:" + (memoryInfo.totalMem / (1024 * 1024)) + "MB\n已使用内存:" + (usedMem / (1024 * 1024)) + "MB\n可用内存:" + (memoryInfo.availMem / (1024 * 1024)) + "MB")
        } else {
            return "总内存：\n已使用内存\n可用内存:"
        }
    }

    fun openCustomerService(activity: NoBindActivity) {
        // Builds the chat link with the current user id, then appends the common headers and
        // passes it to WebActivity under "linkUrl", together with a "title".
        val url =
            "https://chat.example/chat.html?staffid=STAFF_ID&groupid=GROUP_ID&product=zyxy&productName=治愈小院&userId=${GlobalInstance.getUserId()}&appVersion=1.1.1"
        val bundle = Bundle()
        bundle.putString("title", "在线客服")
        bundle.putString("linkUrl", PrivacyLinks.appendHeaders(url))
        startActivity(activity, WebActivity::class.java, bundle)
    }
}
