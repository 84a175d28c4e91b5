/*
 * Holds two final strings set once in the constructor, branch code first. Nothing checks them, so
 * either may be null.
 */
package onboarding;

/**
 * A branch offered when opening an account: its code and name.
 */
public final class AccountItem {
    public final String branchCode;
    public final String branchName;

    public AccountItem(String branchCode, String branchName) {
        this.branchCode = branchCode;
        this.branchName = branchName;
    }
}
