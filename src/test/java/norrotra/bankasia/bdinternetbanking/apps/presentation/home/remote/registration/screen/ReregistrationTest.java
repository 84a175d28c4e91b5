/*
 * Registers this device for an existing internet banking user. The user id and the registered
 * mobile number request an OTP. A wrong OTP is refused and the form stays open. The OTP the
 * StandInServer issued then binds the secure Android id to the user. A fresh server per test keeps
 * the device binding of one test out of the other. A mobile number that is not on record gets a
 * refusal, and the OTP layout stays hidden.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.PreLoginScreen;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;
/** This device becomes the user's registered device once the OTP is confirmed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class ReregistrationTest {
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
    public void theDeviceIsReRegisteredWithTheOtp() {
        // The device id is fixed so that the deviceId the server stores can be compared with a
        // known value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        PreLoginScreen<Reregistration> screen = PreLoginScreen.open(Reregistration.class, null);
        screen.type(R.id.edt_user_id, "nasrin");
        screen.type(R.id.edt_mobile_no, "01911000003");
        screen.click(R.id.btn_send_otp);
        assertTrue(PreLoginScreen.waitUntil(() -> screen.view(R.id.lyt_rereg_otp).getVisibility() == View.VISIBLE, 10_000));
        // Closes the notice that the OTP was sent before typing.
        PreLoginScreen.confirmDialog();

        // A wrong code goes first. After its refusal is confirmed, the correct code must still be
        // accepted, so a failed attempt must not void the OTP.
        screen.type(R.id.edt_otp, "000000");
        screen.click(R.id.btn_submit);
        assertTrue(screen.waitForText("The OTP is not correct.", 10_000));
        PreLoginScreen.confirmDialog();

        // Here the server's lastOtp is keyed by the user id.
        screen.type(R.id.edt_otp, server.bank().lastOtp("nasrin"));
        screen.click(R.id.btn_submit);
        assertTrue(screen.waitForText("This device is now registered for nasrin.", 10_000));
        // The server's record now holds this device's id for the user.
        assertEquals("a1b2c3d4e5f60718", server.bank().customerByUserId("nasrin").deviceId);

        PreLoginScreen.confirmDialog();
        // LoginActivity starts only after the success dialog is confirmed.
        assertEquals(LoginActivity.class.getName(), screen.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anotherMobileNumberGetsNoOtp() {
        PreLoginScreen<Reregistration> screen = PreLoginScreen.open(Reregistration.class, null);
        screen.type(R.id.edt_user_id, "nasrin");
        screen.type(R.id.edt_mobile_no, "01711000001");
        screen.click(R.id.btn_send_otp);
        assertTrue(screen.waitForText("The mobile number is not the one registered with the bank.", 10_000));
        // GONE rather than INVISIBLE: the OTP layout takes no space while no OTP has been sent.
        assertEquals(View.GONE, screen.view(R.id.lyt_rereg_otp).getVisibility());
    }
}
