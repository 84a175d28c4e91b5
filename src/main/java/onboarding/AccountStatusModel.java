package onboarding;

/**
 * The product reply of account opening, as posted to the view model's product LiveData. No code
 * reads a field of it yet.
 */
public final class AccountStatusModel {
}
