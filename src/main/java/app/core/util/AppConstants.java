/*
 * Holds three mutable static codes, each starting at zero, and the English and Bengali language
 * codes.
 */
package app.core.util;

import java.util.HashMap;

public final class AppConstants {
    public static int codeA=0;
    public static int codeB=0;
    public static int codeC=0;

    static {
        new HashMap<>();
    }

    public static String[] supportedLanguages = {"en", "bn"};
}
