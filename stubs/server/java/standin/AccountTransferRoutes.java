// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Accounts, menus, transfers, wallet transfers and QR cash withdrawal. Paths as in the app's
 * AccountApi, MenuApi, OwnBankApi, OtherBankApi, MfsApi and TransactionValidationApi; request fields as in TransferRequest, FundTransferRequest,
 * CreditCardRequest, MfsRequest, BillPaymentRequest2 and ServiceOnOfReq (RSA-encrypted by the app);
 * answer fields as in the result DTOs. Every call needs a session. A refusal the screen shows is
 * answered outCode "1" and the reason.
 */
final class AccountTransferRoutes implements Routes {

    private static final String ACCOUNT = "access/v1/account/";
    private static final String MENU = "access/v1/menu/";
    private static final String OWN = "access/v1/own-bank/";
    private static final String OTHER = "access/v1/other-bank/";
    private static final String MFS = "access/v1/mfs/";
    /** Session memory: the wallet of the last wallet transfer and its OTP (provider:wallet:otp). */
    private static final String WALLET_TRANSFER = "walletTransfer";
    /** Session memory: the account of the last own-bank transfer and its OTP (account:otp). */
    private static final String OWN_TRANSFER = "ownTransfer";

    @Override
    public void register(Router router) {
        router.post(ACCOUNT + "source-account", c -> withSession(c, AccountTransferRoutes::sourceAccount));
        router.post(ACCOUNT + "source-account-list", c -> sourceAccountList(c));
        router.post(ACCOUNT + "source-account-balance", c -> withSession(c, AccountTransferRoutes::balance));
        router.post(ACCOUNT + "primary-account-set", c -> withSession(c, AccountTransferRoutes::primaryAccountSet));
        router.post(ACCOUNT + "source-ac-verify", c -> withSession(c, AccountTransferRoutes::sourceAcVerify));
        router.post(ACCOUNT + "sourc-ac-add", c -> withSession(c, AccountTransferRoutes::sourceAcAdd));
        router.post(ACCOUNT + "get-accunt-balance-casa-response", c -> withSession(c, AccountTransferRoutes::casaBalance));
        router.post(ACCOUNT + "get-accunt-balance-casa-list", c -> casaList(c));
        router.post(ACCOUNT + "account-info", c -> withSession(c, AccountTransferRoutes::accountInfo));
        router.post(ACCOUNT + "source-acfor-statement", c -> withSession(c, AccountTransferRoutes::sourceAccount));
        router.post(ACCOUNT + "source-acfor-statement-list", c -> statementAccountList(c));
        router.post(ACCOUNT + "account-statement", c -> withSession(c, AccountTransferRoutes::accountStatement));
        router.post(ACCOUNT + "account-statement-list", c -> accountStatementList(c));
        router.post(ACCOUNT + "account-statement-report", c -> withSession(c, AccountTransferRoutes::accountStatementReport));
        router.post(ACCOUNT + "forigen-exchange-rate", c -> withSession(c, AccountTransferRoutes::exchangeRate));
        router.post(ACCOUNT + "transfer-limit-check", c -> withSession(c, AccountTransferRoutes::transferLimitCheck));
        router.post(ACCOUNT + "duplicate-account-check", c -> withSession(c, AccountTransferRoutes::duplicateCheck));
        router.post(ACCOUNT + "trans-history", c -> withSession(c, AccountTransferRoutes::transHistory));
        router.post(ACCOUNT + "trans-history-list", c -> transHistoryList(c));
        router.post(ACCOUNT + "qr-cash-withdrawl-validation", c -> withSession(c, AccountTransferRoutes::qrCashValidation));
        router.post(ACCOUNT + "qr-cash-withdraw-exe", c -> withSession(c, AccountTransferRoutes::qrCashExecute));

        router.post(MENU + "dashboard-menu", c -> dashboardMenu(c));
        router.post(MENU + "all-utility-list", c -> menuList(c));
        router.post(MENU + "utility-add-biller", c -> withSession(c, AccountTransferRoutes::addBiller));
        router.post(MENU + "utility-biller-all", c -> withSession(c, AccountTransferRoutes::billerCheck));
        router.post(MENU + "utility-biller-all-list", c -> billerList(c));

        router.post(OWN + "fund-transfer-own-bank-execute", c -> withSession(c, AccountTransferRoutes::ownTransfer));
        router.post(OWN + "add-beneficiary", c -> withSession(c, AccountTransferRoutes::ownAddBeneficiary));
        router.post(OWN + "view-beneficiary", c -> withSession(c, AccountTransferRoutes::ownBeneficiaryCount));
        router.post(OWN + "view-beneficiary-all", c -> withSession(c, AccountTransferRoutes::ownBeneficiaryCount));
        router.post(OWN + "view-beneficiary-list", c -> ownBeneficiaryList(c));
        router.post(OWN + "view-beneficiary-list-all", c -> instructionList(c));
        router.post(OWN + "get-instruction-freqency-list", c -> instructionFrequencies(c));
        router.post(OWN + "expire-date", c -> withSession(c, AccountTransferRoutes::expireDate));
        router.post(OWN + "get-request-info", c -> withSession(c, AccountTransferRoutes::instructionRequestInfo));
        router.post(OWN + "get-request-info-list", c -> instructionList(c));
        router.post(OWN + "standing-instruction-execute", c -> withSession(c, AccountTransferRoutes::instructionExecute));

        router.post(OTHER + "other-bank-src", c -> withSession(c, AccountTransferRoutes::otherBankCount));
        router.post(OTHER + "other-bank-src-list", c -> otherBankList(c));
        router.post(OTHER + "other-bank-branch-src", c -> withSession(c, AccountTransferRoutes::otherBranchCount));
        router.post(OTHER + "other-bank-branch-src-list", c -> otherBranchList(c));
        router.post(OTHER + "get-bank-ac-lenth", c -> bankAcLength(c));
        router.post(OTHER + "other-bank-add-beneficiary-exe", c -> withSession(c, AccountTransferRoutes::otherAddBeneficiary));
        router.post(OTHER + "beneficiary-delete", c -> withSession(c, AccountTransferRoutes::beneficiaryDelete));
        router.post(OTHER + "destination-account", c -> withSession(c, AccountTransferRoutes::otherBeneficiaryCount));
        router.post(OTHER + "destination-account-list", c -> otherBeneficiaryList(c));
        router.post(OTHER + "destination-account-list-trans", c -> otherBeneficiaryList(c));
        router.post(OTHER + "other-bank-do-execute", c -> withSession(c, AccountTransferRoutes::otherTransfer));

        router.post(MFS + "mfs-beneficiary-info", c -> withSession(c, AccountTransferRoutes::walletInfo));
        router.post(MFS + "mfs-add-beneficiary", c -> withSession(c, AccountTransferRoutes::walletAddBeneficiary));
        router.post(MFS + "torva-lin-beneficiary", c -> withSession(c, AccountTransferRoutes::walletBeneficiaryCount));
        router.post(MFS + "torva-lin-beneficiary-list", c -> walletBeneficiaryList(c));
        router.post(MFS + "torva-lin-beneficiary-trans", c -> withSession(c, AccountTransferRoutes::walletBeneficiaryCount));
        router.post(MFS + "torva-lin-beneficiary-list-trans", c -> walletBeneficiaryList(c));
        router.post(MFS + "mfs-transfer-exe", c -> withSession(c, AccountTransferRoutes::walletTransfer));
        router.post(MFS + "mfs-trans-history", c -> withSession(c, AccountTransferRoutes::walletHistoryCheck));
        router.post(MFS + "mfs-trans-history-list", c -> walletHistoryList(c));

        router.post("access/v1/transaction-validation/service-on-off", c -> withSession(c, AccountTransferRoutes::serviceOnOff));
    }

    /** A handler whose refusals become out-answers; it needs a session (HTTP 401 without one). */
    private interface SessionHandler {
        Map<String, Object> handle(Call call, Session session);
    }

    private static Object withSession(Call call, SessionHandler handler) {
        Session session = call.session();
        try {
            return handler.handle(call, session);
        } catch (BankException e) {
            return Reply.out(e);
        }
    }

    // ---- reference data of other parties (not the bank's own data) ----

    /** A bank of the country reachable by EFT, NPSB and RTGS, with its account-number length. */
    private static final class OtherBank {
        final String code;
        final String name;
        final int minLength;
        final int maxLength;
        final boolean npsb;
        final String[][] branches;

        OtherBank(String code, String name, int minLength, int maxLength, boolean npsb, String[][] branches) {
            this.code = code;
            this.name = name;
            this.minLength = minLength;
            this.maxLength = maxLength;
            this.npsb = npsb;
            this.branches = branches;
        }
    }

    /** Other banks: code, name, account-number length, NPSB member, branches (code, name, routing number). */
    private static final List<OtherBank> OTHER_BANKS = List.of(
            new OtherBank("OB01", "Eastern Commerce Bank", 13, 13, true, new String[][] {
                    {"0501", "Banani", "105260431"}, {"0502", "Motijheel", "105274521"}, {"0503", "Agrabad", "105150362"}}),
            new OtherBank("OB02", "Padma Trust Bank", 10, 16, true, new String[][] {
                    {"0701", "Gulshan", "145261725"}, {"0702", "Sylhet", "145910046"}}),
            new OtherBank("OB03", "Meghna Agricultural Bank", 16, 16, false, new String[][] {
                    {"0901", "Mymensingh", "235610118"}, {"0902", "Rangpur", "235850207"}}));

    private static OtherBank otherBank(String code) {
        for (OtherBank b : OTHER_BANKS) {
            if (b.code.equals(code)) {
                return b;
            }
        }
        throw new BankException("No such bank: " + code + ".");
    }

    private static String[] otherBranch(OtherBank bank, String code) {
        for (String[] br : bank.branches) {
            if (br[0].equals(code)) {
                return br;
            }
        }
        throw new BankException("No such branch of " + bank.name + ": " + code + ".");
    }

    /** Mobile wallets the wallet providers know: number, provider, holder. Customers' own mobiles are wallets too. */
    private static final String[][] WALLETS = {
            {"01712345678", "BKASH", "MOHAMMAD ALI"},
            {"01812345679", "NAGAD", "SHAHANA BEGUM"},
            {"01912345670", "ROCKET", "KAMAL UDDIN"},
            {"01612345671", "UPAY", "RUMANA HAQUE"},
    };

    /** The holder of a wallet of a provider, or a refusal when the provider does not know it. */
    private static String walletHolder(Bank bank, String walletNo, String provider) {
        if (!walletNo.matches("01[3-9][0-9]{8}")) {
            throw new BankException("Please enter a valid 11-digit wallet number.");
        }
        if (bank.menu("MFS").stream().noneMatch(m -> m.softCode.equals(provider))) {
            throw new BankException("Please choose the wallet type.");
        }
        for (String[] w : WALLETS) {
            if (w[0].equals(walletNo) && w[1].equals(provider)) {
                return w[2];
            }
        }
        for (Customer c : bank.customers()) {
            if (c.mobile.equals(walletNo)) {
                return c.name.toUpperCase(Locale.ROOT);
            }
        }
        throw new BankException("The " + menuTitle(bank, "MFS", provider) + " wallet " + walletNo + " does not exist.");
    }

    // ---- helpers ----

    private static final DateTimeFormatter[] DATE_FORMATS = {
            DateTimeFormatter.ofPattern("dd-MM-yyyy"), DateTimeFormatter.ofPattern("dd/MM/yyyy"),
            DateTimeFormatter.ofPattern("yyyy-MM-dd"), DateTimeFormatter.ofPattern("dd-MM-yy"),
            DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)};

    /** A date as the app's pickers write it; the default when empty; a refusal when unreadable. */
    private static LocalDate date(String text, LocalDate whenEmpty, String what) {
        if (text.trim().isEmpty()) {
            return whenEmpty;
        }
        for (DateTimeFormatter f : DATE_FORMATS) {
            try {
                return LocalDate.parse(text.trim(), f);
            } catch (DateTimeParseException ignored) {
                // the next format
            }
        }
        throw new BankException("Please enter a valid " + what + ".");
    }

    private static LocalDate[] period(Call call, String fromField, String toField) {
        LocalDate today = call.bank.today();
        LocalDate from = date(call.dec(fromField), today.withDayOfMonth(1), "from date");
        LocalDate to = date(call.dec(toField), today, "to date");
        if (from.isAfter(to)) {
            throw new BankException("The from date must not be after the to date.");
        }
        return new LocalDate[] {from, to};
    }

    /** An amount as typed (thousands separators allowed); a refusal when it is no amount. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal a = new BigDecimal(text.replace(",", "").trim());
            if (a.signum() <= 0) {
                throw new BankException("Please enter a valid amount.");
            }
            return a;
        } catch (NumberFormatException e) {
            throw new BankException("Please enter a valid amount.");
        }
    }

    /** The first non-empty of several encrypted fields that may carry one value. */
    private static String first(Call call, String... fields) {
        for (String f : fields) {
            String v = call.dec(f).trim();
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    private static final Comparator<Txn> BY_TIME = Comparator.comparing(t -> t.time);

    private static String day(LocalDate d) {
        return d.format(Seed.DAY);
    }

    private static String branchName(Bank bank, String code) {
        Branch b = bank.branches.get(code);
        return b == null ? "" : b.name;
    }

    private static String menuTitle(Bank bank, String menu, String softCode) {
        for (MenuItem m : bank.menu(menu)) {
            if (m.softCode.equals(softCode)) {
                return m.titleEn;
            }
        }
        return softCode;
    }

    private static Map<String, Object> done(String message, String reference, Bank bank) {
        Map<String, Object> out = Reply.ok(message);
        out.put("referenceNo", reference);
        out.put("transactionId", reference);
        out.put("date", day(bank.today()));
        return out;
    }

    /** The limit type of the transfer kinds the screens send (transType, product or menu code). */
    private static String limitType(String kind) {
        switch (kind.toUpperCase(Locale.ROOT)) {
            case "":
            case "OW":
            case "OWN":
            case "WI":
            case "FTR":
            case "A":
                return "OWN";
            case "TOP":
            case "TOPUP":
            case "TALKTIME":
                return "TOPUP";
            case "CCT":
            case "CREDIT":
            case "CARD":
                return "CARD";
            case "QRWI":
            case "QR":
                return "QR";
            case "UTILITY":
            case "BILL":
            case "INSP":
            case "EDUCATION":
                return "BILL";
            default:
                return kind.toUpperCase(Locale.ROOT);
        }
    }

    // ---- accounts (AccountApi) ----

    /** source-account, source-acfor-statement: how many accounts the customer may choose from. */
    static Map<String, Object> sourceAccount(Call call, Session s) {
        int n = call.bank.accountsOf(s.customer).size();
        return Reply.ok("You have " + n + " account" + (n == 1 ? "" : "s") + ".");
    }

    /** The accounts payments may start from (SourceAccountListDto), the primary one first. */
    static Object sourceAccountList(Call call) {
        Customer me = call.customer();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account a : call.bank.accountsOf(me)) {
            if (a.paymentSource && "ACTIVE".equals(a.status)) {
                list.add(a.number.equals(me.primaryAccountNo) ? 0 : list.size(), accountRow(a));
            }
        }
        return list;
    }

    /** Every account of the customer, for the statement (SourceAccountListDto). */
    static Object statementAccountList(Call call) {
        Customer me = call.customer();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account a : call.bank.accountsOf(me)) {
            list.add(accountRow(a));
        }
        return list;
    }

    private static Map<String, Object> accountRow(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountNumber", a.number);
        m.put("accountTitle", a.title);
        return m;
    }

    /** SourceAccountBalanceDto of one of the customer's accounts. */
    private static Map<String, Object> balanceOf(Bank bank, Account a, String message) {
        Map<String, Object> out = Reply.ok(message);
        out.put("accountNo", a.number);
        out.put("accountTitle", a.title);
        out.put("branchName", branchName(bank, a.branchCode));
        out.put("currency", a.currency);
        out.put("availaleBalance", Reply.amount(a.balance));
        out.put("shadowAc", a.number);
        return out;
    }

    /** The balance of one of the customer's accounts (accountNo). */
    static Map<String, Object> balance(Call call, Session s) {
        Account a = call.bank.ownAccount(s.customer, first(call, "accountNo", "accountNumber"));
        return balanceOf(call.bank, a, "Balance of account " + a.number + ".");
    }

    /** Makes one of the customer's active accounts the primary one, after the password. */
    static Map<String, Object> primaryAccountSet(Call call, Session s) {
        if (!s.customer.password.equals(call.dec("password"))) {
            throw new BankException("The password is not correct.");
        }
        Account a = call.bank.ownAccount(s.customer, first(call, "accountNo", "accountNumber"));
        if (!"ACTIVE".equals(a.status)) {
            throw new BankException("Account " + a.number + " is not active.");
        }
        if (!"P".equals(call.dec("primaryActFlg"))) {
            throw new BankException("Please confirm the primary account.");
        }
        s.customer.primaryAccountNo = a.number;
        return balanceOf(call.bank, a, "Account " + a.number + " is now your primary account.");
    }

    /**
     * Adding a payment source, first step: the account to add must be an active account of the
     * customer that is not
     * yet a payment source. confirmFlg "C" is the lookup, "P" the proceed step that the OTP follows.
     */
    static Map<String, Object> sourceAcVerify(Call call, Session s) {
        Account a = newSource(call, s);
        String flag = call.dec("confirmFlg");
        if (!"C".equals(flag) && !"P".equals(flag)) {
            throw new BankException("Please confirm the account.");
        }
        return Reply.ok("P".equals(flag) ? "Account " + a.number + " can be added. Please enter the OTP."
                : "Account " + a.number + " found.");
    }

    /** Adding a payment source, last step: after the OTP and the confirmation the account is one. */
    static Map<String, Object> sourceAcAdd(Call call, Session s) {
        Account a = newSource(call, s);
        if (!"Y".equals(call.dec("confirmFlg"))) {
            throw new BankException("Please tick the confirmation.");
        }
        call.bank.checkOtp(s, call.dec("otp"));
        a.paymentSource = true;
        return Reply.ok("Account " + a.number + " has been added as a payment source.");
    }

    private static Account newSource(Call call, Session s) {
        String no = first(call, "accountNo", "accountNumber");
        if (no.isEmpty()) {
            throw new BankException("Please enter the account number.");
        }
        Account a = call.bank.account(no);
        if (a == null || !a.customerCode.equals(s.customer.customerCode)) {
            throw new BankException("Account " + no + " is not one of your accounts.");
        }
        if (!"ACTIVE".equals(a.status)) {
            throw new BankException("Account " + no + " is not active.");
        }
        if (a.paymentSource) {
            throw new BankException("Account " + no + " is already a payment source.");
        }
        return a;
    }

    /** The total balance of the customer's BDT current and savings accounts. */
    static Map<String, Object> casaBalance(Call call, Session s) {
        BigDecimal total = BigDecimal.ZERO;
        int n = 0;
        for (Account a : call.bank.accountsOf(s.customer)) {
            if ("BDT".equals(a.currency) && !"FC".equals(a.type)) {
                total = total.add(a.balance);
                n++;
            }
        }
        Map<String, Object> out = Reply.ok("Total of " + n + " accounts.");
        out.put("totalAmount", Reply.amount(total));
        out.put("date", day(call.bank.today()));
        return out;
    }

    /** The customer's accounts with their balances (AccountDetailsModel). */
    static Object casaList(Call call) {
        Customer me = call.customer();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account a : call.bank.accountsOf(me)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("accountNo", a.number);
            m.put("accountTitle", a.title);
            m.put("accountType", a.type);
            m.put("productName", a.product);
            m.put("currency", a.currency);
            m.put("availaleBalance", Reply.amount(a.balance));
            m.put("branchName", branchName(call.bank, a.branchCode));
            m.put("status", a.status);
            m.put("primary", a.number.equals(me.primaryAccountNo) ? "Y" : "N");
            list.add(m);
        }
        return list;
    }

    /**
     * Title lookup of an account of this bank (destType "A") or a card (destType "C", its account in
     * shadowAc). The balance is shown only for the customer's own accounts.
     */
    static Map<String, Object> accountInfo(Call call, Session s) {
        String no = first(call, "accountNo", "accountNumber");
        if (no.isEmpty()) {
            throw new BankException("Please enter the account number.");
        }
        if ("C".equals(call.dec("destType"))) {
            Card card = call.bank.cards.get(no);
            if (card == null) {
                throw new BankException("Card " + no + " does not exist.");
            }
            Map<String, Object> out = Reply.ok("Card found.");
            out.put("accountNo", no);
            out.put("accountTitle", card.holderName);
            out.put("branchName", "");
            out.put("currency", "BDT");
            out.put("availaleBalance", "");
            out.put("shadowAc", card.accountNo == null || card.accountNo.isEmpty() ? no : card.accountNo);
            // A card of this bank (the card bill's destination lookup): the bank as the bill-payment screen names it.
            out.put("bankCode", "OW");
            out.put("bankName", "Own Bank");
            out.put("branchCode", "");
            return out;
        }
        Account a = call.bank.account(no);
        if (a == null || "CLOSED".equals(a.status)) {
            throw new BankException("Account " + no + " does not exist.");
        }
        if (a.customerCode.equals(s.customer.customerCode)) {
            return balanceOf(call.bank, a, "Account found.");
        }
        Map<String, Object> out = Reply.ok("Account found.");
        out.put("accountNo", a.number);
        out.put("accountTitle", a.title);
        out.put("branchName", branchName(call.bank, a.branchCode));
        out.put("currency", a.currency);
        out.put("availaleBalance", "");
        out.put("shadowAc", a.number);
        return out;
    }

    /** Statement, first step: checks the account and the period of a statement. */
    static Map<String, Object> accountStatement(Call call, Session s) {
        Account a = call.bank.ownAccount(s.customer, first(call, "accountNo", "accountNumber"));
        LocalDate[] p = period(call, "fromDate", "toDate");
        int n = call.bank.history(a.number, p[0], p[1]).size();
        Map<String, Object> out = Reply.ok(n + " transactions from " + day(p[0]) + " to " + day(p[1]) + ".");
        out.put("date", day(call.bank.today()));
        return out;
    }

    /** The postings of an own account in a period, oldest first (AccountStatementDto). */
    static Object accountStatementList(Call call) {
        Session s = call.session();
        try {
            Account a = call.bank.ownAccount(s.customer, first(call, "accountNo", "accountNumber"));
            LocalDate[] p = period(call, "fromDate", "toDate");
            List<Txn> postings = call.bank.history(a.number, p[0], p[1]);
            postings.sort(BY_TIME);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Txn t : postings) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("transactionDate", day(t.time.toLocalDate()));
                m.put("checkNo", "CHEQUE".equals(t.type) ? t.counterparty : "");
                m.put("remarks", t.narration);
                m.put("debtAmount", "D".equals(t.drCr) ? Reply.amount(t.amount) : "");
                m.put("creditAmount", "C".equals(t.drCr) ? Reply.amount(t.amount) : "");
                m.put("availaleBalance", Reply.amount(t.balanceAfter));
                list.add(m);
            }
            return list;
        } catch (BankException e) {
            throw ApiError.badRequest(e.getMessage());
        }
    }

    /** The statement's totals and closing balance for the report. */
    static Map<String, Object> accountStatementReport(Call call, Session s) {
        Account a = call.bank.ownAccount(s.customer, first(call, "accountNo", "accountNumber"));
        LocalDate[] p = period(call, "fromDate", "toDate");
        BigDecimal debits = BigDecimal.ZERO;
        BigDecimal credits = BigDecimal.ZERO;
        for (Txn t : call.bank.history(a.number, p[0], p[1])) {
            if ("D".equals(t.drCr)) {
                debits = debits.add(t.amount);
            } else {
                credits = credits.add(t.amount);
            }
        }
        Map<String, Object> out = Reply.ok("Statement of " + a.number + " from " + day(p[0]) + " to " + day(p[1])
                + ": credits " + Reply.amount(credits) + ", debits " + Reply.amount(debits) + ", balance now "
                + Reply.amount(a.balance) + " " + a.currency + ".");
        out.put("debitAmount", Reply.amount(debits));
        out.put("totalAmount", Reply.amount(credits));
        out.put("date", day(call.bank.today()));
        return out;
    }

    /** The BDT equivalent of a foreign amount at today's selling rate (currencyRate = the rate). */
    static Map<String, Object> exchangeRate(Call call, Session s) {
        String currency = call.dec("currency").toUpperCase(Locale.ROOT);
        Rate r = call.bank.rates.get(currency);
        if (r == null) {
            throw new BankException("No rate for " + currency + " today.");
        }
        String typed = call.dec("amount");
        BigDecimal foreign = typed.trim().isEmpty() ? BigDecimal.ONE : amount(typed);
        Map<String, Object> out = Reply.ok("1 " + currency + " = " + Reply.amount(r.sell) + " BDT.");
        out.put("currencyRate", Reply.amount(r.sell));
        out.put("totalAmount", Reply.amount(foreign.multiply(r.sell)));
        out.put("date", day(call.bank.today()));
        return out;
    }

    /**
     * Whether an amount may leave an own account: its balance and the day's limit of the transfer
     * kind (transType, transferype or typeCode).
     */
    static Map<String, Object> transferLimitCheck(Call call, Session s) {
        String sent = first(call, "amount", "transferAmount");
        if (sent.isEmpty()) {
            // A bill whose amount the biller sets (an insurance premium) is checked when it is paid.
            return Reply.ok("The amount is within your limit.");
        }
        BigDecimal amount = amount(sent);
        String kind = first(call, "transType", "transferype", "typeCode", "operationMode");
        // A wallet transfer sends its wallet type (a code of the MFS menu).
        String type = call.bank.menu("MFS").stream().anyMatch(m -> m.softCode.equals(kind)) ? "MFS" : limitType(kind);
        String no = first(call, "accountNo", "accountNumber");
        Card card = call.bank.cards.get(no);
        if (card != null && card.customerCode.equals(s.customer.customerCode)) {
            // A transfer from one of the customer's cards (its limit is checked with the charge).
            call.bank.checkLimit(s.customer, type, amount);
        } else if (!no.isEmpty()) {
            call.bank.checkDebit(s.customer, call.bank.ownAccount(s.customer, no), amount, type);
        } else {
            call.bank.checkLimit(s.customer, type, amount);
        }
        return Reply.ok("The amount is within your limit.");
    }

    /** An account may be saved as an own-bank beneficiary once: it exists and is not saved yet. */
    static Map<String, Object> duplicateCheck(Call call, Session s) {
        String no = first(call, "accountNumber", "accountNo");
        if (no.isEmpty()) {
            throw new BankException("Please enter the account number.");
        }
        String destType = call.dec("destType");
        if (call.bank.menu("MFS").stream().anyMatch(m -> m.softCode.equals(destType))) {
            // A wallet (destType = its provider) may be saved once: it exists and is not saved yet.
            walletHolder(call.bank, no, destType);
            for (Beneficiary b : call.bank.beneficiaries(s.customer, "MFS")) {
                if (b.accountNo.equals(no) && destType.equals(b.walletType)) {
                    throw new BankException("This wallet is already saved as " + b.nickName + ".");
                }
            }
            return Reply.ok("The wallet can be added.");
        }
        if (!call.bank.accounts.containsKey(no) && !call.bank.cards.containsKey(no)) {
            throw new BankException("Account " + no + " does not exist.");
        }
        for (Beneficiary b : call.bank.beneficiaries(s.customer, null)) {
            if (b.accountNo.equals(no) && (b.type.startsWith("OWN"))) {
                throw new BankException("This beneficiary is already saved as " + b.nickName + ".");
            }
        }
        return Reply.ok("BA".equals(destType) || destType.isEmpty() ? "The account can be added." : "The card can be added.");
    }

    /** The debits of a transfer-history search (transferype = a menu FT code; CREDIT = card transfers). */
    private static List<Txn> transfers(Call call, Session s) {
        String kind = call.dec("transferype");
        if (kind.isEmpty()) {
            throw new BankException("Please choose the transfer type.");
        }
        String type = "CREDIT".equals(kind) ? "CARD" : limitType(kind);
        LocalDate[] p = period(call, "fromDate", "toDate");
        List<String> accounts = new ArrayList<>();
        String no = call.dec("accountNo");
        if (no.isEmpty()) {
            if (!"CREDIT".equals(kind)) {
                throw new BankException("Please choose the account.");
            }
            for (Account a : call.bank.accountsOf(s.customer)) {
                accounts.add(a.number);
            }
        } else {
            accounts.add(call.bank.ownAccount(s.customer, no).number);
        }
        List<Txn> list = new ArrayList<>();
        for (String a : accounts) {
            for (Txn t : call.bank.history(a, p[0], p[1])) {
                if ("D".equals(t.drCr) && t.type.equals(type)) {
                    list.add(t);
                }
            }
        }
        list.sort(BY_TIME);
        return list;
    }

    /** Transfer history, first step: checks the search and counts its transfers. */
    static Map<String, Object> transHistory(Call call, Session s) {
        int n = transfers(call, s).size();
        if (n == 0) {
            throw new BankException("No transfer found in this period.");
        }
        return Reply.ok(n + " transfers found.");
    }

    /** The transfers of the search (TransferHistoryDto), newest first. */
    static Object transHistoryList(Call call) {
        Session s = call.session();
        List<Txn> found;
        try {
            found = transfers(call, s);
        } catch (BankException e) {
            throw ApiError.badRequest(e.getMessage());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = found.size() - 1; i >= 0; i--) {
            Txn t = found.get(i);
            Account dest = call.bank.account(t.counterparty);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("slNo", String.valueOf(list.size() + 1));
            m.put("transId", t.reference);
            m.put("transDate", day(t.time.toLocalDate()));
            m.put("transType", t.type);
            m.put("sourceAcNo", t.accountNo);
            m.put("destAcNo", t.counterparty);
            m.put("destAcTitle", dest != null ? dest.title : call.bank.transferTitles.getOrDefault(t.reference, t.narration));
            m.put("amount", Reply.amount(t.amount));
            m.put("status", "SUCCESS");
            list.add(m);
        }
        return list;
    }

    /** QR cash withdrawal at a branch (operationMode QRWI), checked: account, amount, limit, branch. */
    private static BigDecimal qrCashChecked(Call call, Session s, Account[] account) {
        if (!"QRWI".equals(call.dec("operationMode"))) {
            throw new BankException("This QR code is not a cash withdrawal code.");
        }
        String branch = call.dec("branchCode");
        if (!call.bank.branches.containsKey(branch)) {
            throw new BankException("The QR code names no branch of the bank.");
        }
        account[0] = call.bank.ownAccount(s.customer, first(call, "accountNo", "accountNumber"));
        BigDecimal amount = amount(call.dec("amount"));
        call.bank.checkDebit(s.customer, account[0], amount, "QR");
        return amount;
    }

    static Map<String, Object> qrCashValidation(Call call, Session s) {
        BigDecimal amount = qrCashChecked(call, s, new Account[1]);
        Map<String, Object> out = Reply.ok("Withdraw " + Reply.amount(amount) + " BDT at "
                + branchName(call.bank, call.dec("branchCode")) + "? An OTP will be sent.");
        out.put("chargeAmount", "0.00");
        out.put("vatAmt", "0.00");
        out.put("totalAmount", Reply.amount(amount));
        return out;
    }

    static Map<String, Object> qrCashExecute(Call call, Session s) {
        Account[] a = new Account[1];
        BigDecimal amount = qrCashChecked(call, s, a);
        call.bank.checkOtp(s, call.dec("otp"));
        String branch = call.dec("branchCode");
        String ref = call.bank.pay(s.customer, a[0].number, amount, "QR",
                "QR cash withdrawal, " + branchName(call.bank, branch), "Branch " + branch);
        Map<String, Object> out = done("Collect " + Reply.amount(amount) + " BDT at the cash counter.", ref, call.bank);
        out.put("totalAmount", Reply.amount(amount));
        out.put("debitAmount", Reply.amount(amount));
        return out;
    }

    // ---- menus and billers (MenuApi) ----

    /** The menu code a request names (menuID, menuType, hardCode or typeCode), "" when none. */
    private static String menuCode(Call call) {
        for (String f : new String[] {"menuID", "menuId", "menuType", "hardCode", "typeCode", "serviceType"}) {
            if (call.body().has(f)) {
                String v = call.decOrText(f).trim();
                if (!v.isEmpty()) {
                    return v;
                }
            }
        }
        return "";
    }

    private static List<Map<String, Object>> menuRows(Bank bank, String code) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (MenuItem m : bank.menu(code)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("softCode", m.softCode);
            row.put("menuTitleE", m.titleEn);
            row.put("itemid", m.itemId);
            list.add(row);
        }
        return list;
    }

    /** The cells of the dashboard, or of the menu a cell opens when the request names it (MenuResponse). */
    static Object dashboardMenu(Call call) {
        call.session();
        String code = menuCode(call);
        return menuRows(call.bank, code.isEmpty() ? "DASHBOARD" : code);
    }

    /** The entries of a picker menu by its code (MenuResponse); an unknown code has none. */
    static Object menuList(Call call) {
        call.session();
        String code = menuCode(call);
        if (code.isEmpty()) {
            throw ApiError.badRequest("Which menu? The request names no menu code.");
        }
        return menuRows(call.bank, code);
    }

    /** The kind of biller a bill type belongs to: the menu that lists it. */
    private static String billerKind(Bank bank, String billType) {
        for (Map.Entry<String, List<MenuItem>> e : bank.menus.entrySet()) {
            for (MenuItem m : e.getValue()) {
                if (m.softCode.equals(billType)) {
                    if (e.getKey().startsWith("INS")) {
                        return "INSURANCE";
                    }
                    if (e.getKey().startsWith("EDU") || e.getKey().startsWith("UNI")) {
                        return "TUTION";
                    }
                }
            }
        }
        return "UTILITY";
    }

    /** Saves a biller (BillPaymentRequest2), or updates the one saved with that bill type and customer code. */
    static Map<String, Object> addBiller(Call call, Session s) {
        String billType = call.dec("billType");
        String reference = call.dec("customerCode").trim();
        if (billType.isEmpty()) {
            throw new BankException("Please choose the biller.");
        }
        if (reference.isEmpty()) {
            throw new BankException("Please enter the customer, meter, policy or student number.");
        }
        String nick = call.dec("nickName").trim();
        String status = call.dec("status");
        for (Biller b : call.bank.billers(s.customer, null)) {
            if (b.billerCode.equals(billType) && b.reference.equals(reference)) {
                if (!nick.isEmpty()) {
                    b.nickName = nick;
                }
                b.mobile = call.dec("mobile");
                b.email = call.dec("email");
                b.active = !"N".equals(status);
                return Reply.ok("The biller " + b.nickName + " has been updated.");
            }
        }
        if (nick.isEmpty()) {
            throw new BankException("Please enter a nick name.");
        }
        String title = call.dec("billTypedesc");
        Biller b = call.bank.addBiller(s.customer, billerKind(call.bank, billType), billType,
                title.isEmpty() ? billType : title, reference, nick);
        b.mobile = call.dec("mobile");
        b.email = call.dec("email");
        b.active = !"N".equals(status);
        String name = call.dec("customerName");
        if (!name.isEmpty()) {
            b.billerName = title.isEmpty() ? billType : title;
        }
        return Reply.ok("The biller " + nick + " has been saved.");
    }

    /** Counts the customer's billers of a bill type (all when none is given). */
    static Map<String, Object> billerCheck(Call call, Session s) {
        String billType = call.dec("billType");
        int n = billers(call, s, billType).size();
        return Reply.ok(n == 0 ? "No biller saved yet." : n + " billers saved.");
    }

    private static List<Biller> billers(Call call, Session s, String billType) {
        List<Biller> list = new ArrayList<>();
        String status = call.dec("status");
        for (Biller b : call.bank.billers(s.customer, null)) {
            // billType names a biller (DESCO, WASA...) or a kind of biller (UTILITY, INSURANCE, TUTION).
            if ((billType.isEmpty() || b.billerCode.equals(billType) || b.type.equals(billType))
                    && (status.isEmpty() || status.equals(b.active ? "Y" : "N"))) {
                list.add(b);
            }
        }
        return list;
    }

    /** The customer's billers (ElectricityBillInfoDto rows). */
    static Object billerList(Call call) {
        Session s = call.session();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Biller b : billers(call, s, call.dec("billType"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickName", b.nickName);
            m.put("customerCode", b.reference);
            m.put("customerName", s.customer.name);
            m.put("billtype", b.billerCode);
            m.put("billtypedes", b.billerName);
            m.put("mobileno", b.mobile);
            m.put("emailid", b.email);
            m.put("status", b.active ? "Y" : "N");
            list.add(m);
        }
        return list;
    }

    // ---- own-bank transfers (OwnBankApi) ----

    /** Moves money from an own account to an account of this bank after the OTP. */
    static Map<String, Object> ownTransfer(Call call, Session s) {
        String from = call.dec("sourceAccount");
        String to = call.dec("destinationAccount");
        if (from.isEmpty()) {
            throw new BankException("Please choose the source account.");
        }
        if (to.isEmpty()) {
            throw new BankException("Please enter the destination account.");
        }
        BigDecimal amount = amount(call.dec("amount"));
        // A card of this bank as destination: the amount pays its bill.
        Card card = call.bank.accounts.containsKey(to) ? null : call.bank.cards.get(to);
        call.bank.checkDebit(s.customer, call.bank.ownAccount(s.customer, from), amount, card == null ? "OWN" : "CARD");
        String otp = call.dec("otp").trim();
        call.bank.checkOtp(s, otp);
        s.memory.put(OWN_TRANSFER, to + ":" + otp);
        String remarks = call.decOrText("remarks").trim();
        String ref;
        if (card != null) {
            ref = call.bank.pay(s.customer, from, amount, "CARD",
                    (remarks.isEmpty() ? "Credit card bill payment" : remarks) + ", card " + SmartAppRoutes.mask(to), to);
            card.outstanding = card.outstanding.subtract(amount);
            // The payment also stands on the card's own statement.
            call.bank.history.add(new Txn(ref, card.number, call.bank.now(), "C", amount, card.outstanding, "CARDPAY",
                    "CARD BILL PAYMENT", from));
        } else {
            ref = call.bank.transfer(s.customer, from, to, amount, "OWN",
                    remarks.isEmpty() ? "Fund transfer" : remarks);
        }
        Map<String, Object> out = done("Transfer of " + Reply.amount(amount) + " to " + to + " is successful.", ref,
                call.bank);
        out.put("debitAmount", Reply.amount(amount));
        out.put("totalAmount", Reply.amount(amount));
        return out;
    }

    /**
     * Saves an account or card of this bank as a beneficiary after the OTP. The own-bank transfer saves the
     * account of the transfer just made, which that transfer's OTP confirms.
     */
    static Map<String, Object> ownAddBeneficiary(Call call, Session s) {
        String no = call.dec("destinationAccount");
        String nick = call.dec("nickName").trim();
        if (no.isEmpty()) {
            throw new BankException("Please enter the account number.");
        }
        if (nick.isEmpty()) {
            throw new BankException("Please enter a nick name.");
        }
        String type;
        String title;
        if (call.bank.accounts.containsKey(no)) {
            type = "OWN";
            title = call.bank.account(no).title;
        } else if (call.bank.cards.containsKey(no)) {
            type = "OWNCARD";
            title = call.bank.cards.get(no).holderName;
        } else {
            throw new BankException("Account " + no + " does not exist.");
        }
        String otp = call.dec("otp").trim();
        if (!(no + ":" + otp).equals(s.memory.remove(OWN_TRANSFER))) {
            call.bank.checkOtp(s, otp);
        }
        Beneficiary b = call.bank.addBeneficiary(s.customer, type, nick, no, title);
        b.mobile = call.dec("mobileNumber");
        b.email = call.dec("email");
        Map<String, Object> out = Reply.ok(nick + " has been saved as a beneficiary.");
        out.put("referenceNo", b.id);
        return out;
    }

    private static List<Beneficiary> ownBeneficiaries(Bank bank, Customer c) {
        List<Beneficiary> list = new ArrayList<>(bank.beneficiaries(c, "OWN"));
        list.addAll(bank.beneficiaries(c, "OWNCARD"));
        return list;
    }

    static Map<String, Object> ownBeneficiaryCount(Call call, Session s) {
        int n = ownBeneficiaries(call.bank, s.customer).size();
        return Reply.ok(n == 0 ? "No beneficiary saved yet." : n + " beneficiaries saved.");
    }

    /** The own-bank beneficiaries (OwnBankViewBeneficiaryDto). */
    static Object ownBeneficiaryList(Call call) {
        Session s = call.session();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Beneficiary b : ownBeneficiaries(call.bank, s.customer)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("destinationAccount", b.accountNo);
            m.put("destinationAccountTitle", b.accountName);
            m.put("accountNoDescription", b.accountNo + " - " + b.accountName);
            m.put("nickname", b.nickName);
            m.put("mobileNumber", b.mobile);
            m.put("email", b.email);
            m.put("status", "Y");
            m.put("cardNo", "OWNCARD".equals(b.type) ? b.accountNo : "");
            m.put("slNo", b.id);
            list.add(m);
        }
        return list;
    }

    private static final String[][] FREQUENCIES = {
            {"D", "Daily", "30"}, {"W", "Weekly", "52"}, {"M", "Monthly", "60"},
            {"Q", "Quarterly", "20"}, {"H", "Half-yearly", "10"}, {"Y", "Yearly", "5"}};

    private static String[] frequency(String code) {
        for (String[] f : FREQUENCIES) {
            if (f[0].equals(code)) {
                return f;
            }
        }
        throw new BankException("Please choose how often the transfer runs.");
    }

    private static LocalDate nth(LocalDate first, String instType, int n) {
        switch (instType) {
            case "D": return first.plusDays(n);
            case "W": return first.plusWeeks(n);
            case "M": return first.plusMonths(n);
            case "Q": return first.plusMonths(3L * n);
            case "H": return first.plusMonths(6L * n);
            default: return first.plusYears(n);
        }
    }

    /**
     * The frequencies of a standing instruction (code, des); with instType, the numbers of
     * instructions that frequency allows.
     */
    static Object instructionFrequencies(Call call) {
        call.session();
        String instType = call.dec("instType");
        List<Map<String, Object>> list = new ArrayList<>();
        if (instType.isEmpty()) {
            for (String[] f : FREQUENCIES) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", f[0]);
                m.put("des", f[1]);
                list.add(m);
            }
            return list;
        }
        String[] f;
        try {
            f = frequency(instType);
        } catch (BankException e) {
            throw ApiError.badRequest(e.getMessage());
        }
        for (int i = 1; i <= Integer.parseInt(f[2]); i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", String.valueOf(i));
            m.put("des", String.valueOf(i));
            list.add(m);
        }
        return list;
    }

    /** The checked instruction of a request: source, destination, amount, frequency, count, first date. */
    private static StandingInstruction instruction(Call call, Session s) {
        Account from = call.bank.ownAccount(s.customer, call.dec("sourceAccount"));
        String to = call.dec("destinationAccount");
        Account dest = call.bank.account(to);
        if (dest == null || !"ACTIVE".equals(dest.status)) {
            throw new BankException("Account " + to + " does not exist or is not active.");
        }
        if (dest.number.equals(from.number)) {
            throw new BankException("The source and destination accounts are the same.");
        }
        BigDecimal amount = amount(call.dec("amount"));
        call.bank.checkLimit(s.customer, "OWN", amount);
        String[] f = frequency(call.dec("instType"));
        int count;
        try {
            count = Integer.parseInt(call.dec("numberofInstruction").trim());
        } catch (NumberFormatException e) {
            throw new BankException("Please choose the number of transfers.");
        }
        if (count < 1 || count > Integer.parseInt(f[2])) {
            throw new BankException("A " + f[1].toLowerCase(Locale.ROOT) + " instruction runs 1 to " + f[2] + " times.");
        }
        LocalDate firstDate = date(call.dec("requestDate"), call.bank.today().plusDays(1), "start date");
        if (!firstDate.isAfter(call.bank.today())) {
            throw new BankException("The first transfer must be after today.");
        }
        return new StandingInstruction("", s.customer.customerCode, from.number, dest.number, amount, f[0], count,
                firstDate, nth(firstDate, f[0], count - 1));
    }

    /** Checks a new instruction and tells its total and last date. */
    static Map<String, Object> instructionRequestInfo(Call call, Session s) {
        StandingInstruction si = instruction(call, s);
        Map<String, Object> out = Reply.ok(si.count + " transfers of " + Reply.amount(si.amount) + " from "
                + day(si.firstDate) + " to " + day(si.expireDate) + ".");
        out.put("totalAmount", Reply.amount(si.amount.multiply(BigDecimal.valueOf(si.count))));
        out.put("date", day(si.expireDate));
        return out;
    }

    /** Saves the instruction after the OTP. */
    static Map<String, Object> instructionExecute(Call call, Session s) {
        StandingInstruction checked = instruction(call, s);
        call.bank.checkOtp(s, call.dec("otp"));
        StandingInstruction si = new StandingInstruction(call.bank.nextReference("SI"), checked.customerCode,
                checked.sourceAccountNo, checked.destinationAccountNo, checked.amount, checked.instType, checked.count,
                checked.firstDate, checked.expireDate);
        call.bank.standingInstructions.add(si);
        Map<String, Object> out = Reply.ok("The standing instruction " + si.reference + " has been saved.");
        out.put("referenceNo", si.reference);
        out.put("date", day(si.expireDate));
        return out;
    }

    /**
     * The expiry date of a standing instruction: with referenceNo, sets it (the instruction stops
     * after that date; a date before tomorrow stops it now); without, the last date of the new
     * instruction that instType, numberofInstruction and requestDate describe.
     */
    static Map<String, Object> expireDate(Call call, Session s) {
        String ref = call.dec("referenceNo");
        if (ref.isEmpty()) {
            String[] f = frequency(call.dec("instType"));
            int count;
            try {
                count = Integer.parseInt(call.dec("numberofInstruction").trim());
            } catch (NumberFormatException e) {
                throw new BankException("Please choose the number of transfers.");
            }
            if (count < 1 || count > Integer.parseInt(f[2])) {
                throw new BankException("A " + f[1].toLowerCase(Locale.ROOT) + " instruction runs 1 to " + f[2] + " times.");
            }
            LocalDate first = date(call.dec("requestDate"), call.bank.today().plusDays(1), "start date");
            Map<String, Object> out = Reply.ok("The last transfer runs on " + day(nth(first, f[0], count - 1)) + ".");
            out.put("date", day(nth(first, f[0], count - 1)));
            return out;
        }
        for (StandingInstruction si : call.bank.standingInstructions) {
            if (si.reference.equals(ref) && si.customerCode.equals(s.customer.customerCode)) {
                LocalDate until = date(call.dec("expireDate"), call.bank.today(), "expiry date");
                if (until.isAfter(si.expireDate)) {
                    throw new BankException("The instruction ends on " + day(si.expireDate) + " already.");
                }
                si.expireDate = until;
                if (!until.isAfter(call.bank.today())) {
                    si.status = "N";
                }
                Map<String, Object> out = Reply.ok("N".equals(si.status) ? "The standing instruction " + ref + " has been stopped."
                        : "The standing instruction " + ref + " now ends on " + day(until) + ".");
                out.put("referenceNo", ref);
                out.put("date", day(until));
                return out;
            }
        }
        throw new BankException("No such standing instruction: " + ref + ".");
    }

    /** The customer's standing instructions (OwnBankViewBeneficiaryDto rows). */
    static Object instructionList(Call call) {
        Session s = call.session();
        List<Map<String, Object>> list = new ArrayList<>();
        for (StandingInstruction si : call.bank.standingInstructions) {
            if (!si.customerCode.equals(s.customer.customerCode)) {
                continue;
            }
            Account dest = call.bank.account(si.destinationAccountNo);
            Account src = call.bank.account(si.sourceAccountNo);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("referenceNo", si.reference);
            m.put("sourceAccountNo", si.sourceAccountNo);
            m.put("sourceAccountTitle", src == null ? "" : src.title);
            m.put("destrinationAcountNo", si.destinationAccountNo);
            m.put("destinationAccount", si.destinationAccountNo);
            m.put("destinationAccountTitle", dest == null ? "" : dest.title);
            m.put("amount", Reply.amount(si.amount));
            m.put("instType", si.instType);
            m.put("instyeDes", frequency(si.instType)[1]);
            m.put("numberofInstruction", String.valueOf(si.count));
            m.put("requestDate", day(si.firstDate));
            m.put("expireDate", day(si.expireDate));
            m.put("status", si.status);
            m.put("slNo", String.valueOf(list.size() + 1));
            list.add(m);
        }
        return list;
    }

    // ---- other-bank transfers (OtherBankApi) ----

    /** The banks a transfer type reaches: every bank for EFT and RTGS, NPSB members for NPSB. */
    private static List<OtherBank> banksFor(String transType) {
        List<OtherBank> list = new ArrayList<>();
        for (OtherBank b : OTHER_BANKS) {
            if (!"NPSB".equals(transType) || b.npsb) {
                list.add(b);
            }
        }
        return list;
    }

    static Map<String, Object> otherBankCount(Call call, Session s) {
        return Reply.ok(banksFor(call.dec("transType")).size() + " banks.");
    }

    /** The banks (OtherBankOptions). */
    static Object otherBankList(Call call) {
        call.session();
        String transType = call.dec("transType");
        List<Map<String, Object>> list = new ArrayList<>();
        for (OtherBank b : banksFor(transType)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("desc", b.name);
            m.put("bankCode", b.code);
            m.put("bankName", b.name);
            m.put("acMinLenth", String.valueOf(b.minLength));
            m.put("acMaxLenth", String.valueOf(b.maxLength));
            m.put("network", b.npsb ? "EFT,NPSB,RTGS" : "EFT,RTGS");
            list.add(m);
        }
        return list;
    }

    static Map<String, Object> otherBranchCount(Call call, Session s) {
        OtherBank b = otherBank(first(call, "bankCode", "bankcode"));
        return Reply.ok(b.branches.length + " branches of " + b.name + ".");
    }

    /** The branches of a bank (OtherBankOptions, desc = routing number). */
    static Object otherBranchList(Call call) {
        call.session();
        OtherBank b;
        try {
            b = otherBank(first(call, "bankCode", "bankcode"));
        } catch (BankException e) {
            throw ApiError.badRequest(e.getMessage());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] br : b.branches) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("desc", br[2]);
            m.put("bankCode", b.code);
            m.put("bankName", b.name);
            m.put("branchCode", br[0]);
            m.put("branch_name", br[1]);
            list.add(m);
        }
        return list;
    }

    /** The account-number length a bank accepts (OtherBankOptions). */
    static Object bankAcLength(Call call) {
        call.session();
        try {
            OtherBank b = otherBank(first(call, "bankCode", "bankcode"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("desc", b.name);
            m.put("bankCode", b.code);
            m.put("bankName", b.name);
            m.put("acMinLenth", String.valueOf(b.minLength));
            m.put("acMaxLenth", String.valueOf(b.maxLength));
            return m;
        } catch (BankException e) {
            throw ApiError.badRequest(e.getMessage());
        }
    }

    /** An account number of another bank, checked against the bank's length. */
    private static String otherAccountNo(OtherBank b, String no) {
        if (!no.matches("[0-9]+") || no.length() < b.minLength || no.length() > b.maxLength) {
            throw new BankException(b.name + " account numbers have "
                    + (b.minLength == b.maxLength ? String.valueOf(b.minLength) : b.minLength + " to " + b.maxLength)
                    + " digits.");
        }
        return no;
    }

    /** Saves an account of another bank after the OTP. */
    static Map<String, Object> otherAddBeneficiary(Call call, Session s) {
        OtherBank bank = otherBank(first(call, "bankCode", "bankcode"));
        String[] branch = otherBranch(bank, call.dec("branchCode"));
        String no = otherAccountNo(bank, first(call, "destAccountNo", "accountNo", "accNo"));
        String title = call.dec("destAccountTitle").trim();
        if (title.isEmpty()) {
            throw new BankException("Please enter the account name.");
        }
        String nick = call.dec("destiNm").trim();
        call.bank.checkOtp(s, call.dec("otp"));
        Beneficiary b = call.bank.addBeneficiary(s.customer, "OTHER", nick.isEmpty() ? title : nick, no, title);
        b.bankCode = bank.code;
        b.bankName = bank.name;
        b.branchCode = branch[0];
        b.branchName = branch[1];
        b.routingNo = branch[2];
        b.mobile = call.dec("mobileNo");
        Map<String, Object> out = Reply.ok(b.nickName + " has been saved as a beneficiary.");
        out.put("referenceNo", b.id);
        return out;
    }

    /**
     * Deletes a saved payee after the OTP: the beneficiary (account, card or wallet) with the number
     * sent, or else the biller with that customer code.
     */
    static Map<String, Object> beneficiaryDelete(Call call, Session s) {
        String no = first(call, "destAccountNo", "accountNo", "cardNumber", "cardNo", "cardno", "customerCode");
        if (no.isEmpty()) {
            throw new BankException("Which beneficiary? No number was sent.");
        }
        // A card added for QR payment (requestType "QR") is removed from the profile.
        if ("QR".equals(call.dec("requestType"))) {
            Card card = call.bank.cards.get(no);
            if (card == null || !card.customerCode.equals(s.customer.customerCode) || !card.registered) {
                throw new BankException("Card " + SmartAppRoutes.mask(no) + " is not one of your added cards.");
            }
            call.bank.checkOtp(s, call.dec("otp"));
            card.registered = false;
            return Reply.ok("Card " + SmartAppRoutes.mask(no) + " has been removed.");
        }
        Beneficiary found = null;
        for (Beneficiary b : call.bank.beneficiaries(s.customer, null)) {
            if (b.accountNo.equals(no)) {
                found = b;
            }
        }
        Biller biller = null;
        if (found == null) {
            for (Biller b : call.bank.billers(s.customer, null)) {
                if (b.reference.equals(no)) {
                    biller = b;
                }
            }
            if (biller == null) {
                throw new BankException("No saved beneficiary has the number " + no + ".");
            }
        }
        // The biller list sends the OTP in accountno.
        call.bank.checkOtp(s, first(call, "otp", "accountno"));
        if (found != null) {
            call.bank.removeBeneficiary(s.customer, found.id);
            return Reply.ok(found.nickName + " has been deleted.");
        }
        call.bank.removeBiller(s.customer, biller.id);
        return Reply.ok(biller.nickName + " has been deleted.");
    }

    /** The saved other-bank beneficiaries a transfer type reaches. */
    private static List<Beneficiary> otherBeneficiaries(Call call, Session s) {
        String transType = call.dec("transType");
        List<Beneficiary> list = new ArrayList<>();
        for (Beneficiary b : call.bank.beneficiaries(s.customer, "OTHER")) {
            if (!"NPSB".equals(transType) || otherBank(b.bankCode).npsb) {
                list.add(b);
            }
        }
        return list;
    }

    static Map<String, Object> otherBeneficiaryCount(Call call, Session s) {
        int n = otherBeneficiaries(call, s).size();
        return Reply.ok(n == 0 ? "No beneficiary saved yet." : n + " beneficiaries saved.");
    }

    /** The other-bank beneficiaries (OtherBankOptions). */
    static Object otherBeneficiaryList(Call call) {
        Session s = call.session();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Beneficiary b : otherBeneficiaries(call, s)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("desc", b.nickName);
            m.put("bankCode", b.bankCode);
            m.put("bankName", b.bankName);
            m.put("branchCode", b.branchCode);
            m.put("branch_name", b.branchName);
            m.put("accountNo", b.accountNo);
            m.put("accountTitle", b.accountName);
            m.put("status", "Y");
            // Other-bank payees are accounts; the screen reads "A" as an account.
            m.put("type", "A");
            m.put("nickName", b.nickName);
            m.put("emailId", b.email);
            m.put("mobileNo", b.mobile);
            m.put("pid", b.id);
            list.add(m);
        }
        return list;
    }

    /** Pays an account of another bank by EFT, NPSB or RTGS after the OTP. */
    static Map<String, Object> otherTransfer(Call call, Session s) {
        String type = first(call, "transType", "transactionType", "otherTransType").toUpperCase(Locale.ROOT);
        if (!type.equals("EFT") && !type.equals("NPSB") && !type.equals("RTGS")) {
            throw new BankException("Please choose EFT, NPSB or RTGS.");
        }
        if (Boolean.FALSE.equals(call.bank.serviceSwitches.get(type))) {
            throw new BankException(type + " transfers are not available now.");
        }
        OtherBank bank = otherBank(first(call, "bankCode", "bankcode"));
        if ("NPSB".equals(type) && !bank.npsb) {
            throw new BankException(bank.name + " does not take NPSB transfers.");
        }
        String[] branch = otherBranch(bank, call.dec("branchCode"));
        String to = otherAccountNo(bank, first(call, "destAccountNo", "destinationAc"));
        String from = first(call, "accountNo", "accNo", "accountno");
        BigDecimal amount = amount(call.dec("amount"));
        // A card bill (chargeType "C") bears the charge and VAT its charge calculation quoted.
        BigDecimal[] cv = SmartAppRoutes.cardCharge("OT");
        BigDecimal total = "C".equals(call.dec("chargeType")) ? amount.add(cv[0]).add(cv[1]) : amount;
        call.bank.checkDebit(s.customer, call.bank.ownAccount(s.customer, from), total, type);
        call.bank.checkOtp(s, call.dec("otp"));
        String remarks = call.decOrText("remarks").trim();
        String ref = call.bank.pay(s.customer, from, total, type,
                (remarks.isEmpty() ? type + " transfer" : remarks) + " to " + bank.name + ", " + branch[1],
                to);
        call.bank.transferTitles.put(ref, call.dec("destAccountTitle"));
        Map<String, Object> out = done(type + " transfer of " + Reply.amount(amount) + " to " + to + " at " + bank.name
                + " is successful.", ref, call.bank);
        out.put("debitAmount", Reply.amount(total));
        out.put("totalAmount", Reply.amount(total));
        return out;
    }

    // ---- mobile wallets (MfsApi) ----

    /** The holder of a wallet (MfsBeneficiaryResponse). */
    static Map<String, Object> walletInfo(Call call, Session s) {
        String walletNo = call.dec("walletNo").trim();
        String type = call.dec("mfsType");
        String holder = walletHolder(call.bank, walletNo, type);
        Map<String, Object> out = Reply.ok("Wallet found.");
        out.put("mfsAccountTitle", holder);
        out.put("productDescription", menuTitle(call.bank, "MFS", type) + " personal wallet");
        out.put("resultCode", "0");
        out.put("resultDescription", "Active");
        return out;
    }

    /**
     * Saves a wallet as a beneficiary after the OTP. The wallet transfer saves the wallet of the transfer
     * just made (provider in mfsCode), which that transfer's OTP confirms.
     */
    static Map<String, Object> walletAddBeneficiary(Call call, Session s) {
        String walletNo = call.dec("walletNo").trim();
        String type = first(call, "mfsType", "mfsCode");
        String holder = walletHolder(call.bank, walletNo, type);
        String nick = call.dec("nickName").trim();
        if (nick.isEmpty()) {
            throw new BankException("Please enter a nick name.");
        }
        String otp = call.dec("otp").trim();
        if (!(type + ":" + walletNo + ":" + otp).equals(s.memory.remove(WALLET_TRANSFER))) {
            call.bank.checkOtp(s, otp);
        }
        Beneficiary b = call.bank.addBeneficiary(s.customer, "MFS", nick, walletNo, holder);
        b.walletType = type;
        b.email = call.dec("emailId");
        Map<String, Object> out = Reply.ok(nick + " has been saved as a beneficiary.");
        out.put("referenceNo", b.id);
        return out;
    }

    /** The saved wallets, of one provider when mfsType is sent. */
    private static List<Beneficiary> wallets(Call call, Session s) {
        String type = call.dec("mfsType");
        List<Beneficiary> list = new ArrayList<>();
        for (Beneficiary b : call.bank.beneficiaries(s.customer, "MFS")) {
            if (type.isEmpty() || type.equals(b.walletType)) {
                list.add(b);
            }
        }
        return list;
    }

    static Map<String, Object> walletBeneficiaryCount(Call call, Session s) {
        int n = wallets(call, s).size();
        return Reply.ok(n == 0 ? "No wallet saved yet." : n + " wallets saved.");
    }

    /** The saved wallets (TorvaLinResponse). */
    static Object walletBeneficiaryList(Call call) {
        Session s = call.session();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Beneficiary b : wallets(call, s)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mfsAccountNo", b.accountNo);
            m.put("mfsAccountTitle", b.accountName);
            m.put("status", "Y");
            m.put("codeDesc", menuTitle(call.bank, "MFS", b.walletType));
            m.put("nickName", b.nickName);
            m.put("typeDesc", menuTitle(call.bank, "MFS", b.walletType));
            m.put("mfsCode", b.walletType);
            m.put("emailid", b.email);
            m.put("walletNo", b.accountNo);
            m.put("slNo", b.id);
            list.add(m);
        }
        return list;
    }

    /** Sends money from an own account to a wallet after the OTP. */
    static Map<String, Object> walletTransfer(Call call, Session s) {
        String walletNo = call.dec("walletNo").trim();
        String type = call.dec("mfsType");
        if (Boolean.FALSE.equals(call.bank.serviceSwitches.get("MFS"))
                || Boolean.FALSE.equals(call.bank.serviceSwitches.get(type))) {
            throw new BankException("Wallet transfers are not available now.");
        }
        String holder = walletHolder(call.bank, walletNo, type);
        String from = first(call, "sourceAc", "accountNo");
        BigDecimal amount = amount(call.dec("amount"));
        call.bank.checkDebit(s.customer, call.bank.ownAccount(s.customer, from), amount, "MFS");
        String otp = call.dec("otp").trim();
        call.bank.checkOtp(s, otp);
        s.memory.put(WALLET_TRANSFER, type + ":" + walletNo + ":" + otp);
        String ref = call.bank.pay(s.customer, from, amount, "MFS",
                menuTitle(call.bank, "MFS", type) + " transfer to " + holder, type + ":" + walletNo);
        Map<String, Object> out = done(Reply.amount(amount) + " BDT sent to " + menuTitle(call.bank, "MFS", type)
                + " wallet " + walletNo + " (" + holder + ").", ref, call.bank);
        out.put("debitAmount", Reply.amount(amount));
        out.put("totalAmount", Reply.amount(amount));
        return out;
    }

    /** The wallet transfers of an own account (all accounts when none) in a period, of one provider when sent. */
    private static List<Txn> walletTransfers(Call call, Session s) {
        String type = call.dec("mfsType");
        LocalDate[] p = period(call, "fromdate", "todate");
        String no = first(call, "accountNo", "sourceAc");
        List<String> accounts = new ArrayList<>();
        if (no.isEmpty()) {
            for (Account a : call.bank.accountsOf(s.customer)) {
                accounts.add(a.number);
            }
        } else {
            accounts.add(call.bank.ownAccount(s.customer, no).number);
        }
        List<Txn> list = new ArrayList<>();
        for (String a : accounts) {
            for (Txn t : call.bank.history(a, p[0], p[1])) {
                if ("D".equals(t.drCr) && "MFS".equals(t.type) && (type.isEmpty() || t.counterparty.startsWith(type + ":"))) {
                    list.add(t);
                }
            }
        }
        list.sort(BY_TIME);
        return list;
    }

    /** Wallet transfer history, first step: checks the search and counts its transfers. */
    static Map<String, Object> walletHistoryCheck(Call call, Session s) {
        int n = walletTransfers(call, s).size();
        if (n == 0) {
            throw new BankException("No wallet transfer found in this period.");
        }
        return Reply.ok(n + " wallet transfers found.");
    }

    /** The wallet transfers of the search (TorvaLinResponse), newest first. */
    static Object walletHistoryList(Call call) {
        Session s = call.session();
        List<Txn> found;
        try {
            found = walletTransfers(call, s);
        } catch (BankException e) {
            throw ApiError.badRequest(e.getMessage());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = found.size() - 1; i >= 0; i--) {
            Txn t = found.get(i);
            String[] cp = t.counterparty.split(":", 2);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("slNo", String.valueOf(list.size() + 1));
            m.put("amount", Reply.amount(t.amount));
            m.put("accountNumber", t.accountNo);
            m.put("walletNo", cp.length == 2 ? cp[1] : t.counterparty);
            m.put("mfsCode", cp.length == 2 ? cp[0] : "");
            m.put("transDate", day(t.time.toLocalDate()));
            m.put("transactionId", t.reference);
            m.put("status", "SUCCESS");
            list.add(m);
        }
        return list;
    }

    // ---- service on/off (TransactionValidationApi) ----

    /** OutCode "0" when neither the service group (actType) nor the service (actCode, serviceId) is off. */
    static Map<String, Object> serviceOnOff(Call call, Session s) {
        for (String f : new String[] {"actType", "actCode", "serviceId"}) {
            String code = call.dec(f);
            if (!code.isEmpty() && Boolean.FALSE.equals(call.bank.serviceSwitches.get(code))) {
                return Reply.out("1", "This service (" + code + ") is not available now. Please try again later.");
            }
        }
        return Reply.ok("The service is available.");
    }
}
