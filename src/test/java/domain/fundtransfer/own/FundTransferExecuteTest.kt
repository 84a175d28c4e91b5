/*
 * Drives the own-bank transfer use case against a StandInServer. A plain Gson Retrofit client
 * points OwnBankApi straight at the server's base URL, so no system property is involved, and
 * FundTransferExecute wraps OwnBankRepositoryImpl. A session is opened directly on the server's
 * bank, and its token goes both into the Authorization header and into the request body. Each test
 * reads balances from the bank before and after the call. It asks the bank to issue an OTP and
 * sends that code, or a different one, encrypted in the request.
 */
package domain.fundtransfer.own

import app.request.FundTransferRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.OwnBankApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.OwnBankRepositoryImpl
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

/** An own-bank transfer through the use case moves the stand-in's money, after the OTP. */
@RunWith(RobolectricTestRunner::class)
class FundTransferExecuteTest {
    private val server = StandInServer(0).start()
    private val api = Retrofit.Builder()
        .baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(OwnBankApi::class.java)
    private val fundTransferExecute = FundTransferExecute(OwnBankRepositoryImpl(api))
    /**
     * JUnit makes a new instance for every test, so each test logs in afresh on its own server.
     */
    private val session = server.bank().login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)

    private val from = "1011100000101"
    private val to = "1021100000201"

    @After
    fun stop() = server.stop()

    private fun balance(accountNo: String): BigDecimal = server.bank().account(accountNo).balance

    private fun transfer(amount: String, otp: String): CommonProcedureDto {
        val request = FundTransferRequest().apply {
            setMailId(RsaEncryptor.getRsa_encrypt("rahim@example.com"))
            setSessionId(RsaEncryptor.getRsa_encrypt(session.sessionId))
            setSourceAccount(RsaEncryptor.getRsa_encrypt(from))
            setDestinationAccount(RsaEncryptor.getRsa_encrypt(to))
            setAmount(RsaEncryptor.getRsa_encrypt(amount))
            setProductCode(RsaEncryptor.getRsa_encrypt("FTR"))
            setOtp(RsaEncryptor.getRsa_encrypt(otp))
            // Remarks is the one field left in plain text. It comes back as the narration of the
            // debit posting checked below.
            setRemarks("Rent")
            setAuthorization(session.token)
        }
        // single() demands exactly one emission, so this use case must emit no Loading value
        // first. A second value would fail the test here.
        val result = runBlocking { fundTransferExecute.execute(header, request).toList().single() }
        // A refusal such as a wrong OTP still arrives as a Success. The bank's verdict is in the
        // outCode of the returned CommonProcedureDto.
        assertTrue(result is Resource2.Success)
        return result.data!!
    }

    @Test
    fun transferMovesTheBalanceAndKeepsHistory() {
        val fromBefore = balance(from)
        val toBefore = balance(to)
        val otp = server.bank().sendOtp(session)

        val answer = transfer("2500.00", otp)

        assertEquals("0", answer.outCode)
        // BigDecimal.equals also compares scale, so the bank must keep two decimals. For example,
        // 10000.00 before must become exactly 7500.00 after.
        assertEquals(fromBefore.subtract(BigDecimal("2500.00")), balance(from))
        assertEquals(toBefore.add(BigDecimal("2500.00")), balance(to))
        val postings = server.bank().history.filter { it.reference == answer.referenceNo }
        // The transfer's reference number ties exactly two postings to it: the debit first, then
        // the credit.
        assertEquals(listOf("D", "C"), postings.map { it.drCr })
        assertEquals("Rent", postings[0].narration)
    }

    @Test
    fun wrongOtpMovesNothing() {
        val fromBefore = balance(from)
        val otp = server.bank().sendOtp(session)
        // Picks a code certain to differ from the issued one: 111111 only when the real OTP
        // happens to be 000000.
        val wrong = if (otp == "000000") "111111" else "000000"

        val answer = transfer("2500.00", wrong)

        assertEquals("1", answer.outCode)
        assertEquals("The OTP is not correct.", answer.outMessage)
        assertEquals(fromBefore, balance(from))
    }

    @Test
    fun moreThanTheBalanceIsRefused() {
        val fromBefore = balance(from)
        val otp = server.bank().sendOtp(session)

        // An amount far above the balance is refused with outCode 1, and the source balance stays
        // exactly as it was.
        val answer = transfer("999999.00", otp)

        assertEquals("1", answer.outCode)
        assertEquals(fromBefore, balance(from))
    }
}
