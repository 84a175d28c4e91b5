/*
 * Declares the single injection method that PrimaryAccountSetHiltActivity.inject calls on its
 * generated component.
 */
package app.welcome.binding;

public interface PrimaryAccountSetComponent {
    void injectPrimaryAccountSetActivity();
}
