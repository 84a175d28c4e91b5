// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The data the stand-in starts with. Dates are relative to today so that "last 7 days" and
 * "this month" find something. Areas add their own seed data in a method of their own here.
 */
final class Seed {
    private Seed() {
    }

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy");

    static void into(Bank bank) {
        customersAndAccounts(bank);
        history(bank);
        payees(bank);
        cardsChequesLoans(bank);
        branches(bank);
        catalogue(bank);
        rates(bank);
        paymentMenus(bank);
        limits(bank);
        notices(bank);
        menus(bank);
        billsCardHistoryWallets(bank);
        billMenus(bank);
        registration(bank);
        accountsMenusTransfers(bank);
        transferScreens(bank);
        cardServices(bank);
        Ekyc.seed(bank);
        accountServices(bank);
    }

    /**
     * Rahim's MASTER credit card that is not yet in his profile (to register, or add),
     * and his credit card of another bank, saved as a payee for card bill payments through NPSB.
     */
    private static void cardServices(Bank bank) {
        Card master = new Card("5299123400007788", "C1001", "ABDUR RAHIM", "MASTER", "CREDIT", "06/29");
        master.creditLimit = bd("50000.00");
        master.registered = false;
        master.pin = "7788";
        bank.cards.put(master.number, master);

        Beneficiary card = new Beneficiary("BN0005", "C1001", "CARD", "Padma card", "4111220033445566", "ABDUR RAHIM");
        card.bankCode = "OB02";
        card.bankName = "Padma Trust Bank";
        card.branchCode = "0701";
        card.branchName = "Gulshan";
        card.routingNo = "145261725";
        bank.beneficiaries.add(card);
    }

    private static BigDecimal bd(String v) {
        return new BigDecimal(v);
    }

    private static void customersAndAccounts(Bank bank) {
        customer(bank, new Customer("C1001", "rahim", "Rahim@123", "Abdur Rahim", "01711000001",
                "rahim@example.com", "House 12, Road 5, Dhanmondi, Dhaka"));
        customer(bank, new Customer("C1002", "karim", "Karim@123", "Fazlul Karim", "01811000002",
                "karim@example.com", "Flat 3B, 22 Agrabad C/A, Chattogram"));
        customer(bank, new Customer("C1003", "nasrin", "Nasrin@123", "Nasrin Akter", "01911000003",
                "nasrin@example.com", "14 Zindabazar, Sylhet"));
        Customer sumon = customer(bank, new Customer("C1004", "sumon", "Sumon@123", "Sumon Hossain", "01611000004",
                "sumon@example.com", "7 Lake Road, Gulshan, Dhaka"));
        sumon.passwordChangeRequired = true;

        account(bank, new Account("1011100000101", "C1001", "ABDUR RAHIM", "SAVINGS", "Smart Savings", "BDT", bd("150000.00"), "101"));
        account(bank, new Account("1011200000102", "C1001", "ABDUR RAHIM", "CURRENT", "Current Deposit", "BDT", bd("50000.00"), "101"));
        account(bank, new Account("1011500000103", "C1001", "ABDUR RAHIM", "FC", "FC Savings (USD)", "USD", bd("2500.00"), "101"));
        account(bank, new Account("1021100000201", "C1002", "FAZLUL KARIM", "SAVINGS", "Smart Savings", "BDT", bd("80000.00"), "102"));
        account(bank, new Account("1081200000203", "C1002", "FAZLUL KARIM", "CURRENT", "Current Deposit", "BDT", bd("15000.00"), "102"));
        account(bank, new Account("1031100000301", "C1003", "NASRIN AKTER", "SAVINGS", "Smart Savings", "BDT", bd("35000.00"), "103"));
        account(bank, new Account("1031200000302", "C1003", "NASRIN AKTER", "CURRENT", "Current Deposit", "BDT", bd("12000.00"), "103"));
        account(bank, new Account("1011100000401", "C1004", "SUMON HOSSAIN", "SAVINGS", "Smart Savings", "BDT", bd("5000.00"), "101"));
        bank.customer("C1001").primaryAccountNo = "1011100000101";
        bank.customer("C1002").primaryAccountNo = "1021100000201";
        bank.customer("C1003").primaryAccountNo = "1031100000301";
        bank.customer("C1004").primaryAccountNo = "1011100000401";
    }

    private static Customer customer(Bank bank, Customer c) {
        bank.customers.put(c.customerCode, c);
        return c;
    }

    private static void account(Bank bank, Account a) {
        bank.accounts.put(a.number, a);
    }

    /** Past postings, booked on the opening balances above (so the balances move with them). */
    private static void history(Bank bank) {
        LocalDateTime now = bank.now().withSecond(0).withNano(0);
        past(bank, now.minusDays(34), "1011100000101", "C", "45000.00", "SALARY", "Salary", "ACME TRADING LTD");
        past(bank, now.minusDays(30), "1011100000101", "D", "5000.00", "ATM", "ATM withdrawal, Gulshan booth", "ATM A01");
        past(bank, now.minusDays(21), "1011100000101", "D", "1850.00", "BILL", "Electricity bill", "ELEC 44120077");
        past(bank, now.minusDays(12), "1011100000101", "D", "500.00", "TOPUP", "Mobile recharge", "01711000001");
        past(bank, now.minusDays(4), "1011100000101", "C", "45000.00", "SALARY", "Salary", "ACME TRADING LTD");
        past(bank, now.minusDays(2), "1011100000101", "D", "3200.00", "ATM", "ATM withdrawal, Gulshan booth", "ATM A01");
        past(bank, now.minusDays(25), "1011200000102", "C", "20000.00", "CASH", "Cash deposit", "Branch 101");
        past(bank, now.minusDays(9), "1011200000102", "D", "7500.00", "CHEQUE", "Cheque 1000101 paid", "1000101");
        past(bank, now.minusDays(19), "1011500000103", "C", "500.00", "REMIT", "Inward remittance", "JOHN SMITH");
        past(bank, now.minusDays(28), "1021100000201", "C", "30000.00", "CASH", "Cash deposit", "Branch 102");
        past(bank, now.minusDays(6), "1021100000201", "D", "2000.00", "ATM", "ATM withdrawal", "ATM A02");
        past(bank, now.minusDays(15), "1031100000301", "C", "25000.00", "SALARY", "Salary", "GREEN SCHOOL");
        past(bank, now.minusDays(3), "1031100000301", "D", "1200.00", "BILL", "Water bill", "WASA 7711");
        // A transfer between two customers, earlier this month.
        String ref = "TR" + now.minusDays(8).format(DateTimeFormatter.ofPattern("yyMMdd")) + "9001";
        Account from = bank.account("1011100000101");
        Account to = bank.account("1021100000201");
        bank.post(ref, from, now.minusDays(8), "D", bd("10000.00"), "OWN", "Family support", to.number);
        bank.post(ref, to, now.minusDays(8), "C", bd("10000.00"), "OWN", "Family support", from.number);
    }

    private static void past(Bank bank, LocalDateTime time, String accountNo, String drCr, String amount, String type,
                             String narration, String counterparty) {
        String ref = "TR" + time.format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%04d", 8000 + bank.history.size());
        bank.post(ref, bank.account(accountNo), time, drCr, bd(amount), type, narration, counterparty);
    }

    private static void payees(Bank bank) {
        Beneficiary karim = new Beneficiary("BN0001", "C1001", "OWN", "Karim", "1081200000203", "FAZLUL KARIM");
        karim.mobile = "01811000002";
        bank.beneficiaries.add(karim);
        Beneficiary other = new Beneficiary("BN0002", "C1001", "OTHER", "Brother", "2050330012345", "MAHFUZ RAHIM");
        other.bankCode = "OB01";
        other.bankName = "Eastern Commerce Bank";
        other.branchCode = "0501";
        other.branchName = "Banani";
        other.routingNo = "105260431";
        bank.beneficiaries.add(other);
        Beneficiary nasrin = new Beneficiary("BN0003", "C1002", "OWN", "Nasrin", "1081100000303", "NASRIN AKTER");
        bank.beneficiaries.add(nasrin);

        bank.billers.add(new Biller("BL0001", "C1001", "UTILITY", "ELEC", "Electricity", "44120077", "Home electricity"));
        bank.billers.add(new Biller("BL0002", "C1003", "UTILITY", "WASA", "Water (WASA)", "7711", "Flat water"));
    }

    private static void cardsChequesLoans(Bank bank) {
        LocalDate today = bank.today();
        Card debit = new Card("4570123400001234", "C1001", "ABDUR RAHIM", "VISA", "DEBIT", "08/29");
        debit.accountNo = "1011100000101";
        debit.pin = "1234";
        bank.cards.put(debit.number, debit);
        Card credit = new Card("4570123400005678", "C1001", "ABDUR RAHIM", "VISA", "CREDIT", "11/28");
        credit.creditLimit = bd("200000.00");
        credit.outstanding = bd("35250.75");
        credit.minimumDue = bd("1762.54");
        credit.dueDate = today.plusDays(12).format(DAY);
        credit.pin = "5678";
        bank.cards.put(credit.number, credit);
        Card karim = new Card("5299123400002345", "C1002", "FAZLUL KARIM", "MASTER", "CREDIT", "02/27");
        karim.creditLimit = bd("100000.00");
        karim.outstanding = bd("8400.00");
        karim.minimumDue = bd("420.00");
        karim.dueDate = today.plusDays(20).format(DAY);
        karim.pin = "2345";
        bank.cards.put(karim.number, karim);

        for (int i = 1; i <= 10; i++) {
            Cheque leaf = new Cheque("1011200000102", String.valueOf(1000100 + i));
            if (i == 1) {
                leaf.status = "PAID";
                leaf.amount = bd("7500.00");
                leaf.payee = "CITY FURNITURE";
                leaf.date = today.minusDays(9).format(DAY);
            }
            bank.cheques.add(leaf);
        }
        for (int i = 1; i <= 10; i++) {
            bank.cheques.add(new Cheque("1031200000302", String.valueOf(3000200 + i)));
        }

        loan(bank, "7011300000501", "C1001", "Personal Loan", "300000.00", "11.50", 36, 14, "1011100000101");
        loan(bank, "7021300000601", "C1002", "Auto Loan", "1200000.00", "10.00", 60, 6, "1021100000201");
    }

    /** A loan of months instalments of which paid are paid. */
    private static void loan(Bank bank, String no, String customerCode, String product, String principal, String rate,
                             int months, int paid, String repaymentAccountNo) {
        LocalDate today = bank.today();
        BigDecimal p = bd(principal);
        BigDecimal r = bd(rate);
        BigDecimal emi = Finance.emi(p, r, months);
        bank.loans.put(no, new Loan(no, customerCode, product, p, Finance.outstanding(p, r, emi, paid), r, emi,
                today.minusMonths(paid).format(DAY), today.plusMonths(months - paid).format(DAY), repaymentAccountNo));
    }

    private static void branches(Bank bank) {
        branch(bank, new Branch("101", "BRANCH", "Gulshan Branch", "House 2, Gulshan Avenue, Dhaka 1212", "Dhaka",
                "+880-2-9880101", "105261720", 23.7925, 90.4078));
        branch(bank, new Branch("102", "BRANCH", "Motijheel Branch", "45 Dilkusha C/A, Dhaka 1000", "Dhaka",
                "+880-2-9550102", "105274630", 23.7279, 90.4177));
        branch(bank, new Branch("103", "BRANCH", "Agrabad Branch", "22 Agrabad C/A, Chattogram 4100", "Chattogram",
                "+880-31-710103", "105150130", 22.3285, 91.8123));
        branch(bank, new Branch("104", "BRANCH", "Zindabazar Branch", "14 Zindabazar, Sylhet 3100", "Sylhet",
                "+880-821-710104", "105910140", 24.8949, 91.8687));
        branch(bank, new Branch("A01", "ATM", "Gulshan ATM Booth", "Gulshan Circle 1, Dhaka 1212", "Dhaka",
                "", "", 23.7806, 90.4163));
        branch(bank, new Branch("A02", "ATM", "Agrabad ATM Booth", "Agrabad Access Road, Chattogram 4100", "Chattogram",
                "", "", 22.3247, 91.8090));
    }

    private static void branch(Bank bank, Branch b) {
        bank.branches.put(b.code, b);
    }

    private static void catalogue(Bank bank) {
        LocalDate today = bank.today();
        bank.products.add(new Product("P01", "Smart Savings Account",
                "A savings account with interest on the daily balance, a free debit card and internet banking.",
                today.minusMonths(18).format(DAY)));
        bank.products.add(new Product("P02", "DPS Plus",
                "Save a fixed amount every month for 1 to 10 years and get the sum with interest at maturity.",
                today.minusMonths(10).format(DAY)));
        bank.products.add(new Product("P03", "Fixed Deposit",
                "Deposit a sum for 1, 3, 6 or 12 months at a fixed rate; renews itself at maturity.",
                today.minusMonths(30).format(DAY)));
        bank.products.add(new Product("P04", "Personal Loan",
                "Loans for salaried people, repaid in equal monthly instalments over up to 5 years.",
                today.minusMonths(6).format(DAY)));
        bank.products.add(new Product("P05", "VISA Credit Card",
                "Up to 50 days interest-free, instalment plans for purchases, accepted worldwide.",
                today.minusMonths(2).format(DAY)));

        bank.services.add(new MenuItem("1", "IB", "Internet Banking", "ইন্টারনেট ব্যাংকিং"));
        bank.services.add(new MenuItem("2", "SMS", "SMS Banking", "এসএমএস ব্যাংকিং"));
        bank.services.add(new MenuItem("3", "LOCKER", "Locker Service", "লকার সার্ভিস"));
        bank.services.add(new MenuItem("4", "REMIT", "Foreign Remittance", "বৈদেশিক রেমিট্যান্স"));
        bank.services.add(new MenuItem("5", "STUDENT", "Student File", "স্টুডেন্ট ফাইল"));
        bank.services.add(new MenuItem("6", "AGENT", "Agent Banking", "এজেন্ট ব্যাংকিং"));
    }

    private static void rates(Bank bank) {
        rate(bank, "USD", "US Dollar", "120.50", "122.00");
        rate(bank, "EUR", "Euro", "128.40", "131.90");
        rate(bank, "GBP", "Pound Sterling", "150.20", "154.30");
        rate(bank, "SAR", "Saudi Riyal", "31.60", "32.80");
        rate(bank, "AED", "UAE Dirham", "32.40", "33.50");
        rate(bank, "SGD", "Singapore Dollar", "88.70", "91.60");
        rate(bank, "CAD", "Canadian Dollar", "86.50", "89.70");
        rate(bank, "AUD", "Australian Dollar", "77.30", "80.60");
        rate(bank, "INR", "Indian Rupee", "1.38", "1.48");
        rate(bank, "JPY", "Japanese Yen", "0.79", "0.83");
    }

    private static void rate(Bank bank, String code, String name, String buy, String sell) {
        bank.rates.put(code, new Rate(code, name, bd(buy), bd(sell)));
    }

    private static void limits(Bank bank) {
        limit(bank, "CONV", "OWN", "Own Bank Transfer", 20, "1000000", "10", "500000");
        limit(bank, "CONV", "EFT", "Other Bank Transfer (EFT)", 10, "500000", "100", "500000");
        limit(bank, "CONV", "NPSB", "Other Bank Transfer (NPSB)", 10, "300000", "50", "100000");
        limit(bank, "CONV", "RTGS", "Other Bank Transfer (RTGS)", 5, "5000000", "100000", "5000000");
        limit(bank, "CONV", "CARD", "Credit Card Bill Payment", 10, "500000", "100", "500000");
        limit(bank, "CONV", "MFS", "Mobile Wallet Transfer", 10, "50000", "50", "25000");
        limit(bank, "CONV", "TOPUP", "Mobile Recharge", 20, "10000", "10", "1000");
        limit(bank, "CONV", "BILL", "Bill Payment", 20, "200000", "10", "100000");
        limit(bank, "CONV", "QR", "QR Payment", 20, "100000", "10", "50000");
        limit(bank, "AGB", "AGB_DEP", "Cash Deposit at Agent", 10, "500000", "100", "200000");
        limit(bank, "AGB", "AGB_WDL", "Cash Withdrawal at Agent", 5, "100000", "100", "50000");
        limit(bank, "AGB", "AGB_FT", "Fund Transfer at Agent", 5, "200000", "100", "100000");
        limit(bank, "AGB", "AGB_REM", "Remittance Payout at Agent", 5, "500000", "100", "500000");
    }

    private static void limit(Bank bank, String channel, String type, String name, int count, String daily,
                              String min, String max) {
        bank.limits.add(new Limit(channel, type, name, count, bd(daily), bd(min), bd(max)));
    }

    private static void notices(Bank bank) {
        LocalDate today = bank.today();
        bank.notices.add(new Notice("N01", "", "Beware of fraud",
                "The bank never asks for your password, PIN or OTP by phone, SMS or e-mail.",
                today.minusDays(1)));
        bank.notices.add(new Notice("N02", "", "New DPS rates",
                "DPS Plus now earns up to 9.00% a year. Open one from the app.", today.minusDays(5)));
        bank.notices.add(new Notice("N03", "", "Service window",
                "Internet banking is paused from 01:00 to 02:00 on Friday for maintenance.",
                today.minusDays(9)));
    }

    /**
     * The dashboard grid (menu "DASHBOARD"): a soft code per area of the app. Picker menus (e.g.
     * "TOP" operators) are added by their areas.
     */
    private static void menus(Bank bank) {
        List<MenuItem> dashboard = new ArrayList<>();
        String[][] items = {
                {"ACS", "Account Services", "অ্যাকাউন্ট সার্ভিস"},
                {"FT", "Fund Transfer", "ফান্ড ট্রান্সফার"},
                {"CARD", "Cards", "কার্ড"},
                {"MFS", "Mobile Wallet", "মোবাইল ওয়ালেট"},
                {"QR", "QR Payment", "কিউআর পেমেন্ট"},
                {"TOPUP", "Mobile Top-up", "মোবাইল রিচার্জ"},
                {"UTILITY", "Utility Bills", "ইউটিলিটি বিল"},
                {"INSURANCE", "Insurance", "ইন্স্যুরেন্স"},
                {"EDUCATION", "Education Fees", "শিক্ষা ফি"},
                {"ECOM", "E-Commerce", "ই-কমার্স"},
                {"GOVT", "Government Fees", "সরকারি ফি"},
                {"VALRIDOR", "Wallet Withdrawal", "ওয়ালেট উত্তোলন"},
                {"LOAN", "Loans", "ঋণ"},
                {"EMI", "EMI Calculator", "ইএমআই ক্যালকুলেটর"},
                {"CURRENCY", "Currency Rates", "মুদ্রার হার"},
                {"PRODUCT", "Products", "প্রোডাক্ট"},
                {"TRLIMIT", "Transaction Limits", "লেনদেনের সীমা"},
                {"BRANCH", "Branch Locator", "শাখা"},
                {"ATM", "ATM Locator", "এটিএম"},
                {"NOTIFICATION", "Notifications", "নোটিফিকেশন"},
                {"ACTIVITYLOG", "Activity Log", "অ্যাক্টিভিটি লগ"},
                {"COMPLAIN", "Complaint", "অভিযোগ"},
                {"SOFTTOKEN", "Mobile Soft Token", "মোবাইল সফট টোকেন"},
        };
        for (int i = 0; i < items.length; i++) {
            dashboard.add(new MenuItem(String.valueOf(i + 1), items[i][0], items[i][1], items[i][2]));
        }
        bank.menus.put("DASHBOARD", dashboard);
    }
    /**
     * Bills open at the billers (and the paid ones behind the past bill postings above), the
     * credit card's purchases, and the external wallet linked to Rahim's debit card.
     */
    private static void billsCardHistoryWallets(Bank bank) {
        LocalDate today = bank.today();
        String thisMonth = today.minusMonths(1).format(DateTimeFormatter.ofPattern("yyyy-MM"));
        String lastMonth = today.minusMonths(2).format(DateTimeFormatter.ofPattern("yyyy-MM"));
        String due = today.plusDays(10).format(DAY);

        Bill elec = bill(bank, "ELECTRICITY", "DESCO", "Dhaka Electric Supply", "44120077", "ABDUR RAHIM", "2150.00", "107.50", thisMonth, due);
        elec.details.put("meterNo", "DS-7781204");
        elec.details.put("meterType", "POSTPAID");
        elec.details.put("tariffProgram", "LT-A");
        elec.details.put("totalKwh", "312");
        elec.details.put("customerAddress", "House 12, Road 5, Dhanmondi, Dhaka");
        Bill elecPaid = bill(bank, "ELECTRICITY", "DESCO", "Dhaka Electric Supply", "44120077", "ABDUR RAHIM", "1761.90", "88.10", lastMonth, today.minusDays(18).format(DAY));
        elecPaid.details.put("meterNo", "DS-7781204");
        paidBy(bank, elecPaid, "ELEC 44120077");
        Bill dpdc = bill(bank, "ELECTRICITY", "DPDC", "Dhaka Power Distribution", "55031288", "FAZLUL KARIM", "1320.00", "66.00", thisMonth, due);
        dpdc.details.put("meterNo", "DP-3302917");
        dpdc.details.put("meterType", "POSTPAID");
        dpdc.details.put("tariffProgram", "LT-A");
        dpdc.details.put("totalKwh", "205");
        dpdc.details.put("customerAddress", "Flat 3B, 22 Agrabad C/A, Chattogram");

        Bill water = bill(bank, "WATER", "WASA", "Dhaka WASA", "7711", "NASRIN AKTER", "900.00", "45.00", thisMonth, due);
        water.details.put("waterBill", "600.00");
        water.details.put("sewerBill", "300.00");
        water.details.put("fixedCharge", "0.00");
        water.details.put("inspectorId", "INS-204");
        water.details.put("wasaAccountNo", "WA-0007711");
        Bill waterPaid = bill(bank, "WATER", "WASA", "Dhaka WASA", "7711", "NASRIN AKTER", "1142.86", "57.14", lastMonth, today.minusDays(5).format(DAY));
        waterPaid.details.put("waterBill", "762.00");
        waterPaid.details.put("sewerBill", "380.86");
        paidBy(bank, waterPaid, "WASA 7711");
        Bill water2 = bill(bank, "WATER", "WASA", "Dhaka WASA", "2209458", "ABDUR RAHIM", "1240.00", "62.00", thisMonth, due);
        water2.details.put("waterBill", "830.00");
        water2.details.put("sewerBill", "410.00");
        water2.details.put("fixedCharge", "0.00");
        water2.details.put("inspectorId", "INS-117");
        water2.details.put("wasaAccountNo", "WA-2209458");
        Bill water3 = bill(bank, "WATER", "CWASA", "Chattogram WASA", "300712", "FAZLUL KARIM", "760.00", "38.00", thisMonth, due);
        water3.details.put("waterBill", "760.00");
        water3.details.put("sewerBill", "0.00");
        water3.details.put("fixedCharge", "0.00");
        water3.details.put("inspectorId", "INS-031");
        water3.details.put("wasaAccountNo", "CW-300712");

        Bill premium = bill(bank, "INSURANCE", "RLI", "Riverbank Life Insurance", "RL-100245", "ABDUR RAHIM", "4500.00", "0", "", due);
        premium.details.put("policyType", "REG");
        premium.details.put("mobileNo", "01711000001");
        premium.details.put("policyAmount", "500000.00");
        premium.details.put("premierDate", today.minusYears(3).format(DAY));
        premium.details.put("maturedate", today.plusYears(12).format(DAY));
        premium.details.put("branchCode", "RL-DHK-02");
        premium.details.put("agentCode", "AG-5521");
        Bill takaful = bill(bank, "INSURANCE", "HTI", "Harbor Takaful Insurance", "HT-300118", "NASRIN AKTER", "2500.00", "0", "", due);
        takaful.details.put("policyType", "TKF");
        takaful.details.put("mobileNo", "01911000003");
        takaful.details.put("policyAmount", "200000.00");
        takaful.details.put("premierDate", today.minusYears(1).format(DAY));
        takaful.details.put("maturedate", today.plusYears(9).format(DAY));
        takaful.details.put("branchCode", "HT-SYL-01");
        takaful.details.put("agentCode", "AG-1180");

        Bill tuition = bill(bank, "TUITION", "CITYU", "City University of Science", "1930045", "TANVIR AHMED", "35000.00", "0", thisMonth, due);
        tuition.details.put("studentEmail", "tanvir@student.example");
        tuition.details.put("contactNo", "01722000045");
        tuition.details.put("semesterName", "Semester 5");
        Bill tuition2 = bill(bank, "TUITION", "GVU", "Green Valley University", "2210188", "MIM RAHMAN", "28500.00", "0", thisMonth, due);
        tuition2.details.put("studentEmail", "mim@student.example");
        tuition2.details.put("contactNo", "01822000188");
        tuition2.details.put("semesterName", "Semester 2");

        Bill visa = bill(bank, "VISA", "IVAC", "Visa Application Centre", "BGDDV1A2B3C4", "ABDUR RAHIM", "800.00", "0", "", due);
        visa.details.put("passportNo", "A01234567");
        visa.details.put("visaTypeId", "1");
        visa.details.put("visaCenterId", "1");
        visa.details.put("mobileNo", "01711000001");
        Bill visa2 = bill(bank, "VISA", "IVAC", "Visa Application Centre", "BGDDV9Z8Y7X6", "NASRIN AKTER", "1200.00", "0", "", due);
        visa2.details.put("passportNo", "B07654321");
        visa2.details.put("visaTypeId", "3");
        visa2.details.put("visaCenterId", "3");
        visa2.details.put("mobileNo", "01911000003");

        // Purchases and a payment on Rahim's credit card (its statement), booked under the card number.
        Card credit = bank.cards.get("4570123400005678");
        LocalDateTime now = bank.now().withSecond(0).withNano(0);
        String[][] card = {
                {"38", "D", "4500.00", "ONLINE MARKETPLACE"},
                {"31", "D", "3250.75", "SUPERSHOP GULSHAN"},
                {"26", "C", "5000.00", "CARD BILL PAYMENT"},
                {"17", "D", "2500.00", "FILLING STATION TEJGAON"},
                {"9", "D", "1800.00", "KABAB HOUSE DHANMONDI"},
                {"3", "D", "6200.00", "ONLINE BOOKSHOP"},
        };
        BigDecimal due0 = credit.outstanding;
        for (String[] t : card) {
            BigDecimal amount = bd(t[2]);
            due0 = "D".equals(t[1]) ? due0.subtract(amount) : due0.add(amount);
        }
        for (String[] t : card) {
            LocalDateTime time = now.minusDays(Long.parseLong(t[0]));
            BigDecimal amount = bd(t[2]);
            due0 = "D".equals(t[1]) ? due0.add(amount) : due0.subtract(amount);
            String ref = "CP" + time.format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%04d", 7000 + bank.history.size());
            bank.history.add(new Txn(ref, credit.number, time, t[1], amount, due0, "CARDPOS", t[3], t[3]));
        }

        bank.wallets.put("VA-7001", new Wallet("VA-7001", "C1001", "SC-4570-01", "4570123400001234",
                "1011500000103", "USD", bd("850.00")));
    }

    /**
     * The picker menus of the bill screens, by the codes they ask for: the billers of each kind
     * (EBP electricity, WATER, GAS, INBP internet, ENBP entertainment, INSP insurers, UBP
     * universities), the bill types of the reports (UTILITY, INSURANCE) and the institute types of
     * the education report (EDUCATION, whose UBP entry opens the UBP menu). A MetLife premium, the
     * insurer whose policies have types, joins the bills above.
     */
    private static void billMenus(Bank bank) {
        String[][] electricity = {{"DESCO", "Dhaka Electric Supply (DESCO)", "বিদ্যুৎ (ডেসকো)"},
                {"DPDC", "Dhaka Power Distribution (DPDC)", "বিদ্যুৎ (ডিপিডিসি)"}};
        String[][] water = {{"WASA", "Dhaka WASA", "ঢাকা ওয়াসা"}, {"CWASA", "Chattogram WASA", "চট্টগ্রাম ওয়াসা"},
                {"KWASA", "Khulna WASA", "খুলনা ওয়াসা"}, {"RWASA", "Rajshahi WASA", "রাজশাহী ওয়াসা"}};
        String[][] gas = {{"TGPM", "Titas Gas (metered)", "তিতাস গ্যাস (মিটার)"},
                {"TGPNM", "Titas Gas (non-metered)", "তিতাস গ্যাস (মিটার ছাড়া)"},
                {"KGL", "Karnaphuli Gas", "কর্ণফুলী গ্যাস"}, {"BLPGLM", "Bakhrabad Gas", "বাখরাবাদ গ্যাস"}};
        String[][] internet = {{"LINK3", "Link3 Technologies", "লিংক৩ টেকনোলজিস"}, {"AMBERIT", "Amber IT", "অ্যাম্বার আইটি"}};
        String[][] entertainment = {{"AKASH", "Akash DTH", "আকাশ ডিটিএইচ"}, {"BTV", "BTV Subscription", "বিটিভি সাবস্ক্রিপশন"}};
        String[][] insurers = {{"METLIFE", "MetLife", "মেটলাইফ"}, {"RLI", "Riverbank Life Insurance", "রিভারব্যাংক লাইফ ইন্স্যুরেন্স"},
                {"HTI", "Harbor Takaful Insurance", "হারবার তাকাফুল ইন্স্যুরেন্স"}};
        String[][] universities = {{"CITYU", "City University of Science", "সিটি ইউনিভার্সিটি অব সায়েন্স"},
                {"GVU", "Green Valley University", "গ্রিন ভ্যালি ইউনিভার্সিটি"}};
        menu(bank, "EBP", electricity);
        menu(bank, "WATER", water);
        menu(bank, "GAS", gas);
        menu(bank, "INBP", internet);
        menu(bank, "ENBP", entertainment);
        menu(bank, "INSP", insurers);
        menu(bank, "UBP", universities);
        String[][] utility = new String[electricity.length + water.length][];
        System.arraycopy(electricity, 0, utility, 0, electricity.length);
        System.arraycopy(water, 0, utility, electricity.length, water.length);
        menu(bank, "UTILITY", utility);
        menu(bank, "INSURANCE", insurers);
        menu(bank, "EDUCATION", new String[][]{{"UBP", "University Fee", "বিশ্ববিদ্যালয় ফি"}});

        Bill metlife = bill(bank, "INSURANCE", "METLIFE", "MetLife", "ML-500321", "ABDUR RAHIM", "3200.00", "0", "",
                bank.today().plusDays(10).format(DAY));
        metlife.details.put("policyType", "1");
        metlife.details.put("mobileNo", "01711000001");
        metlife.details.put("policyAmount", "300000.00");
        metlife.details.put("premierDate", bank.today().minusYears(2).format(DAY));
        metlife.details.put("maturedate", bank.today().plusYears(8).format(DAY));
        metlife.details.put("branchCode", "ML-DHK-01");
        metlife.details.put("agentCode", "AG-3307");
    }

    private static void menu(Bank bank, String code, String[][] items) {
        List<MenuItem> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            list.add(new MenuItem(String.valueOf(i + 1), items[i][0], items[i][1], items[i][2]));
        }
        bank.menus.put(code, list);
    }

    private static Bill bill(Bank bank, String kind, String company, String companyName, String reference,
                             String customerName, String amount, String vat, String period, String dueDate) {
        Bill b = new Bill("BI" + String.format("%04d", bank.bills.size() + 1), kind, company, companyName, reference,
                customerName, bd(amount));
        b.vat = bd(vat);
        b.period = period;
        b.dueDate = dueDate;
        b.issueDate = bank.today().minusDays(20).format(DAY);
        bank.bills.add(b);
        return b;
    }

    /** Marks a seeded bill paid by the past posting whose counterparty is given. */
    private static void paidBy(Bank bank, Bill b, String counterparty) {
        for (Txn t : bank.history) {
            if (counterparty.equals(t.counterparty) && "D".equals(t.drCr)) {
                b.status = "PAID";
                b.paidFrom = t.accountNo;
                b.paidBy = bank.account(t.accountNo).customerCode;
                b.paymentRef = t.reference;
                b.paidAt = t.time;
                return;
            }
        }
    }

    /**
     * Identity data that registration and forgot password check, and one account holder (C1005)
     * who has no internet-banking user yet. One soft-token confirmation waits for rahim
     *.
     */
    private static void registration(Bank bank) {
        identity(bank.customer("C1001"), "1990123456789", "15-03-1985");
        identity(bank.customer("C1002"), "2690123456780", "02-11-1979");
        identity(bank.customer("C1003"), "5590123456781", "21-07-1992");
        identity(bank.customer("C1004"), "1990123456782", "09-01-1995");
        Customer rupa = customer(bank, new Customer("C1005", "", "", "Rupa Chowdhury", "01511000005",
                "rupa@example.com", "30 Station Road, Sylhet"));
        identity(rupa, "9190123456783", "30-05-1990");
        account(bank, new Account("1041100000501", "C1005", "RUPA CHOWDHURY", "SAVINGS", "Smart Savings", "BDT", bd("25000.00"), "104"));
        rupa.primaryAccountNo = "1041100000501";
        SoftToken.issue(bank, bank.customer("C1001"), bank.now().plusDays(1));
    }

    private static void identity(Customer c, String nid, String dob) {
        c.nid = nid;
        c.dob = dob;
    }

    /**
     * The picker menus of the payment screens: the mobile operators of the top-up ("TOP") and the
     * transaction types of the QR history ("QR").
     */
    private static void paymentMenus(Bank bank) {
        List<MenuItem> operators = new ArrayList<>();
        operators.add(new MenuItem("11", "GP", "Grameenphone", "গ্রামীণফোন"));
        operators.add(new MenuItem("12", "ROBI", "Robi", "রবি"));
        operators.add(new MenuItem("13", "BL", "Banglalink", "বাংলালিংক"));
        operators.add(new MenuItem("14", "AIRTEL", "Airtel", "এয়ারটেল"));
        operators.add(new MenuItem("15", "TT", "Teletalk", "টেলিটক"));
        bank.menus.put("TOP", operators);
        List<MenuItem> qr = new ArrayList<>();
        qr.add(new MenuItem("21", "QR", "QR Payment", "কিউআর পেমেন্ট"));
        bank.menus.put("QR", qr);
    }

    /**
     * Accounts, menus and transfers: an account not yet a payment source, the picker menus
     * of transfer types (FT) and wallet types (MFS), a saved wallet and a standing instruction, and
     * the switchable services (all on).
     */
    private static void accountsMenusTransfers(Bank bank) {
        bank.account("1011500000103").paymentSource = false;

        List<MenuItem> ft = new ArrayList<>();
        ft.add(new MenuItem("1", "OWN", "Own Bank Transfer", "নিজস্ব ব্যাংক ট্রান্সফার"));
        ft.add(new MenuItem("2", "EFT", "Other Bank Transfer (EFT)", "অন্য ব্যাংক ট্রান্সফার (ইএফটি)"));
        ft.add(new MenuItem("3", "NPSB", "Other Bank Transfer (NPSB)", "অন্য ব্যাংক ট্রান্সফার (এনপিএসবি)"));
        ft.add(new MenuItem("4", "RTGS", "Other Bank Transfer (RTGS)", "অন্য ব্যাংক ট্রান্সফার (আরটিজিএস)"));
        ft.add(new MenuItem("5", "CREDIT", "Credit Card Transfer", "ক্রেডিট কার্ড ট্রান্সফার"));
        bank.menus.put("FT", ft);
        List<MenuItem> mfs = new ArrayList<>();
        mfs.add(new MenuItem("1", "BKASH", "bKash", "বিকাশ"));
        mfs.add(new MenuItem("2", "NAGAD", "Nagad", "নগদ"));
        mfs.add(new MenuItem("3", "ROCKET", "Rocket", "রকেট"));
        mfs.add(new MenuItem("4", "UPAY", "Upay", "উপায়"));
        bank.menus.put("MFS", mfs);

        Beneficiary wallet = new Beneficiary("BN0004", "C1001", "MFS", "Nasrin bKash", "01911000003", "NASRIN AKTER");
        wallet.walletType = "BKASH";
        bank.beneficiaries.add(wallet);

        LocalDate first = bank.today().withDayOfMonth(1).plusMonths(1);
        bank.standingInstructions.add(new StandingInstruction("SI0001", "C1001", "1011100000101", "1021100000201",
                bd("2000.00"), "M", 12, first, first.plusMonths(11)));

        for (String service : new String[] {"IBSRV", "IBBILLSRV", "CREDIT", "TALKTIME", "MFS", "EFT", "NPSB", "RTGS"}) {
            bank.serviceSwitches.put(service, true);
        }
    }

    /**
     * Numbers in the forms the transfer screens look up: an account of 13 digits starting 108 (the
     * other accounts here start 101 to 104, which the screens take for 11-digit numbers or cards),
     * saved as an own-bank beneficiary of rahim.
     */
    private static void transferScreens(Bank bank) {
        account(bank, new Account("1081100000202", "C1002", "FAZLUL KARIM", "SAVINGS", "Smart Savings", "BDT",
                bd("20000.00"), "102"));
        Customer rahim = bank.customer("C1001");
        Beneficiary karim = bank.addBeneficiary(rahim, "OWN", "Karim savings", "1081100000202", "FAZLUL KARIM");
        karim.mobile = "01811000002";
    }

    /**
     * The account-service and settings screens: an own account of nasrin's in the 108 form that is
     * not yet a payment source (the source-account screen looks such a number up), and the
     * complaint categories the complaint screen lists (menu COMPLAIN).
     */
    private static void accountServices(Bank bank) {
        account(bank, new Account("1081100000303", "C1003", "NASRIN AKTER", "SAVINGS", "Smart Savings", "BDT",
                bd("7500.00"), "103"));
        bank.account("1081100000303").paymentSource = false;
        menu(bank, "COMPLAIN", new String[][]{{"ACCOUNT", "Account service", "হিসাব সেবা"},
                {"CARD", "Card service", "কার্ড সেবা"}, {"TRANSFER", "Fund transfer", "ফান্ড ট্রান্সফার"},
                {"APP", "App or internet banking", "অ্যাপ বা ইন্টারনেট ব্যাংকিং"}, {"OTHER", "Other", "অন্যান্য"}});
    }
}
