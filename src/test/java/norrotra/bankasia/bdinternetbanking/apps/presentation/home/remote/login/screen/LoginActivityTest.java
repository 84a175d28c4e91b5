/*
 * Drives the login screen through AppDriver against one StandInServer that the whole class shares.
 * The server is started once before the tests and stopped after them. Each test checks where a
 * login lands: the dashboard with a session held in GlobalVariable, the password change screen, or
 * the login screen showing the server's refusal. Two tests first fix the secure Android id, so
 * that what the server records for the device can be compared with a known value. Because the
 * server lives for the whole class, its logs keep the entries of earlier tests.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;
import java.util.Map;

import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppDriver;
import standin.Customer;
import standin.StandInServer;

/** Log-in with user id and password against the stand-in server; the push token. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0).start();
        // The base URL is known only after start(), so the property is set afterwards. It is not
        // cleared here; any later class that starts a server sets its own.
        System.setProperty("api.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void goodPasswordOpensTheDashboardWithTheSession() {
        AppDriver app = AppDriver.logIn("rahim", "Rahim@123");
        assertEquals("WelcomeDashboardActivity", app.name());
        // The session is kept on the application object, so this cast only holds when the
        // application Robolectric builds is a GlobalVariable.
        GlobalVariable globalVariable = (GlobalVariable) RuntimeEnvironment.getApplication();
        assertEquals("rahim", globalVariable.getLoginId());
        assertFalse(globalVariable.getSessionToken().isEmpty());
        // The dashboard must show the name the server holds for the customer, read from the
        // server's own record rather than repeated here.
        assertTrue(app.screenTexts().contains(server.bank().customerByUserId("rahim").name));
    }

    /** The login sends this device's id (the secure Android id), which the screens after it send too. */
    @Test
    public void theLoginSendsTheDeviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AppDriver.logInToDashboard("rahim", "Rahim@123");
        // The access log is shared by every test in the class, so the entry at size() - 1 is the
        // one this login wrote; with three earlier logins logged, index 3 is read.
        List<Map<String, String>> logins = server.bank().accessLog;
        assertEquals("a1b2c3d4e5f60718", logins.get(logins.size() - 1).get("imei"));
    }

    @Test
    public void theLoginRegistersThisInstallsPushTokenForTheCustomer() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AppDriver app = AppDriver.logInToDashboard("rahim", "Rahim@123");
        // The expected token comes from FirebaseMessaging itself, so the check does not depend on
        // the token's value.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        Customer rahim = server.bank().customerByUserId("rahim");
        // Registration of the token may finish after the dashboard opens, so the check is polled
        // for up to 10,000 ms. The token must be filed under the device id set above.
        assertTrue(app.waitUntil(() -> token.equals(rahim.pushTokens.get("a1b2c3d4e5f60718")), 10_000));
    }

    @Test
    public void aRequiredPasswordChangeOpensThePasswordChange() {
        AppDriver app = AppDriver.logIn("sumon", "Sumon@123");
        // This customer's record at the server demands a password change, so the login lands on
        // PasswordChange instead of the dashboard.
        assertEquals("PasswordChange", app.name());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        AppDriver app = AppDriver.logIn("rahim", "Rahim@124");
        assertEquals("LoginActivity", app.name());
        // The dialog shows the server's own message, matched exactly, so a change of wording at
        // the server breaks this assertion.
        assertTrue(AppDriver.dialogTexts().contains("Invalid user id or password."));
    }
}
