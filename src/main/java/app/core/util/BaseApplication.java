package app.core.util;

import android.app.Application;

/**
 * Base of the app's Application class (GlobalVariable).
 */
public abstract class BaseApplication extends Application {
}
