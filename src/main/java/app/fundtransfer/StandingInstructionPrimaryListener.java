/*
 * Click handler that hands the click and its view to one of four static StandingInstruction
 * methods, picked by the caseIndex fixed at construction.
 */
package app.fundtransfer;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.StandingInstruction;

public final class StandingInstructionPrimaryListener implements View.OnClickListener {
    public final int caseIndex;
    public final StandingInstruction target;

    public StandingInstructionPrimaryListener(StandingInstruction instance, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = instance;
    }

    @Override
    public final void onClick(View view) {
        // 0 calls z, 1 calls H, 2 calls v, and any other value calls E; index 3 and index -1 both
        // land on E.
        switch (caseIndex) {
            case  0: StandingInstruction.z(target, view); break;
            case  1: StandingInstruction.H(target, view); break;
            case  2: StandingInstruction.v(target, view); break;
            default: StandingInstruction.E(target, view); break;
        }
    } // end onclick
}
