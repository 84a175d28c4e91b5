/*
 * Holds an untyped ArrayList and a separate count that starts at zero.
 */
package app.ui.view;

import java.util.ArrayList;

public final class ItemList {

    public ArrayList items = new ArrayList();
    public int count;

    public ItemList() {
        count = 0;
    }
}
