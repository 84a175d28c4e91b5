/*
 * Maps the two entry-point methods that hilt-android's managers call onto abstract factories that
 * a concrete component implements. Both entry-point methods are final and only delegate. A
 * subclass therefore supplies createSubcomponent and getRetainedLifecycle and cannot change what
 * the managers reach.
 */
package app.core.util;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the activity-retained component (ActivityComponent), which lives as long as the
 * activity's view-model store. ActivityComponentManager builds each activity's component from
 * activityComponentBuilder; when the store is cleared, the retained lifecycle from
 * getActivityRetainedLifecycle is told so.
 */
public abstract class ActivityComponentBase implements ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /**
     * A new builder of activity components on each call.
     */
    public abstract ActivityComponentBuilder createSubcomponent();

    /**
     * The retained lifecycle of this component; the same object on every call.
     */
    public abstract ActivityRetainedLifecycle getRetainedLifecycle();

    /**
     * Final, so the manager's call always goes through createSubcomponent; a fresh builder per
     * call keeps the activity components separate.
     */
    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return createSubcomponent();
    }

    /**
     * Delegates so that the lifecycle the manager signals on clearing is the one this component
     * holds.
     */
    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return getRetainedLifecycle();
    }
}
