/*
 * Immutable code-and-name pair set once in the constructor. Both are strings, so arguments passed
 * in reverse order still compile.
 */
package onboarding;

/**
 * An upazila of the address form: its code and the name the drop-down shows.
 */
public final class UpazilaItem {
    public final String upazilaCode;
    public final String name;

    public UpazilaItem(String upazilaCode, String name) {
        this.upazilaCode = upazilaCode;
        this.name = name;
    }
}
