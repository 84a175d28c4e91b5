/*
 * Drives the forgot-password and forgot-user-id screens against a StandInServer started for each
 * test. Both follow the same order. The test fills the identifying fields and taps verify, then
 * confirms the dialog that comes with the OTP panel. It types the OTP the bank last issued and
 * submits, then confirms the final dialog, which opens the login screen.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.R;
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
/** Forgot password and forgot user id, each confirmed by an OTP. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class ForgotPasswordTest {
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
    @Test
    public void aTemporaryPasswordIsSetAfterTheOtp() {
        PreLoginScreen<ForgotPassword> screen = PreLoginScreen.open(ForgotPassword.class, null);
        screen.type(R.id.edt_user_id, "rahim");
        screen.type(R.id.edt_account_no, "1011100000101");
        screen.type(R.id.edt_mobile_no, "01711000001");
        // All three details match one customer in the server's data, so the OTP panel appears.
        screen.click(R.id.btn_verify);
        assertTrue(PreLoginScreen.waitUntil(() -> screen.view(R.id.lyt_forgot_otp).getVisibility() == View.VISIBLE, 10_000));
        // The dialog shown with the OTP panel is confirmed before the OTP is typed.
        PreLoginScreen.confirmDialog();

        // For this flow the bank files the OTP under the user id rather than under a mobile
        // number.
        screen.type(R.id.edt_otp, server.bank().lastOtp("rahim"));
        screen.click(R.id.btn_submit);
        // The mobile 01711000001 appears as 017******01: the first three and last two digits are
        // kept, and the six between them become stars.
        assertTrue(screen.waitForText("A temporary password has been sent to your mobile number 017******01."
                + " Please log in with it and set a new password.", 10_000));
        Customer rahim = server.bank().customerByUserId("rahim");
        // The stored password no longer has its starting value, and the customer is flagged to
        // change it at the next login.
        assertNotEquals("Rahim@123", rahim.password);
        assertTrue(rahim.passwordChangeRequired);

        PreLoginScreen.confirmDialog();
        // Confirming the final dialog hands over to the login screen.
        assertEquals(LoginActivity.class.getName(), screen.nextStarted().getComponent().getClassName());
    }

    @Test
    public void detailsThatDoNotMatchAreRefused() {
        PreLoginScreen<ForgotPassword> screen = PreLoginScreen.open(ForgotPassword.class, null);
        screen.type(R.id.edt_user_id, "rahim");
        screen.type(R.id.edt_account_no, "1011100000101");
        // The user id and account number are right, but this mobile does not match their record,
        // so verification fails and the OTP panel stays hidden.
        screen.type(R.id.edt_mobile_no, "01811000002");
        screen.click(R.id.btn_verify);
        assertTrue(screen.waitForText("The mobile number does not match our records.", 10_000));
        assertEquals(View.GONE, screen.view(R.id.lyt_forgot_otp).getVisibility());
    }

    @Test
    public void anEmptyFieldIsAskedForBeforeAnyCall() {
        PreLoginScreen<ForgotPassword> screen = PreLoginScreen.open(ForgotPassword.class, null);
        screen.type(R.id.edt_user_id, "rahim");
        // Only the user id is filled, so the account number is the first field asked for.
        screen.click(R.id.btn_verify);
        assertTrue(PreLoginScreen.dialogTexts().contains("Please Enter Account Number."));
    }

    @Test
    public void theUserIdIsAnsweredAfterTheOtp() {
        PreLoginScreen<ForgotUserId> screen = PreLoginScreen.open(ForgotUserId.class, null);
        // The forgot-user-id screen asks only for the account number and the mobile.
        screen.type(R.id.edt_account_no, "1021100000201");
        screen.type(R.id.edt_mobile_no, "01811000002");
        screen.click(R.id.btn_verify);
        assertTrue(PreLoginScreen.waitUntil(() -> screen.view(R.id.lyt_forgot_otp).getVisibility() == View.VISIBLE, 10_000));
        PreLoginScreen.confirmDialog();

        // The OTP is looked up under the user id that the answer goes on to name, which ties this
        // account and mobile to that user.
        screen.type(R.id.edt_otp, server.bank().lastOtp("karim"));
        screen.click(R.id.btn_submit);
        assertTrue(screen.waitForText("Your user id is karim.", 10_000));
        PreLoginScreen.confirmDialog();
        assertEquals(LoginActivity.class.getName(), screen.nextStarted().getComponent().getClassName());
    }
}
