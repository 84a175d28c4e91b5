package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.pay;

import static norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.pay.PayScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListAdapter;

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

import standin.Beneficiary;
import standin.StandInServer;

/** The wallet menu, a transfer to a wallet (and saving it) and the transfer history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class MfsScreensTest {
    /**
     * The account the transfers are expected to debit; the confirm step must show it as the
     * source, and balance() reads it from the server.
     */
    private static final String SAVINGS = "1011100000101";
    private StandInServer server;

    /**
     * Runs before every test, so each test gets a new server and a fresh login; startServer comes
     * first because it sets the base URL the login calls go to.
     */
    @Before
    public void start() throws Exception {
        server = startServer();
        logIn("rahim", "Rahim@123");
    }

    /**
     * Runs even when a test fails, so no server outlives its test.
     */
    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Reads the balance straight from the server's bank, so callers compare with compareTo: 500
     * and 500.00 are unequal under equals but compare as 0.
     */
    private BigDecimal balance() throws Exception {
        return server.bank().account(SAVINGS).balance;
    }

    /** Picks a wallet type in the screen's picker dialog (0 bKash, 1 Nagad, ...). */
    private static void pickWalletType(Activity screen, int row) throws Exception {
        pickRow(screen, R.id.et_mfs_type_value, row);
    }

    /** Opens the transfer screen and fills it for a Nagad wallet up to the confirm step. */
    private Activity transferUpToConfirm(String amount) throws Exception {
        // The balance layout is the sign that the source accounts have loaded; only then is the
        // form used.
        Activity screen = open("welcome.mfs.screen.MfsTransfer", null);
        assertTrue("balance shown", waitUntil(() -> visible(screen, R.id.layout_balance), 10_000));
        // The condition is already true, so this runs the main looper once for 20 ms and returns
        // at once; it is not a one-second pause.
        assertTrue(waitUntil(() -> true, 1_000));
        // Row 1 of the wallet type picker; pickRow retries the tap until the picker has at least
        // two rows from the server.
        pickWalletType(screen, 1);
        type(screen, R.id.et_wallet_number_value, "01812345679");
        // Typing the wallet number sets off a lookup of the holder; the name check below only
        // passes once that reply has shown the holder block.
        assertTrue("wallet holder shown", waitUntil(() -> visible(screen, R.id.mfs_beneficiary_info_layout), 10_000));
        assertEquals("SHAHANA BEGUM", text(screen, R.id.tv_mfs_wallet_title));
        type(screen, R.id.et_amount_value, amount);
        // Returns right after the proceed click without waiting for the confirm step, so each
        // caller decides whether to wait for it or for a refusal dialog.
        click(screen, R.id.btn_proceed);
        return screen;
    }

    @Test
    public void walletMenuOpensTransferAndHistory() throws Exception {
        // Two menu entries: position 0 must start the transfer screen and position 1 the history.
        Activity dashboard = open("welcome.mfs.screen.MfsDashboard", null);
        GridView grid = view(dashboard, R.id.menuGridView);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // nextStarted takes the intent off the queue, so the later call below sees the second
        // start and not this one again.
        Intent next = nextStarted(dashboard);
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName().endsWith(".MfsTransfer"));
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertTrue(nextStarted(dashboard).getComponent().getClassName().endsWith(".MfsTransferHistory"));
    }

    @Test
    public void sendsMoneyToAWalletWithTheOtpAndSavesTheWallet() throws Exception {
        // Taken before the form is filled, so the expected balance afterwards is this value minus
        // exactly 500.
        BigDecimal before = balance();
        Activity screen = transferUpToConfirm("500");
        // The source accounts are those the dashboard fetched after the login, the primary first.
        ListAdapter accounts = ((AutoCompleteTextView) view(screen, R.id.sp_account_value)).getAdapter();
        // Three entries, of which only positions 1 and 2 are checked as account numbers.
        assertEquals(3, accounts.getCount());
        assertEquals(SAVINGS, accounts.getItem(1).toString());
        assertEquals("1011200000102", accounts.getItem(2).toString());
        assertTrue("confirm step", waitUntil(() -> visible(screen, R.id.mfs_transfer_confirm_layout), 10_000));
        assertEquals(SAVINGS, text(screen, R.id.tv_mfs_confirm_source_account_no));
        assertEquals("01812345679", text(screen, R.id.tv_mfs_confirm_wallet_no));

        // The OTP the server issued for this user at the proceed step, read straight from the
        // server.
        type(screen, R.id.et_otp_value, server.bank().lastOtp("rahim"));
        click(screen, R.id.btn_submit);
        assertTrue("success step", waitUntil(() -> visible(screen, R.id.mfs_transfer_success_layout), 10_000));
        assertTrue(text(screen, R.id.tv_success).contains("sent to Nagad wallet 01812345679"));
        assertFalse(text(screen, R.id.tv_mfs_success_transaction_id).isEmpty());
        // compareTo returning 0 means the server balance fell by exactly 500, e.g. 10000.00 before
        // gives 9500.00 after, whatever the scale.
        assertEquals(0, before.subtract(new BigDecimal("500")).compareTo(balance()));

        // The wallet just paid is saved as a beneficiary under a nick name.
        click(screen, R.id.tv_add_account_to_beneficiary_list);
        assertTrue(visible(screen, R.id.mfs_trans_save_beneficiary_layout));
        type(screen, R.id.et_mfs_nick_name_value, "Shahana Nagad");
        click(screen, R.id.btn_add_beneficiary);
        assertTrue("saved", waitUntil(() -> visible(screen, R.id.mfs_add_beneficiary_success_layout), 10_000));
        // Any one entry among the saved MFS beneficiaries with this wallet number and nick name is
        // enough; other saved entries are ignored.
        boolean saved = false;
        for (Beneficiary b : server.bank().beneficiaries(server.bank().customerByUserId("rahim"), "MFS")) {
            saved |= b.accountNo.equals("01812345679") && b.nickName.equals("Shahana Nagad");
        }
        assertTrue(saved);
    }

    @Test
    public void aWrongOtpMovesNoMoney() throws Exception {
        BigDecimal before = balance();
        Activity screen = transferUpToConfirm("500");
        assertTrue(waitUntil(() -> visible(screen, R.id.mfs_transfer_confirm_layout), 10_000));
        // Picks an OTP sure to differ from the issued one: if the server issued 000000 the test
        // types 111111, otherwise 000000.
        type(screen, R.id.et_otp_value, "000000".equals(server.bank().lastOtp("rahim")) ? "111111" : "000000");
        click(screen, R.id.btn_submit);
        assertTrue(dialogShows("The OTP is not correct."));
        assertFalse(visible(screen, R.id.mfs_transfer_success_layout));
        // The balance must be unchanged, not only the success step absent.
        assertEquals(0, before.compareTo(balance()));
    }

    @Test
    public void anAmountOverTheWalletLimitIsRefusedBeforeTheOtp() throws Exception {
        // 30000 is above the wallet limit, so the refusal dialog comes at proceed and the confirm
        // step, and with it the OTP, is never reached.
        Activity screen = transferUpToConfirm("30000");
        assertTrue(dialogShows("The largest amount for Mobile Wallet Transfer"));
        assertFalse(visible(screen, R.id.mfs_transfer_confirm_layout));
    }

    @Test
    public void aWalletTypeMustBeChosenFirst() throws Exception {
        // Opened directly instead of through transferUpToConfirm, so no wallet type is picked
        // before proceed.
        Activity screen = open("welcome.mfs.screen.MfsTransfer", null);
        assertTrue(waitUntil(() -> visible(screen, R.id.layout_balance), 10_000));
        click(screen, R.id.btn_proceed);
        assertTrue(dialogShows("Please Select MFS Type"));
    }

    @Test
    public void historyListsTheWalletTransfersOfThePeriod() throws Exception {
        // Makes one completed 750 transfer so that today's history has something to list.
        Activity transfer = transferUpToConfirm("750");
        assertTrue(waitUntil(() -> visible(transfer, R.id.mfs_transfer_confirm_layout), 10_000));
        type(transfer, R.id.et_otp_value, server.bank().lastOtp("rahim"));
        click(transfer, R.id.btn_submit);
        assertTrue(waitUntil(() -> visible(transfer, R.id.mfs_transfer_success_layout), 10_000));

        Activity history = open("welcome.mfs.screen.MfsTransferHistory", null);
        // Together with settle, lets the history screen finish its start-up calls before the
        // picker is tapped.
        assertTrue(waitUntil(() -> true, 1_000));
        settle();
        // Row 1 of the history screen's type picker, then the today button, set what the list is
        // for.
        pickRow(history, R.id.sp_bill_type_value, 1);
        click(history, R.id.btn_today);
        assertTrue("list shown", waitUntil(() -> visible(history, R.id.mfs_report_list_layout), 10_000));
        RecyclerView list = view(history, R.id.mfs_trans_list_recycler);
        // Exactly one row, which counts on this test's 750 transfer being the only one on the
        // server started for it in start().
        assertEquals(1, rows(list));
    }
}
