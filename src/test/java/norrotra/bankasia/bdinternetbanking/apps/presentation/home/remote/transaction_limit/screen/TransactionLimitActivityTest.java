/*
 * Opens TransactionLimitActivity before login through PreLoginScreen, with its API pointed at a
 * server started on a free port. The test waits for the first tab's limits to arrive, then
 * switches the ViewPager2 to the second page and waits for that page's limits. The server is
 * started and the property set before the screen opens, and both are undone after the test.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.transaction_limit.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.PreLoginScreen;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The transaction limits of conventional and agent banking, one tab each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class TransactionLimitActivityTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // Port 0 picks a free port, and baseUrl() gives the address the app is pointed at through
        // the system property.
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("api.baseUrl");
    }

    @Test
    public void conventionalLimitsFirstThenAgentBanking() {
        // The screen is opened with no extras.
        PreLoginScreen<TransactionLimitActivity> screen = PreLoginScreen.open(TransactionLimitActivity.class, null);
        assertTrue(screen.waitForText("Own Bank Transfer", 10_000));
        assertTrue(screen.screenTexts().contains("20 | 1000000.00"));
        // Tab 0 of the TabLayout is the conventional one.
        assertEquals("Conventional", ((TabLayout) screen.view(R.id.tab_layout)).getTabAt(0).getText().toString());

        ((ViewPager2) screen.view(R.id.viewPager)).setCurrentItem(1, false);
        assertTrue(screen.waitForText("Cash Withdrawal at Agent", 10_000));
    }
}
