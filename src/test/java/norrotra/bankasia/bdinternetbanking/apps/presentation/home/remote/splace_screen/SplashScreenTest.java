/*
 * Launches the app and checks that the first screen is the splash, with its version label, and
 * that it hands over to QuickReach within 15,000 ms. It then opens the app's Room database by its
 * file name and checks that exactly one option row was stored: language ENG under option type LAN.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.splace_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import entity.OptionsEntity;

import java.util.List;
import java.util.concurrent.Executors;

import norrotra.bankasia.bdinternetbanking.apps.data.local.data_source.SmartAppDatabase;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppDriver;
import standin.StandInServer;

/** The launcher is the splash; after its delay it opens quick reach, having stored English. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void opensQuickReachAndStoresTheDefaultLanguage() throws Exception {
        AppDriver app = AppDriver.launch();
        assertEquals("SplashScreen", app.name());
        assertTrue(app.screenTexts().contains("Version:- 2.0.4"));

        // The splash opens quick reach only after its delay, hence the long wait.
        assertNotNull(app.waitForNextScreen(15_000));
        assertEquals("QuickReach", app.name());

        Context context = RuntimeEnvironment.getApplication();
        // Opens a second handle on the same file name the app uses. It is closed in finally, so
        // the database is released even when an assertion fails.
        SmartAppDatabase database = Room.databaseBuilder(context, SmartAppDatabase.class, "smartappdb.db").build();
        try {
            // Room refuses queries on the main thread unless told otherwise, so the DAO call runs
            // on a single-thread executor, and get() waits for its result.
            List<OptionsEntity> options = Executors.newSingleThreadExecutor()
                    .submit(() -> database.getSmartAppDao().getOptions()).get();
            // Exactly one row: the default language is stored once and not again on each visit.
            assertEquals(1, options.size());
            assertEquals("ENG", options.get(0).getOptionCode());
            assertEquals("LAN", options.get(0).getOptionType());
        } finally {
            database.close();
        }
    }
}
