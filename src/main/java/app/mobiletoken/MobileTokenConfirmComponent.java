/*
 * Contract that BaseMobileTokenConfirmActivity.inject casts the activity component to before
 * calling it.
 */
package app.mobiletoken;

public abstract interface MobileTokenConfirmComponent {
    
    public abstract void injectMobileTokenConfirmActivity();
}
