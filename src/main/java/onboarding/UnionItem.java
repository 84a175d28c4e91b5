/*
 * Two final strings, code then name, set once by the constructor. Nothing checks them, and swapped
 * arguments still compile.
 */
package onboarding;

/**
 * A union of the address form: its code and the name the drop-down shows.
 */
public final class UnionItem {
    public final String unionCode;
    public final String name;

    public UnionItem(String unionCode, String name) {
        this.unionCode = unionCode;
        this.name = name;
    }
}
