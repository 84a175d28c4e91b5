/*
 * Immutable code-and-name pair set once by the constructor. The compiler cannot catch the two
 * string arguments given in the wrong order.
 */
package onboarding;

/**
 * A nominee relation offered in the nominee form: code and name.
 */
public final class RelationItem {
    public final String code;
    public final String name;

    public RelationItem(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
