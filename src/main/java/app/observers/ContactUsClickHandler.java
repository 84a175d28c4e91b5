/*
 * Routes a click to one of two static handlers on a ContactUsActivity, passing that activity and
 * the clicked view, with the handler chosen by the kind fixed at construction.
 */
package app.observers;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen.ContactUsActivity;

public final class ContactUsClickHandler implements View.OnClickListener {

    public final int kind;

    public final ContactUsActivity activity;

    public ContactUsClickHandler(ContactUsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ContactUsActivity.onCallClick(activity, v);
                return;
            // Every kind other than 0, including negatives, falls through to the email handler.
            default:
                ContactUsActivity.onEmailClick(activity, v);
                return;
        }
    }
}
