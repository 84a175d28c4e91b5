// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.util.HashMap;
import java.util.Map;

/** A logged-in user: issued by {@link Bank#login}, found again by its token. */
public final class Session {
    public final String token;
    /** A second id the app sends in request bodies ("sessionId"). */
    public final String sessionId;
    public final Customer customer;
    public final long created;
    long lastSeen;
    /**
     * What a service of several calls keeps between them, by key (e.g. the account whose cheque
     * leaves the next call lists, when the app does not send it again).
     */
    public final Map<String, String> memory = new HashMap<>();

    Session(String token, String sessionId, Customer customer, long now) {
        this.token = token;
        this.sessionId = sessionId;
        this.customer = customer;
        this.created = now;
        this.lastSeen = now;
    }
}
