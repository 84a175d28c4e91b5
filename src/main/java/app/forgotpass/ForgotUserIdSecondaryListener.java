/*
 * Dispatches a click and its view to one of three static ForgotUserId methods, chosen by the final
 * caseIndex.
 */
package app.forgotpass;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.screen.ForgotUserId;

public final class ForgotUserIdSecondaryListener implements View.OnClickListener {
    public final int caseIndex;
    public final ForgotUserId target;

    public ForgotUserIdSecondaryListener(ForgotUserId instance, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = instance;
    }

    @Override
    public final void onClick(View view) {
        // 0 runs v, 1 runs n, and any other index runs s, so an index of 5 acts like 2.
        switch (caseIndex) {
            case  0: ForgotUserId.v(target, view); break;
            case  1: ForgotUserId.n(target, view); break;
            default: ForgotUserId.s(target, view); break;
        }
    } // end onclick
}
