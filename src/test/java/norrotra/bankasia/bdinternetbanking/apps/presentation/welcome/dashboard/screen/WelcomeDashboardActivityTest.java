/*
 * Drives the post-login dashboard end to end with AppDriver against one test server that the whole
 * class shares, started before the first test and stopped after the last. Each test logs in afresh
 * through dashboard(), then taps tabs, list rows and header icons. Because the data arrives from
 * the server asynchronously, it waits on screen or dialog texts with time limits. Server state
 * persists between tests, so the beneficiary deletion and the server-side logout change what the
 * server holds for any test that runs later. The idle-logout test reaches into the private queue
 * of java.util.Timer by reflection, so it can run the pending logout task without waiting five
 * minutes.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.SessionTimeoutManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppDriver;
import standin.StandInServer;

/** The dashboard after login, its tabs against the stand-in server, and logout. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeDashboardActivityTest {
    /**
     * Static because JUnit creates a new instance per test, while the server lives for the whole
     * class.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0).start();
        // Set before any login so every request the app makes goes to this server's address.
        System.setProperty("api.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Every test starts here; asserting the landing screen's name first makes a failed login fail
     * at once rather than as a missing text later.
     */
    private static AppDriver dashboard() {
        AppDriver app = AppDriver.logIn("rahim", "Rahim@123");
        assertEquals("WelcomeDashboardActivity", app.name());
        return app;
    }

    @Test
    public void homeShowsTheAccountsAndMenuTheServersMenu() {
        AppDriver app = dashboard();
        // The ten-second limit covers the account fetch that runs after the dashboard opens.
        assertTrue(app.waitUntil(() -> app.screenTexts().contains("1011100000101"), 10_000));
        assertTrue(app.screenTexts().contains("1011200000102"));

        app.click(R.id.tv_tab_menu);
        assertTrue(app.waitUntil(() -> app.screenTexts().contains("Fund Transfer"), 10_000));
        List<String> texts = app.screenTexts();
        assertTrue(texts.contains("Account Services"));
        assertTrue(texts.contains("Cards"));

        // The menu grid is filled from the server's response, so it is clicked only after the wait
        // above has seen its entries.
        app.clickItem(R.id.menuGridView, "Fund Transfer");
        assertNotNull(app.waitForNextScreen(5_000));
        assertEquals("FundTransperDashboard", app.name());
    }

    @Test
    public void statementListsTheMonthsTransactions() {
        AppDriver app = dashboard();
        app.click(R.id.tv_tab_statement);
        Spinner accounts = app.activity().findViewById(R.id.sp_account);
        // The account spinner is filled after the tab opens; waiting for both an adapter and a row
        // avoids iterating an empty or absent list.
        assertTrue(app.waitUntil(() -> accounts.getAdapter() != null && accounts.getCount() > 0, 10_000));
        // There is no break, so if several rows start with the account number, the last of them
        // ends up selected.
        for (int i = 0; i < accounts.getCount(); i++) {
            if (accounts.getItemAtPosition(i).toString().startsWith("1011100000101")) {
                accounts.setSelection(i);
            }
        }
        // The seed books an ATM withdrawal two days ago.
        LocalDate twoDaysAgo = LocalDate.now().minusDays(2);
        Spinner month = app.activity().findViewById(R.id.sp_month);
        // Index 0 is taken as the current month and 1 as the previous one; near the start of a
        // month, two days ago falls in the previous month, for example on the 1st.
        month.setSelection(twoDaysAgo.getMonthValue() == LocalDate.now().getMonthValue() ? 0 : 1);
        app.click(R.id.btn_view_statement);
        RecyclerView rows = app.activity().findViewById(R.id.rcvStatement);
        assertTrue(app.waitUntil(() -> rows.getAdapter().getItemCount() > 0, 10_000));
        boolean shown = false;
        // RecyclerView binds only rows near the visible area, so each row is scrolled into view
        // and given time to lay out before the screen texts are read.
        for (int i = 0; i < rows.getAdapter().getItemCount() && !shown; i++) {
            rows.scrollToPosition(i);
            app.idle(100);
            shown = app.screenTexts().contains("ATM withdrawal, Gulshan booth");
        }
        assertTrue(shown);
    }

    @Test
    public void homeShortcutOpensTheTopUp() {
        AppDriver app = dashboard();
        app.click(R.id.btn_home_topup);
        assertNotNull(app.waitForNextScreen(5_000));
        assertEquals("MobileRecharge", app.name());
    }

    @Test
    public void beneficiaryTabListsTheSavedOnesAndAddsOnTheKindsScreen() {
        AppDriver app = dashboard();
        app.click(R.id.tv_tab_beneficiary);
        assertTrue(app.waitUntil(() -> app.screenTexts().contains("Karim"), 10_000));
        app.click(R.id.btn_add_beneficiary);
        assertNotNull(app.waitForNextScreen(5_000));
        assertEquals("OwnBankBeneficiaryActivity", app.name());
    }

    @Test
    public void tappingAnAccountShowsItsDetails() {
        AppDriver app = dashboard();
        assertTrue(app.waitUntil(() -> app.screenTexts().contains("1011100000101"), 10_000));
        LinearLayout rows = app.activity().findViewById(R.id.ll_account_list);
        rows.getChildAt(0).performClick();
        assertTrue(app.waitUntil(() -> AppDriver.dialogTexts().contains("ABDUR RAHIM"), 10_000));
        List<String> details = AppDriver.dialogTexts();
        assertTrue(details.contains("1011100000101"));
        assertTrue(details.contains("Gulshan Branch"));
        // setScale(2) renders the stored balance with two decimals, for example 5000 as 5000.00,
        // to match the dialog's text.
        assertTrue(details.contains("BDT " + server.bank().account("1011100000101").balance.setScale(2)));
    }

    @Test
    public void theHeaderOpensTheProfileWhichOpensThePhotoUpload() {
        AppDriver app = dashboard();
        app.click(R.id.lyt_profile_header);
        assertNotNull(app.waitForNextScreen(5_000));
        assertEquals("CustomerProfileActivity", app.name());
        assertTrue(app.waitUntil(() -> app.screenTexts().contains("Abdur Rahim"), 10_000));
        app.click(R.id.img_plus);
        assertNotNull(app.waitForNextScreen(5_000));
        assertEquals("ImageUpload", app.name());
    }

    @Test
    public void aSavedBeneficiaryIsDeletedAfterTheOtp() {
        AppDriver app = dashboard();
        app.click(R.id.tv_tab_beneficiary);
        // The search needs the nickname itself, not just the name, so the list must have finished
        // loading both own-bank entries.
        assertTrue(app.waitUntil(() -> app.screenTexts().contains("Karim savings"), 10_000));
        // Lets any second render of the list finish, so the count below sees the settled rows.
        app.idle(500);
        LinearLayout rows = app.activity().findViewById(R.id.ll_beneficiary_list);
        View karim = null;
        int shown = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_beneficiary_name);
            if ("Karim savings".contentEquals(name.getText())) {
                karim = rows.getChildAt(i);
                shown++;
            }
        }
        // Exactly one row must carry the nickname, so the delete is pressed on a single, known
        // entry.
        assertEquals(1, shown);
        karim.findViewById(R.id.iv_delete).performClick();
        assertTrue(app.waitUntil(() -> AppDriver.dialogTexts().contains("Karim savings - 1081100000202"), 10_000));
        List<Dialog> dialogs = AppDriver.openDialogs();
        // The newest dialog is last in the list, and that is the OTP confirmation opened by the
        // delete.
        Dialog confirm = dialogs.get(dialogs.size() - 1);
        ((EditText) confirm.findViewById(R.id.et_otp_value)).setText(server.bank().lastOtp("rahim"));
        confirm.findViewById(R.id.btn_submit).performClick();
        assertTrue(app.waitUntil(() -> AppDriver.dialogTexts().contains("Karim savings has been deleted."), 10_000));
        // The saved entry under the plain name must remain, showing that only the tapped
        // beneficiary was removed.
        assertTrue(app.waitUntil(() -> !app.screenTexts().contains("Karim savings") && app.screenTexts().contains("Karim"), 10_000));
        // Confirms the deletion on the server too, not only in the refreshed list.
        for (standin.Beneficiary b : server.bank().beneficiaries(server.bank().customer("C1001"), "OWN")) {
            assertTrue(!"Karim savings".equals(b.nickName));
        }
    }

    @Test
    public void logoutAsksThenEndsTheSession() {
        AppDriver app = dashboard();
        app.click(R.id.iv_header_logout);
        assertTrue(AppDriver.dialogTexts().contains("Do you want to logout?"));
        List<Dialog> dialogs = AppDriver.openDialogs();
        SweetAlertDialog confirm = (SweetAlertDialog) dialogs.get(dialogs.size() - 1);
        // The dialog's own confirm button is clicked because only a confirmed logout should leave
        // the dashboard.
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertNotNull(app.waitForNextScreen(5_000));
        assertEquals("LoginActivity", app.name());
        GlobalVariable globalVariable = (GlobalVariable) RuntimeEnvironment.getApplication();
        // Logout leaves both credentials as empty strings rather than null.
        assertEquals("", globalVariable.getAuthorization());
        assertEquals("", globalVariable.getSessionToken());
    }

    @Test
    public void aSessionTheServerEndedTakesTheExpiredExitToLogin() {
        AppDriver app = dashboard();
        GlobalVariable globalVariable = (GlobalVariable) RuntimeEnvironment.getApplication();
        // Ends the session on the server only; the app still holds the token until its next
        // request is refused.
        server.bank().logout(globalVariable.getSessionToken());
        // Re-opening the home tab makes a request with the ended token, which is what brings up
        // the expiry dialog.
        app.click(R.id.tv_tab_home);
        assertTrue(app.waitUntil(
                () -> AppDriver.dialogTexts().contains("Your session has expired. Please log in again."), 10_000));
        List<Dialog> dialogs = AppDriver.openDialogs();
        dialogs.get(dialogs.size() - 1).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertNotNull(app.waitForNextScreen(5_000));
        assertEquals("LoginActivity", app.name());
        assertEquals("", globalVariable.getSessionToken());
    }

    @Test
    public void leftIdleForFiveMinutesTheCustomerIsLoggedOut() throws Exception {
        AppDriver app = dashboard();
        Timer timer = SessionTimeoutManager.logoutTimer;
        assertNotNull(timer);
        // java.util.Timer keeps the wall clock, not Robolectric's: its task is run here as the
        // timer's thread runs it when the time is up.
        Field queueField = Timer.class.getDeclaredField("queue");
        queueField.setAccessible(true);
        Object queue = queueField.get(timer);
        Method first = queue.getClass().getDeclaredMethod("getMin");
        first.setAccessible(true);
        TimerTask task = (TimerTask) first.invoke(queue);
        long due = task.scheduledExecutionTime() - System.currentTimeMillis();
        // The task must be due five minutes after it was scheduled, for example 299,800 ms ahead
        // if 200 ms passed since login, allowing up to 10 seconds for the login itself.
        assertTrue(due > 290_000 && due <= 300_000);
        Thread timerThread = new Thread(task);
        timerThread.start();
        // Joining makes sure the task has finished before the test waits for the login screen.
        timerThread.join();
        assertNotNull(app.waitForNextScreen(5_000));
        assertEquals("LoginActivity", app.name());
        GlobalVariable globalVariable = (GlobalVariable) RuntimeEnvironment.getApplication();
        assertEquals("", globalVariable.getSessionToken());
    }
}
