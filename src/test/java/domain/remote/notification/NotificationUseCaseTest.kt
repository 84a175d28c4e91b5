/*
 * Checks notice reading and push-token registration through the NotificationUseCase built by
 * NotificationModule's provider chain: API, then repository, then use case. The server field's
 * initializer sets api.baseUrl and runs before the useCase field, so the API is made after the
 * property is set. Notices need a live session token in the Authorization header, while token
 * registration is sent with an empty header map.
 */
package domain.remote.notification

import app.di2.NotificationModule
import app.request.TokenRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource2
import standin.StandInServer

/** The notices a logged-in customer reads, and the push-token registration. */
@RunWith(RobolectricTestRunner::class)
class NotificationUseCaseTest {
    private val server = StandInServer(0).start().also { System.setProperty("api.baseUrl", it.baseUrl()) }
    // Built as SmartAppComponent builds it from NotificationModule.
    private val useCase: NotificationUseCase = NotificationModule.INSTANCE.let {
        it.provideNotificationUseCases(it.provideNotificationRepository(it.provideNotificationApi()))
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.baseUrl")
    }

    private fun <T> results(flow: Flow<Resource2<T>>): List<Resource2<T>> = runBlocking { flow.toList() }

    @Test
    fun loggedInCustomerReadsTheNoticesNewestFirst() {
        // The session is opened on the server's bank directly, so only its token passes through
        // the app's code.
        val token = server.bank().login("rahim", "Rahim@123").token

        val results = results(useCase.fetchNotifications(mapOf("Authorization" to token)))

        assertTrue(results[0] is Resource2.Loading)
        val notices = (results.last() as Resource2.Success).data!!
        // The expected order, newest first, is the order the server sends; the test does no
        // sorting.
        assertEquals(listOf("Beware of fraud", "New DPS rates", "Service window"), notices.map { it.title })
        assertEquals("N", notices[0].imageflg)
    }

    @Test
    fun withoutASessionTheNoticesAreRefused() {
        // An empty header map carries no Authorization at all. The server refuses that, and the
        // refusal arrives as an Error.
        val result = results(useCase.fetchNotifications(emptyMap())).last()

        assertTrue(result is Resource2.Error)
        assertEquals("You are not logged in. Please log in.", result.message)
    }

    private fun tokenRequest(deviceId: String, token: String) = TokenRequest().apply {
        setDeviceId(RsaEncryptor.encrypt(deviceId))
        setToken(RsaEncryptor.encrypt(token))
        setCustomerCode(RsaEncryptor.encrypt("C1001"))
        // tokenFrom goes in plain text, unlike the three encrypted fields.
        setTokenFrom("ANDROID")
    }

    @Test
    fun pushTokenIsKeptForTheDevice() {
        val result = results(useCase.registerNotificationToken(emptyMap(), tokenRequest("356938035643809", "fcm-token-1"))).last()

        // Registration needs no session: the header map is empty, yet the token is stored under
        // the device id.
        assertEquals("0", (result as Resource2.Success).data!!.outCode)
        assertEquals("fcm-token-1", server.bank().pushTokens["356938035643809"])
    }

    @Test
    fun pushTokenWithoutTheTokenIsRefused() {
        val result = results(useCase.registerNotificationToken(emptyMap(), tokenRequest("356938035643809", ""))).last()

        // This refusal arrives as a Success carrying outCode 1, not as an Error, and nothing is
        // stored.
        val refused = (result as Resource2.Success).data!!
        assertEquals("1", refused.outCode)
        assertEquals("Device id and token are required.", refused.outMessage)
        assertTrue(server.bank().pushTokens.isEmpty())
    }
}
