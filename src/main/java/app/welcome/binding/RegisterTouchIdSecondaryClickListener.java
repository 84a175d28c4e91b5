/*
 * Routes clicks on four more RegisterTouchID controls through one listener class. Selectors 0 to 2
 * call onCheckClick, onTermsAcceptClick and onFingerprintRegisterClick in that order, and any
 * other value calls onProceedClick. The activity and view are passed on unchanged.
 */
package app.welcome.binding;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.RegisterTouchID;

// Routes a click to one of the activity's handlers, selected by which.
public final class RegisterTouchIdSecondaryClickListener implements View.OnClickListener {
    /**
     * For example, 1 calls the terms-accept handler, while 3, 10 or -1 all fall to onProceedClick.
     */
    public final int which;
    public final RegisterTouchID activity;

    public RegisterTouchIdSecondaryClickListener(RegisterTouchID registerTouchID, int i) {
        this.which = i;
        this.activity = registerTouchID;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                RegisterTouchID.onCheckClick(this.activity, view);
                return;
            case 1:
                RegisterTouchID.onTermsAcceptClick(this.activity, view);
                return;
            case 2:
                RegisterTouchID.onFingerprintRegisterClick(this.activity, view);
                return;
            default:
                RegisterTouchID.onProceedClick(this.activity, view);
                return;
        }
    }
}
