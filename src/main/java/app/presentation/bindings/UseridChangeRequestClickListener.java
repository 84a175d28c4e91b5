/*
 * Combines a UseridChangeRequest screen and a fixed integer into a click listener that forwards
 * each click to the submit or cancel handler.
 */
package app.presentation.bindings;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.UseridChangeRequest;

// Despacha el clic a UseridChangeRequest según selector:
// 0 -> onRequestSubmit, otro -> onRequestCancel.
public final class UseridChangeRequestClickListener implements View.OnClickListener {

    public final int selector;
    /**
     * Passed as the first argument to the static handler, along with the clicked view.
     */
    public final UseridChangeRequest request;

    public UseridChangeRequestClickListener(UseridChangeRequest request, int selector) {
        this.selector = selector;
        this.request = request;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                UseridChangeRequest.onRequestSubmit(request, view);
                return;
            // Reached by any selector but 0, for example 1 or -1, so unknown values cancel.
            default:
                UseridChangeRequest.onRequestCancel(request, view);
                return;
        }
    }
}
