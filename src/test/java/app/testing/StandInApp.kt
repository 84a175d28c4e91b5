/*
 * Starts a server, points the app's api.baseUrl property at it, and logs in through the app's own
 * login use case. Tests build one StandInApp before calling any SmartAppModule provider, and call
 * stop after each test. The companion helpers do three jobs: they build the Authorization header
 * from a Login, RSA-encrypt strings, and collect a flow to its end. success additionally demands
 * that the last state is Success.
 */
package app.testing

import app.di2.SmartAppModule
import app.request.LoginRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.Login
import resource.Resource2
import standin.StandInServer

/**
 * The stand-in server with the app's base URL setting pointed at it, and a login through the app's
 * own login use case (as the login screen does), for the use-case tests of the account-service,
 * settings and cheque jobs.
 */
class StandInApp {
    val server: StandInServer = StandInServer(0).start()

    init {
        // init runs after the server initializer, so the server is started and its URL is known
        // here.
        System.setProperty("api.baseUrl", server.baseUrl())
    }

    fun stop() {
        server.stop()
        // Clearing the property keeps a later test from pointing at a stopped server.
        System.clearProperty("api.baseUrl")
    }

    /** Logs in as the login screen does; the session the app keeps (authorization, sessionId, ...). */
    fun login(userId: String, password: String): Login {
        // The API is provided here, after init has set the base URL.
        val api = SmartAppModule.INSTANCE.provideSmartAppApi()
        val useCase = SmartAppModule.INSTANCE.provideLoginUseCases(SmartAppModule.INSTANCE.provideLoginRepository(api))
        val request = LoginRequest()
        // Every login field is RSA-encrypted, the device fields included, which the access-log
        // test later reads back.
        request.setUserId(RsaEncryptor.encrypt(userId))
        request.setPassword(RsaEncryptor.encrypt(password))
        request.setFingerflg(RsaEncryptor.encrypt("N"))
        request.setRequestFrom(RsaEncryptor.encrypt("ANDROID"))
        request.setImei(RsaEncryptor.encrypt("358240051111110"))
        request.setAppVersion(RsaEncryptor.encrypt("1.0"))
        request.setDeviceInfo(RsaEncryptor.encrypt("Robolectric"))
        // The header map is empty because no session exists yet.
        val last = collect(useCase.getLogin().execute(HashMap(), request)).last()
        // A null data means the flow ended without a Login, for example in an Error state; its
        // message explains the failure.
        val login = last.data ?: throw AssertionError("login failed: " + last.message)
        // A Login whose outCode is not "0" is a refusal and fails the test, even though the flow
        // itself succeeded.
        if (login.outCode != "0") {
            throw AssertionError("login refused: " + login.outMessage)
        }
        return login
    }

    companion object {
        /** The header ApiHeaderProvider builds from the session: the authorization token. */
        fun header(login: Login): Map<String, String> = mapOf("Authorization" to login.authorization!!)

        fun enc(text: String): String? = RsaEncryptor.encrypt(text)

        /** Every state a use case's flow emits (the use cases catch around emit: collect whole flows). */
        fun <T> collect(flow: Flow<T>): List<T> = runBlocking { flow.toList() }

        /** The last state, which must be a Success; its data. */
        fun <T> success(flow: Flow<Resource2<T>>): T {
            // The whole flow is collected before the last state is taken, so no emit is cut short.
            val last = collect(flow).last()
            if (last !is Resource2.Success) {
                throw AssertionError("expected Success, got " + last + ": " + last.message)
            }
            // The data of the Success is returned cast to T.
            return last.data as T
        }
    }
}
