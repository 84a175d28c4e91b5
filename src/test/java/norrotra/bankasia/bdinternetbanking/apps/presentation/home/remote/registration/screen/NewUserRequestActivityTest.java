/*
 * Fills the new-user form with one account holder's details as the StandInServer holds them, then
 * walks the two steps. Next sends the details and, when they match, reveals the OTP layout. Submit
 * with the OTP taken from the server creates the user. A fresh server per test keeps a user
 * created in one test from making its user id taken in another. The refusals checked are a
 * mismatched mobile number, a user id already in use, and terms left unaccepted.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen.TermsAndConditionsActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.PreLoginScreen;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import standin.Customer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;
/** An account holder without internet banking registers a user, confirmed by OTP. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class NewUserRequestActivityTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("api.baseUrl");
    }
    /** Rupa's details as the bank holds them, and the user id she chooses. */
    private static PreLoginScreen<NewUserRequestActivity> filled(String mobile, String userId) {
        PreLoginScreen<NewUserRequestActivity> screen = PreLoginScreen.open(NewUserRequestActivity.class, null);
        // All fields but the mobile number and the user id are fixed, so each test changes only
        // the value it expects to be refused.
        screen.type(R.id.edt_account_no, "1041100000501");
        screen.type(R.id.edt_mobile_no, mobile);
        screen.type(R.id.edt_nid, "9190123456783");
        ((TextView) screen.view(R.id.tv_dob)).setText("30-May-1990");
        screen.type(R.id.edt_email, "rupa@example.com");
        screen.type(R.id.edt_user_id, userId);
        ((CheckBox) screen.view(R.id.cb_terms)).setChecked(true);
        return screen;
    }

    @Test
    public void aNewUserIsCreatedWithTheOtp() {
        // This mobile number matches the account, and the user id is free.
        PreLoginScreen<NewUserRequestActivity> screen = filled("01511000005", "rupa01");
        screen.click(R.id.btn_next);
        // The OTP layout becomes visible only after the server accepts the details; the wait
        // allows 10,000 ms.
        assertTrue(PreLoginScreen.waitUntil(() -> screen.view(R.id.lyt_new_user_otp).getVisibility() == View.VISIBLE, 10_000));
        // The number is masked: 01511000005 keeps its first three and last two digits,
        // 015******05, with the six digits between them starred.
        assertTrue(PreLoginScreen.dialogTexts().contains("An OTP has been sent to your mobile number 015******05."));
        // Closes the OTP notice before the code is typed.
        PreLoginScreen.confirmDialog();

        // The OTP is read from the server, keyed by the customer id C1005 rather than by a user
        // id.
        screen.type(R.id.edt_otp, server.bank().lastOtp("C1005"));
        screen.click(R.id.btn_submit);
        assertTrue(screen.waitForText("Your internet banking user rupa01 has been created."
                + " The password has been sent to your mobile number 015******05.", 10_000));
        // The server's record must now carry the chosen user id and require a password change at
        // the first login.
        Customer rupa = server.bank().customer("C1005");
        assertEquals("rupa01", rupa.userId);
        assertTrue(rupa.passwordChangeRequired);

        PreLoginScreen.confirmDialog();
        // LoginActivity is started only after the success dialog is confirmed.
        assertEquals(LoginActivity.class.getName(), screen.nextStarted().getComponent().getClassName());
    }

    @Test
    public void detailsThatDoNotMatchAreRefused() {
        // 01711000001 is not the number on record, so the first step is refused and the details
        // layout stays visible.
        PreLoginScreen<NewUserRequestActivity> screen = filled("01711000001", "rupa01");
        screen.click(R.id.btn_next);
        assertTrue(screen.waitForText("The mobile number does not match our records.", 10_000));
        assertEquals(View.VISIBLE, screen.view(R.id.lyt_new_user_info).getVisibility());
    }

    @Test
    public void aTakenUserIdIsRefused() {
        // This user id already belongs to another customer.
        PreLoginScreen<NewUserRequestActivity> screen = filled("01511000005", "rahim");
        screen.click(R.id.btn_next);
        assertTrue(screen.waitForText("This user id is taken. Please choose another.", 10_000));
    }

    @Test
    public void theTermsMustBeAcceptedAndCanBeRead() {
        PreLoginScreen<NewUserRequestActivity> screen = filled("01511000005", "rupa01");
        ((CheckBox) screen.view(R.id.cb_terms)).setChecked(false);
        // With the box unticked, the screen refuses with a dialog.
        screen.click(R.id.btn_next);
        assertTrue(PreLoginScreen.dialogTexts().contains("Please Accept the Terms and Conditions."));

        // The terms link still works while the box is unticked.
        screen.click(R.id.tv_terms);
        assertEquals(TermsAndConditionsActivity.class.getName(), screen.nextStarted().getComponent().getClassName());
    }
}
