package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view;

import static norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenApplicationStepsTest.pick;
import static norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** PRE-15 and PRE-21: account type, product and branch; the address by division, district, upazila and union. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class AcOpenChoicesTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
        online();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("api.baseUrl");
    }

    /** Taps the row at the position of the search dialog's list. */
    static void pickInDialog(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.dialog1RecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvUserNameSL).performClick();
        step();
    }

    @Test
    public void accountTypeProductAndBranch() {
        Activity screen = Robolectric.buildActivity(AcOpenCreateAccountActivity.class).setup().get();
        click(screen, R.id.btn_next);
        assertTrue(dialogShows("Please select Account Type"));

        pick(screen.findViewById(R.id.edt_account_type_dropdown), 0);
        AutoCompleteTextView product = screen.findViewById(R.id.edt_product_name_dropdown);
        assertTrue(waitUntil(() -> product.getAdapter() != null && product.getAdapter().getCount() == 2));
        pick(product, 0);
        assertTrue(waitUntil(() -> ((AcOpenCreateAccountActivity) screen).branchAdapter != null
                && ((AcOpenCreateAccountActivity) screen).branchAdapter.getItemCount() == 4));
        click(screen, R.id.edt_branch_name_dropdown);
        pickInDialog(1);

        click(screen, R.id.btn_next);
        assertEquals("AcOpenOCRActivity", nextScreen(screen));
        assertEquals("S0", app().getAccountType());
        assertEquals("SB01", app().getProductCode());
        assertEquals("102", app().getBranchCode());
        assertEquals("Motijheel Branch", app().getBranchName());
    }

    @Test
    public void addressByDivisionDistrictUpazilaAndUnion() {
        AcOpenAddressActivity screen = Robolectric.buildActivity(AcOpenAddressActivity.class).setup().get();
        AutoCompleteTextView division = screen.findViewById(R.id.edt_division_dropdown);
        assertTrue(waitUntil(() -> division.getAdapter() != null && division.getAdapter().getCount() == 3));
        click(screen, R.id.btn_next);
        assertTrue(dialogShows("Please Select Division"));

        pick(division, 1);
        assertTrue(waitUntil(() -> screen.getDistrictList().size() == 2));
        click(screen, R.id.edt_district_dropdown);
        pickInDialog(0);
        AutoCompleteTextView upazila = screen.findViewById(R.id.edt_upazilla_dropdown);
        assertTrue(waitUntil(() -> upazila.getAdapter() != null && upazila.getAdapter().getCount() == 2));
        pick(upazila, 0);
        AutoCompleteTextView union = screen.findViewById(R.id.edt_union_dropdown);
        assertTrue(waitUntil(() -> union.getAdapter() != null && union.getAdapter().getCount() == 3));
        pick(union, 0);

        click(screen, R.id.btn_next);
        assertTrue(dialogShows("Please Enter Village Or Road"));
        type(screen, R.id.edt_village, "Jamgora");
        type(screen, R.id.edt_road_no, "12");
        click(screen, R.id.btn_next);
        assertEquals("AcOpenNomineeActivity", nextScreen(screen));
        assertEquals("30", app().getDivisionCode());
        assertEquals("26", app().getDistrictCode());
        assertEquals("72", app().getUpazilaCode());
        assertEquals("10", app().getUnionCode());
        assertEquals("Savar", app().getUpazilaName());
    }
}
