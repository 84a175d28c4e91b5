package registration;

/**
 * The generated component is cast to this type before injecting Reregistration.
 */
public interface ReregistrationInjector {
    void injectReregistration();
}
