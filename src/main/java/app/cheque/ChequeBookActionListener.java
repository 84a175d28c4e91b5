/*
 * Routes a click to one of four static handlers of the cheque book request screen, chosen by the
 * index given at construction, so one listener class can serve several views by storing that index
 * next to the screen.
 */
package app.cheque;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.ChequeBookRequest;

public final class ChequeBookActionListener implements View.OnClickListener {
    public final int index;
    public final ChequeBookRequest request;

    public ChequeBookActionListener(ChequeBookRequest request, int index) {
        this.index = index;
        this.request = request;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0, 1 and 2 pick their own handlers; any other value, such as 3 or a negative
        // number, falls through to the dialog-close handler.
        switch(index) {
            case 0:
                ChequeBookRequest.onShareVoucherClick(request, view);
                break;
            case 1:
                ChequeBookRequest.onQuantity50Click(request, view);
                break;
            case 2:
                ChequeBookRequest.onSureCheckboxClick(request, view);
                break;
            default:
                ChequeBookRequest.onDialogCloseClick(request, view);
        }
    }
}
