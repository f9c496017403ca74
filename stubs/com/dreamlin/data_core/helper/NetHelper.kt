// Stand-in for the unserved com.dreamlin framework: a real Retrofit client.
package com.dreamlin.data_core.helper

import com.dreamlin.data_core.interceptor.Common
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object NetHelper {
    /** A client at [baseUrl] whose every request carries Common.headers. */
    fun newRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(Common.interceptor).build())
        .build()
}
