package app.core.util;

import android.app.Activity;

import hiltbuilders.ActivityAwareBinding;

/**
 * Holds the app and activity components together with the bound activity.
 */
public final class ActivityBinder implements ActivityAwareBinding {

    public final AppComponent appComponent;
    public final ActivityComponent helper;
    /**
     * Not set by the constructor. It stays null until assigned.
     */
    public Activity activity;

    /**
     * Creates a new binder instance.
     *
     * @param appComponent the app-wide component
     * @param helper       the activity-related component
     */
    public ActivityBinder(AppComponent appComponent, ActivityComponent helper) {
        // Both components are fixed at construction. Only the activity can change later.
        this.appComponent = appComponent;
        this.helper = helper;
    }
}
