/*
 * Relays each click with its view to one of three static ForgotUserId methods, depending on the
 * caseIndex set at construction.
 */
package app.forgotpass;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.screen.ForgotUserId;

public final class ForgotUserIdTertiaryListener implements View.OnClickListener {
    public final int caseIndex;
    public final ForgotUserId target;

    public ForgotUserIdTertiaryListener(ForgotUserId instance, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = instance;
    }

    @Override
    public final void onClick(View view) {
        // Cases: 0 goes to u, 1 to w, and the default to r, which also catches out-of-range
        // indices such as 7.
        switch (caseIndex) {
            case  0: ForgotUserId.u(target, view); break;
            case  1: ForgotUserId.w(target, view); break;
            default: ForgotUserId.r(target, view); break;
        }
    } // end onclick
}
