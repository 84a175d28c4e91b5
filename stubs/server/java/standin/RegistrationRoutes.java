// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Setting up access: forgot password and forgot user id, the new-user request
 *, device re-registration, touch ID (fingerprint login on/off) and the mobile
 * soft token. Paths as in the app's RegistrationApi, TouchIdApi and MelvaVoApi; field
 * names as in their request and result classes. Refusals come as outCode "1" with the reason.
 */
final class RegistrationRoutes implements Routes {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern USER_ID = Pattern.compile("[A-Za-z][A-Za-z0-9._]{3,19}");
    private static final DateTimeFormatter[] DATES = {
            DateTimeFormatter.ofPattern("dd-MM-yyyy"), DateTimeFormatter.ofPattern("dd/MM/yyyy"),
            DateTimeFormatter.ofPattern("yyyy-MM-dd"), DateTimeFormatter.ofPattern("dd-MMM-yyyy"),
            DateTimeFormatter.ofPattern("dd MMM yyyy"), DateTimeFormatter.ofPattern("ddMMyyyy")};

    @Override
    public void register(Router router) {
        router.post("access/v1/registration/forgot-pass-info-verify", RegistrationRoutes::forgot);
        router.post("access/v1/registration/new-user-request", RegistrationRoutes::newUser);
        router.post("access/v1/registration/sent-device-re-registration-otp", RegistrationRoutes::reRegistrationOtp);
        router.post("access/v1/registration/device-re-registration-request", RegistrationRoutes::reRegistration);
        router.post("v1/touchid/register-flag", RegistrationRoutes::touchIdFlag);
        router.post("v1/touchid/info-verify", RegistrationRoutes::touchIdVerify);
        router.post("v1/touchid/register-execute", RegistrationRoutes::touchIdExecute);
        router.post("v1/soft-token/scan-token", RegistrationRoutes::scanToken);
    }

    // ---- forgot password / user id ----

    /**
     * CustomerRequest. With a userId it is "forgot password", without one "forgot user id" (the
     * account number finds the customer). The account number and mobile number must be the
     * customer's, and nid and dob when sent. Without an OTP the answer is an OTP sent to the
     * customer's mobile; with the right OTP, forgot password sets a temporary password (sent by SMS,
     * to be changed at the next login) and forgot user id answers the user id (ForgotModelDto:
     * outCode, outMessage, userId).
     */
    static Object forgot(Call call) {
        Bank bank = call.bank;
        String userId = call.decOrText("userId").trim();
        String accountNo = call.decOrText("accountNo").trim();
        String otp = call.decOrText("otp").trim();
        Customer c;
        if (!userId.isEmpty()) {
            c = bank.customerByUserId(userId);
            if (c == null) {
                return Reply.out("1", "No internet banking user has this user id.");
            }
        } else {
            Account account = bank.account(accountNo);
            if (account == null) {
                return Reply.out("1", accountNo.isEmpty() ? "Please enter your account number." : "No account has this number.");
            }
            c = bank.customer(account.customerCode);
            if (c.userId.isEmpty()) {
                return Reply.out("1", "This account has no internet banking user. Please request a new user.");
            }
        }
        try {
            checkIdentity(bank, c, accountNo, call.decOrText("mobileNumber"), call.decOrText("nid"), call.decOrText("dob"));
            if (otp.isEmpty()) {
                bank.sendOtp(c.userId);
                return Reply.ok("An OTP has been sent to your mobile number " + mask(c.mobile) + ".");
            }
            bank.checkOtp(c.userId, otp);
        } catch (BankException e) {
            return Reply.out(e);
        }
        if (!userId.isEmpty()) {
            c.password = temporaryPassword();
            c.passwordChangeRequired = true;
            sms(c, "Your temporary internet banking password is " + c.password + ". Please change it when you log in.");
            return Reply.ok("A temporary password has been sent to your mobile number " + mask(c.mobile)
                    + ". Please log in with it and set a new password.");
        }
        Map<String, Object> out = Reply.ok("Your user id is " + c.userId + ".");
        out.put("userId", c.userId);
        return out;
    }

    // ---- new internet-banking user ----

    /**
     * AccountVerifyRequest (actnum, mobileno, nid, dob, userid, mailid, ipimeino, otp). The account
     * holder must have no internet banking user yet and the details must be theirs. Without an OTP
     * the answer is an OTP sent to their mobile; with the right OTP the user is created with the
     * chosen user id and a temporary password sent by SMS (CommonProcedureDto with referenceNo).
     */
    static Object newUser(Call call) {
        Bank bank = call.bank;
        String accountNo = call.decOrText("actnum").trim();
        String userId = call.decOrText("userid").trim();
        String otp = call.decOrText("otp").trim();
        Account account = bank.account(accountNo);
        if (account == null) {
            return Reply.out("1", accountNo.isEmpty() ? "Please enter your account number." : "No account has this number.");
        }
        Customer c = bank.customer(account.customerCode);
        if (!c.userId.isEmpty()) {
            return Reply.out("1", "You already have an internet banking user. Please use Forgot User ID.");
        }
        try {
            checkIdentity(bank, c, accountNo, call.decOrText("mobileno"), call.decOrText("nid"), call.decOrText("dob"));
            if (!userId.isEmpty() || !otp.isEmpty()) {
                checkNewUserId(bank, userId);
            }
            if (otp.isEmpty()) {
                bank.sendOtp(c.customerCode);
                return Reply.ok("An OTP has been sent to your mobile number " + mask(c.mobile) + ".");
            }
            bank.checkOtp(c.customerCode, otp);
        } catch (BankException e) {
            return Reply.out(e);
        }
        c.userId = userId;
        c.password = temporaryPassword();
        c.passwordChangeRequired = true;
        String mailId = call.decOrText("mailid").trim();
        if (!mailId.isEmpty()) {
            c.email = mailId;
        }
        String device = call.decOrText("ipimeino").trim();
        if (!device.isEmpty()) {
            c.deviceId = device;
        }
        String reference = bank.nextReference("NU");
        sms(c, "Your internet banking user id is " + c.userId + " and your temporary password is " + c.password
                + ". Please change it when you log in.");
        Map<String, Object> out = Reply.ok("Your internet banking user " + c.userId
                + " has been created. The password has been sent to your mobile number " + mask(c.mobile) + ".");
        out.put("referenceNo", reference);
        return out;
    }

    // ---- device re-registration ----

    /**
     * ActivationRequest (userId, mobileNumber; a session's customer when no userId is sent): an OTP
     * to the user's mobile for re-registering this device (OtpDto).
     */
    static Object reRegistrationOtp(Call call) {
        Customer c;
        try {
            c = reRegistering(call);
            String mobile = call.decOrText("mobileNumber");
            if (!mobile.trim().isEmpty() && !sameMobile(c.mobile, mobile)) {
                throw new BankException("The mobile number is not the one registered with the bank.");
            }
        } catch (BankException e) {
            return Reply.out(e);
        }
        call.bank.sendOtp(c.userId);
        return Reply.ok("An OTP has been sent to your mobile number " + mask(c.mobile) + ".");
    }

    /**
     * OtpRequest (userId, imei, otp): with the right OTP this device (imei) becomes the user's
     * registered device (ReRegistrationDto).
     */
    static Object reRegistration(Call call) {
        Customer c;
        String device = call.decOrText("imei").trim();
        try {
            c = reRegistering(call);
            if (device.isEmpty()) {
                throw new BankException("The device could not be identified.");
            }
            call.bank.checkOtp(c.userId, call.decOrText("otp"));
        } catch (BankException e) {
            return Reply.out(e);
        }
        c.deviceId = device;
        return Reply.ok("This device is now registered for " + c.userId + ".");
    }

    /** The user re-registering: the body's userId, else the session's customer; both must agree. */
    private static Customer reRegistering(Call call) {
        String userId = call.decOrText("userId").trim();
        Session session = call.sessionOrNull();
        Customer c = userId.isEmpty() ? (session == null ? null : session.customer) : call.bank.customerByUserId(userId);
        if (c == null) {
            throw new BankException(userId.isEmpty() ? "Please enter your user id." : "No internet banking user has this user id.");
        }
        if (session != null && session.customer != c) {
            throw new BankException("The user id is not the one logged in.");
        }
        return c;
    }

    // ---- touch ID ----

    /** The fingerprint-login status of the logged-in user: status "Y" or "N" (CommonProcedureDto). */
    static Object touchIdFlag(Call call) {
        Customer c = call.customer();
        Map<String, Object> out = Reply.ok(c.touchFlag.equals("Y") ? "Fingerprint login is active." : "Fingerprint login is not active.");
        out.put("status", c.touchFlag);
        return out;
    }

    /**
     * TransferRequest (password, touchFlag): checks the password and the chosen status before the
     * app asks for an OTP.
     */
    static Object touchIdVerify(Call call) {
        Customer c = call.customer();
        try {
            checkTouchId(call, c);
        } catch (BankException e) {
            return Reply.out(e);
        }
        return Reply.ok("Verified. Please enter the OTP sent to your mobile number " + mask(c.mobile) + ".");
    }

    /**
     * TransferRequest (password, touchFlag, otp): with the right OTP of the session, fingerprint
     * login is switched on ("Y") or off ("N").
     */
    static Object touchIdExecute(Call call) {
        Session session = call.session();
        Customer c = session.customer;
        String flag;
        try {
            flag = checkTouchId(call, c);
            call.bank.checkOtp(session, call.decOrText("otp"));
        } catch (BankException e) {
            return Reply.out(e);
        }
        c.touchFlag = flag;
        Map<String, Object> out = Reply.ok(flag.equals("Y") ? "Fingerprint login has been activated." : "Fingerprint login has been deactivated.");
        out.put("status", flag);
        return out;
    }

    /** Checks the password and returns the chosen status (touchFlag, or fingerStatus). */
    private static String checkTouchId(Call call, Customer c) {
        if (!c.password.equals(call.decOrText("password"))) {
            throw new BankException("The password is not correct.");
        }
        String flag = call.decOrText("touchFlag").trim();
        if (flag.isEmpty()) {
            flag = call.decOrText("fingerStatus").trim();
        }
        flag = flag.toUpperCase();
        if (!flag.equals("Y") && !flag.equals("N")) {
            throw new BankException("Please choose active or inactive.");
        }
        return flag;
    }

    // ---- mobile soft token ----

    /**
     * MelvaVoRequest (melvaVo = the token, referenceNo, customerCode from the scanned QR): confirms
     * the waiting internet-banking login once (CommonProcedureDto with referenceNo).
     */
    static Object scanToken(Call call) {
        Bank bank = call.bank;
        SoftToken t = bank.softTokens.get(call.decOrText("referenceNo").trim());
        if (t == null) {
            return Reply.out("1", "This token request is not known. Please scan the QR code again.");
        }
        if (t.confirmed) {
            return Reply.out("1", "This token has already been used.");
        }
        if (bank.now().isAfter(t.expires)) {
            return Reply.out("1", "This token has expired. Please log in to internet banking again.");
        }
        if (!t.customerCode.equals(call.decOrText("customerCode").trim()) || !t.token.equals(call.decOrText("melvaVo").trim())) {
            return Reply.out("1", "The token does not match this request.");
        }
        Session session = call.sessionOrNull();
        if (session != null && !session.customer.customerCode.equals(t.customerCode)) {
            return Reply.out("1", "This token belongs to another customer.");
        }
        t.confirmed = true;
        Map<String, Object> out = Reply.ok("Your internet banking login has been confirmed.");
        out.put("referenceNo", t.referenceNo);
        return out;
    }

    // ---- checks and helpers ----

    /** The account must be the customer's and the mobile number theirs; nid and dob when sent. */
    private static void checkIdentity(Bank bank, Customer c, String accountNo, String mobile, String nid, String dob) {
        Account account = bank.account(accountNo.trim());
        if (account == null || !account.customerCode.equals(c.customerCode)) {
            throw new BankException("The account number does not match our records.");
        }
        if (!sameMobile(c.mobile, mobile)) {
            throw new BankException("The mobile number does not match our records.");
        }
        if (!nid.trim().isEmpty() && !nid.trim().equals(c.nid)) {
            throw new BankException("The NID number does not match our records.");
        }
        if (!dob.trim().isEmpty() && !date(dob).equals(date(c.dob))) {
            throw new BankException("The date of birth does not match our records.");
        }
    }

    private static void checkNewUserId(Bank bank, String userId) {
        if (!USER_ID.matcher(userId).matches()) {
            throw new BankException("The user id must have 4 to 20 letters or digits and start with a letter.");
        }
        if (bank.customerByUserId(userId) != null) {
            throw new BankException("This user id is taken. Please choose another.");
        }
    }

    /** Same number when the last 11 digits agree (so "+880 1711..." matches "01711..."). */
    private static boolean sameMobile(String registered, String given) {
        String b = given == null ? "" : given.replaceAll("\\D", "");
        return b.length() >= 11 && registered.replaceAll("\\D", "").endsWith(b.substring(b.length() - 11));
    }

    private static LocalDate date(String text) {
        for (DateTimeFormatter f : DATES) {
            try {
                return LocalDate.parse(text.trim(), f);
            } catch (DateTimeParseException e) {
                // next format
            }
        }
        throw new BankException("Please enter the date of birth as dd-mm-yyyy.");
    }

    private static String mask(String mobile) {
        return mobile.length() < 6 ? mobile : mobile.substring(0, 3) + "******" + mobile.substring(mobile.length() - 2);
    }

    private static String temporaryPassword() {
        return "Tmp@" + String.format("%05d", RANDOM.nextInt(100_000));
    }

    /** The SMS the bank sends, printed on the console like the OTPs. */
    private static void sms(Customer c, String text) {
        System.out.println("[stand-in] SMS to " + c.mobile + ": " + text);
    }
}
