/*
 * Routes a view click to one of two NavigationHelper actions for the held activity, chosen by the
 * integer given at construction: kind 0 navigates, and every other value dismisses.
 */
package app.core.util;

import android.app.Activity;
import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ActivityClickListener(Activity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NavigationHelper.ActivityActions.onNavigateClick(this.activity, view);
                break;
            default:
                NavigationHelper.ActivityActions.onDismissClick(this.activity, view);
                break;
        }
    }
}
