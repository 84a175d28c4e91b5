// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shapes of the answers, kept in one place: the body of an HTTP error, and the
 * outCode/outMessage pair that the app's result DTOs carry ("0" = success).
 */
public final class Reply {
    private Reply() {
    }

    /** The JSON body of every HTTP error answer. Change the shape here only. */
    public static Map<String, Object> errorBody(int errorCode, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errorCode", errorCode);
        body.put("message", message);
        return body;
    }

    /** A success answer to fill with more fields: {"outCode": "0", "outMessage": message}. */
    public static Map<String, Object> ok(String message) {
        return out("0", message);
    }

    /** An answer with the given outCode and outMessage, e.g. a refusal the screen shows. */
    public static Map<String, Object> out(String outCode, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("outCode", outCode);
        body.put("outMessage", message);
        return body;
    }

    /** A refused operation as an out-answer: its code and message. */
    public static Map<String, Object> out(BankException refusal) {
        return out(refusal.code, refusal.getMessage());
    }

    /** An amount as the app shows it: plain digits, two decimals, e.g. "12500.00". */
    public static String amount(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
