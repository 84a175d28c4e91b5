// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Loan and deposit arithmetic (monthly compounding, rates in per cent per year). */
public final class Finance {
    private Finance() {
    }

    /** Equal monthly instalment repaying principal over months. */
    public static BigDecimal emi(BigDecimal principal, BigDecimal ratePercent, int months) {
        double p = principal.doubleValue();
        double i = monthly(ratePercent);
        double emi = i == 0 ? p / months : p * i * Math.pow(1 + i, months) / (Math.pow(1 + i, months) - 1);
        return money(emi);
    }

    /** What is still owed after paid instalments of the given size. */
    public static BigDecimal outstanding(BigDecimal principal, BigDecimal ratePercent, BigDecimal instalment, int paid) {
        double p = principal.doubleValue();
        double i = monthly(ratePercent);
        double e = instalment.doubleValue();
        double left = i == 0 ? p - e * paid : p * Math.pow(1 + i, paid) - e * (Math.pow(1 + i, paid) - 1) / i;
        return money(Math.max(left, 0));
    }

    /** Maturity of a DPS: the same deposit at the start of every month for months. */
    public static BigDecimal dpsMaturity(BigDecimal deposit, BigDecimal ratePercent, int months) {
        double d = deposit.doubleValue();
        double i = monthly(ratePercent);
        double value = i == 0 ? d * months : d * (Math.pow(1 + i, months) - 1) / i * (1 + i);
        return money(value);
    }

    private static double monthly(BigDecimal ratePercent) {
        return ratePercent.doubleValue() / 12 / 100;
    }

    private static BigDecimal money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }
}
