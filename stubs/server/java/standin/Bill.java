// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bill a biller issued (electricity, water, an insurance premium, a tuition fee, a visa fee) and,
 * once paid through the bank, its payment.
 */
public final class Bill {
    public final String id;
    /** "ELECTRICITY", "WATER", "INSURANCE", "TUITION" or "VISA". */
    public final String kind;
    /** The biller, a menu soft code (e.g. "DESCO", "WASA", an insurer or institute code). */
    public final String company;
    public String companyName;
    /** Bill, customer, policy, student or web-file number at the biller. */
    public final String reference;
    /** "yyyy-MM" for monthly bills, "" otherwise. */
    public String period = "";
    public String customerName;
    public BigDecimal amount;
    public BigDecimal vat = BigDecimal.ZERO;
    public BigDecimal surcharge = BigDecimal.ZERO;
    public String dueDate = "";
    public String issueDate = "";
    /** Biller-specific details (meter no, policy type, semester, visa type...). */
    public final Map<String, String> details = new LinkedHashMap<>();
    /** Set by a bill lookup; a payment must carry it back (tuition and visa fees). */
    public String transId = "";

    /** "UNPAID" or "PAID". */
    public String status = "UNPAID";
    public String paidBy = "";
    public String paidFrom = "";
    public String paymentRef = "";
    public LocalDateTime paidAt;

    public Bill(String id, String kind, String company, String companyName, String reference, String customerName,
                BigDecimal amount) {
        this.id = id;
        this.kind = kind;
        this.company = company;
        this.companyName = companyName;
        this.reference = reference;
        this.customerName = customerName;
        this.amount = amount;
    }

    /** What the payer owes: amount, VAT and surcharge. */
    public BigDecimal total() {
        return amount.add(vat).add(surcharge);
    }

    public String detail(String key) {
        return details.getOrDefault(key, "");
    }
}
