/*
 * Confirms soft tokens through ScanMelvaVo, built on MelvaVoRepositoryImpl over a Gson Retrofit
 * client pointed straight at the server's base URL. A session is opened on the server's bank when
 * the test instance is made. Tokens are issued on the server with SoftToken.issue, with an expiry
 * relative to the bank's clock. They are then confirmed with every identifying field encrypted,
 * and the result is judged by outCode and by the token's confirmed flag. The last test instead
 * drives the app's screens through AppDriver, and only that test sets api.baseUrl, which stop()
 * clears.
 */
package melvavo

import app.request.MelvaVoRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MelvaVoApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.MelvaVoRepositoryImpl
import com.budiyev.android.codescanner.CodeScannerView
import norrotra.bankasia.bdinternetbanking.apps.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.AppDriver
import standin.SoftToken
import standin.StandInServer

/**
 * The soft token MobileTokenConfirmActivity sends after ScanMobileTokenActivity read the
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
    fun stop() {
        server.stop()
        System.clearProperty("api.baseUrl")
    }

    /**
     * Only the last emission is returned, so any Loading value before it is dropped.
     */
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
        // The QR carries the token as id 01, then a two-digit length, then the value. A token of
        // eight characters appears as 01, 08 and the token.
        assertTrue(t.qr().contains("01" + "%02d".format(t.token.length) + t.token))
        val done = confirm(t.token, t.referenceNo, t.customerCode)
        assertTrue(done is Resource2.Success)
        // outMessage serves as the failure text, so a refusal shows the server's reason.
        assertEquals(done.data!!.outMessage, "0", done.data!!.outCode)
        assertTrue(t.confirmed)
        // A second confirmation of the same token is refused: a token confirms only once.
        assertEquals("1", confirm(t.token, t.referenceNo, t.customerCode).data!!.outCode)
    }

    @Test
    fun aTokenThatDoesNotMatchOrHasExpiredIsRefused() {
        val t = SoftToken.issue(server.bank(), session.customer, server.bank().now().plusMinutes(5))
        // Sends a code sure to differ from the issued token: 11111111 only when the token itself
        // is 00000000.
        assertEquals("1", confirm("00000000".takeIf { it != t.token } ?: "11111111", t.referenceNo, t.customerCode)
            .data!!.outCode)
        // Issued with an expiry one minute before the bank's current time, so it has already
        // expired when sent.
        val old = SoftToken.issue(server.bank(), session.customer, server.bank().now().minusMinutes(1))
        assertEquals("1", confirm(old.token, old.referenceNo, old.customerCode).data!!.outCode)
        // Neither the wrong code nor the expired token may leave a token marked confirmed.
        assertTrue(!t.confirmed && !old.confirmed)
    }

    @Test
    fun theDashboardMenuOpensTheScannerWhoseTokenIsConfirmedWithTheSession() {
        // Set here because this test goes through the app's screens rather than the Retrofit
        // client built above.
        System.setProperty("api.baseUrl", server.baseUrl())
        val app = AppDriver.logInToDashboard("rahim", "Rahim@123")
        app.click(R.id.tv_tab_menu)
        assertTrue(app.waitUntil({ app.screenTexts().contains("Fund Transfer") }, 10_000))
        val grid = app.activity().findViewById<android.widget.GridView>(R.id.menuGridView)!!
        // Selects the last grid item before clicking Mobile Soft Token; idle(200) gives the grid
        // time to settle.
        grid.setSelection(grid.count - 1)
        app.idle(200)
        app.clickItem(R.id.menuGridView, "Mobile Soft Token")
        assertNotNull(app.waitForNextScreen(5_000))
        assertEquals("ScanMobileTokenActivity", app.name())
        assertFalse(AppDriver.messageShown())

        val t = SoftToken.issue(server.bank(), session.customer, server.bank().now().plusMinutes(5))
        // The QR text is fed straight to the scanner's decoder, in place of a camera read.
        app.activity().findViewById<CodeScannerView>(R.id.scannerView)!!.codeScanner.decode(t.qr())
        assertNotNull(app.waitForNextScreen(5_000))
        assertEquals("MobileTokenConfirmActivity", app.name())
        // The confirmation screen must show the token taken from the QR before submitting.
        assertTrue(app.screenTexts().contains(t.token))
        app.click(R.id.btn_submit)
        // Waits up to ten seconds for the confirmation dialog. The token must then be confirmed on
        // the server as well.
        assertTrue(app.waitUntil({ AppDriver.dialogTexts().contains("Your internet banking login has been confirmed.") }, 10_000))
        assertTrue(t.confirmed)
    }
}
