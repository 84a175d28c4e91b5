// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.util.Map;

/**
 * Log-in and log-out (START-5, DASH-6). The app's SmartAppApi declares the real paths; until they
 * are known the paths below are placeholders: change LOGIN and LOGOUT (and the answer's field
 * names in {@link #loginAnswer}) to match.
 */
final class LoginRoutes implements Routes {

    static final String LOGIN = "access/v1/login";
    static final String LOGOUT = "v1/logout";

    @Override
    public void register(Router router) {
        router.post(LOGIN, LoginRoutes::login);
        router.post(LOGOUT, LoginRoutes::logout);
    }

    /**
     * LoginRequest: "userId" and "passowrd" (the app's spelling), taken decrypted when the app
     * encrypts them. Answers outCode "0" with the session token, or outCode "1" and the reason.
     */
    static Object login(Call call) {
        String userId = call.decOrText("userId");
        String password = call.decOrText("passowrd");
        if (userId.isEmpty() || password.isEmpty()) {
            return Reply.out("1", "Please enter user id and password.");
        }
        Session session;
        try {
            session = call.bank.login(userId, password);
        } catch (BankException e) {
            return Reply.out(e);
        }
        return loginAnswer(session);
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
