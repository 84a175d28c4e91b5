// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;

/**
 * One request as a handler sees it: the bank, the path, the headers and the JSON body, with
 * helpers to read (and RSA-decrypt) body fields and to find the caller's session.
 */
public final class Call {
    public final Bank bank;
    public final String path;
    private final Map<String, List<String>> headers;
    private final JsonObject body;

    Call(Bank bank, String path, Map<String, List<String>> headers, JsonObject body) {
        this.bank = bank;
        this.path = path;
        this.headers = headers;
        this.body = body;
    }

    /** The whole JSON body ({} when the request had none). */
    public JsonObject body() {
        return body;
    }

    /** A header's first value (name in any case), or null. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** A body field as sent (a JSON string or number), "" when absent or null. */
    public String text(String field) {
        JsonElement value = body.get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        if (value.isJsonPrimitive()) {
            return value.getAsString();
        }
        return value.toString();
    }

    /** A body field the app RSA-encrypts, decrypted; "" when absent or empty. 400 if it will not decrypt. */
    public String dec(String field) {
        String sent = text(field);
        try {
            return Rsa.decrypt(sent);
        } catch (IllegalStateException e) {
            throw new ApiError(500, e.getMessage());
        } catch (Exception e) {
            throw ApiError.badRequest("Field " + field + " is not encrypted with the bank's key.");
        }
    }

    /**
     * A body field whose encryption by the app is not yet known: decrypted when it is a cipher text
     * of the bank's key, else taken as sent.
     */
    public String decOrText(String field) {
        String sent = text(field);
        if (sent.length() < 100) {
            return sent;
        }
        try {
            return Rsa.decrypt(sent);
        } catch (Exception e) {
            return sent;
        }
    }

    /**
     * The session token the caller sent: the first non-empty Authorization header (a leading
     * "Bearer " is dropped), else the body's "authorization" field. "" when none.
     */
    public String token() {
        String auth = null;
        // The app may send the header twice (its own value, possibly empty, and the header map's).
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase("Authorization")) {
                for (String value : e.getValue()) {
                    if (auth == null || auth.trim().isEmpty()) {
                        auth = value;
                    }
                }
            }
        }
        if (auth == null || auth.trim().isEmpty()) {
            auth = decOrText("authorization");
        }
        auth = auth == null ? "" : auth.trim();
        if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            auth = auth.substring(7).trim();
        }
        return auth;
    }

    /** The caller's live session; HTTP 401 when the token is missing, outCode "2" when it is unknown or expired. */
    public Session session() {
        String token = token();
        if (token.isEmpty()) {
            throw ApiError.unauthorized("You are not logged in. Please log in.");
        }
        Session session = bank.session(token);
        if (session == null) {
            throw ApiError.sessionEnded("Your session has expired. Please log in again.");
        }
        return session;
    }

    /** The caller's session if a valid token came with the call, else null (no error). */
    public Session sessionOrNull() {
        String token = token();
        return token.isEmpty() ? null : bank.session(token);
    }

    /** The logged-in customer (401 when not logged in). */
    public Customer customer() {
        return session().customer;
    }
}
