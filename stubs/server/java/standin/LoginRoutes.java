// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Log-in and log-out. LOGIN and FINGER_LOGIN are the paths of the app's
 * SmartAppApi; the answer's field names are those of its Login model.
 */
final class LoginRoutes implements Routes {

    static final String LOGIN = "access/v1/login/login";
    static final String FINGER_LOGIN = "access/v1/login/finger-login";
    static final String LOGOUT = "v1/logout";

    @Override
    public void register(Router router) {
        router.post(LOGIN, LoginRoutes::login);
        router.post(FINGER_LOGIN, LoginRoutes::fingerLogin);
        router.post(LOGOUT, LoginRoutes::logout);
    }

    /**
     * LoginRequest: "userId" and "passowrd" (the app's spelling), taken decrypted when the app
     * encrypts them. Answers the session (outCode "0"); a refused login is an HTTP error carrying
     * the reason, which the app shows from its error wrapper.
     */
    static Object login(Call call) {
        String userId = call.decOrText("userId");
        String password = call.decOrText("passowrd");
        if (userId.isEmpty() || password.isEmpty()) {
            throw new BankException("Please enter user id and password.");
        }
        Session session = call.bank.login(userId, password);
        recordAccess(call, session);
        return loginAnswer(session);
    }

    /**
     * The same check with the password the app kept when fingerprint login was turned on; the
     * request must say it comes from the fingerprint ("fingerflg" "Y").
     */
    static Object fingerLogin(Call call) {
        if (!"Y".equalsIgnoreCase(call.decOrText("fingerflg"))) {
            throw new BankException("Please log in with your password.");
        }
        return login(call);
    }

    /** One line of the user's access log (SmartAppRoutes' user-access-list). */
    private static void recordAccess(Call call, Session session) {
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("customerCode", session.customer.customerCode);
        String from = call.decOrText("requestFrom");
        entry.put("loginFrom", from.isEmpty() ? call.decOrText("os") : from);
        entry.put("imei", call.decOrText("imei"));
        entry.put("appVersion", call.decOrText("appVersion"));
        entry.put("deviceInfo", call.decOrText("deviceInfo"));
        entry.put("loginDate", call.bank.now().format(DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a")));
        call.bank.accessLog.add(entry);
    }

    /** What a successful login returns. */
    static Map<String, Object> loginAnswer(Session session) {
        Customer c = session.customer;
        Map<String, Object> out = Reply.ok("Login successful.");
        out.put("authorization", session.token);
        out.put("sessionId", session.sessionId);
        out.put("userId", c.userId);
        out.put("customerCode", c.customerCode);
        out.put("customerName", c.name);
        out.put("mobileNo", c.mobile);
        out.put("mailId", c.email);
        out.put("passwordChangeFlg", c.passwordChangeRequired ? "Y" : "N");
        return out;
    }

    /** Ends the caller's session (401 when it has none). */
    static Object logout(Call call) {
        Session session = call.session();
        call.bank.logout(session.token);
        return Reply.ok("You have been logged out.");
    }
}
