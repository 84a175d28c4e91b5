/*
 * Holds one Android Context in a public final field, set once by the constructor.
 */
package appcontext;

import android.content.Context;

public final class ContextHolder {

    public final Context applicationContext;

    public ContextHolder(Context context) {
        this.applicationContext = context;
    }

}
