/*
 * One-method interface that InjectableActivity casts its component to and calls during injection.
 */
package app.injection;

public interface SplashScreenComponent {
    void injectSplashScreen();
}
