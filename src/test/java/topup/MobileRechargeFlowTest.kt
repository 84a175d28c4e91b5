/*
 * Drives TopupUseCase's limit check and recharge through a Retrofit client pointed at a fresh
 * StandInServer, logged in as rahim per test instance. request() fills MobileRechargeRequest with
 * every field encrypted except the token. The limit check is sent with an empty password and the
 * recharge with the login password, and the tests compare the source account's balance before and
 * after.
 */
package topup

import app.di2.SmartAppModule
import app.request.MobileRechargeRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.TopupRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer
import java.math.BigDecimal

/**
 * The limit check and the recharge MobileRecharge sends through TopupViewModel's use cases
 * (SmartAppModule's bundle), as the screen fills MobileRechargeRequest, against the stand-in bank.
 */
@RunWith(RobolectricTestRunner::class)
class MobileRechargeFlowTest {
    private val server = StandInServer(0).start()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val useCase: TopupUseCase =
        SmartAppModule.INSTANCE.provideTopupUseCases(TopupRepositoryImpl(retrofit.create(SmartAppApi::class.java)))
    private val session = server.bank().login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)
    private val from = "1011100000101"

    @After
    fun stop() = server.stop()

    private fun enc(value: String): String = RsaEncryptor.getRsa_encrypt(value)

    private fun <T> last(flow: Flow<Resource2<T>>): Resource2<T> = runBlocking { flow.toList().last() }

    /**
     * BigDecimal is immutable, so a value read before a recharge keeps the old balance for the
     * comparison.
     */
    private fun balance(): BigDecimal = server.bank().account(from).balance

    /**
     * prePost defaults to "PRE"; the last test passes "PST" and "X" to cover other values.
     */
    private fun request(mobile: String, amount: String, password: String, prePost: String = "PRE") =
        MobileRechargeRequest().apply {
            setAuthorization(session.token)
            setMailId(enc(session.customer.email))
            setSessionId(enc(session.sessionId))
            setCompanyCode(enc("001"))
            setAmount(enc(amount))
            setMobileOperatorCode(enc("GP"))
            setPrePostCode(enc(prePost))
            setMobileNumber(enc(mobile))
            setSourceAccount(enc(from))
            setPassword(enc(password))
            setRemarks(enc("Mobile Recharge $mobile"))
        }

    @Test
    fun rechargesAMobileAfterTheLimitCheckWithTheLoginPassword() {
        // The password is empty here, and the limit check passes without it.
        val checked = last(useCase.limitCheck.invoke(header, request("01712000111", "200", "")))
        assertEquals(checked.data!!.outMessage, "0", checked.data!!.outCode)

        val before = balance()
        val done = last(useCase.rechargeExecutor.invoke(header, request("01712000111", "200", "Rahim@123")))
        assertTrue(done is Resource2.Success)
        assertEquals(done.data!!.outMessage, "0", done.data!!.outCode)
        assertTrue(done.data!!.referenceNo!!.isNotEmpty())
        assertEquals(0, before.subtract(BigDecimal("200")).compareTo(balance()))
    }

    @Test
    fun aWrongPasswordRechargesNothing() {
        val before = balance()
        // Sent without a prior limit check. The refusal is for the password, and the balance is
        // left as it was.
        val done = last(useCase.rechargeExecutor.invoke(header, request("01712000111", "200", "wrong")))
        assertEquals("1", done.data!!.outCode)
        assertEquals(0, before.compareTo(balance()))
    }

    @Test
    fun theLimitCheckRefusesTooLargeAmountsAndShortNumbers() {
        // 5000 is refused while 200 passes. "0171200", seven digits against the eleven of
        // "01712000111", is refused as too short.
        assertEquals("1", last(useCase.limitCheck.invoke(header, request("01712000111", "5000", ""))).data!!.outCode)
        assertEquals("1", last(useCase.limitCheck.invoke(header, request("0171200", "200", ""))).data!!.outCode)
        // The screen's postpaid choice is "PST".
        assertEquals("0", last(useCase.limitCheck.invoke(header, request("01712000111", "200", "", "PST"))).data!!.outCode)
        // A prePost value of "X" is refused, unlike "PRE" and "PST".
        assertEquals("1", last(useCase.limitCheck.invoke(header, request("01712000111", "200", "", "X"))).data!!.outCode)
    }
}
