/*
 * Tests the NID scan screen and the NID lookup screen. A scan hands each card side a camera
 * picture and gives the text recognizer a string. The number and birth date the screen takes from
 * that text can then be checked, as can empty text and a 4:3 picture. The lookup tests send the
 * NID and birth date to StandInServer and check the record it returns, the digit-count rules, and
 * a 13-digit number read from the card.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view;

import static norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.vision.CameraSource;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.StandInServer;

/**
 * The NID card's two sides through the card camera, the NID number and birth
 * date read from its front, and their check against the identity register (NID of 10, 13 or 17
 * digits).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcOpenNidStepsTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // The server address and AcOpenScreens.bank are set before the walk launches the app,
        // because the walk's OTP step reads from that bank.
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
        AcOpenScreens.bank = server.bank();
    }

    @After
    public void stop() {
        // Clearing the property keeps a later test from reaching this stopped server.
        server.stop();
        System.clearProperty("api.baseUrl");
    }

    @Test
    public void cardTextGivesNidAndBirthDate() {
        AppDriver app = walkTo(AcOpenOCRActivity.class);
        scan(app, CARD);
        assertEquals("AcOpenRpaActivity", next(app));
        // From CARD the screen keeps the ten-digit number. It stores the birth date as the day,
        // the month number without a leading zero, and the year.
        assertEquals("1234567890", app().getNidNumber());
        assertEquals("05/3/1990", app().getDateOfBirth());
    }

    /** A usual 4:3 picture of the card is cut to the card's shape and can be taken. */
    @Test
    public void fourByThreePictureOfTheCardIsTaken() {
        AppDriver app = walkTo(AcOpenOCRActivity.class);
        app.click(R.id.img_plus_nid_front);
        app.waitForNextScreen(10_000);
        // The picture is handed to the camera before tv_capture is pressed, in the same order scan
        // uses.
        CameraSource.nextPicture(picture(640, 480));
        app.click(R.id.tv_capture);
        app.click(R.id.btnNext);
        // Coming back to the scan screen shows the 640 by 480 picture was accepted. scan itself
        // always uses 640 by 300.
        assertEquals("AcOpenOCRActivity", next(app));
    }

    /** A picture with no text on it says so and closes the progress dialog. */
    @Test
    public void cardWithoutTextSaysSo() {
        AppDriver app = walkTo(AcOpenOCRActivity.class);
        // With empty card text the screen shows a toast instead of moving on. The wait then checks
        // that no dialog is left open.
        scan(app, "");
        assertTrue(waitUntil(() -> AppDriver.openDialogs().isEmpty()));
        assertEquals("No text found in the image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nidAndBirthDateFindTheRecord() {
        AppDriver app = walkTo(AcOpenRpaActivity.class);
        app.click(R.id.btn_next);
        assertEquals("AcOpenVerifyNidPhotoActivity", next(app));
        assertEquals("MD. RAFIQUL ISLAM", app().getFullNameEnglish());
        assertEquals("মোঃ আব্দুল করিম", app().getFathersNameBangla());
        assertEquals("1234567890", app().getNidNo());
        // The card image is sent as a JPEG data URL, prefix included.
        assertTrue(app().getEkycNidFileBase64().startsWith("data:image/jpeg;base64,"));
    }

    /** The NID read from the card can be corrected on the lookup screen. */
    @Test
    public void nidMustHaveTenThirteenOrSeventeenDigits() {
        AppDriver app = walkTo(AcOpenRpaActivity.class);
        // Twelve digits meets the ten-digit minimum but is not 10, 13 or 17, so the
        // allowed-lengths message shows. Nine digits, below, gets the minimum-length message
        // instead.
        app.type(R.id.edt_nid_no, "123456789012");
        app.click(R.id.btn_next);
        assertTrue(dialogShows("Please Enter Valid NID Number. NID Number Must be 10,13 or 17 digits"));

        app.type(R.id.edt_nid_no, "123456789");
        app.click(R.id.btn_next);
        assertTrue(dialogShows("National Id can't smaller than 10 digit"));
    }

    /** A 13-digit NID is looked up with the birth year in front. */
    @Test
    public void thirteenDigitNidGoesWithTheBirthYear() {
        AppDriver app = walkTo(AcOpenOCRActivity.class);
        // The card text carries a 13-digit number after the birth date. The lookup must still find
        // its record, and primaryFlag ends up false for it.
        scan(app, "Date of Birth 21 Jul 1985 2612345678901");
        assertEquals("AcOpenRpaActivity", next(app));
        app.click(R.id.btn_next);
        assertEquals("AcOpenVerifyNidPhotoActivity", next(app));
        assertEquals("SALMA KHATUN", app().getFullNameEnglish());
        assertFalse(app().isPrimaryFlag());
    }
}
