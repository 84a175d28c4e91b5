/*
 * Checks the branch list screen, which lists branches from a local store that it fills from a
 * StandInServer started for each test. The first test follows one branch from the search box to
 * the map screen. The second stops the server, then shows that the saved list is still read and
 * that an explicit sync fails.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.PreLoginScreen;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.map.screen.MapsActivity;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;
/** The branches, synced from the server into the local store, searched, and shown on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class BranchLocationActivityTest {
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
    public void branchesAreSyncedSearchedAndOpenedOnTheMap() {
        // The local store is empty at first, so the list comes from the server.
        PreLoginScreen<BranchLocationActivity> screen = PreLoginScreen.open(BranchLocationActivity.class, null);
        assertTrue(screen.waitForText("Gulshan Branch", 10_000));
        assertTrue(screen.screenTexts().contains("Agrabad Branch"));
        // ATM booths from the same server are kept out of the branch list.
        assertFalse(screen.screenTexts().contains("Gulshan ATM Booth"));

        // Searching for sylhet drops Gulshan and keeps Zindabazar, which becomes the first row.
        screen.type(R.id.edt_branch_search, "sylhet");
        assertTrue(PreLoginScreen.waitUntil(() -> !screen.screenTexts().contains("Gulshan Branch"), 5_000));
        assertTrue(screen.screenTexts().contains("Zindabazar Branch"));

        ((RecyclerView) screen.view(R.id.rcv_branch)).getChildAt(0).performClick();
        Intent map = screen.nextStarted();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Zindabazar Branch", map.getStringExtra("loc"));
        assertEquals("24.8949", map.getStringExtra("lat"));
        // The coordinates travel as strings in the lat and log extras.
        assertEquals("91.8687", map.getStringExtra("log"));

        // Opening the map with that same intent shows the branch name and the two coordinates
        // joined as "lat, log".
        PreLoginScreen<MapsActivity> mapScreen = PreLoginScreen.open(MapsActivity.class, map);
        assertTrue(mapScreen.screenTexts().contains("Zindabazar Branch"));
        assertTrue(mapScreen.screenTexts().contains("24.8949, 91.8687"));
    }

    @Test
    public void theListIsReadFromTheLocalStoreOnceSynced() throws Exception {
        PreLoginScreen<BranchLocationActivity> first = PreLoginScreen.open(BranchLocationActivity.class, null);
        // Waiting for the list makes sure the server has answered the first visit before it is
        // stopped.
        assertTrue(first.waitForText("Gulshan Branch", 10_000));
        // The server is gone: the second visit reads the branches the first one saved.
        server.stop();
        PreLoginScreen<BranchLocationActivity> second = PreLoginScreen.open(BranchLocationActivity.class, null);
        assertTrue(second.waitForText("Motijheel Branch", 10_000));

        // The sync icon asks the server again, which now fails.
        second.click(R.id.iv_header_location_sync);
        assertTrue(PreLoginScreen.waitUntil(() -> PreLoginScreen.dialogTexts().stream()
                .anyMatch(t -> t.startsWith("Network call has failed")), 10_000));
        // A new server is started and its address published, so that stop, which runs after every
        // test, has a live server to stop and a property to clear.
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
    }
}
