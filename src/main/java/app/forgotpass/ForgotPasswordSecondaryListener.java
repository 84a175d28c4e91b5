/*
 * Routes a click and its view to one of two static ForgotPassword methods, selected by the
 * caseIndex given to the constructor.
 */
package app.forgotpass;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.screen.ForgotPassword;

public final class ForgotPasswordSecondaryListener implements View.OnClickListener {
    /**
     * Final, so a given listener always calls the same target method.
     */
    public final int caseIndex;
    public final ForgotPassword target;

    public ForgotPasswordSecondaryListener(ForgotPassword instance, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = instance;
    }

    @Override
    public final void onClick(View view) {
        // 0 calls r; anything else, such as 1 or -3, calls p.
        switch (caseIndex) {
            case  0: ForgotPassword.r(target, view); break;
            default: ForgotPassword.p(target, view); break;
        }
    } // end onclick
}
