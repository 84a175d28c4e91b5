package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.pay;

import static norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.pay.PayScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The top-up menu and a mobile recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class TopupScreensTest {
    /**
     * The account the recharge is expected to debit, read back through balance().
     */
    private static final String SAVINGS = "1011100000101";
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
        logIn("rahim", "Rahim@123");
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private BigDecimal balance() throws Exception {
        return server.bank().account(SAVINGS).balance;
    }

    /** The recharge screen filled up to the confirm step: Grameenphone, a number and an amount. */
    private Activity rechargeUpToConfirm(String mobile, String amount) throws Exception {
        // The balance layout shows once accounts have loaded; the operators are awaited only after
        // that.
        Activity screen = open("welcome.topup.screen.MobileRecharge", null);
        assertTrue("balance shown", waitUntil(() -> visible(screen, R.id.layout_balance), 10_000));
        RecyclerView operators = view(screen, R.id.operator_recylerview);
        // The operator list fills from the server; exactly 5 rows are required, and row 0 is the
        // operator the confirm step must name.
        assertTrue("operators shown", waitUntil(() -> rows(operators) == 5, 10_000));
        clickRow(operators, 0);
        type(screen, R.id.et_mobile_number_value, mobile);
        type(screen, R.id.et_amount_value, amount);
        // Returns right after proceed, so callers can wait for either the confirm step or a
        // refusal dialog.
        click(screen, R.id.btn_proceed);
        return screen;
    }

    @Test
    public void topupMenuOpensTheRecharge() throws Exception {
        Activity dashboard = open("welcome.topup.screen.TopupDashboard", null);
        GridView grid = view(dashboard, R.id.menuGridView);
        // One entry, which must start the recharge screen.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(nextStarted(dashboard).getComponent().getClassName().endsWith(".MobileRecharge"));
    }

    @Test
    public void rechargesAMobileWithTheLoginPassword() throws Exception {
        BigDecimal before = balance();
        Activity screen = rechargeUpToConfirm("01712000111", "100");
        assertTrue("confirm step", waitUntil(() -> visible(screen, R.id.mobile_recharge_confirm_layout), 10_000));
        assertEquals("Grameenphone", text(screen, R.id.tv_recharge_confirm_operator));
        assertEquals("01712000111", text(screen, R.id.tv_recharge_confirm_mobile_number));

        // The login password confirms the recharge here.
        type(screen, R.id.et_password_value, "Rahim@123");
        click(screen, R.id.btn_submit);
        assertTrue("success step", waitUntil(() -> visible(screen, R.id.mobile_recharge_success_layout), 10_000));
        assertTrue(text(screen, R.id.tv_success).contains("01712000111"));
        assertFalse(text(screen, R.id.tv_recharge_success_reference).isEmpty());
        // Exactly 100 less on the server, compared by compareTo so scale does not matter.
        assertEquals(0, before.subtract(new BigDecimal("100")).compareTo(balance()));
    }

    @Test
    public void aWrongPasswordRechargesNothing() throws Exception {
        BigDecimal before = balance();
        Activity screen = rechargeUpToConfirm("01712000111", "100");
        assertTrue(waitUntil(() -> visible(screen, R.id.mobile_recharge_confirm_layout), 10_000));
        // Any text other than the login password; the balance must then stay the same.
        type(screen, R.id.et_password_value, "Wrong@123");
        click(screen, R.id.btn_submit);
        assertTrue(dialogShows("The password is not correct."));
        assertEquals(0, before.compareTo(balance()));
    }

    @Test
    public void aRechargeOverTheLimitIsRefusedByTheCheck() throws Exception {
        // 1500 is over the recharge limit, so the dialog comes at proceed and the confirm step
        // never shows.
        Activity screen = rechargeUpToConfirm("01712000111", "1500");
        assertTrue(dialogShows("The largest amount for Mobile Recharge"));
        assertFalse(visible(screen, R.id.mobile_recharge_confirm_layout));
    }

    @Test
    public void aShortNumberIsRefusedOnTheScreen() throws Exception {
        // Seven digits where the screen needs 11, so it refuses at proceed.
        Activity screen = rechargeUpToConfirm("0171200", "100");
        assertTrue(dialogShows("Please Enter 11 digit Mobile Number"));
    }
}
