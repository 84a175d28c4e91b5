// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;

/** Today's rate of one foreign currency in BDT: the bank buys at buy and sells at sell. */
public final class Rate {
    public final String currency;
    public String name;
    public BigDecimal buy;
    public BigDecimal sell;

    public Rate(String currency, String name, BigDecimal buy, BigDecimal sell) {
        this.currency = currency;
        this.name = name;
        this.buy = buy;
        this.sell = sell;
    }
}
