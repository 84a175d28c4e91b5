/*
 * Exercises LoanViewModel's list, settlement and disbursement calls against a local StandInServer.
 * It checks both the LiveData each call fills and the loan and account state the server holds
 * afterwards. start runs before every test: it starts a server on a free port, sets api.baseUrl to
 * its address before provideLoanApi is called, logs in, and wires the use case through the
 * module's provide methods. stop then shuts the server and clears the property. Replies arrive off
 * the main thread, so every view-model call is followed by await. One test instead walks the real
 * screens through AppDriver from the dashboard menu.
 */
package app.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.di2.LoanModule;
import app.loan.usecase.LoanUseCase;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanListResponseModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.view_model.LoanViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.Bank;
import standin.Loan;
import standin.Session;
import standin.StandInServer;

/**
 * The loan services through the loan view model as the loan screens call it, with the use
 * cases built as SmartAppComponent builds them (LoanModule: API, repository, bundle), against the
 * stand-in bank; and the full settlement through the Loan Status screen after a login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanViewModelTest {
    /**
     * LOAN is the customer's only loan at the start of each test; SAVINGS is the account that
     * settlements debit and disbursements credit.
     */
    private static final String LOAN = "7011300000501";
    private static final String SAVINGS = "1011100000101";

    private StandInServer server;
    private Bank bank;
    private Session session;
    private LoanViewModel viewModel;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0).start();
        // Must be set before the module builds its API. stop clears it so nothing run later reads
        // a stopped server's address.
        System.setProperty("api.baseUrl", server.baseUrl());
        bank = server.bank();
        session = bank.login("rahim", "Rahim@123");
        LoanModule module = LoanModule.INSTANCE;
        LoanUseCase useCase = module.provideLoanUseCases(module.provideLoanRepository(module.provideLoanApi()));
        viewModel = new LoanViewModel(useCase);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("api.baseUrl");
    }

    /** Runs the main looper until the LiveData has a value (the call answers on OkHttp's thread). */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        // Polls up to 500 rounds of 10 ms, about five seconds, idling the main looper each round
        // so posted LiveData values get delivered. If nothing arrives it returns null and the
        // caller's assertion fails. A LiveData that already holds a value returns at once, even a
        // value left over from an earlier call.
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return data.getValue();
    }

    private Map<String, String> header() {
        return Collections.singletonMap("Authorization", session.token);
    }

    /** The list request as LoanStatus builds it. */
    private LoanModel listModel() {
        LoanModel model = new LoanModel();
        model.setCustomerCode("C1001");
        model.setActStateFlag(" ");
        model.setAuthorization(session.token);
        return model;
    }

    /** The settlement request as LoanStatus.accountClosing builds it. */
    private LoanModel closingModel(LoanListResponseModel row, String amount, String flag) {
        LoanModel model = new LoanModel();
        model.setAuthorization(session.token);
        model.setSessionId(session.sessionId);
        model.setCustomerCode("C1001");
        model.setLoanAccount(row.getAccountNo());
        model.setAccountType(row.getAccountType());
        model.setBranchCode(row.getBranchCode());
        model.setAmount(amount);
        model.setSettlementFlag(flag);
        return model;
    }

    /**
     * Requires exactly one listed loan, so every test starts with only LOAN. The returned row
     * supplies the account number, type and branch that closingModel copies into settlement
     * requests.
     */
    private LoanListResponseModel listedLoan() throws InterruptedException {
        viewModel.getLoanList(header(), listModel());
        List<LoanListResponseModel> loans = await(viewModel.getLoanListResponse());
        assertNotNull(loans);
        assertEquals(1, loans.size());
        return loans.get(0);
    }

    @Test
    public void loanListShowsTheCustomersLoanWithPrincipalAndInterest() throws Exception {
        Loan loan = bank.loans.get(LOAN);
        LoanListResponseModel row = listedLoan();

        assertEquals(LOAN, row.getAccountNo());
        assertEquals("Personal Loan", row.getAccountType());
        assertEquals("101", row.getBranchCode());
        // setScale(2) has no rounding mode, so this would throw if outstanding carried more than
        // two decimals; a value of 5 must show as "5.00".
        assertEquals(loan.outstanding.setScale(2).toPlainString(), row.getAmount());
        // One month's interest at 11.5% a year on the outstanding principal.
        BigDecimal interest = loan.outstanding.multiply(new BigDecimal("11.50"))
                .divide(new BigDecimal("1200"), 2, java.math.RoundingMode.HALF_UP);
        // 1200 is twelve months times 100 percent, rounded half up to cents: for an outstanding of
        // 120000, 120000 × 11.50 / 1200 = 1150.00.
        assertEquals(interest.toPlainString(), row.getIntAmount());
    }

    @Test
    public void fullSettlementPaysPrincipalAndInterestAndClosesTheLoan() throws Exception {
        LoanListResponseModel row = listedLoan();
        BigDecimal before = bank.account(SAVINGS).balance;
        // The payable as LoanStatusListAdaptar computes it for "F": amount + intAmount as decimals.
        double payable = new BigDecimal(row.getAmount()).add(new BigDecimal(row.getIntAmount())).doubleValue();

        // The payable reaches the request through a double and String.valueOf, so it may carry a
        // trailing ".0" or extra digits. The outCode check shows the server still takes that text
        // as the exact payoff for flag "F".
        viewModel.accountClosing(header(), closingModel(row, String.valueOf(payable), "F"));
        CommonProcedureDto result = await(viewModel.getAccountClosingResponse());

        assertEquals(result.getOutMessage(), "0", result.getOutCode());
        assertEquals("CLOSED", bank.loans.get(LOAN).status);
        // The expected debit is recomputed from the strings as BigDecimal, so the balance check
        // does not inherit the double rounding used for the request. BigDecimal.equals also
        // compares scale.
        BigDecimal expected = new BigDecimal(row.getAmount()).add(new BigDecimal(row.getIntAmount()));
        assertEquals(before.subtract(expected), bank.account(SAVINGS).balance);
    }

    /** From the menu: Loan Status shows the full settlement as the two-decimal sum and pays it. */
    @Test
    public void loanStatusShowsAndPaysTheFullSettlement() throws Exception {
        // After an earlier payment of 5,000 the principal and the interest add up, as doubles, to
        // 192214.36000000002.
        viewModel.accountClosing(header(), closingModel(listedLoan(), "5000", "P"));
        // The partial payment must succeed before the screens are opened, otherwise the payable
        // shown below would be a different figure.
        assertEquals("0", await(viewModel.getAccountClosingResponse()).getOutCode());
        // AppDriver runs the app's own activities independently of viewModel, but against the same
        // server and bank.
        AppDriver app = AppDriver.logInToDashboard("rahim", "Rahim@123");
        app.click(R.id.tv_tab_menu);
        GridView menu = app.activity().findViewById(R.id.menuGridView);
        // The menu grid is filled asynchronously from the server; waitUntil polls for up to ten
        // seconds and returns false if the grid stays empty.
        assertTrue(app.waitUntil(() -> menu.getCount() > 0, 10_000));
        // Loans sit low in the server's menu: the user scrolls down to them.
        for (int i = 0; i < menu.getCount() && !app.screenTexts().contains("Loans"); i++) {
            menu.setSelection(i);
            app.idle(100);
        }
        app.clickItem(R.id.menuGridView, "Loans");
        app.waitForNextScreen(5_000);
        app.clickItem(R.id.menuGridView, "Loan Status");
        app.waitForNextScreen(5_000);
        RecyclerView loans = app.activity().findViewById(R.id.recyclerView);
        assertTrue(app.waitUntil(() -> loans.getChildCount() > 0, 10_000));
        BigDecimal before = bank.account(SAVINGS).balance;

        loans.getChildAt(0).findViewById(R.id.btn_settle).performClick();
        List<Dialog> open = AppDriver.openDialogs();
        // The settlement dialog is taken as the most recently opened one, the last element of
        // openDialogs.
        Dialog settlement = open.get(open.size() - 1);
        // The shown value is the double sum cut to two decimals: 192214.36000000002 shows as
        // "192214.36", the same figure the balance check below expects to be debited.
        assertEquals("192214.36", ((TextView) settlement.findViewById(R.id.tv_payable_amount_value)).getText().toString());
        settlement.findViewById(R.id.btn_submit).performClick();
        // The submit completes asynchronously, so the test waits on the server's loan status
        // rather than on any view.
        assertTrue(app.waitUntil(() -> "CLOSED".equals(bank.loans.get(LOAN).status), 10_000));
        assertEquals(before.subtract(new BigDecimal("192214.36")), bank.account(SAVINGS).balance);
    }

    @Test
    public void partialSettlementLowersTheOutstandingPrincipal() throws Exception {
        LoanListResponseModel row = listedLoan();
        BigDecimal outstanding = bank.loans.get(LOAN).outstanding;
        BigDecimal before = bank.account(SAVINGS).balance;

        // LoanStatus sends the callback's Double as text, e.g. "20000.0".
        viewModel.accountClosing(header(), closingModel(row, "20000.0", "P"));
        CommonProcedureDto result = await(viewModel.getAccountClosingResponse());

        assertEquals(result.getOutMessage(), "0", result.getOutCode());
        // BigDecimal.equals compares scale as well as value, so the outstanding and the balance
        // must come back with the scale the subtractions produce, not merely the same amount.
        assertEquals(outstanding.subtract(new BigDecimal("20000.00")), bank.loans.get(LOAN).outstanding);
        assertEquals("ACTIVE", bank.loans.get(LOAN).status);
        assertEquals(before.subtract(new BigDecimal("20000.00")), bank.account(SAVINGS).balance);
    }

    @Test
    public void fullSettlementWithAnotherAmountIsRefused() throws Exception {
        LoanListResponseModel row = listedLoan();

        // Flag "F" with only the principal leaves out the interest. The amount differs from the
        // payoff, so it is refused and the loan stays ACTIVE.
        viewModel.accountClosing(header(), closingModel(row, row.getAmount(), "F"));
        CommonProcedureDto result = await(viewModel.getAccountClosingResponse());

        assertEquals("1", result.getOutCode());
        assertTrue(result.getOutMessage(), result.getOutMessage().startsWith("The final settlement amount of loan " + LOAN));
        assertEquals("ACTIVE", bank.loans.get(LOAN).status);
    }

    @Test
    public void partialPaymentOfTheWholePrincipalIsRefused() throws Exception {
        LoanListResponseModel row = listedLoan();

        // With "P" the payment must be below the principal, so paying exactly the listed amount is
        // refused.
        viewModel.accountClosing(header(), closingModel(row, row.getAmount(), "P"));
        CommonProcedureDto result = await(viewModel.getAccountClosingResponse());

        assertEquals("1", result.getOutCode());
        assertTrue(result.getOutMessage(), result.getOutMessage().startsWith("A partial payment must be less than"));
    }

    @Test
    public void settlementBeyondTheBalanceIsRefused() throws Exception {
        LoanListResponseModel row = listedLoan();
        // The balance is set directly on the server's account object, below the 5000 the request
        // asks for.
        bank.account(SAVINGS).balance = new BigDecimal("100.00");

        viewModel.accountClosing(header(), closingModel(row, "5000", "P"));
        CommonProcedureDto result = await(viewModel.getAccountClosingResponse());

        assertEquals("1", result.getOutCode());
        assertEquals("Insufficient balance.", result.getOutMessage());
    }

    @Test
    public void anotherCustomersLoanCannotBeSettled() throws Exception {
        // Built by hand rather than from the list, so the request names an account the customer's
        // list does not contain.
        LoanListResponseModel row = new LoanListResponseModel("7021300000601", "Auto Loan", "102", "1000", "0");

        viewModel.accountClosing(header(), closingModel(row, "1000", "P"));
        CommonProcedureDto result = await(viewModel.getAccountClosingResponse());

        assertEquals("1", result.getOutCode());
        assertEquals("Loan account 7021300000601 is not one of your loans.", result.getOutMessage());
    }

    @Test
    public void withoutASessionTheListEndsInTheErrorMessage() throws Exception {
        // Logging the session out on the server leaves the header carrying a token the server no
        // longer accepts.
        bank.logout(session.token);

        viewModel.getLoanList(header(), listModel());

        assertNotNull(await(viewModel.getError_response()).getOutMessage());
        // The failure reaches only getError_response; the list LiveData stays null.
        assertNull(viewModel.getLoanListResponse().getValue());
    }

    /** The disbursement request as LoanDisburseActivity builds it from the selected loan. */
    private LoanModel disburseModel(String type, String amount, String tenure, String account) {
        LoanModel model = new LoanModel();
        model.setAuthorization(session.token);
        model.setSessionId(session.sessionId);
        model.setCustomerCode("C1001");
        model.setLoanType(type);
        model.setLoanPurpose("Business");
        model.setAmount(amount);
        model.setTenure(tenure);
        model.setAccountNo(account);
        return model;
    }

    @Test
    public void disbursementOpensTheLoanAndPaysItIntoTheAccount() throws Exception {
        BigDecimal before = bank.account(SAVINGS).balance;

        // An amount of 20000 and a tenure of 6 months fall inside the Nano Loan limits the next
        // test quotes: 1000.00 to 50000.00 BDT and 1 to 12 months.
        viewModel.loanDisburse(header(), disburseModel("Nano Loan", "20000", "6", SAVINGS));
        CommonProcedureDto result = await(viewModel.getLoanDisburseResponse());

        assertEquals(result.getOutMessage(), "0", result.getOutCode());
        assertEquals(before.add(new BigDecimal("20000.00")), bank.account(SAVINGS).balance);
        Loan opened = null;
        // The customer started with only LOAN, so any other loan is the one just opened.
        for (Loan l : bank.loansOf(session.customer)) {
            if (!l.accountNo.equals(LOAN)) {
                opened = l;
            }
        }
        assertNotNull(opened);
        assertEquals("Nano Loan", opened.product);
        assertEquals(new BigDecimal("20000.00"), opened.outstanding);
        assertEquals(SAVINGS, opened.repaymentAccountNo);
        assertTrue(result.getOutMessage(), result.getOutMessage().contains(opened.accountNo));

        // The new loan is in the list the status and early-payment screens show.
        viewModel.getLoanList(header(), listModel());
        // Two rows now: the original loan and the disbursed one.
        assertEquals(2, await(viewModel.getLoanListResponse()).size());
    }

    @Test
    public void disbursementOutsideTheProductsLimitsIsRefused() throws Exception {
        viewModel.loanDisburse(header(), disburseModel("Nano Loan", "90000", "6", SAVINGS));
        CommonProcedureDto result = await(viewModel.getLoanDisburseResponse());
        assertEquals("1", result.getOutCode());
        assertEquals("A Nano Loan is between 1000.00 and 50000.00 BDT.", result.getOutMessage());

        // await returns at once when the LiveData already holds a value, so the first refusal is
        // cleared; otherwise the second check would read the stale result.
        viewModel.getLoanDisburseResponse().setValue(null);
        viewModel.loanDisburse(header(), disburseModel("Nano Loan", "20000", "24", SAVINGS));
        result = await(viewModel.getLoanDisburseResponse());
        assertEquals("1", result.getOutCode());
        assertEquals("The tenure of a Nano Loan is 1 to 12 months.", result.getOutMessage());
        // Neither refused request opened a loan, so only LOAN remains.
        assertEquals(1, bank.loansOf(session.customer).size());
    }

    @Test
    public void disbursementIntoAForeignCurrencyAccountIsRefused() throws Exception {
        // The target account differs from SAVINGS, and the server refuses it with the message
        // checked below.
        viewModel.loanDisburse(header(), disburseModel("Nano Loan", "20000", "6", "1011500000103"));
        CommonProcedureDto result = await(viewModel.getLoanDisburseResponse());

        assertEquals("1", result.getOutCode());
        assertEquals("A loan can only be paid into an active BDT account.", result.getOutMessage());
    }
}
