package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view;

import static norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.ml.vision.text.FirebaseVisionText;

import java.lang.reflect.Method;
import java.util.Collections;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * PRE-16 and PRE-17: the NID number and birth date read from the card's front, and their check
 * against the identity register (NID of 10, 13 or 17 digits).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class AcOpenNidStepsTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
        online();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("api.baseUrl");
    }

    /** The recognizer finds no text on this machine: the test hands the screen the text of a card's front. */
    @Test
    public void cardTextGivesNidAndBirthDate() throws Exception {
        Activity screen = Robolectric.buildActivity(AcOpenOCRActivity.class).setup().get();
        Method process = AcOpenOCRActivity.class.getDeclaredMethod("processOcrText", FirebaseVisionText.class);
        process.setAccessible(true);
        String block = "Date of Birth 05 Mar 1990 1234567890";
        process.invoke(screen, new FirebaseVisionText(block,
                Collections.singletonList(new FirebaseVisionText.TextBlock(block))));
        assertEquals("1234567890", app().getNidNumber());
        assertEquals("05/3/1990", app().getDateOfBirth());
        assertEquals("AcOpenRpaActivity", nextScreen(screen));
    }

    @Test
    public void nidAndBirthDateFindTheRecord() {
        app().setOcrNidNumber("1234567890");
        app().setOcrDateOfBirth("05/3/1990");
        Activity screen = Robolectric.buildActivity(AcOpenRpaActivity.class).setup().get();
        click(screen, R.id.btn_next);
        assertEquals("AcOpenVerifyNidPhotoActivity", nextScreen(screen));
        assertEquals("MD. RAFIQUL ISLAM", app().getFullNameEnglish());
        assertEquals("মোঃ আব্দুল করিম", app().getFathersNameBangla());
        assertEquals("1234567890", app().getNidNo());
        assertTrue(app().getEkycNidFileBase64().startsWith("data:image/jpeg;base64,"));
    }

    @Test
    public void nidMustHaveTenThirteenOrSeventeenDigits() {
        app().setOcrNidNumber("123456789012");
        app().setOcrDateOfBirth("05/3/1990");
        Activity screen = Robolectric.buildActivity(AcOpenRpaActivity.class).setup().get();
        click(screen, R.id.btn_next);
        assertTrue(dialogShows("Please Enter Valid NID Number. NID Number Must be 10,13 or 17 digits"));

        type(screen, R.id.edt_nid_no, "123456789");
        click(screen, R.id.btn_next);
        assertTrue(dialogShows("National Id can't smaller than 10 digit"));
    }

    /** A 13-digit NID is looked up with the birth year in front. */
    @Test
    public void thirteenDigitNidGoesWithTheBirthYear() {
        app().setOcrNidNumber("2612345678901");
        app().setOcrDateOfBirth("21/7/1985");
        Activity screen = Robolectric.buildActivity(AcOpenRpaActivity.class).setup().get();
        click(screen, R.id.btn_next);
        assertEquals("AcOpenVerifyNidPhotoActivity", nextScreen(screen));
        assertEquals("SALMA KHATUN", app().getFullNameEnglish());
        assertFalse(app().isPrimaryFlag());
    }
}
