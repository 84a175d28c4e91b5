/*
 * Dispatches a click to one of five static handlers on the cheque book request screen, selected by
 * the index stored when the listener is created.
 */
package app.cheque;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.ChequeBookRequest;

public final class ChequeBookViewListener implements View.OnClickListener {
    public final int index;
    public final ChequeBookRequest request;

    public ChequeBookViewListener(ChequeBookRequest request, int index) {
        this.index = index;
        this.request = request;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 3 cover back, home, quantity 25 and the branch picker; any other index,
        // such as 4 or -1, saves the voucher.
        switch(index) {
            case 0:
                ChequeBookRequest.onBackClick(request, view);
                break;
            case 1:
                ChequeBookRequest.onHomeClick(request, view);
                break;
            case 2:
                ChequeBookRequest.onQuantity25Click(request, view);
                break;
            case 3:
                ChequeBookRequest.onBranchPickerClick(request, view);
                break;
            default:
                ChequeBookRequest.onSaveVoucherClick(request, view);
        }
    }
}
