/*
 * This is the injection entry point that LivenessActivityBase.inject() casts the generated
 * activity component to.
 */
package app.liveness;

public interface LivenessInjector {
    void injectCapturePhoto();
}
