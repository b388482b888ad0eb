/*
 * Holds one bookmark row's label, fixed once built.
 */
package draranix.awakenthegiantwithin;

public class BookmarkItem {
    private final String name;

    public BookmarkItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
