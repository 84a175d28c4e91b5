/*
 * Launches the app with AppDriver, waits past the splash to the quick reach screen, and drives its
 * buttons. They are checked in turn: login, a service entry and back, the terms in both languages,
 * and the language switch. One StandInServer serves the whole class; each test begins from its own
 * launch through quickReach().
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppDriver;
import standin.StandInServer;

/** Quick reach opens the login and switches the language. */
@RunWith(RobolectricTestRunner.class)
public class QuickReachTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Shared start of every test: launch, wait up to 15,000 ms for the splash to hand over, and
     * fail early if the next screen is not QuickReach.
     */
    private static AppDriver quickReach() {
        AppDriver app = AppDriver.launch();
        assertNotNull(app.waitForNextScreen(15_000));
        assertEquals("QuickReach", app.name());
        return app;
    }

    @Test
    public void opensTheLogin() {
        AppDriver app = quickReach();
        assertTrue(app.screenTexts().contains("Login"));
        // The product teaser names the server's products.
        assertTrue(app.waitUntil(() -> String.join("\n", app.screenTexts()).contains("Smart Savings Account"), 5_000));
        // The login button of quick reach must reach LoginActivity within 5,000 ms.
        app.click(R.id.btn_login);
        assertNotNull(app.waitForNextScreen(5_000));
        assertEquals("LoginActivity", app.name());
    }

    @Test
    public void serviceEntryOpensItsScreenWhichComesBack() {
        AppDriver app = quickReach();
        app.click(R.id.btn_currency_rate);
        assertNotNull(app.waitForNextScreen(5_000));
        // CurrencyRateActivity stands for the service entries; the back press on it must return to
        // QuickReach.
        assertEquals("CurrencyRateActivity", app.name());
        ((ComponentActivity) app.activity()).getOnBackPressedDispatcher().onBackPressed();
        assertNotNull(app.waitForNextScreen(5_000));
        assertEquals("QuickReach", app.name());
    }

    /** The terms, in the language chosen on quick reach, come back to it. */
    @Test
    public void termsAreShownInTheChosenLanguageAndComeBackToQuickReach() {
        AppDriver app = quickReach();
        app.click(R.id.btn_terms);
        assertNotNull(app.waitForNextScreen(5_000));
        assertEquals("TermsAndConditionsActivity", app.name());
        assertTrue(app.screenTexts().contains("Terms and conditions"));
        // The body is compared with the string resource as the activity resolves it, so the check
        // follows the resource and the current locale.
        assertTrue(app.screenTexts().contains(app.activity().getString(R.string.terms_and_conditions_text)));
        // The header's back arrow, not the system back, returns to QuickReach.
        app.click(R.id.iv_header_back);
        assertNotNull(app.waitForNextScreen(5_000));
        assertEquals("QuickReach", app.name());

        // The language button reopens quick reach, and this wait takes it before terms is tapped
        // again.
        app.click(R.id.btn_language);
        assertNotNull(app.waitForNextScreen(5_000));
        app.click(R.id.btn_terms);
        assertNotNull(app.waitForNextScreen(5_000));
        // The Bangla heading proves the language chosen on quick reach reached the terms screen.
        assertTrue(app.screenTexts().contains("শর্তাবলী"));
    }

    @Test
    public void languageButtonSwitchesToBanglaAndBack() {
        AppDriver app = quickReach();
        GlobalVariable globalVariable = (GlobalVariable) RuntimeEnvironment.getApplication();
        // ENG is the language on a fresh launch, before any switch.
        assertEquals("ENG", globalVariable.getLanguage());

        app.click(R.id.btn_language);
        assertNotNull(app.waitForNextScreen(5_000));
        // One press switches the code to BAN, and the screen then shows the Login label in Bangla,
        // with the button offering English as the way back.
        assertEquals("BAN", globalVariable.getLanguage());
        assertTrue(app.screenTexts().contains("লগইন"));
        assertTrue(app.screenTexts().contains("English"));

        app.click(R.id.btn_language);
        assertNotNull(app.waitForNextScreen(5_000));
        // A second press restores ENG, and the English label.
        assertEquals("ENG", globalVariable.getLanguage());
        assertTrue(app.screenTexts().contains("Login"));
    }
}
