/*
 * Click listener for handlers that need no activity instance: only the clicked view is passed on,
 * and the two shared constants cover kinds 0 and 1.
 */
package app.observers;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen.ContactUsActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenRpaActivity;

public final class StaticClickHandler implements View.OnClickListener {

    public static final StaticClickHandler CONTACT_US = new StaticClickHandler(0);

    public static final StaticClickHandler ACOPEN_RPA = new StaticClickHandler(1);

    public final int kind;

    public StaticClickHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ContactUsActivity.onInfoClick(v);
                return;
            // Any kind other than 0, not just 1, routes to the AcOpenRpaActivity handler.
            default:
                AcOpenRpaActivity.onPlaceholderClick(v);
                return;
        }
    }
}
