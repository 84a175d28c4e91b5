/*
 * Sends each click, along with its view, to one of two static ForgotUserId methods according to a
 * caseIndex fixed when the listener is created.
 */
package app.forgotpass;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.screen.ForgotUserId;

public final class ForgotUserIdPrimaryListener implements View.OnClickListener {
    public final int caseIndex;
    public final ForgotUserId target;

    public ForgotUserIdPrimaryListener(ForgotUserId instance, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = instance;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 reaches m; all other indices reach k.
        switch (caseIndex) {
            case  0: ForgotUserId.m(target, view); break;
            default: ForgotUserId.k(target, view); break;
        }
    } // end onclick
}
