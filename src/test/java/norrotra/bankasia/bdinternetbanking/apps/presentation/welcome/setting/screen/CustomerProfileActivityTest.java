/*
 * Robolectric tests that the customer profile screen shows the name and mobile number served by
 * the server from AccChqScreens, and that the mobile number is never written to the Android log.
 * Each test obtains the server and logs in before the screen is built, then stops the server and
 * clears the api.baseUrl property afterwards.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.AccChqScreens;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/** The profile screen shows the customer the stand-in knows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class CustomerProfileActivityTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = AccChqScreens.server();
        AccChqScreens.login("rahim", "Rahim@123");
    }

    @After
    public void stop() {
        server.stop();
        // System properties are process-wide, so clearing api.baseUrl keeps this test's value out
        // of later tests that run in the same JVM.
        System.clearProperty("api.baseUrl");
    }

    @Test
    public void theProfileShowsNameAndMobile() {
        CustomerProfileActivity screen = Robolectric.buildActivity(CustomerProfileActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.tv_customer_name);
        TextView mobile = screen.findViewById(R.id.tv_mobile_no);

        // The name arrives after the screen is set up, so waitUntil polls for it. The mobile check
        // runs only after the name is there, and uses contains, so text around the number still
        // passes.
        assertTrue(AccChqScreens.waitUntil(() -> "Abdur Rahim".contentEquals(name.getText())));
        assertTrue(mobile.getText().toString().contains("01711000001"));
    }

    @Test
    public void theProfileIsNotWrittenToTheLog() {
        // Clearing first drops entries from the login in start(), so only what the screen logs
        // while loading is scanned.
        ShadowLog.clear();
        CustomerProfileActivity screen = Robolectric.buildActivity(CustomerProfileActivity.class).setup().get();
        TextView mobile = screen.findViewById(R.id.tv_mobile_no);

        assertTrue(AccChqScreens.waitUntil(() -> mobile.getText().toString().contains("01711000001")));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // item.msg can be null; String.valueOf turns it into text, so contains never throws.
            assertFalse(item.msg, String.valueOf(item.msg).contains("01711000001"));
        }
    }
}
