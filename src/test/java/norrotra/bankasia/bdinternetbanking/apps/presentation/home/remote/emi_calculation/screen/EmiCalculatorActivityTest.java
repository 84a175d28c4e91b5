/*
 * Exercises the EMI and DPS calculators on one screen. The screen checks its own fields, sends the
 * inputs to a StandInServer started for each test, and shows either the returned figures or the
 * server's refusal. Each test opens a fresh screen. The last two tests put an extra in the intent,
 * and that extra decides where the back arrow leads.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.PreLoginScreen;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The EMI and DPS calculators, computed by the stand-in from the RSA-encrypted inputs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class EmiCalculatorActivityTest {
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

    /**
     * Reads a view's current text; every figure asserted below is compared as formatted text with
     * its BDT suffix.
     */
    private static String text(PreLoginScreen<?> screen, int id) {
        return ((TextView) screen.view(id)).getText().toString();
    }

    @Test
    public void emiOfALoanIsShownWithItsTotals() {
        PreLoginScreen<EmiCalculatorActivity> screen = PreLoginScreen.open(EmiCalculatorActivity.class, null);
        // The screen opens on the EMI inputs alone.
        assertEquals(View.VISIBLE, screen.view(R.id.lyt_emi_amount_calculation).getVisibility());
        // The EMI result panel and both DPS panels stay hidden until a calculation answers.
        assertEquals(View.GONE, screen.view(R.id.lyt_emi_calculation_value).getVisibility());
        assertEquals(View.GONE, screen.view(R.id.lyt_dps_amount_calculation).getVisibility());
        assertEquals(View.GONE, screen.view(R.id.lyt_dps_calculation_value).getVisibility());
        screen.type(R.id.edt_principle_amount, "100000");
        screen.type(R.id.edt_emi_interest_rate, "9");
        screen.type(R.id.edt_emi_month, "12");
        // 100000 at 9 per cent over 12 months.
        screen.click(R.id.btn_calculate_emi);

        assertTrue(PreLoginScreen.waitUntil(() -> screen.view(R.id.lyt_emi_calculation_value).getVisibility() == View.VISIBLE, 10_000));
        // The instalment is 8,745.15; twelve of them make 104,941.80, and less the principal that
        // leaves 4,941.80 of interest, so the three figures must agree.
        assertEquals("8,745.15 BDT", text(screen, R.id.tv_loan_payable_per_month));
        assertEquals("4,941.80 BDT", text(screen, R.id.tv_total_interest_payable));
        assertEquals("104,941.80 BDT", text(screen, R.id.tv_total_payment));
        // The principal is echoed back as typed, without the thousands separators that the
        // computed figures carry.
        assertEquals("100000 BDT", text(screen, R.id.tv_amount_princpal_confirm));
    }

    @Test
    public void dpsMaturityIsShownWithTheAmountDeposited() {
        PreLoginScreen<EmiCalculatorActivity> screen = PreLoginScreen.open(EmiCalculatorActivity.class, null);
        // The DPS button swaps the EMI inputs for the DPS inputs on the same screen.
        screen.click(R.id.btn_dps_calculator);
        assertEquals(View.VISIBLE, screen.view(R.id.lyt_dps_amount_calculation).getVisibility());
        screen.type(R.id.edt_fdr_amount, "1000");
        screen.type(R.id.edt_dps_interest_rate, "6");
        screen.type(R.id.edt_dps_month, "12");
        screen.click(R.id.btn_calculate_dps);

        assertTrue(PreLoginScreen.waitUntil(() -> screen.view(R.id.lyt_dps_calculation_value).getVisibility() == View.VISIBLE, 10_000));
        // 1000 deposited each month for 12 months gives 12,000.00 paid in before any interest.
        assertEquals("12,000.00 BDT", text(screen, R.id.tv_total_amount_dps));
        assertTrue(text(screen, R.id.tv_amount_maturity_dps).endsWith(" BDT"));
        assertTrue(text(screen, R.id.tv_amount_maturity_dps).compareTo("12,000.00 BDT") > 0);
    }

    @Test
    public void anEmptyFieldIsAskedForBeforeAnyCall() {
        PreLoginScreen<EmiCalculatorActivity> screen = PreLoginScreen.open(EmiCalculatorActivity.class, null);
        // Only the principal is filled, so the first empty field in the order checked is the
        // interest rate.
        screen.type(R.id.edt_principle_amount, "100000");
        screen.click(R.id.btn_calculate_emi);

        assertTrue(PreLoginScreen.dialogTexts().contains("Please Enter Interest Rate"));
        // Besides showing the dialog, the screen moves focus to the field that needs filling.
        assertTrue(screen.view(R.id.edt_emi_interest_rate).hasFocus());
    }

    @Test
    public void theServersRefusalIsShownAndTheFormStays() {
        PreLoginScreen<EmiCalculatorActivity> screen = PreLoginScreen.open(EmiCalculatorActivity.class, null);
        screen.type(R.id.edt_principle_amount, "100000");
        // A rate of 150 passes the screen's own checks, but the server refuses it and its message
        // is shown as it stands.
        screen.type(R.id.edt_emi_interest_rate, "150");
        screen.type(R.id.edt_emi_month, "12");
        screen.click(R.id.btn_calculate_emi);

        assertTrue(screen.waitForText("The interest rate must be between 0 and 100 per cent.", 10_000));
        // The EMI inputs stay open, so the user can correct the rate.
        assertEquals(View.VISIBLE, screen.view(R.id.lyt_emi_amount_calculation).getVisibility());
    }

    @Test
    public void backReturnsToQuickReach() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EmiCalculatorActivity.class);
        // With the R extra, back leads to QuickReach and the calculator finishes itself.
        intent.putExtra("R", "R");
        PreLoginScreen<EmiCalculatorActivity> screen = PreLoginScreen.open(EmiCalculatorActivity.class, intent);
        screen.click(R.id.iv_header_back);

        assertEquals(QuickReach.class.getName(), screen.nextStarted().getComponent().getClassName());
        assertTrue(screen.activity().isFinishing());
    }

    /** Opened from the dashboard's menu, back opens the dashboard once. */
    @Test
    public void backFromTheMenuOpensOneDashboard() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EmiCalculatorActivity.class);
        // With the W extra, back leads to the dashboard instead.
        intent.putExtra("W", "W");
        PreLoginScreen<EmiCalculatorActivity> screen = PreLoginScreen.open(EmiCalculatorActivity.class, intent);
        screen.click(R.id.iv_header_back);

        assertEquals(WelcomeDashboardActivity.class.getName(), screen.nextStarted().getComponent().getClassName());
        // A second call finds nothing, which shows that back started just one activity.
        assertEquals(null, screen.nextStarted());
    }
}
