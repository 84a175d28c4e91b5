/*
 * An immutable value of three public final strings; nothing is checked, so any of them may be
 * null.
 */
package dropdown;

/**
 * One entry of an auto-complete drop-down: the name it shows and filters on, its code and a
 * description.
 */
public final class DropDownItem {
    public final String name;
    public final String code;
    public final String description;

    public DropDownItem(String name, String code, String description) {
        this.name = name;
        this.code = code;
        this.description = description;
    }
}
