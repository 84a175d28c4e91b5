/*
 * Immutable pair set once by the constructor, description first. A list adapter that renders items
 * with toString shows only the description, so the selected code must be read from the field.
 */
package onboarding;

/**
 * An account type offered when opening an account (e.g. savings "S0"). The plain drop-down shows
 * the description, through toString.
 */
public final class AccountTypeItem {
    public final String description;
    public final String code;

    public AccountTypeItem(String description, String code) {
        this.description = description;
        this.code = code;
    }

    @Override
    public String toString() {
        return description;
    }
}
