/*
 * Opens the contact screen through PreLoginScreen and taps each contact row in turn, checking the
 * intent each tap starts. The call row must dial a tel: URI and the email row must send to a
 * mailto: URI. The website and social rows must carry their links as data, the map row must carry
 * a geo: query, and back must return to QuickReach. Each expected value is read from the app's own
 * string resources, so the test follows those resources when they change.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.PreLoginScreen;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Contact us hands each contact to the app that opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class ContactUsActivityTest {

    @Test
    public void eachContactOpensInItsApp() {
        PreLoginScreen<ContactUsActivity> screen = PreLoginScreen.open(ContactUsActivity.class, null);
        assertTrue(screen.screenTexts().contains("Contact us"));

        // Each click is followed by exactly one nextStarted() call, which takes that intent off
        // the queue. The next assertion therefore sees only the intent of the next click.
        screen.click(R.id.lyt_contact_call);
        Intent call = screen.nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + screen.activity().getString(R.string.contact_phone), call.getData().toString());

        screen.click(R.id.lyt_contact_email);
        Intent mail = screen.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + screen.activity().getString(R.string.contact_email), mail.getData().toString());

        screen.click(R.id.lyt_contact_website);
        assertEquals(screen.activity().getString(R.string.contact_website), screen.nextStarted().getData().toString());

        screen.click(R.id.lyt_contact_social);
        assertEquals(screen.activity().getString(R.string.contact_social), screen.nextStarted().getData().toString());

        screen.click(R.id.lyt_contact_map);
        // Only the prefix is compared; the query text after geo:0,0?q= is not checked.
        assertTrue(screen.nextStarted().getData().toString().startsWith("geo:0,0?q="));

        screen.click(R.id.iv_header_back);
        assertEquals(QuickReach.class.getName(), screen.nextStarted().getComponent().getClassName());
    }
}
