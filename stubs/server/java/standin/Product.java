// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

/** A deposit or loan product the bank advertises (the pre-login product catalogue). */
public final class Product {
    public final String id;
    public String title;
    public String description;
    public String launchDate;

    public Product(String id, String title, String description, String launchDate) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.launchDate = launchDate;
    }
}
