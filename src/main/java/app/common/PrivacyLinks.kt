/*
 * Picks the privacy-policy and user-agreement pages by phone brand via GlobalInstance, and builds
 * links to local asset pages and a remote third-party page. Every public getter returns its url
 * through appendHeaders, which adds Common.headers as query parameters, so each page gets the same
 * header values in its query string.
 */
package app.common

import com.dreamlin.data_core.interceptor.Common
import com.whyd.zyxy.global.GlobalInstance

object PrivacyLinks {
    /**
     * One privacy page per brand, with privacyUrl used for any device that matches none of the
     * brand checks.
     */
    private const val privacyUrl =
        "https://static.example/app/privacy/zyxy/zyxy-privacy.html"
    private const val huaweiPrivacyUrl =
        "https://static.example/app/privacy/zyxy/zyxy-huawei-privacy.html"
    private const val honorPrivacyUrl =
        "https://static.example/app/privacy/zyxy/zyxy-honor-privacy.html"
    private const val vivoPrivacyUrl =
        "https://static.example/app/privacy/zyxy/zyxy-vivo-privacy.html"
    private const val xiaomiPrivacyUrl =
        "https://static.example/app/privacy/zyxy/zyxy-xiaomi-privacy.html"
    private const val oppoPrivacyUrl =
        "https://static.example/app/privacy/zyxy/zyxy-oppo-privacy.html"

    /**
     * Agreement pages mirror the privacy set: one per brand plus a default.
     */
    private const val agreementUrl =
        "https://static.example/app/privacy/zyxy/zyxy-agreement.html"
    private const val huaweiAgreementUrl =
        "https://static.example/app/privacy/zyxy/zyxy-huawei-agreement.html"
    private const val honorAgreementUrl =
        "https://static.example/app/privacy/zyxy/zyxy-honor-agreement.html"
    private const val vivoAgreementUrl =
        "https://static.example/app/privacy/zyxy/zyxy-vivo-agreement.html"
    private const val xiaomiAgreementUrl =
        "https://static.example/app/privacy/zyxy/zyxy-xiaomi-agreement.html"
    private const val oppoAgreementUrl =
        "https://static.example/app/privacy/zyxy/zyxy-oppo-agreement.html"

    fun getAgreementUrlForDevice(): String {
        // Checks run top to bottom and the first true one wins, so if several brand checks return
        // true, Huawei takes priority, then Xiaomi, Vivo, Oppo and Honor.
        val channelUrl = when {
            GlobalInstance.isHuawei() -> huaweiAgreementUrl
            GlobalInstance.isXiaomi() -> xiaomiAgreementUrl
            GlobalInstance.isVivo() -> vivoAgreementUrl
            GlobalInstance.isOppo() -> oppoAgreementUrl
            GlobalInstance.isHonor() -> honorAgreementUrl
            else -> agreementUrl
        }
        return appendHeaders(channelUrl)
    }

    fun getPrivacyUrlForDevice(): String {
        // Uses the same brand order as the agreement lookup, so a device gets the privacy page
        // from the same brand branch as its agreement page.
        val channelUrl = when {
            GlobalInstance.isHuawei() -> huaweiPrivacyUrl
            GlobalInstance.isXiaomi() -> xiaomiPrivacyUrl
            GlobalInstance.isVivo() -> vivoPrivacyUrl
            GlobalInstance.isOppo() -> oppoPrivacyUrl
            GlobalInstance.isHonor() -> honorPrivacyUrl
            else -> privacyUrl
        }
        return appendHeaders(channelUrl)
    }

    /**
     * Pages bundled in the app's assets under web/, built from RetrofitHolder.assetWebUrl;
     * getThirdPartyUrl is the remote counterpart.
     */
    fun getLocalThirdPartyUrl(): String = appendHeaders(RetrofitHolder.assetWebUrl + "third.html")

    fun getThirdPartyUrl(): String = appendHeaders("https://group5.example/thirdPage.html")

    fun getAgreementPageUrl(): String = appendHeaders(RetrofitHolder.assetWebUrl + "agreement.html")

    fun getPrivacyPageUrl(): String = appendHeaders(RetrofitHolder.assetWebUrl + "privacy.html")

    // Appends the common request headers to the url as query parameters
    fun appendHeaders(url: String): String {
        // Builds "url?k=v&" for each header ("url&k=v&" when the url has a query already) and then
        // drops the last character; headers k1=v1 and k2=v2 give "url?k1=v1&k2=v2", and with no
        // headers only the "?" or "&" is dropped, leaving the url unchanged.
        val paramUrl = buildString {
            append(url)
            append(if (url.contains("?")) "&" else "?")
            Common.headers.forEach { (key, value) ->
                append("$key=$value&")
            }
        }
        return paramUrl.substring(0, paramUrl.length - 1)
    }
}
