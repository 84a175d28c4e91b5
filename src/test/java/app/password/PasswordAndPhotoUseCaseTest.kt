/*
 * Exercises the password change and the profile-photo upload through use cases provided by
 * SmartAppModule.INSTANCE. Each test first logs in with StandInApp to get a real session.
 * StandInApp is built in start before provideSmartAppApi runs, because it sets the api.baseUrl
 * property that points the app at the server. Results are checked twice: once in the outCode of
 * the returned response, and once in the server's bank state, read directly.
 */
package app.password

import android.graphics.Bitmap
import android.graphics.Color
import app.core.util.ImageEncoder
import app.di2.SmartAppModule
import app.request.ChangePasswordRequest
import app.request.PhotoUploadRequest
import app.testing.StandInApp
import app.testing.StandInApp.Companion.enc
import app.testing.StandInApp.Companion.header
import app.testing.StandInApp.Companion.success
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ImageUploadRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.PasswordChangeRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.Login
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.BankException

/** The profile photo and the password change through SmartAppModule's use cases. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PasswordAndPhotoUseCaseTest {
    /**
     * Both are lateinit because they are created fresh in start for every test and released in
     * stop.
     */
    private lateinit var app: StandInApp
    private lateinit var api: SmartAppApi

    @Before
    fun start() {
        app = StandInApp()
        api = SmartAppModule.INSTANCE.provideSmartAppApi()
    }

    @After
    fun stop() = app.stop()

    /**
     * Every field except authorization is RSA-encrypted with enc; a null mailId or sessionId is
     * turned into an empty string before encryption.
     */
    private fun change(login: Login, old: String, new: String, confirm: String) = ChangePasswordRequest().apply {
        setAuthorization(login.authorization)
        setMailId(enc(login.mailId ?: ""))
        setSessionId(enc(login.sessionId ?: ""))
        setOldPassword(enc(old))
        setNewPassword(enc(new))
        setConfirmPassword(enc(confirm))
        setExpiredDays(enc("90"))
    }

    @Test
    fun thePasswordChangesAndTheSessionEnds() {
        val useCase = SmartAppModule.INSTANCE.providePasswordChangeUseCases(PasswordChangeRepositoryImpl(api))
        val login = app.login("rahim", "Rahim@123")

        // success throws an AssertionError unless the flow's last state is Success, so done is
        // already the response data.
        val done = success(useCase.getDoExecuteRechange().execute(header(login), change(login, "Rahim@123", "Rahim@456", "Rahim@456")))

        // "2": the session is over; the password screen takes it as done and goes to the login.
        assertEquals(done.outMessage, "2", done.outCode)
        // The new password must open a session on the server.
        assertNotNull(app.server.bank().login("rahim", "Rahim@456"))
        // The old password must now be refused; a BankException is the expected path, and reaching
        // the throw fails the test.
        try {
            app.server.bank().login("rahim", "Rahim@123")
            throw AssertionError("the old password still works")
        } catch (expected: BankException) {
        }
    }

    @Test
    fun aWrongOldPasswordOrAMismatchIsRefused() {
        val useCase = SmartAppModule.INSTANCE.providePasswordChangeUseCases(PasswordChangeRepositoryImpl(api))
        val login = app.login("rahim", "Rahim@123")

        // The first request's confirmation differs from the new password; the second gives a wrong
        // old password. Both still come back as Success carrying outCode "1", not as
        // Resource2.Error.
        val mismatch = success(useCase.getDoExecuteRechange().execute(header(login), change(login, "Rahim@123", "Rahim@456", "Rahim@457")))
        val wrongOld = success(useCase.getDoExecuteRechange().execute(header(login), change(login, "Rahim@999", "Rahim@456", "Rahim@456")))

        assertEquals("1", mismatch.outCode)
        assertEquals("1", wrongOld.outCode)
        // Neither refused request changed the stored password.
        assertNotNull(app.server.bank().login("rahim", "Rahim@123"))
    }

    /**
     * The photo travels as plain base64 while the session fields are encrypted; the extension and
     * size are fixed strings.
     */
    private fun photo(login: Login, base64: String) = PhotoUploadRequest().apply {
        setAuthorization(login.authorization)
        setMailId(enc(login.mailId ?: ""))
        setSessionId(enc(login.sessionId ?: ""))
        setUserPhoto(base64)
        setFileExtn("jpg")
        setFileSize("2000")
    }

    @Test
    fun aCompressedPhotoBecomesTheProfilePhoto() {
        val useCase = SmartAppModule.INSTANCE.provideImageUploadUseCases(ImageUploadRepositoryImpl(api))
        val login = app.login("rahim", "Rahim@123")
        // The 40 by 40 bitmap is filled with one colour; NATIVE graphics mode makes Robolectric
        // draw real pixels, so compressToBase64 yields real image bytes.
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLUE)
        val base64 = ImageEncoder.compressToBase64(bitmap)

        // The upload calls the repository held by the use case directly.
        val done = success(useCase.repository().uploadImage(header(login), photo(login, base64)))

        assertEquals(done.outMessage, "0", done.outCode)
        // The server stores the base64 string exactly as it was sent, so the two strings must
        // match character for character.
        assertEquals(base64, app.server.bank().customer("C1001").photo)
    }

    @Test
    fun somethingThatIsNoPictureIsRefused() {
        val useCase = SmartAppModule.INSTANCE.provideImageUploadUseCases(ImageUploadRepositoryImpl(api))
        val login = app.login("rahim", "Rahim@123")

        // This base64 string is not accepted by the server as a picture; the refusal is outCode
        // "1", and the customer's photo stays empty.
        val done = success(useCase.repository().uploadImage(header(login), photo(login, "bm90IGEgcGljdHVyZQ==")))

        assertEquals("1", done.outCode)
        assertTrue(app.server.bank().customer("C1001").photo.isEmpty())
    }
}
