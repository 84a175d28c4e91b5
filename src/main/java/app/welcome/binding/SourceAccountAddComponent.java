/*
 * Declares the single injection method that SourceAccountAddHiltActivity.inject calls on its
 * generated component.
 */
package app.welcome.binding;

public interface SourceAccountAddComponent {
    void injectSourceAccountAddActivity();
}
