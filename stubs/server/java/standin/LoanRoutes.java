// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loans. Paths as in the app's LoanApi; request fields as in LoanModel (sent in plain);
 * the list answer as LoanListResponseModel, the others as CommonProcedureDto. Every call needs a
 * session and works on the session's customer. A refusal the screen shows is answered outCode "1"
 * and the reason.
 *
 * The interest of a loan is the running month's: outstanding principal times the yearly rate / 12.
 * A full settlement pays principal plus that interest and closes the loan; a partial one pays part of
 * the principal. Both are debited from the loan's repayment account. A disbursement opens a new loan
 * of one of the products below and pays its amount into one of the customer's BDT accounts.
 */
final class LoanRoutes implements Routes {

    private static final String LOAN = "access/v1/loan/";

    /** A loan product the app offers: yearly rate, smallest and largest amount, longest tenure in months. */
    private static final class LoanProduct {
        final BigDecimal rate;
        final BigDecimal minAmount;
        final BigDecimal maxAmount;
        final int maxMonths;

        LoanProduct(String rate, String minAmount, String maxAmount, int maxMonths) {
            this.rate = new BigDecimal(rate);
            this.minAmount = new BigDecimal(minAmount);
            this.maxAmount = new BigDecimal(maxAmount);
            this.maxMonths = maxMonths;
        }
    }

    private static final Map<String, LoanProduct> PRODUCTS = new LinkedHashMap<>();

    static {
        PRODUCTS.put("Nano Loan", new LoanProduct("9.00", "1000.00", "50000.00", 12));
        PRODUCTS.put("Personal Loan", new LoanProduct("11.50", "50000.00", "2000000.00", 60));
    }

    @Override
    public void register(Router router) {
        router.post(LOAN + "loan-list", c -> loanList(c, c.session()));
        router.post(LOAN + "account-closing", c -> withSession(c, LoanRoutes::accountClosing));
        router.post(LOAN + "loan-disburse", c -> withSession(c, LoanRoutes::loanDisburse));
    }

    private interface SessionHandler {
        Object handle(Call call, Session session);
    }

    private static Object withSession(Call call, SessionHandler handler) {
        Session session = call.session();
        try {
            synchronized (call.bank) {
                return handler.handle(call, session);
            }
        } catch (BankException e) {
            return Reply.out(e);
        }
    }

    /** The running month's interest of a loan. */
    static BigDecimal interest(Loan loan) {
        return loan.outstanding.multiply(loan.rate).divide(new BigDecimal("1200"), 2, RoundingMode.HALF_UP);
    }

    /** The customer's active loans with outstanding principal and interest. */
    static List<Map<String, Object>> loanList(Call call, Session s) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (call.bank) {
            for (Loan loan : call.bank.loansOf(s.customer)) {
                if (!"ACTIVE".equals(loan.status)) {
                    continue;
                }
                Account repayment = call.bank.account(loan.repaymentAccountNo);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("accountNo", loan.accountNo);
                m.put("accountType", loan.product);
                m.put("branchCode", repayment == null ? "" : repayment.branchCode);
                m.put("amount", Reply.amount(loan.outstanding));
                m.put("intAmount", Reply.amount(interest(loan)));
                list.add(m);
            }
        }
        return list;
    }

    /** One of the customer's active loans, or a refusal. */
    private static Loan ownLoan(Call call, Customer customer, String number) {
        Loan loan = call.bank.loans.get(number);
        if (loan == null || !loan.customerCode.equals(customer.customerCode)) {
            throw new BankException("Loan account " + number + " is not one of your loans.");
        }
        if (!"ACTIVE".equals(loan.status)) {
            throw new BankException("Loan account " + number + " is already closed.");
        }
        return loan;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new BankException("Please enter a valid amount.");
        }
    }

    /**
     * Early settlement. "F" pays principal plus interest (the amount must be exactly
     * that) and closes the loan; "P" pays part of the principal (less than all of it).
     */
    static Map<String, Object> accountClosing(Call call, Session s) {
        Loan loan = ownLoan(call, s.customer, call.text("loanAccount"));
        BigDecimal paid = amount(call.text("amount"));
        String flag = call.text("settlementFlag");
        String narration;
        if ("F".equals(flag)) {
            BigDecimal payable = loan.outstanding.add(interest(loan));
            if (paid.compareTo(payable) != 0) {
                throw new BankException("The final settlement amount of loan " + loan.accountNo + " is "
                        + Reply.amount(payable) + " BDT.");
            }
            narration = "Loan settlement " + loan.accountNo;
        } else if ("P".equals(flag)) {
            if (paid.signum() <= 0) {
                throw new BankException("Please enter a valid amount.");
            }
            if (paid.compareTo(loan.outstanding) >= 0) {
                throw new BankException("A partial payment must be less than the outstanding principal of "
                        + Reply.amount(loan.outstanding) + " BDT. Please use full settlement to close the loan.");
            }
            narration = "Loan early payment " + loan.accountNo;
        } else {
            throw new BankException("Please choose full or partial settlement.");
        }
        String ref = call.bank.pay(s.customer, loan.repaymentAccountNo, paid, "LOAN", narration, loan.accountNo);
        Map<String, Object> out;
        if ("F".equals(flag)) {
            loan.outstanding = BigDecimal.ZERO.setScale(2);
            loan.status = "CLOSED";
            out = Reply.ok("Loan account " + loan.accountNo + " is settled and closed. "
                    + Reply.amount(paid) + " BDT was debited from account " + loan.repaymentAccountNo + ".");
        } else {
            loan.outstanding = loan.outstanding.subtract(paid);
            out = Reply.ok(Reply.amount(paid) + " BDT was paid to loan account " + loan.accountNo
                    + ". The outstanding principal is now " + Reply.amount(loan.outstanding) + " BDT.");
        }
        out.put("referenceNo", ref);
        out.put("debitAmount", Reply.amount(paid));
        return out;
    }

    /**
     * Opens the loan applied for (product, purpose, amount, tenure) and pays its
     * amount into the chosen account, which also becomes its repayment account.
     */
    static Map<String, Object> loanDisburse(Call call, Session s) {
        String type = call.text("loanType");
        LoanProduct product = PRODUCTS.get(type);
        if (product == null) {
            throw new BankException("Please select a loan type.");
        }
        if (call.text("loanPurpose").trim().isEmpty()) {
            throw new BankException("Please select the purpose of the loan.");
        }
        BigDecimal principal = amount(call.text("amount"));
        if (principal.compareTo(product.minAmount) < 0 || principal.compareTo(product.maxAmount) > 0) {
            throw new BankException("A " + type + " is between " + Reply.amount(product.minAmount) + " and "
                    + Reply.amount(product.maxAmount) + " BDT.");
        }
        int months;
        try {
            months = Integer.parseInt(call.text("tenure").trim());
        } catch (NumberFormatException e) {
            months = 0;
        }
        if (months < 1 || months > product.maxMonths) {
            throw new BankException("The tenure of a " + type + " is 1 to " + product.maxMonths + " months.");
        }
        Account account = call.bank.ownAccount(s.customer, call.text("accountNo"));
        if (!"ACTIVE".equals(account.status) || !"BDT".equals(account.currency)) {
            throw new BankException("A loan can only be paid into an active BDT account.");
        }

        long last = 7011300000000L;
        for (String no : call.bank.loans.keySet()) {
            last = Math.max(last, Long.parseLong(no));
        }
        String number = String.valueOf(last + 100);
        BigDecimal emi = Finance.emi(principal, product.rate, months);
        Loan loan = new Loan(number, s.customer.customerCode, type, principal, principal, product.rate, emi,
                call.bank.today().format(Seed.DAY), call.bank.today().plusMonths(months).format(Seed.DAY),
                account.number);
        call.bank.loans.put(number, loan);
        String ref = call.bank.receive(account.number, principal, "LOAN", "Loan disbursement " + number, number);

        Map<String, Object> out = Reply.ok("Your " + type + " of " + Reply.amount(principal) + " BDT (loan account "
                + number + ") has been paid into account " + account.number + ". Monthly instalment: "
                + Reply.amount(emi) + " BDT for " + months + " months.");
        out.put("referenceNo", ref);
        out.put("totalAmount", Reply.amount(principal));
        return out;
    }
}
