// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;

/** A bus-ticket order at the ticket partner, paid from a bank account. */
public final class TicketOrder {
    public final String orderId;
    public final String customerCode;
    public final String customerName;
    public final String origin;
    public final String destination;
    public final String journeyDate;
    public final String seats;
    public final int quantity;
    public final BigDecimal unitRate;
    /** The bank's fee on top of the fare. */
    public final BigDecimal commission;
    public final String createdAt;
    /** "PENDING" until paid, then "PAID". */
    public String status = "PENDING";
    public String paymentRef = "";

    public TicketOrder(String orderId, String customerCode, String customerName, String origin, String destination,
                       String journeyDate, String seats, int quantity, BigDecimal unitRate, BigDecimal commission,
                       String createdAt) {
        this.orderId = orderId;
        this.customerCode = customerCode;
        this.customerName = customerName;
        this.origin = origin;
        this.destination = destination;
        this.journeyDate = journeyDate;
        this.seats = seats;
        this.quantity = quantity;
        this.unitRate = unitRate;
        this.commission = commission;
        this.createdAt = createdAt;
    }

    public BigDecimal fare() {
        return unitRate.multiply(BigDecimal.valueOf(quantity));
    }

    public BigDecimal total() {
        return fare().add(commission);
    }
}
