// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Account opening before login (eKYC), access/v1/ekyc/...: the mobile number is
 * verified by OTP, the choice lists are served, the NID and date of birth are looked up in the
 * identity register, a live photo is taken and matched with the register's photo, and the
 * application is submitted, which opens a pending account. Answers carry out_code / out_message
 * ("0" = success), as the app's SelfOnBoardingDataModelResponse reads them.
 */
final class EkycRoutes implements Routes {
    private static final String A = "access/v1/ekyc/";
    private static final DateTimeFormatter ENTERED = DateTimeFormatter.ofPattern("d/M/yyyy");

    @Override
    public void register(Router r) {
        r.post(A + "send-otp", EkycRoutes::sendOtp);
        r.post(A + "verify-otp", EkycRoutes::verifyOtp);
        r.post(A + "product-list", EkycRoutes::productList);
        r.post(A + "branch-list", EkycRoutes::branchList);
        r.post(A + "nid-info", EkycRoutes::nidInfo);
        r.post(A + "live-photo", EkycRoutes::livePhoto);
        r.post(A + "photo-match", EkycRoutes::photoMatch);
        r.post(A + "profession-list", c -> c.bank.ekyc.professions);
        r.post(A + "division-list", c -> c.bank.ekyc.divisions);
        r.post(A + "district-list", c -> select(c.bank.ekyc.districts, "divisionCode", c.text("divisionCode")));
        r.post(A + "upazila-list", c -> select(c.bank.ekyc.upazilas, "districtCode", c.text("districtCode")));
        r.post(A + "union-list", c -> select(c.bank.ekyc.unions, "upazilaCode", c.text("districtCode") + c.text("upazilaCode")));
        r.post(A + "relation-list", c -> c.bank.ekyc.relations);
        r.post(A + "submit", EkycRoutes::submit);
    }

    private static Map<String, Object> out(String code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("out_code", code);
        body.put("out_message", message);
        return body;
    }

    private static List<Map<String, String>> select(List<Map<String, String>> rows, String key, String value) {
        List<Map<String, String>> selected = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (row.get(key).equals(value)) {
                selected.add(row);
            }
        }
        return selected;
    }

    /** Sends the OTP to an 11-digit mobile number ("01..."); the answer carries the token of this verification. */
    static Object sendOtp(Call c) {
        String mobile = c.text("mobileNumber").trim();
        if (!mobile.matches("01[0-9]{9}")) {
            return out("1", "Mobile No should be 11 digit");
        }
        Ekyc.Verification v = new Ekyc.Verification(UUID.randomUUID().toString(), mobile);
        c.bank.ekyc.verifications.put(v.token, v);
        String otp = c.bank.sendOtp(mobile);
        Map<String, Object> body = out("0", "A verification code has been sent to " + mobile);
        body.put("token", v.token);
        body.put("otp", otp);
        return body;
    }

    /** Checks the OTP (it names the verification it was sent for); the answer carries the x-mobile token. */
    static Object verifyOtp(Call c) {
        String otp = c.text("otp").trim();
        for (Ekyc.Verification v : c.bank.ekyc.verifications.values()) {
            if (v.xMobileToken.isEmpty() && otp.equals(c.bank.lastOtp(v.mobile))) {
                try {
                    c.bank.checkOtp(v.mobile, otp);
                } catch (BankException e) {
                    return out("1", e.getMessage());
                }
                v.deviceId = c.text("deviceId");
                v.xMobileToken = UUID.randomUUID().toString();
                Map<String, Object> body = out("0", "Your mobile number is verified");
                body.put("x_mobile_token", v.xMobileToken);
                return body;
            }
        }
        return out("1", "The OTP is not correct.");
    }

    /** The active products of a bank type (CBS, ABS, ICBS) and account type (S0 savings, C0 current). */
    static Object productList(Call c) {
        List<Map<String, String>> products = new ArrayList<>();
        for (Map<String, String> p : c.bank.ekyc.products) {
            if (p.get("channelCode").equals(c.text("accountType")) && p.get("categoryCode").equals(c.text("accountTypeCode"))
                    && p.get("status").equals(c.text("status"))) {
                products.add(p);
            }
        }
        return products;
    }

    /** The bank's branches (not the ATM booths). */
    static Object branchList(Call c) {
        List<Map<String, String>> branches = new ArrayList<>();
        for (Branch b : c.bank.branches.values()) {
            if ("BRANCH".equals(b.kind)) {
                branches.add(Ekyc.row("branchCode", b.code, "branchName", b.name, "branchAddress", b.address));
            }
        }
        return branches;
    }

    /**
     * The identity register's record of an NID (10 or 17 digits; a 13-digit NID comes with the birth
     * year in front) when the date of birth (d/M/yyyy) matches.
     */
    static Object nidInfo(Call c) {
        String nid = c.text("nid").trim();
        if (!nid.matches("[0-9]{10}|[0-9]{17}")) {
            return out("1", "Please Enter Valid NID Number. NID Number Must be 10,13 or 17 digits");
        }
        LocalDate dob;
        try {
            dob = LocalDate.parse(c.text("dateOfBirth").trim(), ENTERED);
        } catch (DateTimeParseException e) {
            return out("1", "The date of birth is not valid.");
        }
        Ekyc.EcRecord record = c.bank.ekyc.record(nid);
        if (record == null || !record.get("dob").equals(dob.toString())) {
            return out("1", "No record matches this NID and date of birth.");
        }
        Map<String, Object> body = out("0", "NID verified");
        body.putAll(record.fields);
        return body;
    }

    /** Keeps the live photo of a mobile verification (token of send-otp). */
    static Object livePhoto(Call c) {
        Ekyc.Verification v = c.bank.ekyc.verifications.get(c.text("token"));
        if (v == null) {
            return out("1", "Your session has expired. Please start again.");
        }
        byte[] photo = image(c.text("photo"));
        if (photo == null) {
            return out("1", "Please take a clear photo of your face.");
        }
        v.livePhoto = photo;
        return out("0", "Live photo received");
    }

    /**
     * Matches the NID's register photo with the live photo; both must be pictures. The answer
     * carries the token that names this verified NID in the submission.
     */
    static Object photoMatch(Call c) {
        String nid = c.text("nidNumber").trim();
        Ekyc.EcRecord record = c.bank.ekyc.record(nid);
        if (record == null) {
            return out("1", "Please verify your NID and date of birth first.");
        }
        if (image(c.text("nidPhoto")) == null || image(c.text("photo")) == null) {
            return out("1", "Photo did not match. Please take your live photo again.");
        }
        Ekyc.PhotoMatch match = new Ekyc.PhotoMatch(UUID.randomUUID().toString(), record.get("nid"));
        c.bank.ekyc.photoMatches.put(match.token, match);
        Map<String, Object> body = out("0", "Your photo matches your NID");
        body.put("token", match.token);
        return body;
    }

    /**
     * The application: its verified mobile number (x-mobile token), its matched NID (token), the
     * details and images. Opens the account as PENDING for the branch, under a new customer, and
     * answers with its number.
     */
    static Object submit(Call c) {
        Ekyc ekyc = c.bank.ekyc;
        Ekyc.Verification verified = null;
        for (Ekyc.Verification v : ekyc.verifications.values()) {
            if (!v.xMobileToken.isEmpty() && v.xMobileToken.equals(c.text("xMobileToken"))) {
                verified = v;
            }
        }
        if (verified == null) {
            return out("1", "Please verify your mobile number first.");
        }
        Ekyc.PhotoMatch match = ekyc.photoMatches.get(c.text("token"));
        if (match == null || match.used) {
            return out("1", "Please verify your photo with your NID first.");
        }
        String[] required = {"fullNameEnglish", "fathersNameEnglish", "mothersNameEnglish", "gender", "dateOfBirth",
                "professionCode", "divisionCode", "districtCode", "upazilaCode", "nomineeName", "branchCode",
                "productCode", "accountTypeCode"};
        for (String field : required) {
            if (c.text(field).trim().isEmpty()) {
                return out("1", "The application has no " + field + ".");
            }
        }
        Branch branch = c.bank.branches.get(c.text("branchCode"));
        if (branch == null || !"BRANCH".equals(branch.kind)) {
            return out("1", "Please select a branch.");
        }
        String productName = null;
        for (Map<String, String> p : ekyc.products) {
            if (p.get("code").equals(c.text("productCode"))) {
                productName = p.get("name");
            }
        }
        if (productName == null) {
            return out("1", "Please select a product.");
        }
        if (image(c.text("signature")) == null) {
            return out("1", "Please put your signature.");
        }
        boolean savings = "S0".equals(c.text("accountTypeCode"));
        String customerCode = "C" + (1000 + c.bank.customers.size() + 1);
        Customer customer = new Customer(customerCode, "", "", c.text("fullNameEnglish"), verified.mobile,
                c.text("email"), c.text("village") + ", " + c.text("roadNo"));
        customer.nid = match.nid;
        customer.dob = c.text("dateOfBirth");
        customer.deviceId = verified.deviceId;
        c.bank.customers.put(customerCode, customer);
        String number = branch.code + "1" + (savings ? "1" : "2") + String.format("%08d", c.bank.accounts.size() + 1);
        Account account = new Account(number, customerCode, c.text("fullNameEnglish").toUpperCase(),
                savings ? "SAVINGS" : "CURRENT", productName, "BDT", BigDecimal.ZERO, branch.code);
        account.status = "PENDING";
        account.paymentSource = false;
        c.bank.accounts.put(number, account);
        customer.primaryAccountNo = number;
        match.used = true;

        Map<String, String> application = new LinkedHashMap<>();
        for (String field : c.body().keySet()) {
            application.put(field, c.text(field));
        }
        application.put("accountNo", number);
        ekyc.applications.add(application);

        Map<String, Object> body = out("0", "Your account opening request has been submitted. The branch will activate the account after verification.");
        body.put("accountNo", number);
        return body;
    }

    /** The bytes of a Base64 JPEG or PNG image, or null when the field holds none. */
    private static byte[] image(String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        boolean jpeg = bytes.length > 3 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8;
        boolean png = bytes.length > 8 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        return jpeg || png ? bytes : null;
    }
}
