/*
 * Each test logs in through AppDriver in the setup, starts one card screen by class name with
 * Robolectric, and drives its views with the click, type and wait helpers. After a submit, the
 * test checks both what the screen shows and the state of the Bank held by the server: card
 * outstanding amounts, account balances, card status and registration flags. The Bank also hands
 * out the OTPs the screens ask for. Replies come back off the main thread, so every check goes
 * through waitUntil, which idles the main looper in a loop. Messages and pickers appear as
 * dialogs, which are read through ShadowDialog.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;
import standin.Bank;
import standin.AppDriver;
import standin.StandInServer;

/**
 * The card services through the card screens as the app joins them: after a login through the app, each
 * screen is started with Robolectric and used through its views against the stand-in server. The screens are named by class name. The test needs the app's
 * dependency graph in the build (the screens and GlobalVariable's component).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class CardScreensTest {
    /**
     * Screen names in the tests are appended to this package prefix, both to load the class and to
     * compare started components.
     */
    private static final String SCREENS = "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.";
    private static final String SAVINGS = "1011100000101";
    /**
     * Rows for this card are found by its last four digits.
     */
    private static final String VISA_DEBIT = "4570123400001234";
    private static final String VISA_CREDIT = "4570123400005678";
    /**
     * This card starts unregistered; the add-card and registration tests set its registered flag.
     */
    private static final String MASTER_NOT_ADDED = "5299123400007788";

    private StandInServer server;
    private Bank bank;
    private AppDriver app;

    @Before
    public void logIn() throws Exception {
        server = new StandInServer(0).start();
        // The property is set before the login, so every app call from AppDriver onward goes to
        // this server.
        System.setProperty("api.baseUrl", server.baseUrl());
        // The Bank is kept to read OTPs and the balances and card states after each submit.
        bank = server.bank();
        app = AppDriver.logInToDashboard("rahim", "Rahim@123");
    }

    @After
    public void stop() {
        // If the server failed to start, server stays null and there is nothing to stop.
        if (server != null) {
            server.stop();
            System.clearProperty("api.baseUrl");
        }
    }

    /** The card menu lists its four services and opens the bill payment. */
    @Test
    public void cardDashboardListsTheCardServices() throws Exception {
        Activity dashboard = start("CardDashboard", null);
        GridView grid = dashboard.findViewById(R.id.menuGridView);
        // The menu grid's adapter holds four items.
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(texts(dashboard.getWindow().getDecorView()).contains("Credit Card Bill Payment"));

        View first = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(first, 0, 0);
        // Robolectric does not launch the next activity; it records the intent, and the test
        // compares its class name.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SCREENS + "CreditCardBillPaymentActivity", next.getComponent().getClassName());
    }

    /** A bill of the customer's own credit card paid from the savings account, with the OTP. */
    @Test
    public void creditCardBillIsPaidFromTheSavingsAccount() throws Exception {
        Activity screen = start("CreditCardBillPaymentActivity", null);
        TextView balance = screen.findViewById(R.id.tv_available_balance);
        // The balance text appears once the source account has been loaded. The dialog texts are
        // the failure message, so any error the screen showed is printed.
        assertTrue(dialogTexts(), waitUntil(() -> balance.getText().length() > 0));

        // The own-card and BDT choices are made before the card number is typed; typing the number
        // starts the lookup that shows the beneficiary layout.
        click(screen, R.id.own_layout);
        click(screen, R.id.bdt_layout);
        type(screen, R.id.et_account_number_value, VISA_CREDIT);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.destination_beneficiary_info_layout)));
        type(screen, R.id.et_amount_value, "5000");
        click(screen, R.id.btn_proceed);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.other_transfer_confirm_layout)));
        // The total is shown with grouping and two decimals.
        assertEquals("5,000.00", text(screen, R.id.tv_other_bank_confirm_total_amount));

        type(screen, R.id.et_otp_value, bank.lastOtp("rahim"));
        click(screen, R.id.btn_submit);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.other_bank_fund_transfer_success)));
        // The 35,250.75 outstanding (the total due the information screen shows) less the 5,000
        // paid gives 30,250.75.
        assertEquals(new BigDecimal("30250.75"), bank.cards.get(VISA_CREDIT).outstanding);
        // The savings account is debited by the same 5,000.
        assertEquals(new BigDecimal("214450.00"), bank.account(SAVINGS).balance);
    }

    /** By NPSB: another bank's card paid from the savings account; the debit is the total quoted. */
    @Test
    public void npsbCardBillDebitsTheQuotedTotal() throws Exception {
        Activity screen = start("CreditCardBillPaymentActivity", null);
        TextView balance = screen.findViewById(R.id.tv_available_balance);
        assertTrue(dialogTexts(), waitUntil(() -> balance.getText().length() > 0));
        // The balance is read before the payment, because the expected debit is the quoted total,
        // not the typed amount.
        BigDecimal before = bank.account(SAVINGS).balance;
        click(screen, R.id.npsb_layout);
        // The saved cards of other banks arrive after NPSB is chosen; the picker lists them.
        assertTrue(dialogTexts(), waitUntil(() -> {
            click(screen, R.id.iv_select_beneficiary);
            RecyclerView cards = lastDialog().findViewById(R.id.destination_ac_card_RecyclerView);
            return cards != null && cards.getChildCount() > 0;
        }));
        // The destination is the row whose texts contain "Padma".
        row(lastDialog().findViewById(R.id.destination_ac_card_RecyclerView), "Padma").findViewById(R.id.lo_container).performClick();
        idle();
        type(screen, R.id.et_amount_value, "1500");
        click(screen, R.id.btn_proceed);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.other_transfer_confirm_layout)));
        // The quoted total is 28.75 more than the 1,500 typed: 1,528.75.
        assertEquals("1,528.75", text(screen, R.id.tv_other_bank_confirm_total_amount));

        type(screen, R.id.et_otp_value, bank.lastOtp("rahim"));
        click(screen, R.id.btn_submit);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.other_bank_fund_transfer_success)));
        // The account loses the whole quoted 1,528.75, not 1,500.
        assertEquals(before.subtract(new BigDecimal("1528.75")), bank.account(SAVINGS).balance);
    }

    /** A rule: the amount is not sent before a destination card is found. */
    @Test
    public void billPaymentAsksForTheDestinationFirst() throws Exception {
        Activity screen = start("CreditCardBillPaymentActivity", null);
        TextView balance = screen.findViewById(R.id.tv_available_balance);
        assertTrue(waitUntil(() -> balance.getText().length() > 0));
        // The refusal needs no server call, so its dialog is already showing after the click's
        // idle.
        click(screen, R.id.btn_proceed);
        assertTrue(dialogTexts().contains("Please Select A Destination Account"));
        assertFalse(visible(screen, R.id.other_transfer_confirm_layout));
    }

    /**
     * From the fund transfer menu, money from the credit card goes into the savings account
     * picked from the destinations, with the OTP (the card's own account, destination and type go out).
     */
    @Test
    public void creditCardTransferPaysIntoTheSavingsAccount() throws Exception {
        // This test reaches the screen through the app's menus instead of start(), so the screen
        // gets whatever the menu passes to it.
        app.click(R.id.tv_tab_menu);
        assertTrue(app.waitUntil(() -> app.screenTexts().contains("Fund Transfer"), 10_000));
        app.clickItem(R.id.menuGridView, "Fund Transfer");
        // The Fund Transfer screen is only passed through; its grid opens the credit card
        // transfer.
        app.waitForNextScreen(5_000);
        app.clickItem(R.id.menuGridView, "Transfer From Credit Card");
        Activity screen = app.waitForNextScreen(5_000);
        // The confirm and success layouts are hidden until the steps that show them.
        assertFalse(visible(screen, R.id.credit_card_transfer_confirm_layout));
        assertFalse(visible(screen, R.id.credit_card_fund_transfer_success));
        // The source card is ready once its spinner shows the credit card's last four digits,
        // 5678.
        assertTrue(dialogTexts(), waitUntil(() -> text(screen, R.id.sp_source_card_no_value).contains("5678")));

        click(screen, R.id.tv_account);
        click(screen, R.id.tv_own_bank);
        // A false condition turns waitUntil into a one-second pause that keeps idling the main
        // looper while the destination list loads.
        waitUntil(() -> false, 1000);
        click(screen, R.id.iv_select_beneficiary);
        RecyclerView destinations = lastDialog().findViewById(R.id.destination_ac_card_RecyclerView);
        assertTrue(dialogTexts(), waitUntil(() -> destinations.getChildCount() > 0));
        // The savings account's row is found by its number.
        row(destinations, SAVINGS).findViewById(R.id.lo_container).performClick();
        idle();
        type(screen, R.id.et_amount_value, "3000");
        click(screen, R.id.btn_proceed);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.credit_card_transfer_confirm_layout)));

        // Both figures are read after the confirm step and before the submit, so only the submit's
        // effect is measured.
        BigDecimal savings = bank.account(SAVINGS).balance;
        BigDecimal outstanding = bank.cards.get(VISA_CREDIT).outstanding;
        type(screen, R.id.et_otp_value, bank.lastOtp("rahim"));
        click(screen, R.id.btn_submit);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.credit_card_fund_transfer_success)));
        // The 3,000 goes into savings and is added to the card's outstanding.
        assertEquals(savings.add(new BigDecimal("3000.00")), bank.account(SAVINGS).balance);
        assertEquals(outstanding.add(new BigDecimal("3000.00")), bank.cards.get(VISA_CREDIT).outstanding);
    }

    /** An added card is turned off from the card list with the card OTP. */
    @Test
    public void viewCardTurnsACardOffWithTheCardOtp() throws Exception {
        Activity screen = start("ViewCard", null);
        RecyclerView list = screen.findViewById(R.id.view_Card_recycler_view);
        assertTrue(dialogTexts(), waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0));
        // The debit card's row is found by its last four digits.
        View debitRow = row(list, VISA_DEBIT.substring(VISA_DEBIT.length() - 4));
        debitRow.findViewById(R.id.iv_edit).performClick();
        idle();
        Dialog update = lastDialog();
        update.findViewById(R.id.tv_inactive).performClick();
        // The card OTP is created only after the inactive choice, so the test waits for the Bank
        // to have one before typing it.
        assertTrue(waitUntil(() -> bank.lastOtp("rahim") != null));
        ((EditText) update.findViewById(R.id.et_otp_value)).setText(bank.lastOtp("rahim"));
        // The OTP goes into the update dialog, not the activity, and the dialog's own submit sends
        // it.
        update.findViewById(R.id.btn_submit).performClick();

        // The change is checked on the Bank's card status, which becomes INACTIVE.
        assertTrue(dialogTexts(), waitUntil(() -> "INACTIVE".equals(bank.cards.get(VISA_DEBIT).status)));
    }

    /** An added card is deleted from the card list with the OTP. */
    @Test
    public void viewCardDeletesACardWithTheOtp() throws Exception {
        Activity screen = start("ViewCard", null);
        RecyclerView list = screen.findViewById(R.id.view_Card_recycler_view);
        assertTrue(dialogTexts(), waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0));
        row(list, VISA_DEBIT.substring(VISA_DEBIT.length() - 4)).findViewById(R.id.iv_delete).performClick();
        // The delete dialog is recognised by its label view rather than taken as soon as any
        // dialog shows.
        assertTrue(dialogTexts(), waitUntil(() -> lastDialog().findViewById(R.id.tv_delete_card_beneficiary_level) != null));
        Dialog delete = lastDialog();
        ((EditText) delete.findViewById(R.id.et_otp_value)).setText(bank.lastOtp("rahim"));
        delete.findViewById(R.id.btn_submit).performClick();

        // Deleting clears the card's registered flag at the Bank.
        assertTrue(dialogTexts(), waitUntil(() -> !bank.cards.get(VISA_DEBIT).registered));
    }

    /** A card is looked up by its number, confirmed with the card OTP and added. */
    @Test
    public void addCardAddsTheCardAfterTheCardOtp() throws Exception {
        Activity screen = start("AddCard", null);
        // The full number triggers the card lookup; its answer shows the info layout with the card
        // title.
        type(screen, R.id.et_card_no_value, MASTER_NOT_ADDED);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.card_info_layout)));
        assertEquals("ABDUR RAHIM", text(screen, R.id.tv_card_info_card_title));
        type(screen, R.id.et_city_value, "Dhaka");
        type(screen, R.id.et_zip_code_value, "1209");
        // City and zip are filled before proceed, which then shows the confirm layout.
        click(screen, R.id.btn_proceed);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.card_info_confirm_layout)));

        type(screen, R.id.et_otp_value, bank.lastOtp("rahim"));
        click(screen, R.id.btn_submit);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.add_card_success_layout)));
        // Only after the OTP submit is the card marked registered.
        assertTrue(bank.cards.get(MASTER_NOT_ADDED).registered);
    }

    /** A MASTER credit card is registered to the profile. */
    @Test
    public void creditCardRegistrationRegistersTheCard() throws Exception {
        Activity screen = start("CreditCardRegistration", null);
        // MASTER is picked before the number is typed and submitted.
        click(screen, R.id.master_layout);
        type(screen, R.id.et_card_no_value, MASTER_NOT_ADDED);
        click(screen, R.id.btn_submit);

        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.out_success_layout)));
        // The message keeps the first six and last four digits of the card and masks the six
        // between them.
        assertEquals("Card 529912******7788 has been registered.", text(screen, R.id.tv_success_message));
        assertTrue(bank.cards.get(MASTER_NOT_ADDED).registered);
    }

    /** A rule: a card type must be chosen before the card is submitted. */
    @Test
    public void registrationAsksForTheCardType() throws Exception {
        Activity screen = start("CreditCardRegistration", null);
        // The same number is submitted with no card type picked.
        type(screen, R.id.et_card_no_value, MASTER_NOT_ADDED);
        click(screen, R.id.btn_submit);
        assertTrue(dialogTexts().contains("Please Select Card Type"));
        // The refused submit leaves the card unregistered at the Bank.
        assertFalse(bank.cards.get(MASTER_NOT_ADDED).registered);
    }

    /** The carousel shows the credit card, its information, and its last statement. */
    @Test
    public void creditCardInformationShowsTheCardsFigures() throws Exception {
        Activity screen = start("CreditCardInformationActivity2", null);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.lyt_card_information)));
        assertEquals("164,749.25 BDT", text(screen, R.id.tv_available_credit_limit_value));
        // Available credit 164,749.25 plus total due 35,250.75 makes the 200,000.00 credit limit
        // the statement tab shows.
        assertEquals("35,250.75 BDT", text(screen, R.id.tv_total_due_amount_value));
        // The carousel settles on its first card before the user switches tabs.
        waitUntil(() -> false, 1000);

        // Each tab click shows its own layout, which then fills from the server.
        click(screen, R.id.tv_statement);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.lyt_card_statement)));
        assertEquals("200,000.00", text(screen, R.id.tv_credit_limit_bdt_value));

        click(screen, R.id.tv_ten_transaction);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.lyt_card_ten_transaction)));
        RecyclerView transactions = screen.findViewById(R.id.rcv_ten_transaction);
        // The last-transactions list must have at least one row.
        assertTrue(transactions.getAdapter().getItemCount() > 0);
    }

    /** A VISA credit card picked from the list shows its balance and dues. */
    @Test
    public void cardInformationShowsThePickedCard() throws Exception {
        Activity screen = start("CardInformationActivity", null);
        pickCard(screen);
        click(screen, R.id.btn_proceed);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.lyt_card_details)));
        // The texts are searched for 35250.75 without grouping, unlike the formatted figures of
        // the information carousel.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("35250.75"));
    }

    /** The last statement of the picked card. */
    @Test
    public void lastStatementShowsThePickedCardsSummary() throws Exception {
        Activity screen = start("CreditCardLastStatementActivity", null);
        pickCard(screen);
        click(screen, R.id.btn_proceed);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.lyt_card_details)));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("200000.00"));
        // The payment due date and the next statement date must differ.
        assertNotEquals(text(screen, R.id.tv_payment_due_date_value), text(screen, R.id.tv_next_statement_date_value));
    }

    /** A card list that can't be fetched closes the loading dialog and says so, on each screen that picks a card. */
    @Test
    public void cardPickingScreensShowAFailedCardListRequest() throws Exception {
        // The server is stopped before any screen starts, so the card list request fails on each
        // screen.
        server.stop();
        for (String name : new String[]{"CardInformationActivity", "CreditCardLastStatementActivity", "CreditCardNewStatementActivity"}) {
            start(name, null);
            // Success needs both the error text and no loading text among the showing dialogs, so
            // the loading dialog has closed.
            assertTrue(name + ": " + dialogTexts(), waitUntil(() -> dialogTexts().contains("Unable to reach the server") && !dialogTexts().contains("Please wait")));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Dismissing every dialog keeps one screen's error dialog from satisfying the next
                // screen's check; dialogTexts skips dialogs that are not showing.
                dialog.dismiss();
            }
        }
    }

    /** The statement of the picked card for the last month. */
    @Test
    public void newStatementListsTheLastMonth() throws Exception {
        Activity screen = start("CreditCardNewStatementActivity", null);
        pickCard(screen);
        // The last-month button is the only period chosen here.
        click(screen, R.id.btn_last_month);
        assertTrue(dialogTexts(), waitUntil(() -> visible(screen, R.id.layout_transaction_details)));
        RecyclerView lines = screen.findViewById(R.id.statement_recyclerview);
        assertTrue(lines.getAdapter().getItemCount() > 0);
    }

    /** The statement of the card chosen in the dashboard's card picker. */
    @Test
    public void creditCardStatementListsTheCardsPostings() throws Exception {
        Intent intent = new Intent();
        // The card type and number are passed as extras, and the screen is started with this
        // intent.
        intent.putExtra("CARDTYPE", "V");
        intent.putExtra("CARDNO", VISA_CREDIT);
        Activity screen = start("CreditCardStatement", intent);
        RecyclerView lines = screen.findViewById(R.id.statement_recyclerview);
        assertTrue(dialogTexts(), waitUntil(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() > 0));
        // Only visible rows are read, so the posting must be among the rows laid out.
        assertTrue(texts(lines).contains("ONLINE BOOKSHOP"));
    }

    // ---- driving the screens ----

    @SuppressWarnings("unchecked")
    private Activity start(String screen, Intent intent) throws Exception {
        // The class is loaded by name, so a wrong screen name fails here with
        // ClassNotFoundException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(SCREENS + screen);
        // A caller's intent keeps its extras; only the component is set on it.
        Intent start = intent == null ? new Intent() : intent;
        start.setClassName(RuntimeEnvironment.getApplication(), SCREENS + screen);
        // setup() takes the activity through create, start, resume and visible, and idle() then
        // runs what those steps posted.
        Activity activity = Robolectric.buildActivity(type, start).setup().get();
        idle();
        return activity;
    }

    /** Picks the first card of the picker (the customer's VISA credit card) once the list is in. */
    private void pickCard(Activity screen) throws Exception {
        // A fixed 1.5-second pause while idling, so the card list is loaded before the picker
        // opens.
        waitUntil(() -> false, 1500);
        click(screen, R.id.iv_search_card);
        Dialog picker = lastDialog();
        RecyclerView cards = picker.findViewById(R.id.destination_ac_card_RecyclerView);
        assertTrue(dialogTexts(), waitUntil(() -> cards.getChildCount() > 0));
        // The first attached row of the picker is clicked.
        cards.getChildAt(0).performClick();
        idle();
    }

    private static View row(RecyclerView list, String text) {
        // Only rows attached to the RecyclerView are searched, so a row scrolled out of view is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists every row's texts.
        throw new AssertionError("No row shows " + text + ": " + texts(list));
    }

    private static void click(Activity screen, int id) {
        // Clicks run their listeners at once; idle() then runs the work they posted.
        screen.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean visible(Activity screen, int id) {
        // Only the view's own visibility is checked, not its parents'.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, including replies that background calls have
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's calls to the stand-in and the main looper run until the condition holds (10 s at most). */
    private static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        return waitUntil(condition, 10_000);
    }

    private static boolean waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // The limit is wall-clock time, since the server and network calls run on real threads.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The 20 ms sleep lets those threads make progress between looper idles.
            Thread.sleep(20);
        }
        idle();
        // One last idle and check, so a condition met during the final sleep still counts; callers
        // that pass a false condition use the call as a fixed pause and ignore the result.
        return condition.getAsBoolean();
    }

    private static Dialog lastDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The newest dialog shown, whether or not it is still open; with none shown, get(-1)
        // throws.
        return dialogs.get(dialogs.size() - 1);
    }

    /** The texts of the open dialogs (messages the screens show), for failure messages and checks. */
    private static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in ShadowDialog's list, so only open ones are read.
            if (dialog.isShowing()) {
                out.append(texts(dialog.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible view is skipped with all its children, so hidden layouts add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Buttons and EditTexts are TextViews too, so their texts are included; each text is
            // followed by " | ".
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
