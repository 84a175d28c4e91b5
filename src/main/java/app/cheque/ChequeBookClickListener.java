/*
 * Sends a click to one of four static handlers on the cheque book request screen, picked by the
 * index fixed when the listener is built, so a single class can serve several buttons.
 */
package app.cheque;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.ChequeBookRequest;

public final class ChequeBookClickListener implements View.OnClickListener {
    public final int index;
    public final ChequeBookRequest request;

    public ChequeBookClickListener(ChequeBookRequest request, int index) {
        this.index = index;
        this.request = request;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 2 map to submit and the 10 and 100 quantities; every other index, for
        // example 3 or 7, ends in the go-home handler.
        switch(index) {
            case 0:
                ChequeBookRequest.onSubmitClick(request, view);
                break;
            case 1:
                ChequeBookRequest.onQuantity10Click(request, view);
                break;
            case 2:
                ChequeBookRequest.onQuantity100Click(request, view);
                break;
            default:
                ChequeBookRequest.onGoHomeClick(request, view);
        }
    }
}
