/*
 * Contract that BaseScanMobileTokenActivity.inject casts the activity component to before calling
 * it.
 */
package app.mobiletoken;

public abstract interface ScanMobileTokenComponent {
    
    public abstract void injectScanMobileTokenActivity();
}
