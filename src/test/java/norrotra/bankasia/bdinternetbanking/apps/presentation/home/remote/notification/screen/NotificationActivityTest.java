/*
 * Tests the notification list screen against a fresh StandInServer per test, with the base URL
 * property cleared afterwards, so no test inherits another's server data. One test logs in first
 * and then opens the screen directly through PreLoginScreen. One opens it without a session and
 * expects a redirect to LoginActivity. One walks the whole path with AppDriver: from quick reach
 * through login to the notices, then back to the dashboard.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.PreLoginScreen;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.robolectric.shadows.ShadowDialog;

import standin.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;
/** The notices of the bank and of the logged-in customer; without a session, the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class NotificationActivityTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        // Clearing the property keeps a later test from being handed the URL of this stopped
        // server.
        System.clearProperty("api.baseUrl");
    }
    @Test
    public void noticesAreListedAndATapShowsTheNotice() {
        // The login only sets up the session; the screen it ends on is not checked here.
        AppDriver.logIn("rahim", "Rahim@123");

        PreLoginScreen<NotificationActivity> screen = PreLoginScreen.open(NotificationActivity.class, null);
        // The list is filled from the server asynchronously, so the first notice's title is
        // awaited before the RecyclerView's rows are touched.
        assertTrue(screen.waitForText("Beware of fraud", 10_000));
        assertTrue(screen.screenTexts().contains("Service window"));

        ((RecyclerView) screen.view(R.id.rcvNotification)).getChildAt(0).performClick();
        // The dialog may appear after the click returns, so the test allows up to 2,000 ms. It
        // then reads the title and body from that same latest dialog.
        PreLoginScreen.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 2_000);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        List<String> texts = PreLoginScreen.dialogTexts();
        assertTrue(texts.contains("Beware of fraud"));
        assertTrue(texts.contains("The bank never asks for your password, PIN or OTP by phone, SMS or e-mail."));
    }

    @Test
    public void withoutASessionTheLoginScreenOpens() {
        PreLoginScreen<NotificationActivity> screen = PreLoginScreen.open(NotificationActivity.class, null);
        // Without a session the screen starts LoginActivity with the extra FROM set to NOTI, and
        // finishes itself.
        Intent login = screen.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("NOTI", login.getStringExtra("FROM"));
        assertTrue(screen.activity().isFinishing());
        // The closing screen fetches nothing, so it shows no refusal.
        assertFalse(PreLoginScreen.waitUntil(() -> !PreLoginScreen.openDialogs().isEmpty(), 2_000));
    }

    @Test
    public void fromQuickReachTheLoginComesBackHereAndBackOpensTheDashboard() {
        // The launch opens the splash first, and quick reach follows within the 15,000 ms wait.
        AppDriver app = AppDriver.launch();
        app.waitForNextScreen(15_000);
        app.click(R.id.btn_notification);
        // The button leads through two screens: the notification screen, and then the login it
        // starts for want of a session. This first wait takes the notification screen, and the
        // next one the login.
        app.waitForNextScreen(5_000);
        assertNotNull(app.waitForNextScreen(5_000));
        assertEquals("LoginActivity", app.name());
        app.type(R.id.et_user_id, "rahim");
        app.type(R.id.et_password, "Rahim@123");
        app.click(R.id.btn_login);
        // The login allows up to 20,000 ms. Started this way, it returns to NotificationActivity
        // and not to the dashboard.
        assertNotNull(app.waitForNextScreen(20_000));
        assertEquals("NotificationActivity", app.name());
        assertTrue(app.waitUntil(() -> app.screenTexts().contains("Beware of fraud"), 10_000));

        ((ComponentActivity) app.activity()).getOnBackPressedDispatcher().onBackPressed();
        // Back from the notices reached through this login leads to WelcomeDashboardActivity, not
        // to quick reach.
        assertNotNull(app.waitForNextScreen(5_000));
        assertEquals("WelcomeDashboardActivity", app.name());
    }
}
