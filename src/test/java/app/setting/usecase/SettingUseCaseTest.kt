/*
 * Runs the setting use cases and the OTP use cases from SmartAppModule against the server, after a
 * login through StandInApp. The multi-step changes follow the order the server requires: a verify
 * call, then an OTP, then an execute call. That execute call carries the OTP code, read back from
 * the server's bank with lastOtp. Each outcome is checked in the returned outCode and again in the
 * bank's own records.
 */
package app.setting.usecase

import app.di2.SmartAppModule
import app.request.ActivationRequest
import app.request.CardRequestModel
import app.request.SupportTicketRequest
import app.testing.StandInApp
import app.testing.StandInApp.Companion.collect
import app.testing.StandInApp.Companion.enc
import app.testing.StandInApp.Companion.header
import app.testing.StandInApp.Companion.success
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.SettingRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.Login
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import otp.OtpUseCase
import resource.Resource2
import java.util.Base64

/** The setting use cases (SmartAppModule's bundle) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SettingUseCaseTest {
    private lateinit var app: StandInApp
    private lateinit var settings: SettingUseCase
    private lateinit var otp: OtpUseCase

    @Before
    fun start() {
        // StandInApp comes first because it sets the base URL property that provideSmartAppApi
        // depends on.
        app = StandInApp()
        val api = SmartAppModule.INSTANCE.provideSmartAppApi()
        settings = SmartAppModule.INSTANCE.provideSettingUseCases(SettingRepositoryImpl(api))
        otp = SmartAppModule.INSTANCE.provideOtpUseCases(SmartAppModule.INSTANCE.provideOtpRepository(api))
    }

    @After
    fun stop() = app.stop()

    /**
     * This builds the session fields shared by most requests; tests add their own fields with
     * apply, which returns the same request.
     */
    private fun ticket(login: Login) = SupportTicketRequest().apply {
        setAuthorization(login.authorization)
        setMailId(enc(login.mailId ?: ""))
        setSessionId(enc(login.sessionId ?: ""))
        setCustomerCode(enc(login.customerCode ?: ""))
    }

    /**
     * This sends a transaction OTP for the customer and asserts the server issued it; the tests
     * then read the code from the bank instead of from the response.
     */
    private fun sendOtp(login: Login) {
        val request = ActivationRequest().apply {
            setAuthorization(login.authorization)
            setCustomerCode(enc(login.customerCode ?: ""))
        }
        assertEquals("0", success(otp.transOtp(header(login), request)).outCode)
    }

    @Test
    fun theProfileShowsTheCustomer() {
        val login = app.login("rahim", "Rahim@123")

        val info = success(settings.customerBasicInfoUseCase().fetchCustomerBasicInfo(header(login), ticket(login)))

        assertEquals("0", info.outCode)
        assertEquals("Abdur Rahim", info.customerName)
        assertEquals("01711000001", info.customerMobile)
    }

    @Test
    fun anEndedSessionIsAnsweredAsExpired() {
        val login = app.login("rahim", "Rahim@123")
        // Logging out on the server ends the session, while the app's Login still holds the old
        // token.
        app.server.bank().logout(login.authorization)

        val last = collect(settings.customerBasicInfoUseCase().fetchCustomerBasicInfo(header(login), ticket(login))).last()

        // An ended session is still answered as a Success whose data has outCode "2", not as
        // Resource2.Error.
        assertEquals("2", (last as Resource2.Success).data!!.outCode)
    }

    @Test
    fun theAccessLogListsTheLogin() {
        val login = app.login("rahim", "Rahim@123")

        val list = success(settings.userAccessListUseCase().fetchUserAccessList(header(login), ticket(login)))

        // The login made in this test is the only entry, and its fields echo the device values
        // StandInApp.login sent.
        assertEquals(1, list.size)
        assertEquals("ANDROID", list[0].loginFrom)
        assertEquals("358240051111110", list[0].imei)
        assertEquals("Robolectric", list[0].deviceInfo)
    }

    @Test
    fun aComplaintWithAPhotoIsFiled() {
        val login = app.login("rahim", "Rahim@123")
        // A few raw bytes are encoded with java.util.Base64; the attachment is sent without RSA
        // encryption.
        val jpeg = Base64.getEncoder().encodeToString(byteArrayOf(0xff.toByte(), 0xd8.toByte(), 0xff.toByte(), 0xe0.toByte(), 0, 0x10))
        val request = ticket(login).apply {
            setCategoryName(enc("Card service"))
            setSubject(enc("Card not received"))
            setMessage(enc("My new debit card has not arrived."))
            setAttachment(jpeg)
        }

        val done = success(settings.customerComplainUseCase().fetchCustomerComplain(header(login), request))

        assertEquals(done.outMessage, "0", done.outCode)
        // single fails if the server stored no complaint or more than one.
        val complaint = app.server.bank().complaints.single()
        // The reference number the app receives must be the one the server stored with the
        // complaint.
        assertEquals(done.referenceNo, complaint["reference"])
        assertEquals("C1001", complaint["customerCode"])
        assertEquals("Card not received", complaint["subject"])
        assertEquals(jpeg, complaint["attachment"])
    }

    @Test
    fun aComplaintWithoutAMessageIsRefused() {
        val login = app.login("rahim", "Rahim@123")
        val request = ticket(login).apply {
            setSubject(enc("Card not received"))
            // The empty message is still encrypted and sent; the server refuses it and stores
            // nothing.
            setMessage(enc(""))
        }

        val done = success(settings.customerComplainUseCase().fetchCustomerComplain(header(login), request))

        assertEquals("1", done.outCode)
        assertTrue(app.server.bank().complaints.isEmpty())
    }

    @Test
    fun theLimitOfATransactionType() {
        val login = app.login("rahim", "Rahim@123")

        // OWN is the transaction type asked for; the test pins dailyCount but only requires that
        // maxAmt is present.
        val limit = success(settings.limitInfoUseCase().fetchLimitInfo(header(login), ticket(login).apply { setTransType(enc("OWN")) }))

        assertEquals("0", limit.outCode)
        assertEquals("20", limit.dailyCount)
        assertNotNull(limit.maxAmt)
    }

    /**
     * The old user id is fixed to the logged-in user's id; the new id and its confirmation are
     * always the same value.
     */
    private fun userIdChange(login: Login, password: String, newId: String) = CardRequestModel().apply {
        setAuthorization(login.authorization)
        setCustomerCode(enc(login.customerCode ?: ""))
        setPassword(enc(password))
        setOldUserId(enc("rahim"))
        setNewUserId(enc(newId))
        setConfirmNewUserId(enc(newId))
    }

    @Test
    fun theUserIdChangesAfterTheOtp() {
        val login = app.login("rahim", "Rahim@123")
        val bank = app.server.bank()

        // The verify step must pass before the OTP is sent and the change is executed with the
        // same fields.
        assertEquals("0", success(settings.userIdInfoVerifyUseCase().execute(header(login), userIdChange(login, "Rahim@123", "rahim.new"))).outCode)
        sendOtp(login)
        // lastOtp reads the code the server last issued to that user, so the request carries a
        // valid OTP.
        val request = userIdChange(login, "Rahim@123", "rahim.new").apply { setOtp(enc(bank.lastOtp("rahim"))) }
        val done = success(settings.userIdChangeExeUseCase().execute(header(login), request))

        assertEquals(done.outMessage, "0", done.outCode)
        // After the change the old id no longer resolves, and the new id maps to the same customer
        // code.
        assertNull(bank.customerByUserId("rahim"))
        assertEquals("C1001", bank.customerByUserId("rahim.new").customerCode)
    }

    @Test
    fun aTakenUserIdOrAWrongPasswordIsRefused() {
        val login = app.login("rahim", "Rahim@123")

        // The first request asks for an id another user already holds; the second gives a wrong
        // password. Only the password refusal's message is pinned.
        val taken = success(settings.userIdInfoVerifyUseCase().execute(header(login), userIdChange(login, "Rahim@123", "karim")))
        val wrong = success(settings.userIdInfoVerifyUseCase().execute(header(login), userIdChange(login, "nope", "rahim.new")))

        assertEquals("1", taken.outCode)
        assertEquals("1", wrong.outCode)
        assertEquals("The password is not correct.", wrong.outMessage)
    }

    /**
     * The card number and expiry are fixed; the new PIN and its confirmation are passed separately
     * so that a mismatch can be tested.
     */
    private fun pinReset(login: Login, pin: String, confirm: String) = CardRequestModel().apply {
        setAuthorization(login.authorization)
        setCustomerCode(enc(login.customerCode ?: ""))
        setCardNumber(enc("4570123400001234"))
        setExpiryDate(enc("08/29"))
        setNewPin(enc(pin))
        setConfirmPin(enc(confirm))
    }

    @Test
    fun theCardPinIsResetAfterTheCardOtp() {
        val login = app.login("rahim", "Rahim@123")
        val bank = app.server.bank()

        // The verify step returns the clientId that the execute step must send back.
        val verified = success(settings.cardInfoVerifyUseCase().execute(header(login), pinReset(login, "4321", "4321")))
        assertEquals(verified.outMessage, "0", verified.outCode)
        // The card OTP is requested by mobile number, while sendOtp uses the customer code.
        val cardOtp = ActivationRequest().apply {
            setAuthorization(login.authorization)
            setMobileNumber(enc("01711000001"))
        }
        assertEquals("0", success(otp.cardOtp(header(login), cardOtp)).outCode)
        val request = pinReset(login, "4321", "4321").apply {
            // Without the clientId from verification, the execute request would not refer to the
            // verified card.
            setClientId(enc(verified.clientId ?: ""))
            setOtp(enc(bank.lastOtp("rahim")))
        }
        val done = success(settings.cardPinResetExeUseCase().execute(header(login), request))

        assertEquals(done.outMessage, "0", done.outCode)
        assertEquals("4321", bank.cards["4570123400001234"]!!.pin)
    }

    @Test
    fun pinsThatDoNotMatchOrAWrongOtpAreRefused() {
        val login = app.login("rahim", "Rahim@123")
        val bank = app.server.bank()

        // Mismatched PINs are refused at verification already.
        assertEquals("1", success(settings.cardInfoVerifyUseCase().execute(header(login), pinReset(login, "4321", "4322"))).outCode)
        val verified = success(settings.cardInfoVerifyUseCase().execute(header(login), pinReset(login, "4321", "4321")))
        val request = pinReset(login, "4321", "4321").apply {
            setClientId(enc(verified.clientId ?: ""))
            // No card OTP was sent in this test, so this code cannot match; the PIN must stay at
            // its old value.
            setOtp(enc("000000"))
        }
        assertEquals("1", success(settings.cardPinResetExeUseCase().execute(header(login), request)).outCode)
        assertEquals("1234", bank.cards["4570123400001234"]!!.pin)
    }
}
