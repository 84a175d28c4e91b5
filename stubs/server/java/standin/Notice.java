// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.time.LocalDate;

/** A message of the bank to all users (customerCode "") or to one customer. */
public final class Notice {
    public final String id;
    public final String customerCode;
    public String title;
    public String message;
    public LocalDate date;
    /** Id of an image served under access/v1/products/image/, "" when the notice has none. */
    public String imageId = "";

    public Notice(String id, String customerCode, String title, String message, LocalDate date) {
        this.id = id;
        this.customerCode = customerCode;
        this.title = title;
        this.message = message;
        this.date = date;
    }
}
