package app.core.util;

import java.util.HashMap;

public final class AppConstants {
    public static int codeA=0;
    public static int codeB=0;
    public static int codeC=0;

    static {
        new HashMap<>();
    }

    /**
     * Language codes offered: English and Bengali.
     */
    public static String[] supportedLanguages = {"en", "bn"};

    /**
     * The extra that names which saved beneficiaries the beneficiary screens show; its value for
     * wallets is the dashboard's code for them.
     */
    public static final String BENEFICIARY_TYPE = "BENEFICIARY_TYPE";
    public static final String MFS_BEFICIARY = "MBENE";
}
