/*
 * Drives the account-opening verification screen through the AcOpenScreens helpers, against a
 * StandInServer started fresh for each test. It checks three things: the mobile and e-mail path
 * confirmed by OTP, the local input rules, and a refused OTP. start must run before any screen
 * opens. It publishes the server's address in the api.baseUrl system property, and it hands the
 * server's bank to AcOpenScreens through a static field, which the OTP lookups then read.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view;

import static norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.hbb20.CountryCodePicker;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AppDriver;
import standin.StandInServer;

/**
 * From quick reach through the welcome and rules screens, the mobile number (11
 * digits) and e-mail verified by OTP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class AcOpenVerificationActivityTest {
    /**
     * Replaced in every start and stopped in every stop, so no bank state, such as issued OTPs,
     * carries over from one test to the next.
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
        // A static field outlives the test, so it is reassigned here each time; otherwise the
        // helpers would still hold the previous test's bank.
        AcOpenScreens.bank = server.bank();
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so that a later test never reads the address of a server that has already
        // stopped.
        System.clearProperty("api.baseUrl");
    }

    /**
     * Shortcut for tests that need only the activity and not the driver that walkTo returns.
     */
    private static Activity open() {
        return walkTo(AcOpenVerificationActivity.class).activity();
    }

    @Test
    public void otpSentToTheMobileVerifiesIt() {
        AppDriver app = walkTo(AcOpenVerificationActivity.class);
        Activity screen = app.activity();
        // The country picker must already point at BD before anything is typed.
        assertEquals("BD", ((CountryCodePicker) screen.findViewById(R.id.country_code)).getSelectedCountryNameCode());
        app.type(R.id.edt_mobile_no, MOBILE);
        app.type(R.id.edt_email, "rafiq@example.com");
        app.click(R.id.btn_proceed);
        assertTrue(waitUntil(() -> screen.findViewById(R.id.lyt_otp_verify).getVisibility() == View.VISIBLE));
        // The OTP comes by SMS only: the screen does not fill it in from the server's answer.
        assertEquals("", ((EditText) screen.findViewById(R.id.edt_otp)).getText().toString());
        // The test reads the code the bank last issued for this number, as a user would read it
        // from the SMS.
        app.type(R.id.edt_otp, server.bank().lastOtp(MOBILE));
        app.click(R.id.btn_submit);
        assertEquals("AcOpenCreateAccountActivity", next(app));
        // Once the OTP is accepted, the number, the e-mail and a non-empty mobile token are left
        // in the application-wide values for the next screen.
        assertEquals(MOBILE, app().getMobileNumber());
        assertEquals("rafiq@example.com", app().getEmail());
        assertFalse(app().getXMobileToken().isEmpty());
    }

    @Test
    public void mobileMustHaveElevenDigitsAndEmailBeValid() {
        Activity screen = open();
        // Ten digits, one short, so the length rule fires first even though the e-mail is valid.
        type(screen, R.id.edt_mobile_no, "0171234567");
        type(screen, R.id.edt_email, "rafiq@example.com");
        click(screen, R.id.btn_proceed);
        assertTrue(dialogShows("Mobile No should be 11 digit"));

        type(screen, R.id.edt_mobile_no, "01712345678");
        // The number now has eleven digits, but the e-mail has no @, so the e-mail rule fires
        // instead.
        type(screen, R.id.edt_email, "rafiq.example.com");
        click(screen, R.id.btn_proceed);
        assertTrue(dialogShows("Please Enter Valid Email Address"));
        // No OTP exists for the valid number, so a local rule stopped the request before the
        // server was asked.
        assertEquals(null, server.bank().lastOtp("01712345678"));
    }

    @Test
    public void wrongOtpIsRefused() {
        Activity screen = open();
        type(screen, R.id.edt_mobile_no, "01712345678");
        type(screen, R.id.edt_email, "rafiq@example.com");
        click(screen, R.id.btn_proceed);
        assertTrue(waitUntil(() -> screen.findViewById(R.id.lyt_otp_verify).getVisibility() == View.VISIBLE));
        // Picks whichever of the two codes differs from the one the bank issued: if it sent 000000
        // the test types 111111, otherwise 000000, so the entry is always wrong.
        type(screen, R.id.edt_otp, "000000".equals(server.bank().lastOtp("01712345678")) ? "111111" : "000000");
        click(screen, R.id.btn_submit);
        assertTrue(dialogShows("The OTP is not correct."));
    }
}
