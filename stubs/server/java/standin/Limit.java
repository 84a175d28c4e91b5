// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;

/**
 * The limit of one kind of transaction on one channel: how many and how much per day, and the
 * smallest and largest single amount. {@link Bank} enforces the CONV limits on every payment.
 */
public final class Limit {
    /** "CONV" (conventional banking) or "AGB" (agent banking). */
    public final String channel;
    /** The transaction type code, as on {@link Txn#type}. */
    public final String type;
    public String name;
    public int dailyCount;
    public BigDecimal dailyAmount;
    public BigDecimal minAmount;
    public BigDecimal maxAmount;

    public Limit(String channel, String type, String name, int dailyCount, BigDecimal dailyAmount,
                 BigDecimal minAmount, BigDecimal maxAmount) {
        this.channel = channel;
        this.type = type;
        this.name = name;
        this.dailyCount = dailyCount;
        this.dailyAmount = dailyAmount;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
    }
}
