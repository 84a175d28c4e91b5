// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Bills, cards, cheques, ticket orders and the external wallet:
 * utility, insurance, tuition and visa-fee bills and their reports, the card service, cheque books
 * and leaves, the ticket partner and the external wallet. Paths as in the app's UtilityApi,
 * UniversityApi, IvacApi, CardServiceApi, ChequeApi, ShohozApi and ValridorApi; field names as in
 * their request and result classes. Every payment checks the session and the OTP and debits the
 * payer's account through {@link Bank#pay}.
 */
final class BillCardChequeRoutes implements Routes {

    static final String TICKET_PAGE = "v1/shohoz/microsite/";
    static final String WALLET_LOGIN_PAGE = "access/v1/valridor/login/";
    /** Where the ticket partner's page sends the buyer to pay (the app catches this address). */
    static final String TICKET_PAY_REDIRECT = "https://ibanking.example/mybank/shohozpay";
    /** Where the wallet's login page sends the holder back (the app catches this address). */
    static final String WALLET_REDIRECT = "https://online.example/wallet/callback";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm", Locale.ENGLISH);
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Insurers and their policy types: insurer code to {type code, description}. */
    private static final Map<String, String[][]> POLICY_TYPES = new LinkedHashMap<>();
    /** IVAC visa types: {id, name}; the fee is on each application's bill. */
    private static final String[][] VISA_TYPES = {
            {"1", "Tourist Visa"}, {"2", "Medical Visa"}, {"3", "Business Visa"}, {"4", "Student Visa"},
            {"5", "Employment Visa"}};
    private static final String[][] VISA_CENTRES = {
            {"1", "Dhaka"}, {"2", "Chattogram"}, {"3", "Sylhet"}, {"4", "Rajshahi"}, {"5", "Khulna"}};
    /** Cheque-status search types: {code, description}. */
    private static final String[][] CHEQUE_TYPES = {
            {"ALL", "All leaves"}, {"UNUSED", "Unused"}, {"PAID", "Paid"}, {"STOPPED", "Stopped"},
            {"POSITIVE_PAY", "Positive pay given"}};
    /** Reasons to stop a cheque: {code, description}. */
    private static final String[][] STOP_REASONS = {
            {"LOST", "Cheque lost"}, {"STOLEN", "Cheque stolen"}, {"DAMAGED", "Cheque damaged"},
            {"WRONG", "Issued by mistake"}, {"DISPUTE", "Payment dispute"}};
    /** Trips the ticket partner sells: {from, to, seats, unit rate}. */
    private static final String[][] TRIPS = {
            {"Dhaka", "Chattogram", "A1, A2", "1200.00"}, {"Dhaka", "Sylhet", "B3", "850.00"},
            {"Dhaka", "Cox's Bazar", "C1, C2, C3", "1500.00"}};
    private static final BigDecimal TICKET_FEE = new BigDecimal("20.00");

    static {
        POLICY_TYPES.put("METLIFE", new String[][]{{"1", "Regular Premium"}, {"2", "Loan Repayment"}, {"3", "Advance Premium"}});
        POLICY_TYPES.put("RLI", new String[][]{{"REG", "Regular Premium"}, {"DPS", "Deposit Pension"}});
        POLICY_TYPES.put("HTI", new String[][]{{"TKF", "Takaful Family"}, {"EDU", "Education Plan"}});
    }

    @Override
    public void register(Router router) {
        router.post("access/v1/utility/electricity-bill-info", BillCardChequeRoutes::electricityBillInfo);
        router.post("access/v1/utility/electricity-bill-payment", BillCardChequeRoutes::electricityBillPayment);
        router.post("access/v1/utility/bills-report", BillCardChequeRoutes::billsReport);
        router.post("access/v1/utility/bills-report-list", BillCardChequeRoutes::billsReportList);
        router.post("access/v1/utility/water-bill-info", BillCardChequeRoutes::waterBillInfo);
        router.post("access/v1/utility/water-bill-payment", BillCardChequeRoutes::waterBillPayment);
        router.post("access/v1/utility/policy-type-list", BillCardChequeRoutes::policyTypes);
        router.post("access/v1/utility/insurance-bill-info", BillCardChequeRoutes::insuranceBillInfo);
        router.post("access/v1/utility/insurance-bill-payment", BillCardChequeRoutes::insuranceBillPayment);

        router.post("access/v1/university/university-bill-info", BillCardChequeRoutes::universityBillInfo);
        router.post("access/v1/university/university-bill-payment", BillCardChequeRoutes::universityBillPayment);

        router.post("v1/visa/ivac-visa-type", BillCardChequeRoutes::visaTypes);
        router.post("v1/visa/ivac-center", BillCardChequeRoutes::visaCentres);
        router.post("v1/visa/ivac-getTarnsactionId", BillCardChequeRoutes::visaTransactionId);
        router.post("v1/visa/ivac-bill-info", BillCardChequeRoutes::visaBillInfo);
        router.post("v1/visa/ivac-bill-pay", BillCardChequeRoutes::visaBillPayment);

        router.post("access/v1/card-service/credit-card-src", BillCardChequeRoutes::creditCardSrc);
        router.post("access/v1/card-service/credit-card-src-list", BillCardChequeRoutes::creditCardSrcList);
        router.post("access/v1/card-service/credit-card-information", BillCardChequeRoutes::creditCardInformation);
        router.post("access/v1/card-service/view-card-last-statement", BillCardChequeRoutes::cardLastStatement);
        router.post("access/v1/card-service/credit-card-statement", BillCardChequeRoutes::creditCardStatement);

        router.post("access/v1/cheque/cheque-source-account", BillCardChequeRoutes::chequeSourceAccount);
        router.post("access/v1/cheque/cheque-source-account-list", BillCardChequeRoutes::chequeSourceAccountList);
        router.post("access/v1/cheque/cheque-book-request", BillCardChequeRoutes::chequeBookRequest);
        router.post("access/v1/cheque/cheque-inquery-types", BillCardChequeRoutes::chequeInquiryTypes);
        router.post("access/v1/cheque/cheque-leafs", BillCardChequeRoutes::chequeLeafs);
        router.post("access/v1/cheque/cheque-leafs-list", BillCardChequeRoutes::chequeLeafsList);
        router.post("access/v1/cheque/cheque-leave-reason", BillCardChequeRoutes::chequeStopReasons);
        router.post("access/v1/cheque/cheque-status-search", BillCardChequeRoutes::chequeStatusSearch);
        router.post("access/v1/cheque/cheque-status-search-list", BillCardChequeRoutes::chequeStatusSearchList);
        router.post("access/v1/cheque/positive-pay-request", BillCardChequeRoutes::positivePay);
        router.post("access/v1/cheque/stop-cheque-exe", BillCardChequeRoutes::stopCheque);

        router.post("v1/shohoz/token-generate", BillCardChequeRoutes::ticketToken);
        router.post("v1/shohoz/shohoz-ticket-info", BillCardChequeRoutes::ticketInfo);
        router.post("v1/shohoz/shohoz-payment", BillCardChequeRoutes::ticketPayment);
        router.get(TICKET_PAGE, BillCardChequeRoutes::ticketPage);

        router.post("access/v1/valridor/card-info", BillCardChequeRoutes::walletCardInfo);
        router.post("access/v1/valridor/payee-url-info", BillCardChequeRoutes::walletLoginUrl);
        router.post("access/v1/valridor/payee-access-token", BillCardChequeRoutes::walletAccessToken);
        router.post("access/v1/valridor/balance-info", BillCardChequeRoutes::walletBalance);
        router.post("access/v1/valridor/refresh", BillCardChequeRoutes::walletRefresh);
        router.post("access/v1/valridor/transfer", BillCardChequeRoutes::walletTransfer);
        router.post("access/v1/valridor/history", BillCardChequeRoutes::walletHistory);
        router.post("access/v1/valridor/history-list", BillCardChequeRoutes::walletHistoryList);
        router.get(WALLET_LOGIN_PAGE, BillCardChequeRoutes::walletLoginPage);
    }

    // ---------------------------------------------------------------- bills

    /** Electricity bill lookup: company (billType) and bill, customer or meter number, month. */
    static Object electricityBillInfo(Call call) {
        call.session();
        Bill b;
        try {
            b = openBill(call, "ELECTRICITY", first(call, "billNo", "customerCode", "meterNo"));
        } catch (BankException e) {
            return Reply.out(e);
        }
        Map<String, Object> out = Reply.ok("Bill found.");
        out.put("meterNo", b.detail("meterNo"));
        out.put("meterType", b.detail("meterType"));
        out.put("tariffProgram", b.detail("tariffProgram"));
        out.put("amountValidationFlag", "N");
        out.put("customerCode", b.reference);
        out.put("customerName", b.customerName);
        out.put("customerAddress", b.detail("customerAddress"));
        out.put("billAmount", Reply.amount(b.amount));
        out.put("vatAmount", Reply.amount(b.vat));
        out.put("lpc", Reply.amount(b.surcharge));
        out.put("totalAmount", Reply.amount(b.total()));
        out.put("totalKwh", b.detail("totalKwh"));
        out.put("billNo", b.reference);
        out.put("issueDate", b.issueDate);
        out.put("dueDate", b.dueDate);
        out.put("status", b.status);
        out.put("billtype", b.company);
        out.put("billtypedes", b.companyName);
        out.put("transactionId", newTransId(call.bank, b));
        return out;
    }

    static Object electricityBillPayment(Call call) {
        Session session = call.session();
        try {
            Bill b = openBill(call, "ELECTRICITY", first(call, "billNo", "customerCode", "meterNo"));
            return payBill(call, session, b, first(call, "totalAmount", "billAmount"), "Electricity bill");
        } catch (BankException e) {
            return Reply.out(e);
        }
    }

    /** Water bill lookup: company (billType), bill or customer number, month. */
    static Object waterBillInfo(Call call) {
        call.session();
        Bill b;
        try {
            b = openBill(call, "WATER", first(call, "billNo", "customerCode"));
        } catch (BankException e) {
            return Reply.out(e);
        }
        Map<String, Object> out = Reply.ok("Bill found.");
        out.put("wasaAccountNo", b.detail("wasaAccountNo"));
        out.put("customerCode", b.reference);
        out.put("customerName", b.customerName);
        out.put("inspectorID", b.detail("inspectorId"));
        out.put("waterBill", b.detail("waterBill"));
        out.put("sewerBill", b.detail("sewerBill"));
        out.put("sercharge", Reply.amount(b.surcharge));
        out.put("fixedCharge", b.detail("fixedCharge"));
        out.put("vatAmount", Reply.amount(b.vat));
        out.put("totalBill", Reply.amount(b.total()));
        return out;
    }

    static Object waterBillPayment(Call call) {
        Session session = call.session();
        try {
            Bill b = openBill(call, "WATER", first(call, "billNo", "customerCode"));
            return payBill(call, session, b, first(call, "totalBill", "totalAmount"), "Water bill");
        } catch (BankException e) {
            return Reply.out(e);
        }
    }

    /** The policy types of one insurer (billType). */
    static Object policyTypes(Call call) {
        call.session();
        String insurer = call.dec("billType").trim();
        if (insurer.isEmpty()) {
            // The insurance screen asks with no insurer: only MetLife policies have types to choose.
            insurer = "METLIFE";
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] type : POLICY_TYPES.getOrDefault(insurer, new String[0][])) {
            Map<String, Object> row = Reply.ok("");
            row.put("policyTypeCode", type[0]);
            row.put("policyTypeDesc", type[1]);
            row.put("companyCode", insurer);
            list.add(row);
        }
        return list;
    }

    /** A premium due on a policy, found by policy number or by the holder's mobile number. */
    static Object insuranceBillInfo(Call call) {
        call.session();
        Bill b;
        try {
            b = openPolicy(call);
        } catch (BankException e) {
            return Reply.out(e);
        }
        b.transId = "EP" + randomDigits(10);
        Map<String, Object> out = Reply.ok("Policy found.");
        String type = b.detail("policyType");
        out.put("policyTypeCode", type);
        out.put("policyTypeDesc", policyTypeName(b.company, type));
        out.put("encryptPolicyNo", b.transId);
        out.put("poName", b.customerName);
        out.put("companyCode", b.company);
        out.put("companyName", b.companyName);
        out.put("branchCode", b.detail("branchCode"));
        out.put("agentCode", b.detail("agentCode"));
        out.put("policyStatus", "ACTIVE");
        out.put("policyAmount", b.detail("policyAmount"));
        out.put("policyPremierAmount", Reply.amount(b.amount));
        out.put("premierDate", b.detail("premierDate"));
        out.put("instAmount", Reply.amount(b.amount));
        out.put("payAmount", Reply.amount(b.total()));
        out.put("aplAmount", "0.00");
        out.put("loanAmount", "0.00");
        out.put("loanDate", "");
        out.put("dueDate", b.dueDate);
        LocalDate due = parseDate(b.dueDate);
        out.put("dueDateNext1", due == null ? "" : due.plusMonths(1).format(Seed.DAY));
        out.put("dueDateNext2", due == null ? "" : due.plusMonths(2).format(Seed.DAY));
        out.put("dueDateNext3", due == null ? "" : due.plusMonths(3).format(Seed.DAY));
        out.put("maturedate", b.detail("maturedate"));
        out.put("onAccountOf", "Renewal premium, policy " + b.reference);
        out.put("receiptHeading", b.companyName);
        out.put("receiptHeading1", "Premium receipt");
        out.put("takaofCopid", "");
        out.put("tdrstatus", "");
        return out;
    }

    static Object insuranceBillPayment(Call call) {
        Session session = call.session();
        try {
            Bill b = openPolicy(call);
            String token = call.dec("encryptPolicyNo").trim();
            if (!token.isEmpty() && !token.equals(b.transId)) {
                throw new BankException("The policy details have changed. Please look the policy up again.");
            }
            return payBill(call, session, b, first(call, "payAmount", "amount"), "Insurance premium");
        } catch (BankException e) {
            return Reply.out(e);
        }
    }

    /** Tuition fee lookup: institute (billType), student id, month. */
    static Object universityBillInfo(Call call) {
        call.session();
        Bill b;
        try {
            b = openBill(call, "TUITION", call.dec("studentId").trim());
        } catch (BankException e) {
            return Reply.out(e);
        }
        Map<String, Object> out = Reply.ok("Fee found.");
        out.put("studentName", b.customerName);
        out.put("studentEmail", b.detail("studentEmail"));
        out.put("contactNo", b.detail("contactNo"));
        out.put("semesterName", b.detail("semesterName"));
        out.put("tokenType", "Bearer");
        out.put("accessToken", randomDigits(16));
        out.put("billAmount", Reply.amount(b.amount));
        out.put("vatAmt", Reply.amount(b.vat));
        out.put("totalAmount", Reply.amount(b.total()));
        out.put("referenceNo", b.id);
        out.put("transId", newTransId(call.bank, b));
        out.put("bankTransId", b.transId);
        out.put("dueDate", b.dueDate);
        return out;
    }

    static Object universityBillPayment(Call call) {
        Session session = call.session();
        try {
            Bill b = openBill(call, "TUITION", call.dec("studentId").trim());
            checkTransId(call, b);
            return payBill(call, session, b, first(call, "totalAmount", "billAmount"), "Tuition fee");
        } catch (BankException e) {
            return Reply.out(e);
        }
    }

    /**
     * The open bill of a company (billType) and reference for the month (year, month) the request
     * names, or the oldest open one when it names none.
     */
    private static Bill openBill(Call call, String kind, String reference) {
        String company = call.dec("billType").trim();
        if (company.isEmpty()) {
            throw new BankException("Please select the biller.");
        }
        if (reference.isEmpty()) {
            throw new BankException("Please enter the bill number.");
        }
        String period = period(call.dec("year"), call.dec("month"));
        Bill found = null;
        boolean paid = false;
        for (Bill b : call.bank.bills) {
            if (b.kind.equals(kind) && b.company.equalsIgnoreCase(company) && b.reference.equalsIgnoreCase(reference)
                    && (period.isEmpty() || period.equals(b.period))) {
                if ("PAID".equals(b.status)) {
                    paid = true;
                } else if (found == null || b.period.compareTo(found.period) < 0) {
                    found = b;
                }
            }
        }
        if (found == null) {
            throw new BankException(paid ? "This bill is already paid." : "No unpaid bill found for " + reference + ".");
        }
        return found;
    }

    /** The open premium of an insurer (billType) by policy number, else by the holder's mobile number. */
    private static Bill openPolicy(Call call) {
        String insurer = call.dec("billType").trim();
        String policyNo = call.dec("policyNo").trim();
        String mobile = call.dec("mobileNo").trim();
        String type = call.dec("policyType").trim();
        if (policyNo.isEmpty() && mobile.isEmpty()) {
            throw new BankException("Please enter the policy number or mobile number.");
        }
        for (Bill b : call.bank.bills) {
            if ("INSURANCE".equals(b.kind) && b.company.equalsIgnoreCase(insurer) && "UNPAID".equals(b.status)
                    && (policyNo.isEmpty() ? mobile.equals(b.detail("mobileNo")) : policyNo.equalsIgnoreCase(b.reference))
                    && (type.isEmpty() || type.equalsIgnoreCase(b.detail("policyType")))) {
                return b;
            }
        }
        throw new BankException("No premium is due on this policy.");
    }

    /**
     * Checks the OTP and the amount the app shows against the bill, then debits the payer's account
     * and marks the bill paid. Answers CommonProcedureDto.
     */
    private static Map<String, Object> payBill(Call call, Session session, Bill b, String sentTotal, String what) {
        String accountNo = first(call, "accountNo", "sourceAc");
        if (accountNo.isEmpty()) {
            throw new BankException("Please select the account to pay from.");
        }
        call.bank.checkOtp(session, call.dec("otp"));
        BigDecimal total = b.total();
        if (!sentTotal.isEmpty() && money(sentTotal).compareTo(total) != 0) {
            throw new BankException("The bill amount is " + Reply.amount(total) + " BDT. Please look the bill up again.");
        }
        String ref = call.bank.pay(session.customer, accountNo, total, "BILL",
                what + " " + b.companyName + " " + b.reference, b.company + " " + b.reference);
        b.status = "PAID";
        b.paidBy = session.customer.customerCode;
        b.paidFrom = accountNo;
        b.paymentRef = ref;
        b.paidAt = call.bank.now();
        Map<String, Object> out = Reply.ok(what + " of " + Reply.amount(total) + " BDT paid successfully.");
        out.put("referenceNo", ref);
        out.put("transactionId", ref);
        out.put("date", b.paidAt.format(TIME));
        out.put("status", b.status);
        out.put("chargeAmt", "0.00");
        out.put("vatAmt", Reply.amount(b.vat));
        out.put("debitAmount", Reply.amount(total));
        out.put("totalAmount", Reply.amount(total));
        return out;
    }

    private static String newTransId(Bank bank, Bill b) {
        b.transId = bank.nextReference("BT");
        return b.transId;
    }

    private static void checkTransId(Call call, Bill b) {
        String sent = call.dec("transId").trim();
        if (b.transId.isEmpty() || !b.transId.equals(sent)) {
            throw new BankException("Please look the bill up again before paying.");
        }
    }

    /** Bill payments report: outCode "0" when the customer paid bills of the type (billType) in the period. */
    static Object billsReport(Call call) {
        Session session = call.session();
        List<Bill> paid;
        try {
            paid = paidBills(call, session);
        } catch (BankException e) {
            return Reply.out(e);
        }
        if (paid.isEmpty()) {
            return Reply.out("1", "No bill payment found in this period.");
        }
        return Reply.ok(paid.size() + " bill payment(s) found.");
    }

    /** The payments themselves (UtilityDetailsDto), newest first. */
    static Object billsReportList(Call call) {
        Session session = call.session();
        List<Map<String, Object>> list = new ArrayList<>();
        List<Bill> paid;
        try {
            paid = paidBills(call, session);
        } catch (BankException e) {
            return list;
        }
        int n = 0;
        for (Bill b : paid) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("slNo", String.valueOf(++n));
            row.put("billDate", b.paidAt.toLocalDate().format(Seed.DAY));
            row.put("billType", b.company);
            row.put("billNo", b.reference);
            row.put("accountno", b.paidFrom);
            row.put("billAmount", Reply.amount(b.amount));
            row.put("vatAmount", Reply.amount(b.vat));
            row.put("totalAmount", Reply.amount(b.total()));
            // The report lists paid bills only; the lists and the invoices both read "P" as paid.
            row.put("status", "P");
            row.put("documentNo", b.paymentRef);
            row.put("surcharge", Reply.amount(b.surcharge));
            row.put("sweregebill", b.detail("sewerBill"));
            row.put("traandate", b.paidAt.format(TIME));
            row.put("rechargeToken", "");
            row.put("billTypeName", b.companyName);
            row.put("subType", b.kind);
            list.add(row);
        }
        return list;
    }

    /** The customer's paid bills of a biller or kind (billType, empty for all) between fromDate and toDate. */
    private static List<Bill> paidBills(Call call, Session session) {
        String type = call.dec("billType").trim();
        LocalDate from = parseDate(call.dec("fromDate"));
        LocalDate to = parseDate(call.dec("toDate"));
        if (from == null || to == null) {
            throw new BankException("Please select the from and to dates.");
        }
        if (from.isAfter(to)) {
            throw new BankException("The from date is after the to date.");
        }
        String accountNo = call.dec("accountNo").trim();
        List<Bill> list = new ArrayList<>();
        for (Bill b : call.bank.bills) {
            if ("PAID".equals(b.status) && b.paidBy.equals(session.customer.customerCode)
                    && (type.isEmpty() || type.equalsIgnoreCase(b.company) || type.equalsIgnoreCase(b.kind))
                    && (accountNo.isEmpty() || accountNo.equals(b.paidFrom))
                    && !b.paidAt.toLocalDate().isBefore(from) && !b.paidAt.toLocalDate().isAfter(to)) {
                list.add(b);
            }
        }
        list.sort((x, y) -> y.paidAt.compareTo(x.paidAt));
        return list;
    }

    // ---------------------------------------------------------------- visa fees (IVAC)

    static Object visaTypes(Call call) {
        call.session();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : VISA_TYPES) {
            Map<String, Object> row = Reply.ok("");
            row.put("visaTypeId", t[0]);
            row.put("visaTypeName", t[1]);
            list.add(row);
        }
        return list;
    }

    static Object visaCentres(Call call) {
        call.session();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] c : VISA_CENTRES) {
            Map<String, Object> row = Reply.ok("");
            row.put("visaCenterId", c[0]);
            row.put("visaCenter", c[1]);
            list.add(row);
        }
        return list;
    }

    /** A new transaction id for the fee of a visa application (webFileId). */
    static Object visaTransactionId(Call call) {
        call.session();
        Bill b;
        try {
            b = visaApplication(call);
        } catch (BankException e) {
            return Reply.out(e);
        }
        Map<String, Object> out = Reply.ok("Transaction id issued.");
        out.put("webFileId", b.reference);
        out.put("transId", newTransId(call.bank, b));
        return out;
    }

    /** The fee of a visa application, checked against the passport, visa type and centre sent. */
    static Object visaBillInfo(Call call) {
        call.session();
        Bill b;
        try {
            b = visaApplication(call);
        } catch (BankException e) {
            return Reply.out(e);
        }
        if (b.transId.isEmpty()) {
            newTransId(call.bank, b);
        }
        Map<String, Object> out = visaAnswer(b, "Visa fee found.");
        out.put("transId", b.transId);
        return out;
    }

    static Object visaBillPayment(Call call) {
        Session session = call.session();
        try {
            Bill b = visaApplication(call);
            checkTransId(call, b);
            Map<String, Object> paid = payBill(call, session, b, first(call, "totalAmount", "amount"), "Visa fee");
            Map<String, Object> out = visaAnswer(b, (String) paid.get("outMessage"));
            out.put("transId", b.transId);
            out.put("referenceNo", paid.get("referenceNo"));
            out.put("date", paid.get("date"));
            return out;
        } catch (BankException e) {
            return Reply.out(e);
        }
    }

    private static Bill visaApplication(Call call) {
        String webFile = call.dec("webFileId").trim();
        if (webFile.isEmpty()) {
            throw new BankException("Please enter the web file number.");
        }
        Bill found = null;
        for (Bill b : call.bank.bills) {
            if ("VISA".equals(b.kind) && b.reference.equalsIgnoreCase(webFile)) {
                found = b;
            }
        }
        if (found == null) {
            throw new BankException("No visa application has web file number " + webFile + ".");
        }
        if ("PAID".equals(found.status)) {
            throw new BankException("The fee of this application is already paid.");
        }
        String passport = call.dec("passportNo").trim();
        String type = call.dec("visaTypeId").trim();
        String centre = call.dec("visaCenterId").trim();
        if (!passport.isEmpty() && !passport.equalsIgnoreCase(found.detail("passportNo"))) {
            throw new BankException("The passport number does not match the application.");
        }
        if (!type.isEmpty() && !type.equals(found.detail("visaTypeId"))) {
            throw new BankException("The visa type does not match the application.");
        }
        if (!centre.isEmpty() && !centre.equals(found.detail("visaCenterId"))) {
            throw new BankException("The visa centre does not match the application.");
        }
        return found;
    }

    private static Map<String, Object> visaAnswer(Bill b, String message) {
        Map<String, Object> out = Reply.ok(message);
        out.put("webFileId", b.reference);
        out.put("passportNo", b.detail("passportNo"));
        out.put("customerName", b.customerName);
        out.put("mobileNo", b.detail("mobileNo"));
        out.put("visaTypeId", b.detail("visaTypeId"));
        out.put("visaTypeName", name(VISA_TYPES, b.detail("visaTypeId")));
        out.put("visaCenterId", b.detail("visaCenterId"));
        out.put("visaCenter", name(VISA_CENTRES, b.detail("visaCenterId")));
        out.put("amount", Reply.amount(b.amount));
        out.put("totalAmount", Reply.amount(b.total()));
        return out;
    }

    // ---------------------------------------------------------------- card service

    /** Whether the customer has a credit card in the profile (CommonProcedureDto). */
    static Object creditCardSrc(Call call) {
        Session session = call.session();
        int n = creditCards(call.bank, session.customer).size();
        if (n == 0) {
            return Reply.out("1", "No credit card is registered to your profile.");
        }
        return Reply.ok(n + " credit card(s) found.");
    }

    static Object creditCardSrcList(Call call) {
        Session session = call.session();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Card c : creditCards(call.bank, session.customer)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("resCode", "0");
            row.put("resMessage", "");
            row.put("actNum", c.accountNo);
            row.put("cardNo", c.number);
            row.put("cardTitle", c.holderName);
            row.put("cardType", c.brand);
            row.put("expDate", c.expiry);
            list.add(row);
        }
        return list;
    }

    /** Limits, balance and dues of one card (CardInformationDataM; resCode "0" is success). */
    static Object creditCardInformation(Call call) {
        Session session = call.session();
        Map<String, Object> out = new LinkedHashMap<>();
        Card c = ownCard(call, session);
        if (c == null) {
            out.put("resCode", "1");
            out.put("resMessage", "Card not found in your profile.");
            return out;
        }
        out.put("resCode", "0");
        out.put("resMessage", "Success");
        out.put("cardNumber", masked(c.number));
        out.put("cardState", "NORMAL");
        out.put("cardStatus", c.status);
        out.put("accountNoBDT", c.number);
        out.put("currencyIDBDT", c.currency);
        out.put("balanceBDT", Reply.amount(c.creditLimit.subtract(c.outstanding)));
        out.put("balanceUSD", "0.00");
        out.put("holdAmountBDT", "0.00");
        out.put("holdAmountUSD", "0.00");
        out.put("minPaymentBDT", Reply.amount(c.minimumDue));
        out.put("minPaymentUSD", "0.00");
        out.put("outstandingBDT", Reply.amount(c.outstanding));
        out.put("outstandingUSD", "0.00");
        out.put("paymentDueDate", c.dueDate);
        List<Txn> txns = cardHistory(call.bank, c, LocalDate.MIN, LocalDate.MAX);
        out.put("lastTxnTimeBDT", txns.isEmpty() ? "" : txns.get(txns.size() - 1).time.format(TIME));
        out.put("resCodeDue", "0");
        out.put("resMesDue", "");
        out.put("resCodeOutStanding", "0");
        out.put("resMesOutStanding", "");
        return out;
    }

    /** The last statement of one card (CreditCardLastStatementDataM). */
    static Object cardLastStatement(Call call) {
        Session session = call.session();
        Map<String, Object> out = new LinkedHashMap<>();
        Card c = ownCard(call, session);
        if (c == null) {
            out.put("resCodeLStatement", "1");
            out.put("resMesLStatement", "Card not found in your profile.");
            return out;
        }
        LocalDate due = parseDate(c.dueDate);
        out.put("resCodeLStatement", "0");
        out.put("resMesLStatement", "Success");
        out.put("creditLimitBDT", Reply.amount(c.creditLimit));
        out.put("creditLimitUSD", "0.00");
        out.put("currentOutstandingBDT", Reply.amount(c.outstanding));
        out.put("currentOutstandingUSD", "0.00");
        out.put("minPaymentBDTS", Reply.amount(c.minimumDue));
        out.put("minPaymentUSDS", "0.00");
        out.put("paymentDueDate", c.dueDate);
        // Statements are cut 20 days before the due date, monthly.
        out.put("nextStatementDate", due == null ? "" : due.minusDays(20).plusMonths(1).format(Seed.DAY));
        out.put("url", "");
        return out;
    }

    /** Card transactions between fromTime and toTime, newest first, at most count (CreditCardStatementNewDataM). */
    static Object creditCardStatement(Call call) {
        Session session = call.session();
        Map<String, Object> out = new LinkedHashMap<>();
        Card c = ownCard(call, session);
        LocalDate from = parseDate(call.dec("fromTime"));
        LocalDate to = parseDate(call.dec("toTime"));
        if (c == null || from == null || to == null) {
            out.put("responseCode", "1");
            out.put("responseMessage", c == null ? "Card not found in your profile." : "Please select the period.");
            return out;
        }
        int count = Integer.MAX_VALUE;
        try {
            String sent = call.dec("count").trim();
            if (!sent.isEmpty()) {
                count = Integer.parseInt(sent);
            }
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("count is not a number.");
        }
        List<Txn> txns = cardHistory(call.bank, c, from, to);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = txns.size() - 1; i >= 0 && rows.size() < count; i--) {
            Txn t = txns.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("transactionDate", t.time.format(TIME));
            row.put("description", t.narration);
            row.put("amount", Reply.amount(t.amount));
            row.put("currency", c.currency);
            row.put("drCr", t.drCr);
            row.put("referenceNo", t.reference);
            rows.add(row);
        }
        out.put("responseCode", "0");
        out.put("responseMessage", rows.size() + " transaction(s).");
        out.put("data", rows);
        return out;
    }

    private static List<Card> creditCards(Bank bank, Customer customer) {
        List<Card> list = new ArrayList<>();
        for (Card c : bank.cardsOf(customer)) {
            if ("CREDIT".equals(c.kind) && c.registered) {
                list.add(c);
            }
        }
        return list;
    }

    /** The customer's card named by fullPan (and expaireDate when sent), or null. */
    private static Card ownCard(Call call, Session session) {
        String pan = call.dec("fullPan").replace(" ", "").trim();
        String expiry = call.dec("expaireDate").trim();
        Card c = call.bank.cards.get(pan);
        if (c == null || !c.customerCode.equals(session.customer.customerCode)) {
            return null;
        }
        if (!expiry.isEmpty() && !expiry.equals(c.expiry)) {
            return null;
        }
        return c;
    }

    private static List<Txn> cardHistory(Bank bank, Card c, LocalDate from, LocalDate to) {
        List<Txn> list = new ArrayList<>();
        for (Txn t : bank.history) {
            LocalDate d = t.time.toLocalDate();
            if (t.accountNo.equals(c.number) && !d.isBefore(from) && !d.isAfter(to)) {
                list.add(t);
            }
        }
        list.sort((x, y) -> x.time.compareTo(y.time));
        return list;
    }

    private static String masked(String number) {
        return number.length() < 10 ? number : number.substring(0, 6) + "******" + number.substring(number.length() - 4);
    }

    // ---------------------------------------------------------------- cheques

    static Object chequeSourceAccount(Call call) {
        Session session = call.session();
        if (chequeAccounts(call.bank, session.customer).isEmpty()) {
            return Reply.out("1", "You have no account that can use cheques.");
        }
        return Reply.ok("Accounts found.");
    }

    /** The customer's active taka savings and current accounts (SourceAccountListDto). */
    static Object chequeSourceAccountList(Call call) {
        Session session = call.session();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account a : chequeAccounts(call.bank, session.customer)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("accountNumber", a.number);
            row.put("accountTitle", a.title);
            list.add(row);
        }
        return list;
    }

    /**
     * A new cheque book for an account (accountNumber), to collect at a branch (branchCode), with
     * 10, 25, 50 or 100 leaves (chequeLefNo). The login password confirms it.
     */
    static Object chequeBookRequest(Call call) {
        Session session = call.session();
        Customer customer = session.customer;
        try {
            Account a = chequeAccount(call, session);
            String branchCode = call.dec("branchCode").trim();
            Branch branch = call.bank.branches.get(branchCode);
            if (branch == null || !"BRANCH".equals(branch.kind)) {
                throw new BankException("Please select the receiving branch.");
            }
            int leaves;
            try {
                leaves = Integer.parseInt(call.dec("chequeLefNo").trim());
            } catch (NumberFormatException e) {
                leaves = 0;
            }
            if (leaves != 10 && leaves != 25 && leaves != 50 && leaves != 100) {
                throw new BankException("A cheque book has 10, 25, 50 or 100 leaves.");
            }
            if (!"Y".equalsIgnoreCase(call.dec("confirmFlg").trim())) {
                throw new BankException("Please confirm the request.");
            }
            if (!customer.password.equals(call.dec("password").trim())) {
                throw new BankException("The password is not correct.");
            }
            ChequeBookOrder order = new ChequeBookOrder(call.bank.nextReference("CB"), customer.customerCode, a.number,
                    branch.code, leaves, call.dec("remarks"), call.bank.now());
            call.bank.chequeBookOrders.add(order);
            Map<String, Object> out = Reply.ok("Your request for a cheque book of " + leaves
                    + " leaves is received. Please collect it from " + branch.name + ".");
            out.put("referenceNo", order.reference);
            out.put("date", order.requestedAt.format(TIME));
            out.put("status", order.status);
            return out;
        } catch (BankException e) {
            return Reply.out(e);
        }
    }

    static Object chequeInquiryTypes(Call call) {
        call.session();
        return codeList(CHEQUE_TYPES);
    }

    static Object chequeStopReasons(Call call) {
        call.session();
        return codeList(STOP_REASONS);
    }

    /** Chooses the account whose leaves the next cheque-leafs-list lists (outCode "0" when it has unused ones). */
    static Object chequeLeafs(Call call) {
        Session session = call.session();
        try {
            Account a = chequeAccount(call, session);
            int unused = leaves(call.bank, a.number, "UNUSED").size();
            if (unused == 0) {
                throw new BankException("This account has no unused cheque leaf.");
            }
            session.memory.put("cheque.leaves.account", a.number);
            return Reply.ok(unused + " unused leaf(s).");
        } catch (BankException e) {
            return Reply.out(e);
        }
    }

    /** The unused leaves of the account sent, or of the one the last cheque-leafs chose (ChequeResponseDto). */
    static Object chequeLeafsList(Call call) {
        Session session = call.session();
        String accountNo = first(call, "accountNumber", "accountNo");
        if (accountNo.isEmpty()) {
            accountNo = session.memory.getOrDefault("cheque.leaves.account", "");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        Account a = call.bank.account(accountNo);
        if (a == null || !a.customerCode.equals(session.customer.customerCode)) {
            return list;
        }
        for (Cheque leaf : leaves(call.bank, a.number, "UNUSED")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("chequeNumber", leaf.leafNo);
            // The leaf pickers send the description as the cheque number.
            row.put("chequeDesc", leaf.leafNo);
            list.add(row);
        }
        return list;
    }

    /**
     * Starts a status search: account, leaf type (typeCode, a code of cheque-inquery-types) and an
     * optional period. outCode "0" when leaves match; cheque-status-search-list then lists them.
     */
    static Object chequeStatusSearch(Call call) {
        Session session = call.session();
        try {
            Account a = chequeAccount(call, session);
            String type = call.dec("typeCode").trim();
            String from = call.dec("fromDate").trim();
            String to = call.dec("toDate").trim();
            List<Cheque> found = statusSearch(call.bank, a.number, type, from, to);
            session.memory.put("cheque.status.account", a.number);
            session.memory.put("cheque.status.type", type);
            session.memory.put("cheque.status.from", from);
            session.memory.put("cheque.status.to", to);
            if (found.isEmpty()) {
                return Reply.out("1", "No cheque leaf matches the search.");
            }
            return Reply.ok(found.size() + " leaf(s) found.");
        } catch (BankException e) {
            return Reply.out(e);
        }
    }

    /** The leaves of the search sent, or of the last cheque-status-search (ChequeStatus2). */
    static Object chequeStatusSearchList(Call call) {
        Session session = call.session();
        String accountNo = first(call, "accountNumber", "accountNo");
        String type = call.dec("typeCode").trim();
        String from = call.dec("fromDate").trim();
        String to = call.dec("toDate").trim();
        if (accountNo.isEmpty()) {
            accountNo = session.memory.getOrDefault("cheque.status.account", "");
            type = session.memory.getOrDefault("cheque.status.type", "");
            from = session.memory.getOrDefault("cheque.status.from", "");
            to = session.memory.getOrDefault("cheque.status.to", "");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        Account a = call.bank.account(accountNo);
        if (a == null || !a.customerCode.equals(session.customer.customerCode)) {
            return list;
        }
        List<Cheque> found;
        try {
            found = statusSearch(call.bank, a.number, type, from, to);
        } catch (BankException e) {
            return list;
        }
        for (Cheque leaf : found) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("accountNo", leaf.accountNo);
            row.put("chequeNumber", leaf.leafNo);
            row.put("status", leaf.status);
            row.put("amount", leaf.amount.signum() == 0 ? "" : Reply.amount(leaf.amount));
            row.put("payTo", leaf.payee);
            row.put("chequeDate", leaf.date);
            row.put("remarks", leaf.stopReason);
            list.add(row);
        }
        return list;
    }

    private static List<Cheque> statusSearch(Bank bank, String accountNo, String type, String from, String to) {
        LocalDate fromDate = from.isEmpty() ? null : parseDate(from);
        LocalDate toDate = to.isEmpty() ? null : parseDate(to);
        if ((!from.isEmpty() && fromDate == null) || (!to.isEmpty() && toDate == null)) {
            throw new BankException("Please select valid dates.");
        }
        List<Cheque> list = new ArrayList<>();
        for (Cheque leaf : leaves(bank, accountNo, type.isEmpty() ? "ALL" : type)) {
            LocalDate d = leaf.date.isEmpty() ? null : parseDate(leaf.date);
            if (d != null && ((fromDate != null && d.isBefore(fromDate)) || (toDate != null && d.isAfter(toDate)))) {
                continue;
            }
            if (d == null && (fromDate != null || toDate != null) && !"UNUSED".equals(leaf.status)) {
                continue;
            }
            list.add(leaf);
        }
        return list;
    }

    /**
     * A positive-pay notice for an issued cheque: leaf (chequeNumber), amount, payee (payTo) and date
     * (chequeDate). The app sends the OTP in the password field.
     */
    static Object positivePay(Call call) {
        Session session = call.session();
        try {
            Account a = chequeAccount(call, session);
            String otp = first(call, "otp", "password");
            call.bank.checkOtp(session, otp);
            Cheque leaf = leaf(call.bank, a.number, call.dec("chequeNumber").trim());
            if (!"UNUSED".equals(leaf.status)) {
                throw new BankException("Cheque " + leaf.leafNo + " is " + leaf.status.toLowerCase(Locale.ENGLISH).replace('_', ' ') + ".");
            }
            BigDecimal amount = money(call.dec("amount"));
            if (amount.signum() <= 0) {
                throw new BankException("Please enter the cheque amount.");
            }
            if (amount.compareTo(a.balance) > 0) {
                throw new BankException("The cheque amount is more than the account balance.");
            }
            String payee = call.dec("payTo").trim();
            if (payee.isEmpty()) {
                throw new BankException("Please enter the payee's name.");
            }
            LocalDate date = parseDate(call.dec("chequeDate"));
            if (date == null) {
                throw new BankException("Please enter the cheque date.");
            }
            leaf.status = "POSITIVE_PAY";
            leaf.amount = amount;
            leaf.payee = payee;
            leaf.date = date.format(Seed.DAY);
            Map<String, Object> out = Reply.ok("Positive pay for cheque " + leaf.leafNo + " is recorded.");
            out.put("referenceNo", call.bank.nextReference("PP"));
            out.put("date", call.bank.now().format(TIME));
            return out;
        } catch (BankException e) {
            return Reply.out(e);
        }
    }

    /** Stops a leaf (chequeNumber or chequeLefNo) for a reason (a code of cheque-leave-reason). */
    static Object stopCheque(Call call) {
        Session session = call.session();
        try {
            Account a = chequeAccount(call, session);
            String number = first(call, "chequeNumber", "chequeLefNo");
            Cheque leaf = leaf(call.bank, a.number, number);
            if (!"UNUSED".equals(leaf.status) && !"POSITIVE_PAY".equals(leaf.status)) {
                throw new BankException("Cheque " + leaf.leafNo + " is " + leaf.status.toLowerCase(Locale.ENGLISH) + " and cannot be stopped.");
            }
            String reason = call.dec("reason").trim();
            if (reason.isEmpty()) {
                throw new BankException("Please select the reason.");
            }
            String described = name(STOP_REASONS, reason);
            leaf.status = "STOPPED";
            leaf.stopReason = described.isEmpty() ? reason : described;
            leaf.date = call.bank.today().format(Seed.DAY);
            Map<String, Object> out = Reply.ok("Cheque " + leaf.leafNo + " is stopped.");
            out.put("referenceNo", call.bank.nextReference("SC"));
            out.put("date", call.bank.now().format(TIME));
            return out;
        } catch (BankException e) {
            return Reply.out(e);
        }
    }

    private static List<Account> chequeAccounts(Bank bank, Customer customer) {
        List<Account> list = new ArrayList<>();
        for (Account a : bank.accountsOf(customer)) {
            if ("ACTIVE".equals(a.status) && "BDT".equals(a.currency)
                    && ("SAVINGS".equals(a.type) || "CURRENT".equals(a.type))) {
                list.add(a);
            }
        }
        return list;
    }

    /** The cheque account the request names (accountNumber or accountNo), one of the caller's. */
    private static Account chequeAccount(Call call, Session session) {
        String accountNo = first(call, "accountNumber", "accountNo");
        if (accountNo.isEmpty()) {
            throw new BankException("Please select an account.");
        }
        Account a = call.bank.ownAccount(session.customer, accountNo);
        if (!chequeAccounts(call.bank, session.customer).contains(a)) {
            throw new BankException("Account " + a.number + " cannot use cheques.");
        }
        return a;
    }

    private static List<Cheque> leaves(Bank bank, String accountNo, String status) {
        List<Cheque> list = new ArrayList<>();
        for (Cheque leaf : bank.chequesOf(accountNo)) {
            if ("ALL".equals(status) || status.equals(leaf.status)) {
                list.add(leaf);
            }
        }
        return list;
    }

    private static Cheque leaf(Bank bank, String accountNo, String leafNo) {
        for (Cheque leaf : bank.chequesOf(accountNo)) {
            if (leaf.leafNo.equals(leafNo)) {
                return leaf;
            }
        }
        throw new BankException(leafNo.isEmpty() ? "Please select a cheque leaf." : "Cheque " + leafNo + " is not a leaf of this account.");
    }

    private static List<Map<String, Object>> codeList(String[][] items) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] item : items) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("chequeNumber", item[0]);
            row.put("chequeDesc", item[1]);
            list.add(row);
        }
        return list;
    }

    // ---------------------------------------------------------------- ticket partner

    /** A new order at the ticket partner and the address of its page (ShohozResponseDto: orderId, url). */
    static Object ticketToken(Call call) {
        Session session = call.session();
        Bank bank = call.bank;
        String[] trip = TRIPS[bank.ticketOrders.size() % TRIPS.length];
        int quantity = trip[2].split(",").length;
        TicketOrder order = new TicketOrder(bank.nextReference("SH"), session.customer.customerCode,
                session.customer.name, trip[0], trip[1], bank.today().plusDays(3).format(Seed.DAY), trip[2], quantity,
                new BigDecimal(trip[3]), TICKET_FEE.multiply(BigDecimal.valueOf(quantity)), bank.now().format(TIME));
        bank.ticketOrders.put(order.orderId, order);
        Map<String, Object> out = Reply.ok("Token generated.");
        out.put("orderId", order.orderId);
        out.put("url", bank.baseUrl() + TICKET_PAGE + order.orderId);
        return out;
    }

    /** The partner's page of an order: the journey and the button that sends the buyer to pay. */
    static Router.Content ticketPage(Bank bank, String orderId) {
        TicketOrder order = bank.ticketOrders.get(orderId);
        if (order == null) {
            throw ApiError.notFound("No such order.");
        }
        return Router.Content.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Bus tickets</title></head><body>"
                + "<h1>" + esc(order.origin) + " to " + esc(order.destination) + "</h1><p>Journey " + esc(order.journeyDate)
                + ", seats " + esc(order.seats) + ", " + Reply.amount(order.fare()) + " BDT</p>"
                + "<p><a href=\"" + TICKET_PAY_REDIRECT + "#order_id=" + esc(order.orderId) + "\">Pay with the bank</a></p>"
                + "</body></html>");
    }

    static Object ticketInfo(Call call) {
        Session session = call.session();
        TicketOrder order;
        try {
            order = pendingOrder(call, session);
        } catch (BankException e) {
            return Reply.out(e);
        }
        Map<String, Object> out = Reply.ok("Order found.");
        out.put("orderId", order.orderId);
        out.put("amount", Reply.amount(order.fare()));
        out.put("amounts_bill_amount", Reply.amount(order.fare()));
        out.put("total_amount", Reply.amount(order.total()));
        out.put("commission_amount", Reply.amount(order.commission));
        out.put("unit_rate", Reply.amount(order.unitRate));
        out.put("quantity", String.valueOf(order.quantity));
        out.put("transaction_date", order.createdAt);
        out.put("utility_image", "");
        out.put("info_customer_name", order.customerName);
        out.put("info_origin_city", order.origin);
        out.put("info_destination_city", order.destination);
        out.put("info_seat_numbers", order.seats);
        out.put("info_journey_date", order.journeyDate);
        List<Map<String, Object>> details = new ArrayList<>();
        details.add(detail("From", order.origin));
        details.add(detail("To", order.destination));
        details.add(detail("Journey date", order.journeyDate));
        details.add(detail("Seats", order.seats));
        out.put("details", details);
        return out;
    }

    /** Pays an order from sourceAccount: fare (amount) and fee (commission) as the order states them. */
    static Object ticketPayment(Call call) {
        Session session = call.session();
        try {
            TicketOrder order = pendingOrder(call, session);
            String accountNo = call.dec("sourceAccount").trim();
            if (accountNo.isEmpty()) {
                throw new BankException("Please select the account to pay from.");
            }
            call.bank.checkOtp(session, call.dec("otp"));
            if (money(call.dec("amount")).compareTo(order.fare()) != 0
                    || money(call.dec("commission")).compareTo(order.commission) != 0) {
                throw new BankException("The order amount is " + Reply.amount(order.total()) + " BDT. Please reload the order.");
            }
            String ref = call.bank.pay(session.customer, accountNo, order.total(), "ECOM",
                    "Bus tickets " + order.origin + " - " + order.destination, "SHOHOZ " + order.orderId);
            order.status = "PAID";
            order.paymentRef = ref;
            Map<String, Object> out = Reply.ok("Your tickets are booked.");
            out.put("trndocnum", ref);
            return out;
        } catch (BankException e) {
            return Reply.out(e);
        }
    }

    private static TicketOrder pendingOrder(Call call, Session session) {
        String orderId = call.decOrText("orderId").trim();
        TicketOrder order = call.bank.ticketOrders.get(orderId);
        if (order == null || !order.customerCode.equals(session.customer.customerCode)) {
            throw new BankException("No such order.");
        }
        if (!"PENDING".equals(order.status)) {
            throw new BankException("This order is already paid.");
        }
        return order;
    }

    private static Map<String, Object> detail(String label, String value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("label", label);
        row.put("value", value);
        return row;
    }

    // ---------------------------------------------------------------- external wallet

    /**
     * The card the customer's wallet is linked to (ValridorDto: shadinCard...). The card number,
     * FC account and its balance come once the customer has linked the wallet through its login (an
     * access token).
     */
    static Object walletCardInfo(Call call) {
        Session session = call.session();
        Wallet w = wallet(call.bank, session.customer);
        if (w == null) {
            return Reply.out("1", "This service is for holders of a card linked to a wallet.");
        }
        boolean linked = !w.accessToken.isEmpty();
        Map<String, Object> out = Reply.ok("Card found.");
        out.put("shadinCardNumber", linked ? w.cardNumber : "");
        out.put("shadinCardClientId", w.clientId);
        out.put("shadinCardFcAccount", linked ? w.fcAccountNo : "");
        out.put("shadinCardBalance", linked ? Reply.amount(call.bank.account(w.fcAccountNo).balance) : "");
        return out;
    }

    /** The wallet's login page for this customer (info_url); each call issues a new one-time code. */
    static Object walletLoginUrl(Call call) {
        Session session = call.session();
        Wallet w = wallet(call.bank, session.customer);
        if (w == null) {
            return Reply.out("1", "This service is for holders of a card linked to a wallet.");
        }
        w.authCode = randomDigits(12);
        Map<String, Object> out = Reply.ok("Login page ready.");
        out.put("info_url", call.bank.baseUrl() + WALLET_LOGIN_PAGE + w.accountId);
        return out;
    }

    static Router.Content walletLoginPage(Bank bank, String accountId) {
        Wallet w = bank.wallets.get(accountId);
        if (w == null || w.authCode.isEmpty()) {
            throw ApiError.notFound("Please start from the app.");
        }
        return Router.Content.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Wallet login</title></head><body>"
                + "<h1>Allow the bank to withdraw your wallet balance</h1>"
                + "<p><a href=\"" + WALLET_REDIRECT + "#code=" + w.authCode + "&state=" + esc(w.accountId)
                + "\">Allow</a></p></body></html>");
    }

    /** Trades the login's one-time code for an access token. */
    static Object walletAccessToken(Call call) {
        Session session = call.session();
        Wallet w = wallet(call.bank, session.customer);
        String code = call.decOrText("code").trim();
        if (w == null || code.isEmpty() || !code.equals(w.authCode)) {
            return Reply.out("1", "The wallet login is not valid. Please log in again.");
        }
        w.authCode = "";
        w.accessToken = randomDigits(24);
        return tokenAnswer(w);
    }

    /** A fresh access token in place of the current one. */
    static Object walletRefresh(Call call) {
        Session session = call.session();
        Wallet w;
        try {
            w = walletWithToken(call, session);
        } catch (BankException e) {
            return Reply.out(e);
        }
        w.accessToken = randomDigits(24);
        return tokenAnswer(w);
    }

    static Object walletBalance(Call call) {
        Session session = call.session();
        Wallet w;
        try {
            w = walletWithToken(call, session);
        } catch (BankException e) {
            return Reply.out(e);
        }
        w.balanceId = "BL" + randomDigits(8);
        Map<String, Object> out = Reply.ok("Balance found.");
        out.put("id", w.balanceId);
        out.put("account_id", w.accountId);
        out.put("currency", w.currency);
        out.put("available_balance", w.balance.doubleValue());
        return out;
    }

    /**
     * Withdraws an amount of the wallet balance to the card's FC account (a credit to the account,
     * a debit of the wallet). The login password confirms it.
     */
    static Object walletTransfer(Call call) {
        Session session = call.session();
        try {
            Wallet w = walletWithToken(call, session);
            String accountId = call.dec("valridor_account_id").trim();
            if (!accountId.isEmpty() && !accountId.equals(w.accountId)) {
                throw new BankException("The wallet account does not match your login.");
            }
            String fcAccount = call.dec("shadinCardFcAccount").trim();
            if (!fcAccount.isEmpty() && !fcAccount.equals(w.fcAccountNo)) {
                throw new BankException("The money can only go to the card's own account.");
            }
            String balanceId = call.dec("balanceId").trim();
            if (w.balanceId.isEmpty() || !w.balanceId.equals(balanceId)) {
                throw new BankException("Please check the balance again before the transfer.");
            }
            if (!session.customer.password.equals(call.dec("password").trim())) {
                throw new BankException("The password is not correct.");
            }
            if (!"Y".equalsIgnoreCase(call.dec("terimsCondition").trim())) {
                throw new BankException("Please accept the terms and conditions.");
            }
            BigDecimal amount = money(call.dec("amount"));
            if (amount.signum() <= 0) {
                throw new BankException("Please enter a valid amount.");
            }
            if (amount.compareTo(w.balance) > 0) {
                throw new BankException("The amount is more than the wallet balance.");
            }
            String paymentId = "PM" + randomDigits(10);
            String ref = call.bank.receive(w.fcAccountNo, amount, "WALLET", "Wallet withdrawal " + paymentId, w.accountId);
            w.balance = w.balance.subtract(amount);
            w.balanceId = "";
            String date = call.bank.now().format(TIME);
            w.withdrawals.add(new Wallet.Withdrawal(paymentId, ref, amount, date, call.dec("remarks")));
            Map<String, Object> out = Reply.ok(Reply.amount(amount) + " " + w.currency + " is credited to account " + w.fcAccountNo + ".");
            out.put("account_id", w.accountId);
            out.put("payment_id", paymentId);
            out.put("trn_ref", ref);
            out.put("transactiondate", date);
            out.put("currency", w.currency);
            out.put("amount", Reply.amount(amount));
            out.put("available_balance", w.balance.doubleValue());
            return out;
        } catch (BankException e) {
            return Reply.out(e);
        }
    }

    static Object walletHistory(Call call) {
        Session session = call.session();
        Wallet w = wallet(call.bank, session.customer);
        if (w == null || w.withdrawals.isEmpty()) {
            return Reply.out("1", "No wallet withdrawal yet.");
        }
        return Reply.ok(w.withdrawals.size() + " withdrawal(s).");
    }

    /** The wallet's withdrawals, newest first (ValridorDto). */
    static Object walletHistoryList(Call call) {
        Session session = call.session();
        Wallet w = wallet(call.bank, session.customer);
        List<Map<String, Object>> list = new ArrayList<>();
        if (w == null) {
            return list;
        }
        for (int i = w.withdrawals.size() - 1; i >= 0; i--) {
            Wallet.Withdrawal d = w.withdrawals.get(i);
            Map<String, Object> row = Reply.ok(d.remarks);
            row.put("account_id", w.accountId);
            row.put("payment_id", d.paymentId);
            row.put("trn_ref", d.bankReference);
            row.put("transactiondate", d.date);
            row.put("currency", w.currency);
            row.put("amount", Reply.amount(d.amount));
            list.add(row);
        }
        return list;
    }

    private static Wallet wallet(Bank bank, Customer customer) {
        for (Wallet w : bank.wallets.values()) {
            if (w.customerCode.equals(customer.customerCode)) {
                return w;
            }
        }
        return null;
    }

    /** The caller's wallet, when the access_token sent is its current one. */
    private static Wallet walletWithToken(Call call, Session session) {
        Wallet w = wallet(call.bank, session.customer);
        String token = call.decOrText("access_token").trim();
        if (w == null || w.accessToken.isEmpty() || !w.accessToken.equals(token)) {
            throw new BankException("Your wallet login has expired. Please log in again.");
        }
        return w;
    }

    private static Map<String, Object> tokenAnswer(Wallet w) {
        Map<String, Object> out = Reply.ok("Logged in to the wallet.");
        out.put("access_token", w.accessToken);
        out.put("token_type", "Bearer");
        out.put("id_token", w.clientId);
        out.put("scope", "balance withdraw");
        out.put("account_id", w.accountId);
        return out;
    }

    // ---------------------------------------------------------------- helpers

    /** The first non-empty of some encrypted fields, decrypted and trimmed; "" when all are empty. */
    private static String first(Call call, String... fields) {
        for (String f : fields) {
            String v = call.dec(f).trim();
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    /** "yyyy-MM" of a year and a month (number or English name), "" when either is empty. */
    static String period(String year, String month) {
        year = year.trim();
        month = month.trim();
        if (year.isEmpty() || month.isEmpty()) {
            return "";
        }
        int m;
        try {
            m = Integer.parseInt(month);
        } catch (NumberFormatException e) {
            List<String> names = Arrays.asList("jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec");
            m = month.length() < 3 ? 0 : names.indexOf(month.substring(0, 3).toLowerCase(Locale.ENGLISH)) + 1;
        }
        if (m < 1 || m > 12 || !year.matches("\\d{4}")) {
            throw new BankException("Please select the bill month.");
        }
        return year + "-" + String.format("%02d", m);
    }

    /** A date in any of the forms the app sends, or null. */
    static LocalDate parseDate(String text) {
        text = text == null ? "" : text.trim();
        for (String pattern : new String[]{"dd-MMM-yyyy", "d-MMM-yyyy", "yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy"}) {
            try {
                return LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
            } catch (DateTimeParseException e) {
                // next form
            }
        }
        return null;
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            throw new BankException("Please enter a valid amount.");
        }
    }

    private static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static String name(String[][] table, String code) {
        for (String[] row : table) {
            if (row[0].equalsIgnoreCase(code)) {
                return row[1];
            }
        }
        return "";
    }

    private static String policyTypeName(String insurer, String type) {
        return name(POLICY_TYPES.getOrDefault(insurer, new String[0][]), type);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
