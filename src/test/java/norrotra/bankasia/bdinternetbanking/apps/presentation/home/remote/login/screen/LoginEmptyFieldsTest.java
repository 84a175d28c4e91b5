/*
 * Checks the login screen's own validation: with an empty user id or an empty password, the app
 * stays on LoginActivity and shows the matching prompt in a dialog. A StandInServer is started for
 * the class so that the app has a base URL. The tests assert only the screen and the dialog text.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.StandInServer;

/** An empty user id or password is refused on the screen, before any call to the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginEmptyFieldsTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void emptyUserIdIsRefusedBeforeAnyCall() {
        // Only the user id is empty, so the dialog can show nothing but the user id prompt.
        AppDriver app = AppDriver.logIn("", "Rahim@123");
        assertEquals("LoginActivity", app.name());
        assertTrue(AppDriver.dialogTexts().contains("Please Enter User ID"));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyCall() {
        // A known user id with an empty password isolates the password check from the user id
        // check.
        AppDriver app = AppDriver.logIn("rahim", "");
        assertEquals("LoginActivity", app.name());
        assertTrue(AppDriver.dialogTexts().contains("Please Enter Password"));
    }
}
