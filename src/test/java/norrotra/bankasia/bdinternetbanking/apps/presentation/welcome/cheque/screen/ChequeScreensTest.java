/*
 * Drives the cheque screens under Robolectric against a test server that is started and logged
 * into before every test and stopped after it. Each test builds one activity directly and works
 * its spinners, buttons and fields through the AccChqScreens and PayScreens helpers. It then waits
 * for the screen's success view or error dialog. Where an order or a stop is expected, it also
 * reads the server's own records to confirm what was stored. The login runs in setup, before any
 * activity is built, so screens that load accounts find a live session.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.AccChqScreens;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.pay.PayScreens;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Cheque;
import standin.ChequeBookOrder;
import standin.StandInServer;

/** The cheque menu, the cheque book request, positive pay and stopping a cheque through the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class ChequeScreensTest {
    /**
     * Fresh for every test, so cheque book orders and stopped leaves from one test never carry
     * into another.
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = AccChqScreens.server();
        // The session this opens is the one every screen below loads its accounts with; building
        // an activity before it would leave them without a login.
        AccChqScreens.login("rahim", "Rahim@123");
    }

    @After
    public void stop() {
        server.stop();
        // System properties are shared by the whole JVM, so a leftover base URL would send later
        // test classes to a stopped server.
        System.clearProperty("api.baseUrl");
    }

    @Test
    public void theChequeMenuOpensEachChequeScreen() {
        ChequeDashboard dashboard = Robolectric.buildActivity(ChequeDashboard.class).setup().get();

        // Each pair is a menu key and the simple class name the next started screen must have, for
        // example CHEQUE_REQ must open ChequeBookRequest.
        String[][] cells = {{"CHEQUE_REQ", "ChequeBookRequest"}, {"STOP_CHEQUE", "StopCheque"},
                {"POSITIVE", "PositivePayActivity"}, {"CHEQUE_STATUS", "ChequeStatus"}};
        for (String[] cell : cells) {
            // The key is passed as the assertion message so a failure names which menu entry did
            // not respond or opened the wrong screen.
            assertTrue(cell[0], AccChqScreens.tapMenu(dashboard, cell[0]));
            assertEquals(cell[0], cell[1], AccChqScreens.nextScreen(dashboard));
        }
    }

    @Test
    public void aChequeBookIsRequestedForAnAccountOfTheLogin() {
        ChequeBookRequest screen = Robolectric.buildActivity(ChequeBookRequest.class).setup().get();
        // The accounts are those the dashboard fetched after the login, the primary preselected.
        assertEquals(3, AccChqScreens.rows(screen, R.id.sp_account_value));
        // Reading the spinner's own text, not the adapter, checks which account is shown as
        // selected without any user pick.
        assertEquals("1011100000101", ((TextView) screen.findViewById(R.id.sp_account_value)).getText().toString());
        PayScreens.pickRow(screen, R.id.sp_receiving_branch_value, 0);
        // Tapping this view chooses the 25-leaf book, which is why the stored order must have 25
        // leaves below.
        screen.findViewById(R.id.tv_25).performClick();
        ((EditText) screen.findViewById(R.id.et_password_value)).setText("Rahim@123");
        screen.findViewById(R.id.chk_sure_checkbox).performClick();
        // The password and the confirmation tick are filled before submit; the submit is expected
        // to go through only with both in place.
        screen.findViewById(R.id.btn_submit).performClick();

        View success = screen.findViewById(R.id.cheque_book_request_success_layout);
        assertTrue(AccChqScreens.waitUntil(() -> success.getVisibility() == View.VISIBLE));
        List<ChequeBookOrder> orders = server.bank().chequeBookOrders;
        // Orders are appended, so the last entry is the one this submit created even if the seed
        // already holds earlier orders.
        ChequeBookOrder order = orders.get(orders.size() - 1);
        assertEquals("1011100000101", order.accountNo);
        assertEquals(25, order.leaves);
    }

    @Test
    public void aLeafIsStoppedFromTheScreen() {
        StopCheque screen = Robolectric.buildActivity(StopCheque.class).setup().get();
        // The accounts and the reasons load on their own; the first account (savings) has no cheque book.
        assertTrue(AccChqScreens.waitUntil(() -> AccChqScreens.rows(screen, R.id.sp_reason_value) > 1
                && AccChqScreens.dialogShows("This account has no unused cheque leaf.")));
        // Switching to the current account is what triggers the leaf list to load for that
        // account.
        AccChqScreens.pick(screen, R.id.sp_account_value, AccChqScreens.row(screen, R.id.sp_account_value, "1011200000102"));
        assertTrue(AccChqScreens.waitUntil(() -> AccChqScreens.rows(screen, R.id.sp_cheque_leaves_value) > 1));

        AccChqScreens.pick(screen, R.id.sp_cheque_leaves_value, 1);
        AccChqScreens.pick(screen, R.id.sp_reason_value, 1);
        screen.findViewById(R.id.btn_submit).performClick();

        View success = screen.findViewById(R.id.stop_cheque_success_layout);
        assertTrue(AccChqScreens.waitUntil(() -> success.getVisibility() == View.VISIBLE));
        // The leaf number is taken from the success view, so the server check follows whichever
        // leaf row 1 turned out to be.
        String leafNo = ((TextView) screen.findViewById(R.id.tv_stop_cheque_success_cheque_number)).getText().toString();
        Cheque leaf = server.bank().chequesOf("1011200000102").stream()
                .filter(c -> c.leafNo.equals(leafNo)).findFirst().orElseThrow();
        assertEquals("STOPPED", leaf.status);
    }

    @Test
    public void aLeafPickedForAnotherAccountIsNotKept() {
        PositivePayActivity screen = Robolectric.buildActivity(PositivePayActivity.class).setup().get();
        // A leaf can only be picked once the account's leaves have loaded, hence the wait right
        // after this pick.
        AccChqScreens.pick(screen, R.id.sp_account_value, AccChqScreens.row(screen, R.id.sp_account_value, "1011200000102"));
        assertTrue(AccChqScreens.waitUntil(() -> AccChqScreens.rows(screen, R.id.sp_cheque_leaves_value) > 1));
        AccChqScreens.pick(screen, R.id.sp_cheque_leaves_value, 1);

        // Switching back to the savings account must drop the earlier leaf choice; proceeding then
        // has to report that no leaf is selected.
        AccChqScreens.pick(screen, R.id.sp_account_value, AccChqScreens.row(screen, R.id.sp_account_value, "1011100000101"));
        screen.findViewById(R.id.btn_proceed).performClick();
        assertTrue(AccChqScreens.waitUntil(() -> AccChqScreens.dialogShows("Please Select Leave")));
    }
}
