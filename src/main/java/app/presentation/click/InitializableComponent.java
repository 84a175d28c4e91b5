/*
 * Declares a single no-argument initialize() callback with no return value.
 */
package app.presentation.click;

public interface InitializableComponent {
    void initialize();
}
