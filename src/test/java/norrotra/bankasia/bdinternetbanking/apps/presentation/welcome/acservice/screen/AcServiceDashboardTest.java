/*
 * Checks that each account-services menu cell opens its screen. Setup starts a StandInServer and
 * logs in through the app. The test then taps every soft code in turn on one dashboard and
 * compares the simple class name of the activity each tap started.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.AccChqScreens;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The account-services menu opens each service screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class AcServiceDashboardTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = AccChqScreens.server();
        AccChqScreens.login("rahim", "Rahim@123");
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so a later test in the same JVM does not reach this stopped server.
        System.clearProperty("api.baseUrl");
    }

    @Test
    public void eachMenuCellOpensItsScreen() {
        AcServiceDashboard dashboard = Robolectric.buildActivity(AcServiceDashboard.class).setup().get();

        String[][] cells = {{"CHEQUE_SERVICE", "ChequeDashboard"}, {"PC", "PasswordChange"},
                {"PACS", "PrimaryAccountSetActivity"}, {"SACADD", "SourceAccountAddActivity"}, {"RTID", "RegisterTouchID"}};
        // nextScreen consumes the started intent, so each pass sees only the screen its own tap
        // opened; the soft code is the assertion message.
        for (String[] cell : cells) {
            assertTrue(cell[0], AccChqScreens.tapMenu(dashboard, cell[0]));
            assertEquals(cell[0], cell[1], AccChqScreens.nextScreen(dashboard));
        }
    }
}
