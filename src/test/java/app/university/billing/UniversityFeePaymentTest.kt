/*
 * Tests the two-step university fee payment over UniversityRepositoryImpl, with Retrofit aimed at
 * the server. The inquiry returns the student and the ids of a transaction. The payment sends
 * those ids back with an OTP and the account to debit. The session comes from a direct bank login,
 * and its token is used both as the header and as the encrypted sessionId. A second test shows
 * that a payment without a prior lookup is refused.
 */
package app.university.billing

import app.request.BillPaymentRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UniversityApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.UniversityRepositoryImpl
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
 * A university fee through the requests UniversityFeePayment sends (requestBillInquiry,
 * submitPayment): the lookup returns the student and a transaction id the payment must carry.
 */
@RunWith(RobolectricTestRunner::class)
class UniversityFeePaymentTest {
    /**
     * This is the account debited by the payment; its balance is read from the bank before and
     * after.
     */
    private val account = "1011100000101"
    private val server = StandInServer(0).start()
    private val bank = server.bank()
    private val repository = UniversityRepositoryImpl(
        Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build()
            .create(UniversityApi::class.java)
    )
    /**
     * UniversityUseCase is built directly from its two use cases, both over the same repository.
     */
    private val useCase = UniversityUseCase(UniversityBillInfoUseCase(repository), UniversityBillPaymentUseCase(repository))
    private val session = bank.login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)

    @After
    fun stop() = server.stop()

    /**
     * Only the last state of the flow is returned; the earlier states are dropped.
     */
    private fun <T> result(flow: Flow<Resource2<T>>): Resource2<T> = runBlocking { flow.toList().last() }

    /**
     * The payment request starts from these inquiry fields and adds its own with apply.
     */
    private fun inquiry(studentId: String) = BillPaymentRequest().apply {
        setMailId(RsaEncryptor.getRsa_encrypt("rahim@example.com"))
        setSessionId(RsaEncryptor.getRsa_encrypt(session.token))
        setTerminalIdAlt(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        setStudentId(RsaEncryptor.getRsa_encrypt(studentId))
        setBillType(RsaEncryptor.getRsa_encrypt("CITYU"))
        setAuthorization(session.token)
    }

    @Test
    fun aLookedUpFeeIsPaidWithItsTransactionId() {
        val info = result(useCase.universityBillInfo.execute(header, inquiry("1930045")))
        // The state's message is the assertion text, so a failure shows the server's reason.
        assertTrue(info.message.toString(), info is Resource2.Success)
        val fee = info.data!!
        assertEquals(fee.outMessage, "0", fee.outCode)
        assertEquals("TANVIR AHMED", fee.studentName)
        // The amount comes back as a string with two decimals.
        assertEquals("35000.00", fee.totalAmount)

        val before = bank.account(account).balance
        val payment = inquiry("1930045").apply {
            // sendOtp returns the code the server just issued for this session.
            setOtp(RsaEncryptor.getRsa_encrypt(bank.sendOtp(session)))
            setAccountNo(RsaEncryptor.getRsa_encrypt(account))
            setCompanyId(RsaEncryptor.getRsa_encrypt("001"))
            setStudentName(RsaEncryptor.getRsa_encrypt(fee.studentName))
            // The reference and both transaction ids come back from the lookup; the server ties
            // the payment to that lookup through them.
            setReferenceNo(RsaEncryptor.getRsa_encrypt(fee.referenceNo))
            setTransId(RsaEncryptor.getRsa_encrypt(fee.transId))
            setBankTransId(RsaEncryptor.getRsa_encrypt(fee.bankTransId))
            setBillAmount(RsaEncryptor.getRsa_encrypt(fee.billAmount))
            setTotalAmount(RsaEncryptor.getRsa_encrypt(fee.totalAmount))
        }
        val paid = result(useCase.universityBillPayment.execute(header, payment))
        assertTrue(paid.message.toString(), paid is Resource2.Success)
        assertEquals(paid.data!!.outMessage, "0", paid.data!!.outCode)
        // compareTo ignores BigDecimal scale, unlike equals; the balance must fall by exactly
        // 35000.00, so no charge is taken from this account.
        assertEquals(0, before.subtract(BigDecimal("35000.00")).compareTo(bank.account(account).balance))
    }

    @Test
    fun aPaymentWithoutALookupIsRefused() {
        val payment = inquiry("1930045").apply {
            setOtp(RsaEncryptor.getRsa_encrypt(bank.sendOtp(session)))
            setAccountNo(RsaEncryptor.getRsa_encrypt(account))
            // This transaction id comes from no lookup, so the server has nothing to match it
            // against.
            setTransId(RsaEncryptor.getRsa_encrypt("BT000"))
            setTotalAmount(RsaEncryptor.getRsa_encrypt("35000.00"))
        }
        // The refusal arrives as Success data with outCode "1" and the server's message, not as an
        // Error state.
        val paid = result(useCase.universityBillPayment.execute(header, payment)).data!!
        assertEquals("1", paid.outCode)
        assertEquals("Please look the bill up again before paying.", paid.outMessage)
    }
}
