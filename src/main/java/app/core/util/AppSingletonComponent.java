/*
 * Maps hilt-android's fixed entry-point method names onto two abstract providers that a concrete
 * component implements. The entry-point methods are final and only delegate, so a subclass
 * supplies createSubcomponent and getBooleanSet and cannot change what the runtime calls. The
 * class is also a ComponentInjector, which BaseApplication casts to and calls inject on.
 */
package app.core.util;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Set;

/**
 * Base of the application-wide component (SmartAppComponent). It is what hilt-android's runtime
 * reaches through the application: EntryPoints.get casts it to the entry point asked for, the
 * activity-retained component manager builds its components from retainedComponentBuilder, and
 * the fragment bases read the fragment context flag from getDisableFragmentGetContextFix.
 */
public abstract class AppSingletonComponent implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        ComponentInjector {

    /**
     * The values bound for the fragment context flag; empty when none is bound.
     */
    public abstract Set<Boolean> getBooleanSet();

    /**
     * A new builder of activity-retained components on each call.
     */
    public abstract ActivityRetainedComponentBuilder createSubcomponent();

    /**
     * Final, so the activity-retained manager always goes through createSubcomponent.
     */
    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return createSubcomponent();
    }

    /**
     * Final, so the fragment bases read exactly what getBooleanSet returns.
     */
    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        return getBooleanSet();
    }
}
