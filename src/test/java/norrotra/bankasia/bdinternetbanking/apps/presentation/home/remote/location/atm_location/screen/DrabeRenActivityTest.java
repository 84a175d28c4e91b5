/*
 * Checks the ATM list screen against a StandInServer started for each test. Only ATM booths are
 * listed, and the search box narrows the list. Tapping a row opens the map with the booth's name
 * and latitude, and back returns to QuickReach.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.atm_location.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.PreLoginScreen;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.map.screen.MapsActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;
/** The ATM booths, listed and shown on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class DrabeRenActivityTest {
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
    public void atmsAreListedAndOpenedOnTheMap() {
        PreLoginScreen<DrabeRenActivity> screen = PreLoginScreen.open(DrabeRenActivity.class, null);
        assertTrue(screen.waitForText("Gulshan ATM Booth", 10_000));
        assertTrue(screen.screenTexts().contains("Agrabad ATM Booth"));
        // Branches come from the same server but must not appear in this list.
        assertFalse(screen.screenTexts().contains("Gulshan Branch"));
        assertTrue(screen.screenTexts().contains("ATM location"));

        // Searching for chattogram drops Gulshan, and the next lines show the Agrabad booth in the
        // first row.
        screen.type(R.id.edt_atm_search, "chattogram");
        assertTrue(PreLoginScreen.waitUntil(() -> !screen.screenTexts().contains("Gulshan ATM Booth"), 5_000));
        ((RecyclerView) screen.view(R.id.rcv_atm)).getChildAt(0).performClick();
        // The map screen receives the booth's name in loc and its latitude in lat, both as
        // strings.
        Intent map = screen.nextStarted();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Agrabad ATM Booth", map.getStringExtra("loc"));
        assertEquals("22.3247", map.getStringExtra("lat"));
    }

    @Test
    public void backReturnsToQuickReach() {
        PreLoginScreen<DrabeRenActivity> screen = PreLoginScreen.open(DrabeRenActivity.class, null);
        screen.click(R.id.iv_header_back);
        assertEquals(QuickReach.class.getName(), screen.nextStarted().getComponent().getClassName());
    }
}
