/*
 * Drives the IVAC use case end to end against a local StandInServer through Retrofit and Gson, so
 * each request goes over HTTP and the server's bank can be inspected afterwards. The property
 * initializers run for every test instance: each test gets a fresh server on a free port and one
 * login, and stop shuts the server down after the test. The session token is sent both as the
 * Authorization header and inside each request body. request builds the session fields and lookup
 * adds the fee-lookup fields. The payment extends a lookup request with the values the lookup
 * returned and a fresh OTP.
 */
package app.ivac

import app.request.VisaAppointmentRequest
import crypto.RsaEncryptor
import ivac.IvacUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.IvacApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.IvacRepositoryImpl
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
 * An IVAC fee through the requests IvacFeePayment sends: visa types and centres, the fee
 * lookup (checked against passport, type and centre) and the payment with the OTP.
 */
@RunWith(RobolectricTestRunner::class)
class IvacFeePaymentTest {
    private val account = "1011100000101"
    /**
     * Port 0 lets the server choose a free port, so the Retrofit base URL is read back from
     * baseUrl rather than fixed.
     */
    private val server = StandInServer(0).start()
    private val bank = server.bank()
    private val repository = IvacRepositoryImpl(
        Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build()
            .create(IvacApi::class.java)
    )
    // Built as IvacModule builds it.
    private val useCase = IvacUseCase(IvacVisaType(repository), IvacVisaCenter(repository), IvacBillInfo(repository), IvacBillPayment(repository))
    /**
     * The login runs at construction, before any test body; every request in a test then shares
     * this one session token.
     */
    private val session = bank.login("rahim", "Rahim@123")
    private val header = mapOf<String, String?>("Authorization" to session.token)

    @After
    fun stop() = server.stop()

    /**
     * Blocks until the flow completes and keeps only the last Resource2, so a loading emission
     * before the result is skipped; an empty flow would make last() throw.
     */
    private fun <T> result(flow: Flow<Resource2<T>>): Resource2<T> = runBlocking { flow.toList().last() }

    /** The session part every IVAC request carries (ivacRequest). */
    private fun request() = VisaAppointmentRequest().apply {
        setMailId(RsaEncryptor.getRsa_encrypt("rahim@example.com"))
        setSessionId(RsaEncryptor.getRsa_encrypt(session.token))
        setTerminalId(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        setAuthorization(session.token)
    }

    /**
     * Only the passport varies between lookups, which lets the mismatch test reuse the same web
     * file, visa type, centre and source account.
     */
    private fun lookup(passport: String) = request().apply {
        setWebFileId(RsaEncryptor.getRsa_encrypt("BGDDV1A2B3C4"))
        setPassportNo(RsaEncryptor.getRsa_encrypt(passport))
        setVisaTypeId(RsaEncryptor.getRsa_encrypt("1"))
        setVisaCenterId(RsaEncryptor.getRsa_encrypt("1"))
        setSourceAc(RsaEncryptor.getRsa_encrypt(account))
    }

    @Test
    fun visaTypesAndCentresFillThePickers() {
        val types = result(useCase.visaType.execute(header, request()))
        assertTrue(types.message.toString(), types is Resource2.Success)
        assertEquals("Tourist Visa", types.data!![0].visaTypeName)
        val centres = result(useCase.visaCenter.execute(header, request()))
        assertEquals(listOf("Dhaka", "Chattogram", "Sylhet", "Rajshahi", "Khulna"), centres.data!!.map { it.visaCenter })
    }

    @Test
    fun aLookedUpFeeIsPaidAfterTheOtp() {
        val info = result(useCase.billInfo.execute(header, lookup("A01234567")))
        assertTrue(info.message.toString(), info is Resource2.Success)
        val fee = info.data!!
        assertEquals(fee.outMessage, "0", fee.outCode)
        assertEquals("ABDUR RAHIM", fee.customerName)
        assertEquals("800.00", fee.totalAmount)

        // The balance is read after the lookup and before the payment, so the final check isolates
        // the one debit the payment makes.
        val before = bank.account(account).balance
        val payment = lookup("A01234567").apply {
            setCustomerName(RsaEncryptor.getRsa_encrypt(fee.customerName))
            setBillAmount(RsaEncryptor.getRsa_encrypt(fee.amount))
            setTotalAmount(RsaEncryptor.getRsa_encrypt(fee.totalAmount))
            setTransId(RsaEncryptor.getRsa_encrypt(fee.transId))
            // sendOtp is called just before the payment request is built, for the same session
            // that pays.
            setOtp(RsaEncryptor.getRsa_encrypt(bank.sendOtp(session)))
        }
        val paid = result(useCase.billPayment.execute(header, payment))
        assertTrue(paid.message.toString(), paid is Resource2.Success)
        assertEquals(paid.data!!.outMessage, "0", paid.data!!.outCode)
        assertTrue(paid.data!!.referenceNo!!.isNotEmpty())
        // compareTo is used instead of equals so a scale difference such as 800.0 against 800.00
        // does not fail; the new balance must be exactly before minus 800.00.
        assertEquals(0, before.subtract(BigDecimal("800.00")).compareTo(bank.account(account).balance))
    }

    @Test
    fun aPassportThatDoesNotMatchIsRefused() {
        // A passport mismatch still comes back as a successful resource; the refusal is carried in
        // outCode "1" and outMessage, so only data is checked.
        val info = result(useCase.billInfo.execute(header, lookup("X0000000"))).data!!
        assertEquals("1", info.outCode)
        assertEquals("The passport number does not match the application.", info.outMessage)
    }
}
