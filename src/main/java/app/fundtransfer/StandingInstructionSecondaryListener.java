/*
 * Sends each click and its view to one of five static StandingInstruction methods, picked by the
 * caseIndex given at construction.
 */
package app.fundtransfer;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.StandingInstruction;

public final class StandingInstructionSecondaryListener implements View.OnClickListener {
    public final int caseIndex;
    public final StandingInstruction target;

    public StandingInstructionSecondaryListener(StandingInstruction instance, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = instance;
    }

    @Override
    public final void onClick(View view) {
        // 0 calls u, 1 calls s, 2 calls M and 3 calls I; every other index, for example 4 or -1,
        // calls G.
        switch (caseIndex) {
            case  0: StandingInstruction.u(target, view); break;
            case  1: StandingInstruction.s(target, view); break;
            case  2: StandingInstruction.M(target, view); break;
            case  3: StandingInstruction.I(target, view); break;
            default: StandingInstruction.G(target, view); break;
        }
    } // end onclick
}
