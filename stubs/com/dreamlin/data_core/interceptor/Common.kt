// Stand-in for the unserved com.dreamlin framework.
package com.dreamlin.data_core.interceptor

import okhttp3.Interceptor

object Common {
    /** The common request headers, in order. */
    val headers: MutableMap<String, String> = LinkedHashMap()

    val interceptor = Interceptor { chain ->
        val request = chain.request().newBuilder()
        headers.forEach { (key, value) -> request.header(key, value) }
        chain.proceed(request.build())
    }
}
