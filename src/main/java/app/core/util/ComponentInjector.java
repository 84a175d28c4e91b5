package app.core.util;

/**
 * Contract for Hilt dependency injection into an activity.
 */
public interface ComponentInjector {
    /**
     * Perform dependency injection.
     */
    void inject();
}
