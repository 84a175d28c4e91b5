package valridor;

/**
 * Contract the activity component must implement so that LoginValridorActivityBase.inject can
 * trigger injection.
 */
public interface LoginValridorInjector {
    void injectLoginValridorV2();
}
