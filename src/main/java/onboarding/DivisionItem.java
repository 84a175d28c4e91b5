/*
 * Two final strings set once in the constructor, code before name. Nothing validates them, and
 * swapped arguments still compile.
 */
package onboarding;

/**
 * A division of the address form: its code and the name the drop-down shows.
 */
public final class DivisionItem {
    public final String divisionCode;
    public final String name;

    public DivisionItem(String divisionCode, String name) {
        this.divisionCode = divisionCode;
        this.name = name;
    }
}
