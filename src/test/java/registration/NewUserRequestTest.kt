package registration

import app.request.AccountVerifyRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import modules.RegistrationModule
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource2
import standin.StandInServer

/**
 * An account holder without an app-banking user checks their details, gets an OTP and,
 * with it, a new user id with a temporary password.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserRequestTest {
    /**
     * Declared before useCase because Kotlin runs initializers in declaration order, so
     * api.baseUrl is already set when the module's providers run.
     */
    private val server = StandInServer(0).start().also { System.setProperty("api.baseUrl", it.baseUrl()) }
    // Built as SmartAppComponent builds it from RegistrationModule.
    private val useCase: NewUserRequestUseCase = RegistrationModule.INSTANCE.let {
        it.provideNewUserRequestUseCase(it.provideNewUserRequestRepository(it.provideRegistrationApi()))
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.baseUrl")
    }

    /**
     * Collects the whole flow. The first emission must be Loading and the last a Success with
     * data; otherwise the cast or the !! throws and the test fails.
     */
    private fun send(request: AccountVerifyRequest): CommonProcedureDto = runBlocking {
        val results = useCase.newUserRequest(emptyMap(), request).toList()
        assertTrue(results[0] is Resource2.Loading)
        (results.last() as Resource2.Success).data!!
    }

    /** The form's fields, encrypted as NewUserRequestActivity encrypts them. */
    private fun request(accountNo: String, mobile: String, userId: String, otp: String) = AccountVerifyRequest().apply {
        // Every field but the confirm flag is encrypted. An empty otp asks for an OTP to be sent,
        // and a filled one confirms the request.
        setAccountNo(RsaEncryptor.getRsa_encrypt(accountNo))
        setMobileNumber(RsaEncryptor.getRsa_encrypt(mobile))
        setNid(RsaEncryptor.getRsa_encrypt("9190123456783"))
        setDob(RsaEncryptor.getRsa_encrypt("30-05-1990"))
        setMailId(RsaEncryptor.getRsa_encrypt("rupa@example.com"))
        setUserId(RsaEncryptor.getRsa_encrypt(userId))
        setIpimeiNo(RsaEncryptor.getRsa_encrypt("356938035643809"))
        setConfirmFlag("Y")
        setOtp(RsaEncryptor.getRsa_encrypt(otp))
    }

    @Test
    fun accountHolderGetsANewUserAfterTheOtp() {
        val sent = send(request("1041100000501", "01511000005", "rupa90", ""))
        assertEquals("0", sent.outCode)

        val otp = server.bank().lastOtp("C1005")
        val created = send(request("1041100000501", "01511000005", "rupa90", otp))

        assertEquals("0", created.outCode)
        assertNotNull(created.referenceNo)
        val rupa = server.bank().customerByUserId("rupa90")
        assertEquals("C1005", rupa.customerCode)
        assertTrue(rupa.passwordChangeRequired)
        // The temporary password sent by SMS logs the new user in.
        assertNotNull(server.bank().login("rupa90", rupa.password).token)
    }

    @Test
    fun detailsThatAreNotTheHoldersAreRefused() {
        // The account and user id are the same as in the success case and only the mobile differs,
        // so the refusal comes from the mobile check.
        val refused = send(request("1041100000501", "01711000001", "rupa90", ""))

        assertEquals("1", refused.outCode)
        assertEquals("The mobile number does not match our records.", refused.outMessage)
    }

    @Test
    fun aCustomerWhoHasAUserIsSentToForgotUserId() {
        // The refusal concerns the account's existing user, whatever user id is asked for.
        val refused = send(request("1011100000101", "01711000001", "rahim2", ""))

        assertEquals("1", refused.outCode)
        assertEquals("You already have an internet banking user. Please use Forgot User ID.", refused.outMessage)
    }

    @Test
    fun aTakenUserIdOrAWrongOtpCreatesNoUser() {
        val taken = send(request("1041100000501", "01511000005", "karim", ""))
        assertEquals("1", taken.outCode)
        assertEquals("This user id is taken. Please choose another.", taken.outMessage)

        // A fresh OTP is issued first, so the next call fails on the wrong code rather than on a
        // missing OTP. Afterwards C1005's user id is still empty.
        send(request("1041100000501", "01511000005", "rupa90", ""))
        val wrong = send(request("1041100000501", "01511000005", "rupa90", "000000x"))
        assertEquals("1", wrong.outCode)
        assertEquals("The OTP is not correct.", wrong.outMessage)
        assertEquals("", server.bank().customer("C1005").userId)
    }
}
