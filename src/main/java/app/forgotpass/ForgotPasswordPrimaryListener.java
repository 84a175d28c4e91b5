/*
 * Click handler that passes the click, with its view, to one of two static ForgotPassword methods
 * picked by an index fixed at construction.
 */
package app.forgotpass;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.screen.ForgotPassword;

public final class ForgotPasswordPrimaryListener implements View.OnClickListener {
    public final int caseIndex;
    public final ForgotPassword target;

    public ForgotPasswordPrimaryListener(ForgotPassword instance, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = instance;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 goes to m; every other value, including negative ones, goes to n.
        switch (caseIndex) {
            case  0: ForgotPassword.m(target, view); break;
            default: ForgotPassword.n(target, view); break;
        }
    } // end onclick
}
