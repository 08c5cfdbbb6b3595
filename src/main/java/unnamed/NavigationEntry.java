/*
 * Titled holder for a list of items; getItems returns the stored list itself, not a copy.
 */
package unnamed;

import java.util.ArrayList;

public final class NavigationEntry {

    private String title;
    private ArrayList items;

    public NavigationEntry(String title, ArrayList items) {
        this.title = title;
        this.items = items;
    }

    public final String getTitle() {
        return this.title;
    }

    public final ArrayList getItems() {
        return this.items;
    }
}
