// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

/**
 * One entry of a server-side menu: the dashboard grid, a picker list (operators, wallet types,
 * billers, complaint categories...). The app routes on softCode.
 */
public final class MenuItem {
    public final String itemId;
    public final String softCode;
    public String titleEn;
    public String titleBn;

    public MenuItem(String itemId, String softCode, String titleEn, String titleBn) {
        this.itemId = itemId;
        this.softCode = softCode;
        this.titleEn = titleEn;
        this.titleBn = titleBn;
    }
}
