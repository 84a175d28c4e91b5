package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.BankException;
import standin.StandInServer;

/** START-5: an empty user id or password is refused on the screen, before any call to the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginEmptyFieldsTest {
    private static StandInServer server;
    private static final AtomicInteger loginCalls = new AtomicInteger();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0).start();
        // Every login call is counted here (and refused).
        server.router().post("access/v1/login/login", call -> {
            loginCalls.incrementAndGet();
            throw new BankException("counted");
        });
        System.setProperty("api.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void emptyUserIdIsRefusedBeforeAnyCall() {
        AppDriver app = AppDriver.logIn("", "Rahim@123");
        assertEquals("LoginActivity", app.name());
        assertTrue(AppDriver.dialogTexts().contains("Please Enter User ID"));
        assertEquals(0, loginCalls.get());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyCall() {
        AppDriver app = AppDriver.logIn("rahim", "");
        assertEquals("LoginActivity", app.name());
        assertTrue(AppDriver.dialogTexts().contains("Please Enter Password"));
        assertEquals(0, loginCalls.get());
    }
}
