/*
 * Holds lazily built Retrofit instances for the user and shua APIs, plus the asset web base path
 * that PrivacyLinks uses.
 */
package app.common

import com.dreamlin.data_core.helper.NetHelper
import environment.AppEnvironment

object RetrofitHolder {
    /**
     * The test or production host is chosen on the first getUserRetrofit call, and that instance
     * is reused afterwards.
     */
    private val userRetrofit = lazy {
        NetHelper.newRetrofit(
            if (AppEnvironment.isTestEnvironment()) "http://test-api.example/"
            else "https://user.example/"
        )
    }
    private val gankRetrofit = lazy { NetHelper.newRetrofit("https://gank.io/api/v2/") }
    private val shuaRetrofit = lazy {
        NetHelper.newRetrofit(
            if (AppEnvironment.isTestEnvironment()) "http://test-api.example/shua-zyxy/"
            else "https://api.example/shua-zyxy/"
        )
    }
    val assetWebUrl = "file:////android_asset/web/"
    private val webBaseUrl = "https://group5.example/zyxy"

    fun getUserRetrofit() = userRetrofit.value

    fun getShuaRetrofit() = shuaRetrofit.value

}
