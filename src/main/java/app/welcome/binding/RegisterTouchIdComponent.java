/*
 * Declares the single injection method that RegisterTouchIdHiltActivity.inject calls on its
 * generated component.
 */
package app.welcome.binding;

public interface RegisterTouchIdComponent {
    void injectRegisterTouchID();
}
