/*
 * Forwards each click and its view to one of three static ForgotPassword methods chosen by the
 * caseIndex passed at construction.
 */
package app.forgotpass;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.screen.ForgotPassword;

public final class ForgotPasswordTertiaryListener implements View.OnClickListener {
    public final int caseIndex;
    public final ForgotPassword target;

    public ForgotPasswordTertiaryListener(ForgotPassword instance, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = instance;
    }

    @Override
    public final void onClick(View view) {
        // 0 selects l, 1 selects s, and every other value falls through to t; for example 2 and -1
        // both reach t.
        switch (caseIndex) {
            case  0: ForgotPassword.l(target, view); break;
            case  1: ForgotPassword.s(target, view); break;
            default: ForgotPassword.t(target, view); break;
        }
    } // end onclick
}
