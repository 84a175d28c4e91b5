/*
 * Click listener that forwards the clicked view and its ContactUsActivity to the website, social
 * or map handler, according to the kind set at construction.
 */
package app.observers;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen.ContactUsActivity;

public final class ContactUsMultiClickHandler implements View.OnClickListener {

    public final int kind;

    public final ContactUsActivity activity;

    public ContactUsMultiClickHandler(ContactUsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ContactUsActivity.onWebsiteClick(activity, v);
                return;
            case 1:
                ContactUsActivity.onSocialClick(activity, v);
                return;
            // Any kind other than 0 or 1, such as 2 or -1, goes to the map handler.
            default:
                ContactUsActivity.onMapClick(activity, v);
                return;
        }
    }
}
