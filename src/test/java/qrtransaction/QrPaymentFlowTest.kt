/*
 * Tests the QR payment use cases. These are bundled by SmartAppModule.provideQrTransactionUseCases
 * over QrTransactionRepositoryImpl, plus QrCashWithdrawalValidation and QrCashWithdrawExe over
 * AccountRepositoryImpl, all against the server's bank. Requests are filled as the screens fill
 * them, with the token in plain text and every other field encrypted. The helper last collects a
 * flow and keeps only its final emission. Balances are read straight from the bank model before
 * and after each call, to prove that money moved by the expected amount or did not move at all.
 */
package qrtransaction

import app.di2.SmartAppModule
import app.domain.account.QrCashWithdrawExe
import app.domain.account.QrCashWithdrawalValidation
import app.request.CardPaymentRequest
import app.request.TransactionRequest
import app.request.TransferRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.AccountApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.AccountRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.QrTransactionRepositoryImpl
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
 * The calls the QR payment screens make through QrTransactionViewModel's use
 * cases (SmartAppModule's bundle) and AccountViewModel's QR cash withdrawal use cases, as the screens
 * fill their requests, against the stand-in bank.
 */
@RunWith(RobolectricTestRunner::class)
class QrPaymentFlowTest {
    private val server = StandInServer(0).start()
    private val bank = server.bank()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * qr exposes some use cases as callable functions and others as objects with execute, as the
     * calls below show.
     */
    private val qr: QrTransactionUseCase = SmartAppModule.INSTANCE.provideQrTransactionUseCases(
        QrTransactionRepositoryImpl(retrofit.create(SmartAppApi::class.java)))
    private val accounts = AccountRepositoryImpl(retrofit.create(AccountApi::class.java))
    private val session = bank.login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)
    private val from = "1011100000101"
    private val karim = "1021100000201"
    private val debitCard = "4570123400001234"

    @After
    fun stop() = server.stop()

    private fun enc(value: String): String = RsaEncryptor.getRsa_encrypt(value)

    /**
     * toList waits for the flow to finish. last then fails if nothing was emitted and skips any
     * earlier emissions.
     */
    private fun <T> last(flow: Flow<Resource2<T>>): Resource2<T> = runBlocking { flow.toList().last() }

    private fun balance(account: String): BigDecimal = bank.account(account).balance

    /**
     * This issues a fresh OTP and returns a value that cannot equal it: "111111" when the OTP is
     * "000000", and "000000" otherwise.
     */
    private fun wrongOtp(): String = if (bank.sendOtp(session) == "000000") "111111" else "000000"

    /**
     * The merchant card number carries the receiving account, which is Karim's account in the
     * payments below.
     */
    private fun transaction(amount: String, merchant: String) = TransactionRequest().apply {
        setAuthorization(session.token)
        setMailId(enc(session.customer.email))
        setSessionId(enc(session.sessionId))
        setCompanyCode(enc("001"))
        setAccountNo(enc(from))
        setAmount(enc(amount))
        setMerchantCardNo(enc(merchant))
    }

    /**
     * Calls that move no money pass an empty amount, as card("") does.
     */
    private fun card(amount: String) = CardPaymentRequest().apply {
        setAuthorization(session.token)
        setMailId(enc(session.customer.email))
        setSessionId(enc(session.sessionId))
        setMerchantIdTag26(enc("BQR0000123"))
        setMerchantName(enc("DHAKA SWEETS"))
        setAmount(enc(amount))
    }

    @Test
    fun paysAnOwnBankMerchantQrAfterTheOtp() {
        val before = balance(from)
        val karimBefore = balance(karim)
        val paid = last(qr.ownBankQrTransfer(header, transaction("1250", karim).apply {
            setOtp(enc(bank.sendOtp(session)))
            setRemarks(enc("Groceries"))
        }))
        assertTrue(paid is Resource2.Success)
        assertEquals(paid.data!!.outMessage, "0", paid.data!!.outCode)
        // compareTo ignores scale, so a balance of 48750.00 matches 50000.00 minus 1250 even where
        // the scales differ.
        assertEquals(0, before.subtract(BigDecimal("1250")).compareTo(balance(from)))
        assertEquals(0, karimBefore.add(BigDecimal("1250")).compareTo(balance(karim)))
    }

    @Test
    fun anOwnBankQrPaymentWithAWrongOtpOrForeignMerchantMovesNoMoney() {
        val before = balance(from)
        val wrong = last(qr.ownBankQrTransfer(header, transaction("1250", karim).apply { setOtp(enc(wrongOtp())) }))
        assertEquals("1", wrong.data!!.outCode)
        // The merchant 9990000000001 is refused with "1" even with a valid OTP. The single balance
        // check after both calls shows that neither one debited.
        val foreign = last(qr.ownBankQrTransfer(header, transaction("1250", "9990000000001").apply {
            setOtp(enc(bank.sendOtp(session)))
        }))
        assertEquals("1", foreign.data!!.outCode)
        assertEquals(0, before.compareTo(balance(from)))
    }

    @Test
    fun cashesOutAtAMicroMerchantWithTheChargeShownFirst() {
        // The charge is calculated first, because its chargeId and chargeAmount are passed to the
        // cash-out below.
        val charge = last(qr.merchantChargeCalculation(header, transaction("2000", karim)))
        assertEquals("0", charge.data!!.outCode)
        val chargeAmount = BigDecimal(charge.data!!.chargeAmount)
        // totalAmount must equal 2000 plus the charge; a charge of 10, for example, gives 2010.
        assertEquals(0, BigDecimal("2000").add(chargeAmount).compareTo(BigDecimal(charge.data!!.totalAmount)))

        val before = balance(from)
        val done = last(qr.mmexecuteCashOut(header, transaction("2000", karim).apply {
            setChargeId(enc(charge.data!!.chargeId!!))
            setChargeAmount(enc(charge.data!!.chargeAmount!!))
            setOtp(enc(bank.sendOtp(session)))
        }))
        assertEquals(done.data!!.outMessage, "0", done.data!!.outCode)
        // The debit is the amount plus the charge, for example 2000 + 10 = 2010.
        assertEquals(0, before.subtract(BigDecimal("2000")).subtract(chargeAmount).compareTo(balance(from)))
    }

    @Test
    fun aCashOutWhoseChargeWasNotCalculatedIsRefused() {
        val before = balance(from)
        val done = last(qr.mmexecuteCashOut(header, transaction("2000", karim).apply {
            // The charge fields here were not returned by a calculation, so the cash-out is
            // refused and the balance is unchanged.
            setChargeId(enc(""))
            setChargeAmount(enc("0"))
            setOtp(enc(bank.sendOtp(session)))
        }))
        assertEquals("1", done.data!!.outCode)
        assertEquals(0, before.compareTo(balance(from)))
    }

    private fun withdrawal(mode: String, amount: String) = TransferRequest().apply {
        setAuthorization(session.token)
        setSessionId(enc(session.sessionId))
        setOperationMode(enc(mode))
        setCompanyCode(enc("001"))
        setAccountNo(enc(from))
        setAmount(enc(amount))
        setBranchCode(enc("101"))
    }

    @Test
    fun withdrawsCashAtABranchAfterTheValidationAndTheOtp() {
        val checked = last(QrCashWithdrawalValidation(accounts)(header, withdrawal("QRWI", "3000")))
        assertEquals("0", checked.data!!.outCode)
        // The total equals the 3000 withdrawn, and the debit checked below is exactly 3000.
        assertEquals("3000.00", checked.data!!.totalAmount)
        val before = balance(from)
        val done = last(QrCashWithdrawExe(accounts)(header, withdrawal("QRWI", "3000").apply {
            setOtp(enc(bank.sendOtp(session)))
        }))
        assertEquals(done.data!!.outMessage, "0", done.data!!.outCode)
        assertEquals(0, before.subtract(BigDecimal("3000")).compareTo(balance(from)))
    }

    @Test
    fun aQrThatIsNoCashWithdrawalCodeIsRefused() {
        // The mode "QRPU" is refused at validation, before any OTP is issued.
        val checked = last(QrCashWithdrawalValidation(accounts)(header, withdrawal("QRPU", "3000")))
        assertEquals("1", checked.data!!.outCode)
    }

    @Test
    fun paysABanglaQrOverNpsbFromAnAccount() {
        val checked = last(qr.banglaQRValidation.execute(header, card("800")))
        assertEquals("0", checked.data!!.outCode)
        val before = balance(from)
        val paid = last(qr.npsbBanglaQrPayment(header, card("800").apply {
            // The account number is sent as the source card number, so the payment is taken from
            // the account.
            setSourceCardNo(enc(from))
            setOtp(enc(bank.sendOtp(session)))
        }))
        assertEquals(paid.data!!.outMessage, "0", paid.data!!.outCode)
        assertEquals(0, before.subtract(BigDecimal("800")).compareTo(balance(from)))
    }

    @Test
    fun aBanglaQrWithoutAMerchantIsRefused() {
        val checked = last(qr.banglaQRValidation.execute(header, card("800").apply {
            setMerchantIdTag26(enc(""))
        }))
        assertEquals("1", checked.data!!.outCode)
    }

    /**
     * This sets the debit card's status with operationMode "M" and a fresh OTP, the status being
     * "N" or "Y" as the tests pass it.
     */
    private fun cardStatus(status: String) = last(qr.addCardExe.execute(header, card("").apply {
        setCardNumber(enc(debitCard))
        setOperationMode(enc("M"))
        setStatus(enc(status))
        setOtp(enc(bank.sendOtp(session)))
    }))

    private fun visaPayment(amount: String) = last(qr.visaQrPayment(header, card(amount).apply {
        setCardNumber(enc(debitCard))
        setOtp(enc(bank.sendOtp(session)))
    }))

    @Test
    fun paysAVisaQrWithAnActiveAddedCard() {
        // The card is already listed for payment without being added here, so it is seeded on the
        // server.
        val info = last(qr.addCardInfo.execute(header, card("").apply { setCardNumber(enc(debitCard)) }))
        assertEquals("ABDUR RAHIM", info.data!!.nameOnCard)
        assertTrue(last(qr.viewCardInfoListPayment(header, card(""))).data!!.any { it.cardNumber == debitCard })

        val before = balance(from)
        val paid = visaPayment("600")
        assertEquals(paid.data!!.outMessage, "0", paid.data!!.outCode)
        assertEquals(0, before.subtract(BigDecimal("600")).compareTo(balance(from)))
    }

    @Test
    fun aCardTurnedOffIsNotOfferedAndCannotPay() {
        // After "N", the card drops out of the list and a payment is refused without moving money.
        // After "Y", the same payment succeeds again.
        assertEquals("0", cardStatus("N").data!!.outCode)
        assertTrue(last(qr.viewCardInfoListPayment(header, card(""))).data!!.none { it.cardNumber == debitCard })
        val before = balance(from)
        assertEquals("1", visaPayment("600").data!!.outCode)
        assertEquals(0, before.compareTo(balance(from)))

        assertEquals("0", cardStatus("Y").data!!.outCode)
        assertEquals("0", visaPayment("600").data!!.outCode)
    }

    @Test
    fun theHistoryListsTheQrPaymentsOfThePeriod() {
        // bank.today() makes the search dates follow the server's clock. The format is dd-MM-yyyy,
        // unlike the dd-MMM-yyyy used for standing instructions.
        val today = bank.today().format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))
        fun search() = TransferRequest().apply {
            setAuthorization(session.token)
            setSessionId(enc(session.sessionId))
            setFromDate(enc(today))
            setToDate(enc(today))
        }
        // Before any payment, the history check answers "1" for the period.
        assertEquals("1", last(qr.qrTransHistory(header, search())).data!!.outCode)

        // The payment's own result is not checked here; the history check that follows depends on
        // it.
        last(qr.ownBankQrTransfer(header, transaction("1250", karim).apply { setOtp(enc(bank.sendOtp(session))) }))
        assertEquals("0", last(qr.qrTransHistory(header, search())).data!!.outCode)
        val list = last(qr.qrTransHistoryList(header, search()))
        assertTrue(list is Resource2.Success)
        // Only Karim's payment is listed, and its amount comes back as "1250.00" although "1250"
        // was sent.
        assertEquals(listOf(karim), list.data!!.map { it.destAcNo })
        assertEquals("1250.00", list.data!![0].amount)
    }
}
