/*
 * Checks that OptionsRepositoryImpl, working on the Room database, starts empty, stores one option
 * row, and replaces that row on update instead of adding a second. Every repository call runs on
 * one background thread, and the test blocks on each result, so the calls happen strictly in order
 * and each read sees the write before it.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.local.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import entity.OptionsEntity;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import norrotra.bankasia.bdinternetbanking.apps.data.local.data_source.SmartAppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The options table keeps the language row the splash screen stores. */
@RunWith(RobolectricTestRunner.class)
public class OptionsRepositoryImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    // Built as SmartAppModule.provideSmartAppDatabase builds it.
    private final SmartAppDatabase database = Room.databaseBuilder(context, SmartAppDatabase.class, "smartappdb.db")
            .fallbackToDestructiveMigration()
            .build();
    /**
     * The repository works on the DAO of this one database, so the rows it writes are the rows the
     * later reads return.
     */
    private final OptionsRepositoryImpl repository = new OptionsRepositoryImpl(database.getSmartAppDao());
    // Room refuses the main thread, as on a device; the app calls it from GlobalScope.
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @After
    public void close() {
        // Each test builds its own executor and database as instance fields, so both are released
        // after every test.
        background.shutdown();
        database.close();
    }

    /**
     * Submits the call to the single background thread and blocks until it returns. get() rethrows
     * a failure inside the call wrapped in ExecutionException, which fails the test.
     */
    private <T> T offMain(Callable<T> call) throws Exception {
        return background.submit(call).get();
    }

    @Test
    public void storesTheLanguageAndReadsItBackUpdated() throws Exception {
        assertTrue(offMain(repository::getOptions).isEmpty());

        offMain(() -> {
            // The row is passed with id 0 and the read below expects id 1, so the stored id comes
            // from the database and not from the entity.
            repository.insertOption(new OptionsEntity(0, "ENG", "English", "LAN", "Y", "14/12/2026"));
            return null;
        });
        List<OptionsEntity> options = offMain(repository::getOptions);
        assertEquals(1, options.size());
        OptionsEntity stored = options.get(0);
        assertEquals(1, stored.getId());
        assertEquals("ENG", stored.getOptionCode());
        assertEquals("English", stored.getOptionName());
        assertEquals("LAN", stored.getOptionType());

        offMain(() -> {
            // The update carries the stored id, so it targets the existing row. The size check
            // below confirms the row was replaced and not added to.
            repository.updateOption(new OptionsEntity(stored.getId(), "BAN", "Bangla", "LAN", "Y", "15/12/2026"));
            return null;
        });
        options = offMain(repository::getOptions);
        assertEquals(1, options.size());
        assertEquals("BAN", options.get(0).getOptionCode());
        assertEquals("15/12/2026", options.get(0).getDate());
    }
}
