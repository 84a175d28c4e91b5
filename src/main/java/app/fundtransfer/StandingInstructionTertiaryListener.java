/*
 * Relays each click and its view to one of six static StandingInstruction methods according to the
 * caseIndex fixed at construction.
 */
package app.fundtransfer;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.StandingInstruction;

public final class StandingInstructionTertiaryListener implements View.OnClickListener {
    public final int caseIndex;
    public final StandingInstruction target;

    public StandingInstructionTertiaryListener(StandingInstruction instance, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = instance;
    }

    @Override
    public final void onClick(View view) {
        // 0 maps to K, 1 to x, 2 to F, 3 to r and 4 to y; every remaining value, for example 5 or
        // 42, maps to q.
        switch (caseIndex) {
            case  0: StandingInstruction.K(target, view); break;
            case  1: StandingInstruction.x(target, view); break;
            case  2: StandingInstruction.F(target, view); break;
            case  3: StandingInstruction.r(target, view); break;
            case  4: StandingInstruction.y(target, view); break;
            default: StandingInstruction.q(target, view); break;
        }
    } // end onclick
}
