// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's SmartAppApi after login (LoginRoutes serves the login itself): OTP, customer
 * settings (profile, complaint, limits, access log, card PIN reset, user id change), password
 * change, profile photo, credit-card fund transfer, QR payments and card registration, mobile
 * top-up, and the branch list. Paths as in SmartAppApi; answers carry the field names of the app's
 * result DTOs. A refusal the screen shows comes as outCode "1" with the reason; list answers refuse
 * with an HTTP error instead, since a list has no outCode.
 */
final class SmartAppRoutes implements Routes {

    private static final String A = "access/v1/";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
    /** Charge of a fund transfer from a credit card to another bank, and VAT on charges. */
    private static final BigDecimal OTHER_BANK_CARD_CHARGE = new BigDecimal("25.00");
    private static final BigDecimal VAT_RATE = new BigDecimal("0.15");
    /** Micro-merchant QR cash-out: 1 % of the amount, at least 10 BDT. */
    private static final BigDecimal CASH_OUT_RATE = new BigDecimal("0.01");
    private static final BigDecimal CASH_OUT_MIN = new BigDecimal("10.00");

    @Override
    public void register(Router r) {
        r.post(A + "otp/sent-transaction-otp", refusing(SmartAppRoutes::sendTransactionOtp));
        r.post(A + "otp/card-otp", refusing(SmartAppRoutes::sendCardOtp));

        r.post(A + "setting/customer-basic-info", refusing(SmartAppRoutes::customerBasicInfo));
        r.post(A + "setting/customer-complain", refusing(SmartAppRoutes::customerComplain));
        r.post(A + "setting/limit-info", refusing(SmartAppRoutes::limitInfo));
        r.post(A + "setting/user-access-list", SmartAppRoutes::userAccessList);
        r.post(A + "setting/card-info-verify", refusing(SmartAppRoutes::cardInfoVerify));
        r.post(A + "setting/card-pin-reset-exe", refusing(SmartAppRoutes::cardPinResetExe));
        r.post(A + "setting/user-id-info-verify", refusing(SmartAppRoutes::userIdInfoVerify));
        r.post(A + "setting/user-id-change-exe", refusing(SmartAppRoutes::userIdChangeExe));

        r.post(A + "password/do-execute-rechange", refusing(SmartAppRoutes::changePassword));
        r.post(A + "imageupload/upload-image", refusing(SmartAppRoutes::uploadImage));

        r.post(A + "creditcard/credit-card-src", refusing(SmartAppRoutes::creditCardSrc));
        r.post(A + "creditcard/credit-card-src-list", SmartAppRoutes::creditCardSrcList);
        r.post(A + "creditcard/credit-card-destination", refusing(SmartAppRoutes::creditCardDestination));
        r.post(A + "creditcard/credit-card-destination-list", SmartAppRoutes::creditCardDestinationList);
        r.post(A + "creditcard/credit-card-charge-calculation", refusing(SmartAppRoutes::creditCardCharge));
        r.post(A + "creditcard/credit-card-do-execute", refusing(SmartAppRoutes::creditCardTransfer));
        r.post(A + "creditcard/credit-card-statement-list", SmartAppRoutes::creditCardStatementList);
        r.post(A + "creditcard/card-type-check-list", SmartAppRoutes::cardTypeCheckList);
        r.post(A + "creditcard/submit-credit-card-registration", refusing(SmartAppRoutes::creditCardRegistration));

        r.post(A + "qr/add-card-info", refusing(SmartAppRoutes::addCardInfo));
        r.post(A + "qr/add-card-exe", refusing(SmartAppRoutes::addCardExe));
        r.post(A + "qr/view-card-info", refusing(SmartAppRoutes::viewCardInfo));
        r.post(A + "qr/view-card-info-list", c -> cardList(c, false));
        r.post(A + "qr/view-card-info-list-payment", c -> cardList(c, true));
        r.post(A + "qr/visa-qr-payment", refusing(SmartAppRoutes::visaQrPayment));
        r.post(A + "qr/bangla-qr-validation", refusing(SmartAppRoutes::banglaQrValidation));
        r.post(A + "qr/npsb-bangla-qr-payment", refusing(SmartAppRoutes::npsbBanglaQrPayment));
        r.post(A + "qr/merchant-charge-calculation", refusing(SmartAppRoutes::merchantCharge));
        r.post(A + "qr/mm-execute-cash-out", refusing(SmartAppRoutes::merchantCashOut));
        r.post(A + "qr/own-bank-qr-transfer", refusing(SmartAppRoutes::ownBankQrTransfer));
        r.post(A + "qr/qr-trans-history", refusing(SmartAppRoutes::qrHistory));
        r.post(A + "qr/qr-trans-history-list", SmartAppRoutes::qrHistoryList);

        r.post(A + "topup/mobile-recharge-limit-check", refusing(SmartAppRoutes::rechargeLimitCheck));
        r.post(A + "topup/mobile-recharge-exe", refusing(SmartAppRoutes::recharge));

        r.post(A + "branch/branch-list", SmartAppRoutes::branchList);
    }

    /** A handler whose refusals (BankException) become the outCode "1" answer the screens show. */
    private static Router.Handler refusing(Router.Handler handler) {
        return call -> {
            try {
                return handler.handle(call);
            } catch (BankException e) {
                return Reply.out(e);
            }
        };
    }

    // ---- helpers ----

    /** An amount as typed ("1,500.00" too); a refusal when it is not a positive number. */
    static BigDecimal money(String text) {
        try {
            BigDecimal v = new BigDecimal(text.replace(",", "").trim());
            if (v.signum() <= 0) {
                throw new BankException("Please enter a valid amount.");
            }
            return v.setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new BankException("Please enter a valid amount.");
        }
    }

    static String mask(String number) {
        if (number.length() <= 10) {
            return number;
        }
        return number.substring(0, 6) + "*".repeat(number.length() - 10) + number.substring(number.length() - 4);
    }

    private static String stamp(Bank bank) {
        return bank.now().format(STAMP);
    }

    /** A date as the app's pickers write it. */
    static LocalDate day(String text, String what) {
        String t = text.trim();
        for (String pattern : new String[]{"dd-MM-yyyy", "dd/MM/yyyy", "yyyy-MM-dd", "dd-MMM-yyyy", "dd MMM yyyy"}) {
            try {
                return LocalDate.parse(t, DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
            } catch (DateTimeParseException ignored) {
                // next pattern
            }
        }
        throw new BankException("Please enter a valid " + what + ".");
    }

    private static Map<String, Object> done(Bank bank, String message, String reference) {
        Map<String, Object> out = Reply.ok(message);
        out.put("referenceNo", reference);
        out.put("date", stamp(bank));
        return out;
    }

    /** One of the customer's cards, or a refusal. */
    private static Card ownCard(Bank bank, Customer me, String number) {
        Card card = bank.cards.get(number.trim());
        if (card == null || !card.customerCode.equals(me.customerCode)) {
            throw new BankException("Card " + mask(number.trim()) + " is not one of your cards.");
        }
        return card;
    }

    private static void active(Card card) {
        if (!"ACTIVE".equals(card.status)) {
            throw new BankException("Card " + mask(card.number) + " is not active.");
        }
    }

    private static BigDecimal availableCredit(Card card) {
        return card.creditLimit.subtract(card.outstanding);
    }

    // ---- OTP ----

    /** Sends the session's transaction OTP (OtpDto). */
    static Object sendTransactionOtp(Call c) {
        Session s = c.session();
        c.bank.sendOtp(s);
        return Reply.ok("An OTP has been sent to your mobile number " + mask(s.customer.mobile) + ".");
    }

    /** Sends the OTP of a card operation to the mobile number the card lookup gave (OtpDto). */
    static Object sendCardOtp(Call c) {
        Session s = c.session();
        String mobile = c.decOrText("mobileNumber");
        c.bank.sendOtp(s);
        return Reply.ok("An OTP has been sent to your mobile number "
                + mask(mobile.isEmpty() ? s.customer.mobile : mobile) + ".");
    }

    // ---- settings ----

    /** The customer's profile (CustomerBasicInfoDto). */
    static Object customerBasicInfo(Call c) {
        Customer me = c.customer();
        Map<String, Object> out = Reply.ok("Customer information.");
        out.put("customerName", me.name);
        out.put("customerMobile", me.mobile);
        out.put("customerEmail", me.email);
        out.put("customerGender", null);
        out.put("customerAddress", me.address);
        return out;
    }

    /** Files a complaint (CommonProcedureDto with referenceNo and date). */
    static Object customerComplain(Call c) {
        Customer me = c.customer();
        String subject = c.decOrText("subject").trim();
        String message = c.decOrText("message").trim();
        if (subject.isEmpty()) {
            throw new BankException("Please enter the subject.");
        }
        if (message.isEmpty()) {
            throw new BankException("Please write your complaint.");
        }
        String attachment = c.text("attachment");
        if (!attachment.isEmpty()) {
            image(attachment);
        }
        String ref = c.bank.nextReference("CMP");
        Map<String, String> complaint = new LinkedHashMap<>();
        complaint.put("reference", ref);
        complaint.put("customerCode", me.customerCode);
        complaint.put("date", stamp(c.bank));
        complaint.put("category", c.decOrText("categoryName"));
        complaint.put("subject", subject);
        complaint.put("message", message);
        complaint.put("attachment", attachment);
        c.bank.complaints.add(complaint);
        return done(c.bank, "Your complaint has been received. We will contact you soon.", ref);
    }

    /** The bank's limit for the transaction type a payment screen names (LimitModel). */
    static Object limitInfo(Call c) {
        c.customer();
        String transType = c.decOrText("transType").trim().toUpperCase(Locale.ROOT);
        if (transType.isEmpty()) {
            throw new BankException("Please select the transaction type.");
        }
        Limit l = c.bank.limit(limitType(c.bank, transType));
        if (l == null) {
            throw new BankException("No limit is set for " + transType + ".");
        }
        Map<String, Object> out = Reply.ok(l.name);
        out.put("transType", l.name);
        out.put("dailyCount", String.valueOf(l.dailyCount));
        out.put("dailyAmt", Reply.amount(l.dailyAmount));
        out.put("minAmt", Reply.amount(l.minAmount));
        out.put("maxAmt", Reply.amount(l.maxAmount));
        return out;
    }

    /** The bank's transaction type of an app transaction type: bills, card and top-up have other names. */
    static String limitType(Bank bank, String transType) {
        if (bank.limit(transType) != null) {
            return transType;
        }
        switch (transType) {
            case "OW":
            case "FTR":
                return "OWN";
            case "CREDIT":
                return "CARD";
            case "MOB":
            case "TALKTIME":
            case "RECHARGE":
                return "TOPUP";
            default:
                return "BILL";
        }
    }

    /** The customer's logins, newest first (list of CustomerBasicInfoDto). */
    static Object userAccessList(Call c) {
        Customer me = c.customer();
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, String>> log = c.bank.accessLog;
        for (int i = log.size() - 1; i >= 0; i--) {
            Map<String, String> e = log.get(i);
            if (e.get("customerCode").equals(me.customerCode)) {
                Map<String, Object> m = Reply.ok("");
                m.put("loginFrom", e.get("loginFrom"));
                m.put("imei", e.get("imei"));
                m.put("appVersion", e.get("appVersion"));
                m.put("deviceInfo", e.get("deviceInfo"));
                m.put("loginDate", e.get("loginDate"));
                list.add(m);
            }
        }
        return list;
    }

    /** Card and PIN checks of a PIN reset; the card. */
    private static Card pinResetCard(Call c, Customer me) {
        Card card = ownCard(c.bank, me, c.decOrText("cardNumber"));
        active(card);
        String expiry = c.decOrText("expiryDate").trim();
        if (!expiry.isEmpty() && !expiry.equals(card.expiry)) {
            throw new BankException("The card details do not match.");
        }
        String pin = c.decOrText("newPin");
        if (!pin.matches("\\d{4}")) {
            throw new BankException("The PIN must have 4 digits.");
        }
        if (!pin.equals(c.decOrText("confirmPin"))) {
            throw new BankException("The PIN and its confirmation do not match.");
        }
        return card;
    }

    /** First step of a card PIN reset: checks the card and the new PIN; answers the clientId of the reset. */
    static Object cardInfoVerify(Call c) {
        Customer me = c.customer();
        Card card = pinResetCard(c, me);
        String clientId = c.bank.nextReference("PR");
        c.bank.pinResets.put(clientId, card.number);
        Map<String, Object> out = Reply.ok("Card verified.");
        out.put("clientId", clientId);
        return out;
    }

    /** Second step: the same card and PIN with the clientId and the OTP; sets the new PIN. */
    static Object cardPinResetExe(Call c) {
        Session s = c.session();
        Card card = pinResetCard(c, s.customer);
        String clientId = c.decOrText("clientId");
        if (!card.number.equals(c.bank.pinResets.get(clientId))) {
            throw new BankException("Please verify the card first.");
        }
        c.bank.checkOtp(s, c.decOrText("otp"));
        card.pin = c.decOrText("newPin");
        c.bank.pinResets.remove(clientId);
        return Reply.ok("The PIN of card " + mask(card.number) + " has been changed.");
    }

    /** Password and user id checks of a user id change; the new user id. */
    private static String newUserId(Call c, Customer me) {
        if (!me.password.equals(c.decOrText("password"))) {
            throw new BankException("The password is not correct.");
        }
        if (!me.userId.equalsIgnoreCase(c.decOrText("oldUserId").trim())) {
            throw new BankException("The current user id is not correct.");
        }
        String newId = c.decOrText("newUserId").trim();
        if (!newId.matches("[A-Za-z0-9_.]{4,20}")) {
            throw new BankException("The new user id must have 4 to 20 letters, digits, '.' or '_'.");
        }
        if (!newId.equals(c.decOrText("confirmNewUserId").trim())) {
            throw new BankException("The new user id and its confirmation do not match.");
        }
        if (newId.equalsIgnoreCase(me.userId)) {
            throw new BankException("The new user id is the same as the current one.");
        }
        if (c.bank.customerByUserId(newId) != null) {
            throw new BankException("The user id " + newId + " is taken. Please choose another.");
        }
        return newId;
    }

    static Object userIdInfoVerify(Call c) {
        newUserId(c, c.customer());
        return Reply.ok("Details verified.");
    }

    /** Changes the user id after the OTP; the session ends, the user logs in with the new id. */
    static Object userIdChangeExe(Call c) {
        Session s = c.session();
        String newId = newUserId(c, s.customer);
        c.bank.checkOtp(s, c.decOrText("otp"));
        s.customer.userId = newId;
        c.bank.logout(s.token);
        return Reply.ok("Your user id is now " + newId + ". Please log in with it.");
    }

    // ---- password and photo ----

    /**
     * Changes the password. The session ends with it, so success comes as outCode "2" (the app's
     * "session over" code, which its password screen takes as done); a refusal as "1".
     */
    static Object changePassword(Call c) {
        Session s = c.session();
        String oldPassword = c.decOrText("oldPassword");
        String newPassword = c.decOrText("newPassword");
        if (!newPassword.equals(c.decOrText("confirmPassword"))) {
            throw new BankException("The new password and its confirmation do not match.");
        }
        c.bank.changePassword(s.customer, oldPassword, newPassword);
        c.bank.logout(s.token);
        return Reply.out("2", "Your password has been changed. Please log in with the new password.");
    }

    /** The bytes of a Base64 JPEG or PNG, or a refusal. */
    private static byte[] image(String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new BankException("The picture could not be read.");
        }
        boolean jpeg = bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
        boolean png = bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        if (!jpeg && !png) {
            throw new BankException("The picture must be a JPEG or PNG image.");
        }
        return bytes;
    }

    /** Keeps the customer's new profile photo. */
    static Object uploadImage(Call c) {
        Customer me = c.customer();
        String photo = c.text("userPhoto");
        if (photo.isEmpty()) {
            throw new BankException("Please choose a photo.");
        }
        image(photo);
        me.photo = photo;
        return Reply.ok("Your photo has been updated.");
    }

    // ---- credit-card fund transfer (from a credit card's limit to an account or a card) ----

    private static List<Card> creditCards(Bank bank, Customer me) {
        List<Card> list = new ArrayList<>();
        for (Card card : bank.cardsOf(me)) {
            if ("CREDIT".equals(card.kind) && "ACTIVE".equals(card.status) && card.registered) {
                list.add(card);
            }
        }
        return list;
    }

    static Object creditCardSrc(Call c) {
        if (creditCards(c.bank, c.customer()).isEmpty()) {
            throw new BankException("You have no active credit card to transfer from.");
        }
        return Reply.ok("Credit cards found.");
    }

    /** The source cards (CreditCardSrcDto: acType = the card's number as account, desc = card number, flag "C"). */
    static Object creditCardSrcList(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Card card : creditCards(c.bank, c.customer())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("acType", card.number);
            m.put("desc", card.number);
            m.put("flag", "C");
            list.add(m);
        }
        return list;
    }

    /** The bank code and name a destination of this bank carries (the screens require a bank code). */
    static final String OWN_BANK_CODE = "OWN";
    static final String OWN_BANK_NAME = "Own Bank";

    /** bankType "OW" (this bank) or "OT"; destType the source flag plus "A" (account) or "C" (card). */
    private static void checkDestination(String bankType, String destType) {
        if (!"OW".equals(bankType) && !"OT".equals(bankType)) {
            throw new BankException("Please choose own bank or other bank.");
        }
        if (!destType.endsWith("A") && !destType.endsWith("C")) {
            throw new BankException("Please select the destination type.");
        }
    }

    /**
     * The destination kind: destType, or for a card bill payment (which sends productType "CCC", or
     * nothing) a card ("C").
     */
    private static String destType(Call c) {
        String destType = c.decOrText("destType");
        if (!destType.isEmpty()) {
            return destType;
        }
        String productType = c.decOrText("productType");
        return productType.isEmpty() || "CCC".equals(productType) ? "C" : productType;
    }

    /** The step before the list: refused when there is nothing of that kind to list. */
    static Object creditCardDestination(Call c) {
        int n = destinations(c, c.customer()).size();
        if (n == 0) {
            throw new BankException("No destination found. Please add a beneficiary first.");
        }
        return Reply.ok(n + " destinations.");
    }

    private static Map<String, Object> option(String desc, String bankCode, String bankName, String branchCode,
                                              String branchName, String accountNo, String title, String type,
                                              String nickName) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("desc", desc);
        m.put("bankCode", bankCode);
        m.put("bankName", bankName);
        m.put("branchCode", branchCode);
        m.put("branch_name", branchName);
        m.put("accountNo", accountNo);
        m.put("accountTitle", title);
        m.put("status", "A");
        m.put("type", type);
        m.put("nickName", nickName);
        return m;
    }

    /** The customer's accounts and saved payees of the chosen kind (list of CreditCardOptions). */
    static Object creditCardDestinationList(Call c) {
        return destinations(c, c.customer());
    }

    private static List<Map<String, Object>> destinations(Call c, Customer me) {
        String bankType = c.decOrText("bankType");
        String destType = destType(c);
        checkDestination(bankType, destType);
        boolean toCard = destType.endsWith("C");
        List<Map<String, Object>> list = new ArrayList<>();
        if ("OW".equals(bankType) && !toCard) {
            for (Account a : c.bank.accountsOf(me)) {
                if ("ACTIVE".equals(a.status) && "BDT".equals(a.currency)) {
                    Branch b = c.bank.branches.get(a.branchCode);
                    list.add(option(a.product + " " + a.number, OWN_BANK_CODE, OWN_BANK_NAME, a.branchCode, b == null ? "" : b.name,
                            a.number, a.title, "A", a.product));
                }
            }
        }
        if ("OW".equals(bankType) && toCard) {
            for (Card card : creditCards(c.bank, me)) {
                list.add(option(card.brand + " " + mask(card.number), OWN_BANK_CODE, OWN_BANK_NAME, "", "", card.number, card.holderName,
                        "C", card.brand + " credit card"));
            }
        }
        for (Beneficiary b : c.bank.beneficiaries(me, null)) {
            boolean ownBank = "OWN".equals(b.type) || "OWNCARD".equals(b.type);
            boolean card = "CARD".equals(b.type) || "OWNCARD".equals(b.type);
            boolean wanted = "OW".equals(bankType)
                    ? ownBank && card == toCard || "CARD".equals(b.type) && b.bankCode.isEmpty() && toCard
                    : !ownBank && ("OTHER".equals(b.type) && !toCard || "CARD".equals(b.type) && !b.bankCode.isEmpty() && toCard);
            if (wanted) {
                boolean here = b.bankCode.isEmpty();
                list.add(option(b.nickName + " " + b.accountNo, here ? OWN_BANK_CODE : b.bankCode,
                        here ? OWN_BANK_NAME : b.bankName, b.branchCode, b.branchName,
                        b.accountNo, b.accountName, toCard ? "C" : "A", b.nickName));
            }
        }
        return list;
    }

    /** Charge and VAT of a transfer from a credit card: free to this bank, a fixed charge to another. */
    static BigDecimal[] cardCharge(String bankType) {
        BigDecimal charge = "OW".equals(bankType) ? BigDecimal.ZERO.setScale(2) : OTHER_BANK_CARD_CHARGE;
        BigDecimal vat = charge.multiply(VAT_RATE).setScale(2, RoundingMode.HALF_UP);
        return new BigDecimal[]{charge, vat};
    }

    /** Charge, VAT and the total taken from the card's limit (CommonProcedureDto chargeAmt, vatAmt, debitAmount). */
    static Object creditCardCharge(Call c) {
        Customer me = c.customer();
        if (c.decOrText("cardNo").trim().isEmpty() && !c.decOrText("accountNo").trim().isEmpty()) {
            // A card bill sends productType "C"; an account transfer to another bank does not.
            return "C".equals(c.decOrText("productType")) ? cardBillCharge(c, me) : accountTransferCharge(c, me);
        }
        Card card = ownCard(c.bank, me, c.decOrText("cardNo"));
        active(card);
        BigDecimal amount = money(c.decOrText("amount"));
        String bankType = c.decOrText("bankType");
        checkDestination(bankType, c.decOrText("destType"));
        c.bank.checkLimit(me, "CARD", amount);
        BigDecimal[] cv = cardCharge(bankType);
        BigDecimal total = amount.add(cv[0]).add(cv[1]);
        if (availableCredit(card).compareTo(total) < 0) {
            throw new BankException("The amount is more than the card's available limit of "
                    + Reply.amount(availableCredit(card)) + " BDT.");
        }
        Map<String, Object> out = Reply.ok("Charge calculated.");
        out.put("chargeAmt", Reply.amount(cv[0]));
        out.put("vatAmt", Reply.amount(cv[1]));
        out.put("debitAmount", Reply.amount(total));
        return out;
    }

    /**
     * A card bill paid from one of the customer's accounts (accountNo): free to a card of this bank
     * ("OW"), a fixed charge and VAT through NPSB ("OT"); the account must cover the total.
     */
    private static Object cardBillCharge(Call c, Customer me) {
        Account account = c.bank.ownAccount(me, c.decOrText("accountNo"));
        BigDecimal amount = money(c.decOrText("amount"));
        BigDecimal[] cv = cardCharge(c.decOrText("bankType"));
        BigDecimal total = amount.add(cv[0]).add(cv[1]);
        c.bank.checkDebit(me, account, total, "CARD");
        Map<String, Object> out = Reply.ok("Charge calculated.");
        out.put("chargeAmt", Reply.amount(cv[0]));
        out.put("vatAmt", Reply.amount(cv[1]));
        out.put("debitAmount", Reply.amount(total));
        return out;
    }

    /**
     * The charge of a transfer from an account to another bank (EFT, NPSB, RTGS), which the
     * other-bank screen asks for through the same call. These transfers carry no charge and no VAT:
     * the debit is the amount, checked against the account's balance and the transfer type's limit.
     */
    static Object accountTransferCharge(Call c, Customer me) {
        String type = c.decOrText("transactionType").trim().toUpperCase(Locale.ROOT);
        if (!type.equals("EFT") && !type.equals("NPSB") && !type.equals("RTGS")) {
            throw new BankException("Please choose EFT, NPSB or RTGS.");
        }
        BigDecimal amount = money(c.decOrText("amount"));
        c.bank.checkDebit(me, c.bank.ownAccount(me, c.decOrText("accountNo").trim()), amount, type);
        Map<String, Object> out = Reply.ok("Charge calculated.");
        out.put("chargeAmt", Reply.amount(BigDecimal.ZERO));
        out.put("vatAmt", Reply.amount(BigDecimal.ZERO));
        out.put("debitAmount", Reply.amount(amount));
        return out;
    }

    /**
     * The transfer, after the OTP: the amount with charge and VAT is taken from the card's limit and
     * paid into an account of this bank, onto a card of this bank, or out to another bank.
     */
    static Object creditCardTransfer(Call c) {
        Session s = c.session();
        Customer me = s.customer;
        Card card = ownCard(c.bank, me, c.decOrText("cardNo"));
        active(card);
        if (!"CREDIT".equals(card.kind)) {
            throw new BankException("Card " + mask(card.number) + " is not a credit card.");
        }
        BigDecimal amount = money(c.decOrText("amount"));
        String bankType = c.decOrText("bankType");
        String destType = c.decOrText("transType");
        checkDestination(bankType, destType);
        String dest = c.decOrText("destinationAc").trim();
        if (dest.isEmpty()) {
            throw new BankException("Please enter the destination.");
        }
        BigDecimal[] cv = cardCharge(bankType);
        BigDecimal total = amount.add(cv[0]).add(cv[1]);
        if (availableCredit(card).compareTo(total) < 0) {
            throw new BankException("The amount is more than the card's available limit of "
                    + Reply.amount(availableCredit(card)) + " BDT.");
        }
        c.bank.checkLimit(me, "CARD", amount);
        c.bank.checkOtp(s, c.decOrText("otpNew"));
        String narration = "Fund transfer from credit card " + mask(card.number);
        String ref;
        if ("OW".equals(bankType) && destType.endsWith("A")) {
            ref = c.bank.receive(dest, amount, "CARD", narration, card.number);
        } else if ("OW".equals(bankType)) {
            Card to = c.bank.cards.get(dest);
            if (to == null || !"CREDIT".equals(to.kind) || to.number.equals(card.number)) {
                throw new BankException("Card " + mask(dest) + " is not a credit card of this bank.");
            }
            to.outstanding = to.outstanding.subtract(amount);
            ref = c.bank.nextReference("TR");
        } else {
            ref = c.bank.nextReference("TR");
        }
        card.outstanding = card.outstanding.add(total);
        return done(c.bank, "Transfer of " + Reply.amount(amount) + " BDT from card " + mask(card.number)
                + " is successful.", ref);
    }

    /**
     * The card payments booked on the customer's accounts, newest first (list of CreditCardStatementDto);
     * with cardNumber the statement of that card of the customer: the postings booked on the card.
     */
    static Object creditCardStatementList(Call c) {
        Customer me = c.customer();
        String cardNo = c.decOrText("cardNumber").trim();
        if (!cardNo.isEmpty()) {
            ownCard(c.bank, me, cardNo);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = c.bank.history.size() - 1; i >= 0; i--) {
            Txn t = c.bank.history.get(i);
            Account a = c.bank.account(t.accountNo);
            boolean wanted = cardNo.isEmpty()
                    ? "CARD".equals(t.type) && a != null && a.customerCode.equals(me.customerCode)
                    : cardNo.equals(t.accountNo);
            if (wanted) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("transDate", t.time.format(Seed.DAY));
                m.put("description", t.narration);
                m.put("amount", Reply.amount(t.amount));
                m.put("drCr", t.drCr);
                m.put("referenceNo", t.reference);
                list.add(m);
            }
        }
        return list;
    }

    /** The customer's registered credit cards (list of CreditCardType). */
    static Object cardTypeCheckList(Call c) {
        Customer me = c.customer();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Card card : c.bank.cardsOf(me)) {
            if ("CREDIT".equals(card.kind) && card.registered) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("slNo", String.valueOf(list.size() + 1));
                m.put("cardNo", card.number);
                m.put("cardType", card.brand.substring(0, 1));
                m.put("cardDes", card.brand + " Credit Card " + mask(card.number));
                m.put("cuscode", me.customerCode);
                list.add(m);
            }
        }
        if (list.isEmpty()) {
            throw new BankException("No credit card is registered in your profile.");
        }
        return list;
    }

    /** Registers one of the customer's credit cards ("V" VISA, "M" MASTER) in the profile. */
    static Object creditCardRegistration(Call c) {
        Customer me = c.customer();
        Card card = ownCard(c.bank, me, c.decOrText("cardNumber"));
        String type = c.decOrText("cardType").trim();
        if (!"CREDIT".equals(card.kind) || type.isEmpty() || !card.brand.startsWith(type)) {
            throw new BankException("Card " + mask(card.number) + " is not a " + ("M".equals(type) ? "MASTER" : "VISA")
                    + " credit card.");
        }
        if (card.registered) {
            throw new BankException("Card " + mask(card.number) + " is already registered.");
        }
        card.registered = true;
        return Reply.ok("Card " + mask(card.number) + " has been registered.");
    }

    // ---- QR: cards added for QR payment, and payments ----

    /** A card as CardInfoResponseDto. */
    private static Map<String, Object> cardInfo(Bank bank, Card card, String message) {
        Customer owner = bank.customer(card.customerCode);
        Map<String, Object> m = Reply.ok(message);
        m.put("nameOnCard", card.holderName);
        m.put("address", owner.address);
        m.put("zip", "");
        m.put("expiryDate", card.expiry);
        m.put("responseCode", "00");
        m.put("emailAddress", owner.email);
        m.put("mobileNo", owner.mobile);
        m.put("city", "");
        m.put("pan", card.number);
        m.put("status", "ACTIVE".equals(card.status) ? "Y" : "N");
        m.put("currencyCode", card.currency);
        m.put("currencyCodeDesc", card.currency);
        m.put("maskCard", mask(card.number));
        m.put("cardNumber", card.number);
        m.put("cardDesc", card.brand + " " + card.kind.charAt(0) + card.kind.substring(1).toLowerCase(Locale.ROOT) + " Card");
        // The card-type code the card screens filter on: brand and kind initials ("VC" = VISA credit).
        m.put("cardType", card.brand.substring(0, 1) + card.kind.substring(0, 1));
        m.put("regDate", "");
        m.put("regId", card.number);
        m.put("pid", "");
        m.put("cvv2", "");
        return m;
    }

    /** Looks up one of the customer's cards before adding it (CardInfoResponseDto). */
    static Object addCardInfo(Call c) {
        Customer me = c.customer();
        String number = c.decOrText("cardNumber").trim();
        if (number.length() < 16) {
            throw new BankException("Please enter the 16-digit card number.");
        }
        Card card = ownCard(c.bank, me, number);
        active(card);
        return cardInfo(c.bank, card, "Card found.");
    }

    /** Adds a card for QR payment (operationMode "A") or turns it on or off ("M", status "Y"/"N"), after the OTP. */
    static Object addCardExe(Call c) {
        Session s = c.session();
        Card card = ownCard(c.bank, s.customer, c.decOrText("cardNumber"));
        String mode = c.decOrText("operationMode");
        if ("A".equals(mode)) {
            if (card.registered) {
                throw new BankException("Card " + mask(card.number) + " is already added.");
            }
            c.bank.checkOtp(s, c.decOrText("otp"));
            card.registered = true;
            return Reply.ok("Card " + mask(card.number) + " has been added.");
        }
        if ("M".equals(mode)) {
            String status = c.decOrText("status");
            if (!"Y".equals(status) && !"N".equals(status)) {
                throw new BankException("Please choose the card's status.");
            }
            c.bank.checkOtp(s, c.decOrText("otp"));
            card.status = "Y".equals(status) ? "ACTIVE" : "INACTIVE";
            return Reply.ok("Card " + mask(card.number) + " is now " + ("Y".equals(status) ? "active." : "inactive."));
        }
        throw new BankException("Unknown card operation.");
    }

    /** Whether the customer has added cards (mode "E"); the list follows. */
    static Object viewCardInfo(Call c) {
        Customer me = c.customer();
        for (Card card : c.bank.cardsOf(me)) {
            if (card.registered) {
                return Reply.ok("");
            }
        }
        throw new BankException("You have not added a card yet.");
    }

    /** The added cards (list of CardInfoResponseDto); for payment only the active ones. */
    static Object cardList(Call c, boolean forPayment) {
        Customer me = c.customer();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Card card : c.bank.cardsOf(me)) {
            if (card.registered && (!forPayment || "ACTIVE".equals(card.status))) {
                list.add(cardInfo(c.bank, card, ""));
            }
        }
        return list;
    }

    /** The merchant a QR names: its id (tag 26 or the merchant card no) and name. */
    private static String[] merchant(Call c) {
        String id = c.decOrText("merchant_card_no").trim();
        if (id.isEmpty()) {
            id = c.decOrText("merchantIdTag26").trim();
        }
        String name = c.decOrText("merchantName").trim();
        if (id.isEmpty() || name.isEmpty()) {
            throw new BankException("This QR code has no merchant. Please scan a merchant's QR code.");
        }
        return new String[]{id, name};
    }

    /** Pays a merchant from an added card: a debit card's account, or a credit card's limit. */
    private static String payByCard(Bank bank, Customer me, Card card, BigDecimal amount, String narration, String merchantId) {
        if (!card.registered) {
            throw new BankException("Card " + mask(card.number) + " is not added for QR payment.");
        }
        active(card);
        if ("DEBIT".equals(card.kind)) {
            return bank.pay(me, card.accountNo, amount, "QR", narration, merchantId);
        }
        if (availableCredit(card).compareTo(amount) < 0) {
            throw new BankException("The amount is more than the card's available limit.");
        }
        bank.checkLimit(me, "QR", amount);
        card.outstanding = card.outstanding.add(amount);
        return bank.nextReference("TR");
    }

    /** Visa QR payment with an added card, after the OTP. */
    static Object visaQrPayment(Call c) {
        Session s = c.session();
        String[] merchant = merchant(c);
        String number = c.decOrText("cardNumber").trim();
        if (number.isEmpty()) {
            number = c.decOrText("sourceCardNo").trim();
        }
        Card card = ownCard(c.bank, s.customer, number);
        BigDecimal amount = money(c.decOrText("amount"));
        c.bank.checkOtp(s, c.decOrText("otp"));
        String ref = payByCard(c.bank, s.customer, card, amount, "VISA QR payment to " + merchant[1], merchant[0]);
        return done(c.bank, "Payment of " + Reply.amount(amount) + " BDT to " + merchant[1] + " is successful.", ref);
    }

    /** Checks a Bangla QR (merchant, amount) before the payment. */
    static Object banglaQrValidation(Call c) {
        c.customer();
        String[] merchant = merchant(c);
        money(c.decOrText("amount"));
        Map<String, Object> out = Reply.ok("Pay " + merchant[1] + ".");
        out.put("chargeAmount", Reply.amount(BigDecimal.ZERO));
        return out;
    }

    /** Bangla QR payment over NPSB from an account or an added card, after the OTP. */
    static Object npsbBanglaQrPayment(Call c) {
        Session s = c.session();
        Customer me = s.customer;
        String[] merchant = merchant(c);
        BigDecimal amount = money(c.decOrText("amount"));
        String source = c.decOrText("sourceCardNo").trim();
        if (source.isEmpty()) {
            source = c.decOrText("cardNumber").trim();
        }
        if (source.isEmpty()) {
            throw new BankException("Please select the account or card to pay from.");
        }
        c.bank.checkOtp(s, c.decOrText("otp"));
        String narration = "Bangla QR payment to " + merchant[1];
        String ref;
        if (c.bank.cards.containsKey(source)) {
            ref = payByCard(c.bank, me, ownCard(c.bank, me, source), amount, narration, merchant[0]);
        } else {
            ref = c.bank.pay(me, source, amount, "QR", narration, merchant[0]);
        }
        return done(c.bank, "Payment of " + Reply.amount(amount) + " BDT to " + merchant[1] + " is successful.", ref);
    }

    private static BigDecimal cashOutCharge(BigDecimal amount) {
        return amount.multiply(CASH_OUT_RATE).setScale(2, RoundingMode.HALF_UP).max(CASH_OUT_MIN);
    }

    /** Micro-merchant cash-out, first step: the charge and the total (chargeAmount, chargeId, totalAmount). */
    static Object merchantCharge(Call c) {
        Customer me = c.customer();
        Account from = c.bank.ownAccount(me, c.decOrText("accountNo"));
        BigDecimal amount = money(c.decOrText("amount"));
        if (c.decOrText("merchantCardNo").trim().isEmpty()) {
            throw new BankException("This QR code has no merchant account.");
        }
        BigDecimal charge = cashOutCharge(amount);
        c.bank.checkDebit(me, from, amount.add(charge), "QR");
        Map<String, Object> out = Reply.ok("Charge calculated.");
        out.put("chargeAmount", Reply.amount(charge));
        out.put("chargeId", c.bank.nextReference("CH"));
        out.put("totalAmount", Reply.amount(amount.add(charge)));
        return out;
    }

    /** Micro-merchant cash-out after the OTP: the amount goes to the merchant, the charge to the bank. */
    static Object merchantCashOut(Call c) {
        Session s = c.session();
        Customer me = s.customer;
        Account from = c.bank.ownAccount(me, c.decOrText("accountNo"));
        BigDecimal amount = money(c.decOrText("amount"));
        String merchant = c.decOrText("merchantCardNo").trim();
        if (merchant.isEmpty()) {
            throw new BankException("This QR code has no merchant account.");
        }
        BigDecimal charge = cashOutCharge(amount);
        if (c.decOrText("chargeId").isEmpty() || money(c.decOrText("chargeAmount")).compareTo(charge) != 0) {
            throw new BankException("The charge has changed. Please start again.");
        }
        c.bank.checkDebit(me, from, amount.add(charge), "QR");
        c.bank.checkOtp(s, c.decOrText("otp"));
        String narration = "QR cash-out at micro merchant " + merchant;
        String ref = c.bank.account(merchant) != null
                ? c.bank.transfer(me, from.number, merchant, amount, "QR", narration)
                : c.bank.pay(me, from.number, amount, "QR", narration, merchant);
        c.bank.pay(me, from.number, charge, "CHARGE", "QR cash-out charge " + ref, "BANK");
        return done(c.bank, "Cash-out of " + Reply.amount(amount) + " BDT is successful.", ref);
    }

    /** Payment to a merchant account of this bank (QR tag 02), after the OTP. */
    static Object ownBankQrTransfer(Call c) {
        Session s = c.session();
        Customer me = s.customer;
        String merchant = c.decOrText("merchantCardNo").trim();
        if (merchant.isEmpty() || c.bank.account(merchant) == null) {
            throw new BankException("The merchant's account is not an account of this bank.");
        }
        BigDecimal amount = money(c.decOrText("amount"));
        Account from = c.bank.ownAccount(me, c.decOrText("accountNo"));
        c.bank.checkDebit(me, from, amount, "QR");
        c.bank.checkOtp(s, c.decOrText("otp"));
        String remarks = c.decOrText("remarks").trim();
        String ref = c.bank.transfer(me, from.number, merchant, amount, "QR",
                "QR payment" + (remarks.isEmpty() ? "" : ": " + remarks));
        return done(c.bank, "Payment of " + Reply.amount(amount) + " BDT is successful.", ref);
    }

    /** The customer's QR debits between the request's dates, oldest first. */
    private static List<Txn> qrDebits(Call c) {
        Customer me = c.customer();
        LocalDate from = day(c.decOrText("fromDate"), "from date");
        LocalDate to = day(c.decOrText("toDate"), "to date");
        if (from.isAfter(to)) {
            throw new BankException("The from date is after the to date.");
        }
        List<Txn> list = new ArrayList<>();
        for (Account a : c.bank.accountsOf(me)) {
            for (Txn t : c.bank.history(a.number, from, to)) {
                if ("QR".equals(t.type) && "D".equals(t.drCr)) {
                    list.add(t);
                }
            }
        }
        list.sort((x, y) -> x.time.compareTo(y.time));
        return list;
    }

    static Object qrHistory(Call c) {
        if (qrDebits(c).isEmpty()) {
            throw new BankException("No QR transaction in this period.");
        }
        return Reply.ok("");
    }

    /** The QR payments of the period (list of TransferHistoryDto). */
    static Object qrHistoryList(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Txn t : qrDebits(c)) {
            Account dest = c.bank.account(t.counterparty);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("slNo", String.valueOf(list.size() + 1));
            m.put("transId", t.reference);
            m.put("transDate", t.time.format(STAMP));
            m.put("transType", t.narration);
            m.put("sourceAcNo", t.accountNo);
            m.put("destAcNo", t.counterparty);
            m.put("destAcTitle", dest == null ? "" : dest.title);
            m.put("amount", Reply.amount(t.amount));
            m.put("status", "SUCCESS");
            list.add(m);
        }
        return list;
    }

    // ---- mobile top-up ----

    /** The checks of a recharge: the account, amount, number and operator; the account. */
    private static Account checkRecharge(Call c, Customer me, BigDecimal amount, String mobile) {
        Account from = c.bank.ownAccount(me, c.decOrText("sourceAc"));
        if (!mobile.matches("01[3-9]\\d{8}")) {
            throw new BankException("Please enter a valid 11-digit mobile number.");
        }
        if (c.decOrText("mobileOperatorCode").trim().isEmpty()) {
            throw new BankException("Please select the operator.");
        }
        String prePost = c.decOrText("prePostCode").trim();
        if (!prePost.isEmpty() && !"PRE".equalsIgnoreCase(prePost) && !"POST".equalsIgnoreCase(prePost)
                && !"PST".equalsIgnoreCase(prePost) && !"1".equals(prePost) && !"2".equals(prePost)) {
            throw new BankException("Please choose prepaid or postpaid.");
        }
        c.bank.checkDebit(me, from, amount, "TOPUP");
        return from;
    }

    static Object rechargeLimitCheck(Call c) {
        Customer me = c.customer();
        BigDecimal amount = money(c.decOrText("amount"));
        String mobile = c.decOrText("mobileNumber").trim();
        checkRecharge(c, me, amount, mobile);
        return Reply.ok("You can recharge " + Reply.amount(amount) + " BDT to " + mobile + ".");
    }

    /** The recharge, confirmed with the login password (TopupDto with referenceNo and currentDate). */
    static Object recharge(Call c) {
        Customer me = c.customer();
        BigDecimal amount = money(c.decOrText("amount"));
        String mobile = c.decOrText("mobileNumber").trim();
        Account from = checkRecharge(c, me, amount, mobile);
        if (!me.password.equals(c.decOrText("password"))) {
            throw new BankException("The password is not correct.");
        }
        String ref = c.bank.pay(me, from.number, amount, "TOPUP", "Mobile recharge " + mobile, mobile);
        Map<String, Object> out = Reply.ok("Recharge of " + Reply.amount(amount) + " BDT to " + mobile + " is successful.");
        out.put("referenceNo", ref);
        out.put("currentDate", stamp(c.bank));
        return out;
    }

    // ---- branches ----

    /** The bank's branches (list of BranchLocation), before login. */
    static Object branchList(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Branch b : c.bank.branches.values()) {
            if ("BRANCH".equals(b.kind)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("sl", String.valueOf(list.size() + 1));
                m.put("branchCode", b.code);
                m.put("branchName", b.name);
                m.put("branchAddress", b.address);
                m.put("phone", b.phone);
                m.put("fax", "");
                m.put("logitude", String.valueOf(b.longitude));
                m.put("latitude", String.valueOf(b.latitude));
                m.put("opendate", "");
                list.add(m);
            }
        }
        return list;
    }
}
