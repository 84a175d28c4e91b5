package melvavo

import app.request.MelvaVoRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MelvaVoApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.MelvaVoRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.SoftToken
import standin.StandInServer

/**
 * PRE-10: the soft token MobileTokenConfirmActivity sends after ScanMobileTokenActivity read the
 * token QR (tag 62: 01 token, 05 reference, 06 customer id), through MelvaVoViewModel's use case,
 * against the stand-in bank.
 */
@RunWith(RobolectricTestRunner::class)
class SoftTokenFlowTest {
    private val server = StandInServer(0).start()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val useCase = ScanMelvaVo(MelvaVoRepositoryImpl(retrofit.create(MelvaVoApi::class.java)))
    private val session = server.bank().login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)

    @After
    fun stop() = server.stop()

    private fun confirm(token: String, reference: String, customer: String) = runBlocking {
        useCase.scanMelvaVo(header, MelvaVoRequest().apply {
            setAuthorization(session.token)
            setUserId(RsaEncryptor.getRsa_encrypt("rahim"))
            setEmail(RsaEncryptor.getRsa_encrypt(session.customer.email))
            setMelvaVo(RsaEncryptor.getRsa_encrypt(token))
            setReferenceNo(RsaEncryptor.getRsa_encrypt(reference))
            setCustomerCode(RsaEncryptor.getRsa_encrypt(customer))
        }).toList().last()
    }

    @Test
    fun confirmsTheScannedTokenOnce() {
        val t = SoftToken.issue(server.bank(), session.customer, server.bank().now().plusMinutes(5))
        assertTrue(t.qr().contains("01" + "%02d".format(t.token.length) + t.token))
        val done = confirm(t.token, t.referenceNo, t.customerCode)
        assertTrue(done is Resource2.Success)
        assertEquals(done.data!!.outMessage, "0", done.data!!.outCode)
        assertTrue(t.confirmed)
        assertEquals("1", confirm(t.token, t.referenceNo, t.customerCode).data!!.outCode)
    }

    @Test
    fun aTokenThatDoesNotMatchOrHasExpiredIsRefused() {
        val t = SoftToken.issue(server.bank(), session.customer, server.bank().now().plusMinutes(5))
        assertEquals("1", confirm("00000000".takeIf { it != t.token } ?: "11111111", t.referenceNo, t.customerCode)
            .data!!.outCode)
        val old = SoftToken.issue(server.bank(), session.customer, server.bank().now().minusMinutes(1))
        assertEquals("1", confirm(old.token, old.referenceNo, old.customerCode).data!!.outCode)
        assertTrue(!t.confirmed && !old.confirmed)
    }
}
