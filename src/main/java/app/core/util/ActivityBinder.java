package app.core.util;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Holds the app and activity components together with the bound activity.
 */
public final class ActivityBinder implements ActivityComponentBuilder {

    public final SmartAppComponent appComponent;
    public final ActivityComponent activityComponent;
    /**
     * Not set by the constructor. It stays null until assigned.
     */
    public Activity activity;

    /**
     * Creates a new binder instance.
     *
     * @param appComponent the app-wide component
     * @param activityComponent the activity-related component
     */
    public ActivityBinder(SmartAppComponent appComponent, ActivityComponent activityComponent) {
        // Both components are fixed at construction. Only the activity can change later.
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public ActivityBinder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Builds the activity component for the bound activity. It shares this binder's app and
     * activity-retained components.
     */
    @Override
    public CardLoanInjector build() {
        return new CardLoanInjector(appComponent, activityComponent);
    }
}
