// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bank's data, in memory, and the operations that change it. {@link #seeded()} gives the data
 * {@link Seed} creates. The router calls handlers one at a time under this object's lock.
 */
public final class Bank {

    // ---- data (areas read these directly and add what they need) ----
    public final Map<String, Customer> customers = new LinkedHashMap<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final List<Txn> history = new ArrayList<>();
    public final List<Beneficiary> beneficiaries = new ArrayList<>();
    public final List<Biller> billers = new ArrayList<>();
    public final Map<String, Card> cards = new LinkedHashMap<>();
    public final List<Cheque> cheques = new ArrayList<>();
    public final Map<String, Loan> loans = new LinkedHashMap<>();
    public final Map<String, Branch> branches = new LinkedHashMap<>();
    public final List<Product> products = new ArrayList<>();
    /** Bank services listed before login (products/service-list). */
    public final List<MenuItem> services = new ArrayList<>();
    public final Map<String, Rate> rates = new LinkedHashMap<>();
    /** Soft-token login confirmations waiting for the app's scan: reference number to token. */
    public final Map<String, SoftToken> softTokens = new LinkedHashMap<>();
    public final List<Limit> limits = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    /** Server menus by code: "DASHBOARD" (the dashboard grid) and picker lists such as "TOP". */
    public final Map<String, List<MenuItem>> menus = new LinkedHashMap<>();
    /** Standing instructions of own-bank transfers. */
    public final List<StandingInstruction> standingInstructions = new ArrayList<>();
    /** Services that may be switched off: service code to on. A code not listed is on. */
    public final Map<String, Boolean> serviceSwitches = new LinkedHashMap<>();
    /** The destination titles other-bank transfers were sent to: reference to title. */
    public final Map<String, String> transferTitles = new HashMap<>();
    /** Push tokens registered by devices: device id to token. */
    public final Map<String, String> pushTokens = new LinkedHashMap<>();
    /** Logins, oldest first: customerCode, loginFrom, imei, appVersion, deviceInfo, loginDate. */
    public final List<Map<String, String>> accessLog = new ArrayList<>();
    /** Complaints sent from the app: reference, customerCode, date, category, subject, message, attachment. */
    public final List<Map<String, String>> complaints = new ArrayList<>();
    /** Card PIN resets verified and waiting for the OTP: client id to card number. */
    public final Map<String, String> pinResets = new HashMap<>();
    /** Bills the billers issued (electricity, water, premiums, tuition, visa fees), paid or not. */
    public final List<Bill> bills = new ArrayList<>();
    public final List<ChequeBookOrder> chequeBookOrders = new ArrayList<>();
    /** External wallets by the provider's account id. */
    public final Map<String, Wallet> wallets = new LinkedHashMap<>();
    /** The ticket partner's orders by order id. */
    public final Map<String, TicketOrder> ticketOrders = new LinkedHashMap<>();
    /** Account opening (eKYC): the identity register, the form lists and the applications. */
    public final Ekyc ekyc = new Ekyc();

    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, String> lastOtpByUser = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> sequences = new HashMap<>();
    private Clock clock = Clock.systemDefaultZone();
    private long sessionTimeoutMillis = 30 * 60 * 1000L;
    private long otpValidMillis = 5 * 60 * 1000L;
    private String baseUrl = "";

    private static final class Otp {
        final String userId;
        final String code;
        final long expires;

        Otp(String userId, String code, long expires) {
            this.userId = userId;
            this.code = code;
            this.expires = expires;
        }
    }

    /** A bank holding the seed data. */
    public static Bank seeded() {
        Bank bank = new Bank();
        Seed.into(bank);
        return bank;
    }

    // ---- time and settings ----

    public LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    public LocalDate today() {
        return LocalDate.now(clock);
    }

    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    public synchronized void setSessionTimeoutMinutes(int minutes) {
        this.sessionTimeoutMillis = minutes * 60 * 1000L;
    }

    /** The server's own base URL (set on start), for links the answers carry. */
    public String baseUrl() {
        return baseUrl;
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** A new reference such as "TR2612150001": prefix, date, a running number. */
    public synchronized String nextReference(String prefix) {
        String day = today().format(DateTimeFormatter.ofPattern("yyMMdd"));
        int n = sequences.merge(prefix + day, 1, Integer::sum);
        return prefix + day + String.format("%04d", n);
    }

    // ---- customers and accounts ----

    public Collection<Customer> customers() {
        return customers.values();
    }

    public Customer customer(String customerCode) {
        return customers.get(customerCode);
    }

    public Customer customerByUserId(String userId) {
        for (Customer c : customers.values()) {
            if (!c.userId.isEmpty() && c.userId.equalsIgnoreCase(userId)) {
                return c;
            }
        }
        return null;
    }

    public List<Account> accountsOf(Customer customer) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.customerCode.equals(customer.customerCode)) {
                list.add(a);
            }
        }
        return list;
    }

    public Account account(String number) {
        return accounts.get(number);
    }

    /** One of the customer's own accounts, or a refusal. */
    public Account ownAccount(Customer customer, String number) {
        Account a = accounts.get(number);
        if (a == null || !a.customerCode.equals(customer.customerCode)) {
            throw new BankException("Account " + number + " is not one of your accounts.");
        }
        return a;
    }

    /** An account's postings between two dates (both included), oldest first. */
    public List<Txn> history(String accountNo, LocalDate from, LocalDate to) {
        List<Txn> list = new ArrayList<>();
        for (Txn t : history) {
            LocalDate d = t.time.toLocalDate();
            if (t.accountNo.equals(accountNo) && !d.isBefore(from) && !d.isAfter(to)) {
                list.add(t);
            }
        }
        return list;
    }

    // ---- sessions ----

    /** Checks user id and password and opens a session. */
    public synchronized Session login(String userId, String password) {
        Customer c = customerByUserId(userId == null ? "" : userId.trim());
        if (c == null || !c.password.equals(password)) {
            throw new BankException("Invalid user id or password.");
        }
        long now = clock.millis();
        Session s = new Session(randomHex(24), randomHex(8), c, now);
        sessions.put(s.token, s);
        return s;
    }

    /** The live session of a token (and marks it used), or null when unknown or idle too long. */
    public synchronized Session session(String token) {
        Session s = sessions.get(token);
        if (s == null) {
            return null;
        }
        long now = clock.millis();
        if (now - s.lastSeen > sessionTimeoutMillis) {
            sessions.remove(token);
            return null;
        }
        s.lastSeen = now;
        return s;
    }

    public synchronized void logout(String token) {
        sessions.remove(token);
    }

    public synchronized void changePassword(Customer customer, String oldPassword, String newPassword) {
        if (!customer.password.equals(oldPassword)) {
            throw new BankException("The current password is not correct.");
        }
        if (newPassword == null || newPassword.length() < 6) {
            throw new BankException("The new password must have at least 6 characters.");
        }
        if (newPassword.equals(oldPassword)) {
            throw new BankException("The new password must differ from the current one.");
        }
        customer.password = newPassword;
        customer.passwordChangeRequired = false;
    }

    // ---- OTP ----

    /** Sends a fresh OTP for a logged-in session (printed on the console, see {@link #lastOtp}). */
    public synchronized String sendOtp(Session session) {
        return issueOtp("session:" + session.token, session.customer.userId);
    }

    /** Sends a fresh OTP to a user before login (forgot password, re-registration...). */
    public synchronized String sendOtp(String userId) {
        return issueOtp("user:" + userId.toLowerCase(), userId);
    }

    /** Checks (and uses up) the OTP of a session. */
    public synchronized void checkOtp(Session session, String code) {
        checkOtpKey("session:" + session.token, code);
    }

    /** Checks (and uses up) a pre-login OTP of a user. */
    public synchronized void checkOtp(String userId, String code) {
        checkOtpKey("user:" + userId.toLowerCase(), code);
    }

    /** The last OTP sent for a user id (through a session or before login), or null. */
    public synchronized String lastOtp(String userId) {
        return lastOtpByUser.get(userId.toLowerCase());
    }

    private String issueOtp(String key, String userId) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(key, new Otp(userId, code, clock.millis() + otpValidMillis));
        lastOtpByUser.put(userId.toLowerCase(), code);
        System.out.println("[stand-in] OTP for " + userId + ": " + code);
        return code;
    }

    private void checkOtpKey(String key, String code) {
        Otp otp = otps.get(key);
        if (otp == null) {
            throw new BankException("Please request an OTP first.");
        }
        if (clock.millis() > otp.expires) {
            otps.remove(key);
            throw new BankException("The OTP has expired. Please request a new one.");
        }
        if (code == null || !otp.code.equals(code.trim())) {
            throw new BankException("The OTP is not correct.");
        }
        otps.remove(key);
    }

    // ---- money ----

    /**
     * Moves money from one of the customer's accounts to another account of this bank, after the
     * balance and limit checks. The amount is in the source account's currency; a different
     * destination currency is converted at today's rates. Returns the reference.
     */
    public synchronized String transfer(Customer by, String fromNo, String toNo, BigDecimal amount, String type,
                                        String narration) {
        Account from = ownAccount(by, fromNo);
        Account to = accounts.get(toNo);
        if (to == null || !"ACTIVE".equals(to.status)) {
            throw new BankException("Account " + toNo + " does not exist or is not active.");
        }
        if (to.number.equals(from.number)) {
            throw new BankException("The source and destination accounts are the same.");
        }
        checkDebit(by, from, amount, type);
        String ref = nextReference("TR");
        BigDecimal credited = convert(amount, from.currency, to.currency);
        post(ref, from, "D", amount, type, narration, to.number);
        post(ref, to, "C", credited, type, narration, from.number);
        return ref;
    }

    /**
     * Takes money out of the bank from one of the customer's accounts (other bank, card, wallet,
     * top-up, bill...), after the balance and limit checks. Returns the reference.
     */
    public synchronized String pay(Customer by, String fromNo, BigDecimal amount, String type, String narration,
                                   String counterparty) {
        Account from = ownAccount(by, fromNo);
        checkDebit(by, from, amount, type);
        String ref = nextReference("TR");
        post(ref, from, "D", amount, type, narration, counterparty);
        return ref;
    }

    /** Brings money into an account from outside the bank. Returns the reference. */
    public synchronized String receive(String toNo, BigDecimal amount, String type, String narration, String counterparty) {
        Account to = accounts.get(toNo);
        if (to == null) {
            throw new BankException("Account " + toNo + " does not exist.");
        }
        String ref = nextReference("TR");
        post(ref, to, "C", amount, type, narration, counterparty);
        return ref;
    }

    /** The balance, status and limit checks every debit passes. */
    public void checkDebit(Customer by, Account from, BigDecimal amount, String type) {
        if (amount == null || amount.signum() <= 0) {
            throw new BankException("Please enter a valid amount.");
        }
        if (!"ACTIVE".equals(from.status)) {
            throw new BankException("Account " + from.number + " is not active.");
        }
        if (from.balance.compareTo(amount) < 0) {
            throw new BankException("Insufficient balance.");
        }
        checkLimit(by, type, amount);
    }

    /** The CONV limit of a transaction type, or null when the type has none. */
    public Limit limit(String type) {
        for (Limit l : limits) {
            if ("CONV".equals(l.channel) && l.type.equals(type)) {
                return l;
            }
        }
        return null;
    }

    public void checkLimit(Customer by, String type, BigDecimal amount) {
        Limit l = limit(type);
        if (l == null) {
            return;
        }
        if (amount.compareTo(l.minAmount) < 0) {
            throw new BankException("The smallest amount for " + l.name + " is " + Reply.amount(l.minAmount) + " BDT.");
        }
        if (amount.compareTo(l.maxAmount) > 0) {
            throw new BankException("The largest amount for " + l.name + " is " + Reply.amount(l.maxAmount) + " BDT.");
        }
        if (countToday(by, type) + 1 > l.dailyCount) {
            throw new BankException("You have reached today's number of " + l.name + " transactions.");
        }
        if (amountToday(by, type).add(amount).compareTo(l.dailyAmount) > 0) {
            throw new BankException("The amount exceeds today's " + l.name + " limit.");
        }
    }

    /** How many debits of a type the customer made today. */
    public int countToday(Customer by, String type) {
        return debitsToday(by, type).size();
    }

    /** How much the customer debited today under a type. */
    public BigDecimal amountToday(Customer by, String type) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Txn t : debitsToday(by, type)) {
            sum = sum.add(t.amount);
        }
        return sum;
    }

    private List<Txn> debitsToday(Customer by, String type) {
        List<Txn> list = new ArrayList<>();
        LocalDate today = today();
        for (Txn t : history) {
            Account a = accounts.get(t.accountNo);
            if ("D".equals(t.drCr) && t.type.equals(type) && t.time.toLocalDate().equals(today)
                    && a != null && a.customerCode.equals(by.customerCode)) {
                list.add(t);
            }
        }
        return list;
    }

    /** An amount in another currency at today's rates (the bank sells foreign currency at sell, buys at buy). */
    public BigDecimal convert(BigDecimal amount, String fromCurrency, String toCurrency) {
        if (fromCurrency.equals(toCurrency)) {
            return amount;
        }
        BigDecimal bdt = "BDT".equals(fromCurrency) ? amount : amount.multiply(rate(fromCurrency).buy);
        BigDecimal result = "BDT".equals(toCurrency) ? bdt : bdt.divide(rate(toCurrency).sell, 2, RoundingMode.HALF_UP);
        return result.setScale(2, RoundingMode.HALF_UP);
    }

    private Rate rate(String currency) {
        Rate r = rates.get(currency);
        if (r == null) {
            throw new BankException("No rate for " + currency + " today.");
        }
        return r;
    }

    /** Books one posting: changes the balance and adds it to the history. */
    Txn post(String reference, Account account, String drCr, BigDecimal amount, String type, String narration,
             String counterparty) {
        return post(reference, account, now(), drCr, amount, type, narration, counterparty);
    }

    Txn post(String reference, Account account, LocalDateTime time, String drCr, BigDecimal amount, String type,
             String narration, String counterparty) {
        account.balance = "D".equals(drCr) ? account.balance.subtract(amount) : account.balance.add(amount);
        Txn t = new Txn(reference, account.number, time, drCr, amount, account.balance, type, narration, counterparty);
        history.add(t);
        return t;
    }

    // ---- beneficiaries and billers ----

    public List<Beneficiary> beneficiaries(Customer customer, String type) {
        List<Beneficiary> list = new ArrayList<>();
        for (Beneficiary b : beneficiaries) {
            if (b.customerCode.equals(customer.customerCode) && (type == null || type.equals(b.type))) {
                list.add(b);
            }
        }
        return list;
    }

    public synchronized Beneficiary addBeneficiary(Customer customer, String type, String nickName, String accountNo,
                                                   String accountName) {
        for (Beneficiary b : beneficiaries(customer, type)) {
            if (b.accountNo.equals(accountNo)) {
                throw new BankException("This beneficiary is already saved as " + b.nickName + ".");
            }
        }
        Beneficiary b = new Beneficiary(nextReference("BN"), customer.customerCode, type, nickName, accountNo, accountName);
        beneficiaries.add(b);
        return b;
    }

    public synchronized void removeBeneficiary(Customer customer, String id) {
        if (!beneficiaries.removeIf(b -> b.id.equals(id) && b.customerCode.equals(customer.customerCode))) {
            throw new BankException("No such beneficiary.");
        }
    }

    public List<Biller> billers(Customer customer, String type) {
        List<Biller> list = new ArrayList<>();
        for (Biller b : billers) {
            if (b.customerCode.equals(customer.customerCode) && (type == null || type.equals(b.type))) {
                list.add(b);
            }
        }
        return list;
    }

    public synchronized Biller addBiller(Customer customer, String type, String billerCode, String billerName,
                                         String reference, String nickName) {
        for (Biller b : billers(customer, type)) {
            if (b.billerCode.equals(billerCode) && b.reference.equals(reference)) {
                throw new BankException("This biller is already saved as " + b.nickName + ".");
            }
        }
        Biller b = new Biller(nextReference("BL"), customer.customerCode, type, billerCode, billerName, reference, nickName);
        billers.add(b);
        return b;
    }

    public synchronized void removeBiller(Customer customer, String id) {
        if (!billers.removeIf(b -> b.id.equals(id) && b.customerCode.equals(customer.customerCode))) {
            throw new BankException("No such biller.");
        }
    }

    // ---- cards and menus ----

    public List<Card> cardsOf(Customer customer) {
        List<Card> list = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.customerCode.equals(customer.customerCode)) {
                list.add(c);
            }
        }
        return list;
    }

    public List<Loan> loansOf(Customer customer) {
        List<Loan> list = new ArrayList<>();
        for (Loan l : loans.values()) {
            if (l.customerCode.equals(customer.customerCode)) {
                list.add(l);
            }
        }
        return list;
    }

    public List<Cheque> chequesOf(String accountNo) {
        List<Cheque> list = new ArrayList<>();
        for (Cheque c : cheques) {
            if (c.accountNo.equals(accountNo)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The items of a server menu (empty when the code has none). */
    public List<MenuItem> menu(String code) {
        return menus.getOrDefault(code, new ArrayList<>());
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
