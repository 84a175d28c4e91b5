/*
 * Checks the currency-rate screen, fed by a StandInServer started for each test. Buying rates must
 * show first, and selling rates only after the sell tab is tapped.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.currency_rate.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** Today's buying and selling rates, in two tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class CurrencyRateActivityTest {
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
    public void buyingRatesFirstThenSellingRates() {
        // A null intent opens the screen with no extras.
        PreLoginScreen<CurrencyRateActivity> screen = PreLoginScreen.open(CurrencyRateActivity.class, null);

        assertTrue(screen.waitForText("US Dollar", 10_000));
        // In the server's data 120.50 is a buying rate and 122.00 a selling rate, so the first tab
        // must show the one and not the other.
        assertTrue(screen.screenTexts().contains("120.50"));
        assertFalse(screen.screenTexts().contains("122.00"));

        screen.click(R.id.btnSellCurrency);
        // Tapping the sell tab makes the selling list visible at once, though its rates may arrive
        // later.
        assertEquals(View.VISIBLE, screen.view(R.id.currencyRecyclerSell).getVisibility());
        assertTrue(PreLoginScreen.waitUntil(() -> screen.screenTexts().contains("122.00"), 5_000));
        // After the switch the buying rate is gone, so only one tab's rates are on screen at a
        // time.
        assertFalse(screen.screenTexts().contains("120.50"));
    }
}
