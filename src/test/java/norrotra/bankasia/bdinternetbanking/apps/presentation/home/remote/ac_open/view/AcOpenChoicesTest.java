/*
 * Tests the account-type screen and the address screen of account opening against a fresh
 * StandInServer per test. Each test walks to its screen and presses Next to see the screen's first
 * validation message. It then fills the screen the way AcOpenScreens does and checks the screen
 * that opens next, along with the codes the choices stored on the application object.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view;

import static norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.AppDriver;
import standin.StandInServer;

/** Account type, product and branch; the address by division, district, upazila and union. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcOpenChoicesTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // The server address and AcOpenScreens.bank are set before the walk starts, because the
        // verification screen on the way needs the OTP from that bank.
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
        AcOpenScreens.bank = server.bank();
    }

    @After
    public void stop() {
        // Clearing the property keeps a later test from reaching this stopped server.
        server.stop();
        System.clearProperty("api.baseUrl");
    }

    @Test
    public void accountTypeProductAndBranch() {
        AppDriver app = walkTo(AcOpenCreateAccountActivity.class);
        app.click(R.id.btn_next);
        assertTrue(dialogShows("Please select Account Type"));

        // forward picks the first account type, the first product and row 1 of the branch search
        // dialog. The stored codes below must match those picks.
        forward(app);
        assertEquals("AcOpenOCRActivity", app.name());
        assertEquals("S0", app().getAccountType());
        assertEquals("SB01", app().getProductCode());
        assertEquals("102", app().getBranchCode());
        assertEquals("Motijheel Branch", app().getBranchName());
    }

    @Test
    public void addressByDivisionDistrictUpazilaAndUnion() {
        AppDriver app = walkTo(AcOpenAddressActivity.class);
        AcOpenAddressActivity screen = (AcOpenAddressActivity) app.activity();
        AutoCompleteTextView division = screen.findViewById(R.id.edt_division_dropdown);
        // All three divisions must be loaded before Next, so the division message comes from an
        // empty choice and not an empty list.
        assertTrue(waitUntil(() -> division.getAdapter() != null && division.getAdapter().getCount() == 3));
        app.click(R.id.btn_next);
        assertTrue(dialogShows("Please Select Division"));

        // Picks division 1 and the first district, upazila and union. Village and road are still
        // empty, so Next stops at them.
        pickAddress(screen);
        app.click(R.id.btn_next);
        assertTrue(dialogShows("Please Enter Village Or Road"));
        app.type(R.id.edt_village, "Jamgora");
        app.type(R.id.edt_road_no, "12");
        app.click(R.id.btn_next);
        // Each level's code comes from those picks, and the upazila's name is stored along with
        // its code.
        assertEquals("AcOpenNomineeActivity", next(app));
        assertEquals("30", app().getDivisionCode());
        assertEquals("26", app().getDistrictCode());
        assertEquals("72", app().getUpazilaCode());
        assertEquals("10", app().getUnionCode());
        assertEquals("Savar", app().getUpazilaName());
    }
}
