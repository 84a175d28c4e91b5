/*
 * Immutable code-and-name pair filled once by the constructor. Both are plain strings, so the
 * compiler does not check the argument order.
 */
package onboarding;

/**
 * A profession (occupation) offered in the basic-info form: code and name.
 */
public final class ProfessionItem {
    public final String code;
    public final String name;

    public ProfessionItem(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
