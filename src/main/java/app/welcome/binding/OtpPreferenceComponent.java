/*
 * Declares the single injection method that OtpPreferenceHiltActivity.inject calls on its
 * generated component.
 */
package app.welcome.binding;

public interface OtpPreferenceComponent {
    void injectOtpPreferenceActivity();
}
