// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.security.SecureRandom;
import java.time.LocalDateTime;

/**
 * A login to internet banking waiting for the customer's mobile soft token: the web side
 * shows it as a QR code, the app scans it and sends it back to confirm.
 */
public final class SoftToken {
    private static final SecureRandom RANDOM = new SecureRandom();

    public final String referenceNo;
    public final String customerCode;
    public final String customerName;
    public final String token;
    public final LocalDateTime expires;
    public boolean confirmed;

    SoftToken(String referenceNo, String customerCode, String customerName, String token, LocalDateTime expires) {
        this.referenceNo = referenceNo;
        this.customerCode = customerCode;
        this.customerName = customerName;
        this.token = token;
        this.expires = expires;
    }

    /** A new confirmation request for the customer, kept by the bank until it is confirmed. */
    public static SoftToken issue(Bank bank, Customer customer, LocalDateTime expires) {
        SoftToken t = new SoftToken(bank.nextReference("ST"), customer.customerCode, customer.name,
                String.format("%08d", RANDOM.nextInt(100_000_000)), expires);
        bank.softTokens.put(t.referenceNo, t);
        return t;
    }

    /**
     * The QR text the app reads: tag, two-digit length, value; tag 59 the name, tag 62 holding
     * 01 the token, 05 the reference number and 06 the customer id.
     */
    public String qr() {
        String inner = tlv("01", token) + tlv("05", referenceNo) + tlv("06", customerCode);
        return tlv("59", customerName) + tlv("62", inner);
    }

    private static String tlv(String tag, String value) {
        return tag + String.format("%02d", value.length()) + value;
    }
}
