/*
 * Logs a user in through the test app, builds account and fingerprint requests from that Login,
 * runs them through the module-provided use cases, and then checks both the response codes and the
 * server's bank records. Every request field except authorization goes through enc. Results are
 * read with success when a test expects a good answer and with collect(...).last() when a refusal
 * may arrive either as an error or as a non-"0" code. Some flows need a set order: for a payment
 * source, verify "C", verify "P", send an OTP, then add "Y"; for fingerprint login, registerFlag,
 * infoVerify, send an OTP, then registerExe. One test drives SourceAccountAddActivity through
 * PayScreens instead.
 */
package app.domain.account

import app.di2.AccountModule
import app.di2.SmartAppModule
import app.request.ActivationRequest
import app.request.TransferRequest
import app.testing.StandInApp
import app.testing.StandInApp.Companion.collect
import app.testing.StandInApp.Companion.enc
import app.testing.StandInApp.Companion.header
import app.testing.StandInApp.Companion.success
import modules.TouchIdModule
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.SourceAccountAddActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.pay.PayScreens
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.TouchIdRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.Login
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import resource.Resource2

/**
 * The primary account, adding a payment source, fingerprint login on/off and
 * the OTP the OTP-preference screen sends, through the modules' use cases.
 */
@RunWith(RobolectricTestRunner::class)
class AccountServiceUseCaseTest {
    /**
     * Created in start before each test and stopped in stop after it; every login and every bank
     * check goes through it.
     */
    private lateinit var app: StandInApp

    @Before
    fun start() {
        app = StandInApp()
    }

    @After
    fun stop() = app.stop()

    /**
     * Builds a new chain for every call (API, then repository, then use cases), wired the same way
     * AccountModule provides it.
     */
    private fun accounts() = AccountModule.INSTANCE.provideAccountUseCases(
        AccountModule.INSTANCE.provideAccountRepository(AccountModule.INSTANCE.provideAccountApi()))

    /**
     * The base that primary, source and touch build on. Authorization goes in as it is, and the
     * three Login fields are encrypted; a null field becomes an empty string first, so enc always
     * gets a string.
     */
    private fun base(login: Login) = TransferRequest().apply {
        setAuthorization(login.authorization)
        setMailId(enc(login.mailId ?: ""))
        setSessionId(enc(login.sessionId ?: ""))
        setCusCode(enc(login.customerCode ?: ""))
    }

    /**
     * Sends a transaction OTP the way the OTP-preference screen does. The server keeps the code,
     * and the tests then read it back with bank.lastOtp. The test fails here unless outCode is
     * "0".
     */
    private fun sendOtp(login: Login) {
        val otp = SmartAppModule.INSTANCE.provideOtpUseCases(
            SmartAppModule.INSTANCE.provideOtpRepository(SmartAppModule.INSTANCE.provideSmartAppApi()))
        val request = ActivationRequest().apply {
            setAuthorization(login.authorization)
            setCustomerCode(enc(login.customerCode ?: ""))
        }
        val sent = success(otp.transOtp(header(login), request))
        // On failure, the server's outMessage is shown as the assertion message.
        assertEquals(sent.outMessage, "0", sent.outCode)
    }

    /**
     * The primary-account request: base fields plus the encrypted password, the account number and
     * the flag "P".
     */
    private fun primary(login: Login, password: String) = base(login).apply {
        setPassword(enc(password))
        setAccountNo(enc("1011200000102"))
        setPrimaryActFlg(enc("P"))
    }

    @Test
    fun theChosenAccountBecomesPrimary() {
        val login = app.login("rahim", "Rahim@123")

        val done = success(accounts().primaryAccountSet(header(login), primary(login, "Rahim@123")))!!

        assertEquals(done.outMessage, "0", done.outCode)
        // The bank's own customer record, not only the response, must show the new primary account
        // number.
        assertEquals("1011200000102", app.server.bank().customer("C1001").primaryAccountNo)
    }

    @Test
    fun aWrongPasswordLeavesThePrimaryAccount() {
        val login = app.login("rahim", "Rahim@123")
        val before = app.server.bank().customer("C1001").primaryAccountNo

        // collect keeps every item the flow emits; the last one is the final answer, whatever came
        // before it.
        val last = collect(accounts().primaryAccountSet(header(login), primary(login, "wrong"))).last()

        // A refusal passes either as a non-Success result or as a Success whose outCode is not
        // "0".
        assertTrue(last !is Resource2.Success || last.data!!.outCode != "0")
        assertEquals(before, app.server.bank().customer("C1001").primaryAccountNo)
    }

    /**
     * The payment-source request; flag is the confirm step: "C" and "P" while verifying, "Y" when
     * adding.
     */
    private fun source(login: Login, flag: String) = base(login).apply {
        setAccountNo(enc("1081100000303"))
        setConfirmFlg(enc(flag))
    }

    @Test
    fun anOwnAccountIsAddedAsPaymentSourceAfterTheOtp() {
        val login = app.login("nasrin", "Nasrin@123")
        val bank = app.server.bank()

        // Both verify steps must answer "0" before the OTP is sent and the add step runs.
        assertEquals("0", success(accounts().sourceAcVerify(header(login), source(login, "C"))).outCode)
        assertEquals("0", success(accounts().sourceAcVerify(header(login), source(login, "P"))).outCode)
        sendOtp(login)
        // The OTP the server just sent to this user is read back from the bank and encrypted into
        // the "Y" request.
        val add = source(login, "Y").apply { setOtp(enc(bank.lastOtp("nasrin"))) }
        val done = success(accounts().sourceAcAdd(header(login), add))!!

        assertEquals(done.outMessage, "0", done.outCode)
        assertTrue(bank.account("1081100000303").paymentSource)
    }

    @Test
    fun someoneElsesAccountOrAWrongOtpIsRefused() {
        val rahim = app.login("rahim", "Rahim@123")
        val nasrin = app.login("nasrin", "Nasrin@123")
        val bank = app.server.bank()

        // The first customer tries to verify an account that another test adds for the second
        // customer.
        val notMine = collect(accounts().sourceAcVerify(header(rahim), source(rahim, "C"))).last()
        sendOtp(nasrin)
        // An OTP is sent for real, but the add request carries a different code.
        val wrongOtp = collect(accounts().sourceAcAdd(header(nasrin), source(nasrin, "Y").apply { setOtp(enc("000000")) })).last()

        assertTrue(notMine !is Resource2.Success || notMine.data!!.outCode != "0")
        assertTrue(wrongOtp !is Resource2.Success || wrongOtp.data!!.outCode != "0")
        // Neither refused request may have turned the account into a payment source.
        assertFalse(bank.account("1081100000303").paymentSource)
    }

    /** Adding a payment source from the screen: back from the OTP step, the account number typed again is looked up again. */
    @Test
    fun anAccountTypedAgainAfterTheOtpStepIsLookedUp() {
        PayScreens.logIn("nasrin", "Nasrin@123")
        // setup runs the activity through its lifecycle up to visible, so its views can be typed
        // into and clicked.
        val screen = Robolectric.buildActivity(SourceAccountAddActivity::class.java).setup().get()
        PayScreens.type(screen, R.id.et_account_no_value, "1081100000303")
        assertTrue("looked up", PayScreens.waitUntil({ PayScreens.visible(screen, R.id.account_info_layout) }, 10_000))
        PayScreens.click(screen, R.id.chk_sure_checkbox)
        PayScreens.click(screen, R.id.btn_proceed)
        assertTrue("OTP step", PayScreens.waitUntil({ PayScreens.visible(screen, R.id.otp_verify_layout) }, 10_000))

        PayScreens.click(screen, R.id.iv_header_back)
        // Typing a shorter number first changes the field's content, so the full number typed next
        // is a new entry and not the text already there.
        PayScreens.type(screen, R.id.et_account_no_value, "108110000030")
        PayScreens.type(screen, R.id.et_account_no_value, "1081100000303")
        assertTrue("looked up again", PayScreens.waitUntil({ PayScreens.visible(screen, R.id.account_info_layout) }, 10_000))
        // The lookup must bring back the account-info step, not leave the OTP step on screen.
        assertFalse(PayScreens.visible(screen, R.id.otp_verify_layout))
    }

    /**
     * The fingerprint request. The first step passes empty strings for password, flag and OTP, and
     * later steps fill them in.
     */
    private fun touch(login: Login, password: String, flag: String, otp: String) = base(login).apply {
        setPassword(enc(password))
        setTouchFlag(enc(flag))
        setOtp(enc(otp))
    }

    @Test
    fun fingerprintLoginIsTurnedOnAfterPasswordAndOtp() {
        val touchId = TouchIdModule.INSTANCE.provideTouchIdUseCase(TouchIdRepositoryImpl(TouchIdModule.INSTANCE.provideTouchIdApi()))
        val login = app.login("rahim", "Rahim@123")
        val bank = app.server.bank()

        // registerFlag() returns a function that is then called with the header and the request;
        // infoVerify and registerExe work the same way.
        assertEquals("0", success(touchId.registerFlag()(header(login), touch(login, "", "", ""))).outCode)
        assertEquals("0", success(touchId.infoVerify()(header(login), touch(login, "Rahim@123", "Y", ""))).outCode)
        sendOtp(login)
        val done = success(touchId.registerExe()(header(login), touch(login, "Rahim@123", "Y", bank.lastOtp("rahim"))))

        assertEquals(done.outMessage, "0", done.outCode)
        // Both the response status and the bank's customer record must read "Y".
        assertEquals("Y", done.status)
        assertEquals("Y", bank.customer("C1001").touchFlag)
    }

    @Test
    fun aWrongPasswordKeepsFingerprintLoginOff() {
        val touchId = TouchIdModule.INSTANCE.provideTouchIdUseCase(TouchIdRepositoryImpl(TouchIdModule.INSTANCE.provideTouchIdApi()))
        val login = app.login("rahim", "Rahim@123")

        // A wrong password still arrives as a response body, which success unwraps; the refusal is
        // outCode "1", and the stored flag stays "N".
        val refused = success(touchId.infoVerify()(header(login), touch(login, "wrong", "Y", "")))

        assertEquals("1", refused.outCode)
        assertEquals("N", app.server.bank().customer("C1001").touchFlag)
    }

    @Test
    fun theOtpPreferenceScreenSendsATransactionOtp() {
        val login = app.login("karim", "Karim@123")

        sendOtp(login)

        // The code stored for a third customer must be exactly six digits.
        assertTrue(app.server.bank().lastOtp("karim")!!.matches(Regex("\\d{6}")))
    }
}
