/*
 * Checks that RetrofitHolder builds its clients on the test hosts once
 * AppEnvironment.testEnvironment is on.
 */
package app.common

import environment.AppEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test

/** Surefire forks a JVM a test class, so the clients here are built after the switch. */
class TestEnvironmentClientsTest {
    @Test
    fun clientsUseTestUrlsWhenTheSwitchIsSetFirst() {
        // This must be set before the first RetrofitHolder call below.
        AppEnvironment.testEnvironment = true
        assertEquals("http://test-api.example/", RetrofitHolder.getUserRetrofit().baseUrl().toString())
        assertEquals("http://test-api.example/shua-zyxy/", RetrofitHolder.getShuaRetrofit().baseUrl().toString())
    }
}
