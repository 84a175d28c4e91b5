/*
 * Exercises the cheque use cases that ChequeModule provides. They are built by calling its
 * provider methods directly, against a StandInApp that hosts the server and logs users in. request
 * fills every encrypted field with an empty value, and each test overrides the fields its call
 * reads. leaf reads a cheque of account 1011200000102 straight from the bank, so tests can check
 * both the app's answer and the stored result.
 */
package app.cheque.usecase

import app.di2.ChequeModule
import app.di2.SmartAppModule
import app.request.ActivationRequest
import app.request.TransferRequest
import app.testing.StandInApp
import app.testing.StandInApp.Companion.enc
import app.testing.StandInApp.Companion.header
import app.testing.StandInApp.Companion.success
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.Login
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Positive pay, stopping a cheque and the status search through ChequeModule's use cases. */
@RunWith(RobolectricTestRunner::class)
class ChequeServiceUseCaseTest {
    private lateinit var app: StandInApp
    private lateinit var cheques: ChequeUseCase

    @Before
    fun start() {
        app = StandInApp()
        cheques = ChequeModule.INSTANCE.provideChequeUseCases(
            ChequeModule.INSTANCE.provideChequeRepository(ChequeModule.INSTANCE.provideChequeApi()))
    }

    @After
    fun stop() = app.stop()

    /**
     * Unused fields are still sent as encrypted empty strings. A null mailId or sessionId also
     * becomes an empty string.
     */
    private fun request(login: Login, account: String) = TransferRequest().apply {
        setAuthorization(login.authorization)
        setMailId(enc(login.mailId ?: ""))
        setSessionId(enc(login.sessionId ?: ""))
        setAccountNumber(enc(account))
        setPassword(enc(""))
        setChequeNumber(enc(""))
        setReason(enc(""))
        setTypeCode(enc(""))
        setFromDate(enc(""))
        setToDate(enc(""))
    }

    /**
     * single throws unless exactly one leaf has that number, so a wrong number fails the test.
     */
    private fun leaf(number: String) = app.server.bank().chequesOf("1011200000102").single { it.leafNo == number }

    @Test
    fun chq1to5_theAccountsAndListsTheChequeScreensOffer() {
        val login = app.login("rahim", "Rahim@123")

        val accounts = success(cheques.chequeSourceAccountListUseCase()(header(login), request(login, "")))
        val types = success(cheques.chequeInqueryTypesUseCase()(header(login), request(login, "")))
        val reasons = success(cheques.chequeLeaveReasonUseCase()(header(login), request(login, "")))

        assertTrue(accounts.any { it.accountNumber == "1011200000102" })
        // Account 1011500000103 must not be offered as a cheque source.
        assertTrue(accounts.none { it.accountNumber == "1011500000103" })
        assertTrue(types.any { it.chequeNumber == "UNUSED" })
        assertTrue(reasons.any { it.chequeNumber == "LOST" })
    }

    @Test
    fun anUnusedLeafIsStopped() {
        val login = app.login("rahim", "Rahim@123")

        // The leaf request must answer 0 before the list call returns the nine unused leaves. The
        // first leaf's description is the number to stop.
        assertEquals("0", success(cheques.chequeLeafsUseCase()(header(login), request(login, "1011200000102"))).outCode)
        val unused = success(cheques.chequeLeafsListUseCase()(header(login), request(login, "1011200000102")))
        assertEquals(9, unused.size)
        val number = unused[0].chequeDesc!!
        val stop = request(login, "1011200000102").apply {
            setChequeNumber(enc(number))
            // The reason goes as the code LOST. The bank stores its text as the stop reason
            // checked below.
            setReason(enc("LOST"))
        }
        val done = success(cheques.stopChequeUseCase()(header(login), stop))

        assertEquals(done.outMessage, "0", done.outCode)
        assertEquals("STOPPED", leaf(number).status)
        assertEquals("Cheque lost", leaf(number).stopReason)
    }

    @Test
    fun aPaidLeafCannotBeStopped() {
        val login = app.login("rahim", "Rahim@123")
        val stop = request(login, "1011200000102").apply {
            // Leaf 1000101 is already PAID. The refusal is out code 1, and the status stays PAID.
            setChequeNumber(enc("1000101"))
            setReason(enc("LOST"))
        }

        val refused = success(cheques.stopChequeUseCase()(header(login), stop))

        assertEquals("1", refused.outCode)
        assertEquals("PAID", leaf("1000101").status)
    }

    private fun positivePay(login: Login, otp: String, amount: String) = request(login, "1011200000102").apply {
        setPassword(enc(otp))
        setChequeNumber(enc("1000102"))
        setAmount(enc(amount))
        setPayTo(enc("CITY FURNITURE"))
        // The cheque date is two days ahead. It is formatted with an English locale so the month
        // abbreviation doesn't follow the JVM's default locale.
        setChequeDate(enc(LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH))))
    }

    private fun sendOtp(login: Login) {
        // Built from SmartAppModule's providers the same way. The OTP it sends is read back from
        // the bank as the last OTP for the login name.
        val otp = SmartAppModule.INSTANCE.provideOtpUseCases(
            SmartAppModule.INSTANCE.provideOtpRepository(SmartAppModule.INSTANCE.provideSmartAppApi()))
        val request = ActivationRequest().apply {
            setAuthorization(login.authorization)
            setCustomerCode(enc(login.customerCode ?: ""))
        }
        assertEquals("0", success(otp.transOtp(header(login), request)).outCode)
    }

    @Test
    fun aPositivePayNoticeIsRecordedWithTheOtp() {
        val login = app.login("rahim", "Rahim@123")
        sendOtp(login)

        // The password field carries the OTP. The bank stores "12,000.00" as 12000.00, and
        // compareTo ignores scale.
        val done = success(cheques.positivePayRequestUseCase()(header(login), positivePay(login, app.server.bank().lastOtp("rahim"), "12,000.00")))

        assertEquals(done.outMessage, "0", done.outCode)
        assertEquals("POSITIVE_PAY", leaf("1000102").status)
        assertEquals("CITY FURNITURE", leaf("1000102").payee)
        assertEquals(0, leaf("1000102").amount.compareTo(java.math.BigDecimal("12000.00")))
    }

    @Test
    fun aWrongOtpOrAnAmountOverTheBalanceIsRefused() {
        val login = app.login("rahim", "Rahim@123")
        sendOtp(login)
        val wrongOtp = success(cheques.positivePayRequestUseCase()(header(login), positivePay(login, "000000", "100.00")))
        // The second attempt carries a fresh OTP, so it differs from a valid notice only in its
        // amount.
        sendOtp(login)
        val tooMuch = success(cheques.positivePayRequestUseCase()(header(login), positivePay(login, app.server.bank().lastOtp("rahim"), "99999999.00")))

        assertEquals("1", wrongOtp.outCode)
        assertEquals("1", tooMuch.outCode)
        // Neither refusal changes the leaf.
        assertEquals("UNUSED", leaf("1000102").status)
    }

    @Test
    fun theStatusSearchListsTheLeavesOfAType() {
        val login = app.login("rahim", "Rahim@123")
        val search = request(login, "1011200000102").apply { setTypeCode(enc("PAID")) }

        // The search must answer 0 before the list call, with the same type code, returns the
        // matching leaves.
        assertEquals("0", success(cheques.chequeStatusSearchUseCase()(header(login), search)).outCode)
        val paid = success(cheques.chequeStatusSearchListUseCase()(header(login), request(login, "1011200000102").apply { setTypeCode(enc("PAID")) }))

        assertEquals(1, paid.size)
        assertEquals("1000101", paid[0].chequeNumber)
        assertEquals("CITY FURNITURE", paid[0].payTo)
    }

    @Test
    fun aSearchWithNoMatchSaysSo() {
        val login = app.login("rahim", "Rahim@123")
        val search = request(login, "1011200000102").apply { setTypeCode(enc("STOPPED")) }

        val none = success(cheques.chequeStatusSearchUseCase()(header(login), search))

        // No leaf of this account is STOPPED, so the search answers out code 1.
        assertEquals("1", none.outCode)
    }
}
