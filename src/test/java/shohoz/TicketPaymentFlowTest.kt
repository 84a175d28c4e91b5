package shohoz

import app.request.CommissionPaymentRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import modules.ShohozModule
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ShohozApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ShohozRepositoryImpl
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
 * The token for the ticket partner's page (ShohozMicrositActivity), then the order's
 * info and its payment (ShohozPaymentAcitvity), through ShohozViewModel's use cases (ShohozModule's
 * bundle), as the screens fill CommissionPaymentRequest, against the stand-in bank.
 */
@RunWith(RobolectricTestRunner::class)
class TicketPaymentFlowTest {
    private val server = StandInServer(0).start()
    /**
     * Retrofit is pointed at this server directly; only the use case comes from ShohozModule.
     */
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val useCase: ShohozUseCase =
        ShohozModule.INSTANCE.provideShohozUseCase(ShohozRepositoryImpl(retrofit.create(ShohozApi::class.java)))
    /**
     * Logs in once per test instance. The token goes both into the header and into each request's
     * authorization field.
     */
    private val session = server.bank().login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)
    private val from = "1011100000101"

    @After
    fun stop() = server.stop()

    private fun enc(value: String): String = RsaEncryptor.encrypt(value)

    private fun <T> last(flow: Flow<Resource2<T>>): Resource2<T> = runBlocking { flow.toList().last() }

    /**
     * Sets the fields every call shares: the token in plain text and the rest encrypted.
     */
    private fun request() = CommissionPaymentRequest().apply {
        setAuthorization(session.token)
        setMailId(enc(session.customer.email))
        setSessionId(enc(session.sessionId))
        setCustomerCode(enc(session.customer.customerCode))
    }

    /** The microsite's token: a new order and the page to open. */
    private fun order(): String {
        val token = last(useCase.tokenGenerateUseCase().execute(header, request()))
        assertTrue(token is Resource2.Success)
        assertEquals("0", token.data!!.outCode)
        assertTrue(token.data!!.url!!.startsWith(server.baseUrl()))
        return token.data!!.orderId!!
    }

    private fun payment(orderId: String, amount: String, commission: String, otp: String) =
        last(useCase.paymentUseCase().execute(header, request().apply {
            setCompanyCode(enc("001"))
            setSourceAccount(enc(from))
            setAmount(enc(amount))
            setCommission(enc(commission))
            setOperationMode(enc("E"))
            setOtp(enc(otp))
            setOrderId(enc(orderId))
            // Besides the authorization, remarks is the only payment field sent unencrypted, and
            // here it is empty.
            setRemarks("")
        }))

    @Test
    fun paysATicketOrderWithTheOtp() {
        val orderId = order()
        // The info call takes the order id unencrypted, while payment() encrypts it.
        val info = last(useCase.ticketInfoUseCase().execute(header, request().apply { setOrderId(orderId) }))
        assertEquals("0", info.data!!.outCode)
        val fare = info.data!!.amount!!
        val fee = info.data!!.commission_amount!!

        val before = server.bank().account(from).balance
        val paid = payment(orderId, fare, fee, server.bank().sendOtp(session))
        assertEquals(paid.data!!.outMessage, "0", paid.data!!.outCode)
        assertTrue(paid.data!!.trndocnum!!.isNotEmpty())
        // compareTo ignores scale, so 680.00 and 680 compare equal where equals would not. For
        // example, a balance of 1000.00 less a fare of 300 and a fee of 20 leaves 680.00, which
        // must compare as 0 against the new balance.
        assertEquals(0, before.subtract(BigDecimal(fare)).subtract(BigDecimal(fee))
            .compareTo(server.bank().account(from).balance))
        assertEquals("PAID", server.bank().ticketOrders[orderId]!!.status)

        // A paid order cannot be paid again.
        assertEquals("1", last(useCase.ticketInfoUseCase().execute(header, request().apply { setOrderId(orderId) }))
            .data!!.outCode)
    }

    @Test
    fun aPaymentWithAWrongOtpOrAmountLeavesTheOrderOpen() {
        val orderId = order()
        val info = last(useCase.ticketInfoUseCase().execute(header, request().apply { setOrderId(orderId) }))
        val before = server.bank().account(from).balance
        val code = server.bank().sendOtp(session)
        val wrongOtp = payment(orderId, info.data!!.amount!!, info.data!!.commission_amount!!,
            if (code == "000000") "111111" else "000000")
        assertEquals("1", wrongOtp.data!!.outCode)
        // Uses a fresh OTP, so only the amount differs from the order's fare. Both refusals must
        // leave the balance and the PENDING status untouched.
        val wrongAmount = payment(orderId, "1.00", info.data!!.commission_amount!!, server.bank().sendOtp(session))
        assertEquals("1", wrongAmount.data!!.outCode)
        assertEquals(0, before.compareTo(server.bank().account(from).balance))
        assertEquals("PENDING", server.bank().ticketOrders[orderId]!!.status)
    }
}
