/*
 * Tests the selfie screen, the EC photo check and the final submission against a fresh
 * StandInServer. The selfie test feeds a DetectionListener faces with chosen eye-open values so
 * the screen counts blinks. It then checks that the picture reaches the server's ekyc record under
 * the application's token. The other tests check the photo-match call, and that nothing is written
 * to the gallery provider. They also check that Verify without a selfie sends nothing, and that
 * submitting the preview creates a PENDING account for the walk's mobile number.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view;

import static norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.face.Face;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.Account;
import standin.AppDriver;
import standin.StandInServer;

import ui.listeners.DetectionListener;

/**
 * The blink-checked selfie and its upload, the match of the EC photo
 * with it, and the submission of the signed application, which opens a pending account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcOpenPhotosAndSubmissionTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // The server address and AcOpenScreens.bank are set before the walk, since the
        // verification screen on the way needs the OTP from that bank.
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
    public void threeBlinksThenTheSelfieIsUploaded() {
        AppDriver app = walkTo(AcOpenPhotoLivenessActivity.class);
        AcOpenPhotoLivenessActivity screen = (AcOpenPhotoLivenessActivity) app.activity();
        // The picture is handed to the camera before any blink, so it is ready when the screen
        // captures.
        CameraSource.nextPicture(picture(320, 240));

        // The detector finds no face here: the test hands the tracker the face of each frame: eyes
        // open, closed, open (one blink), twice, then open and closed.
        DetectionListener tracker = new DetectionListener(screen);
        // Two full open-closed-open cycles, then open and closed. That makes two blinks with the
        // eyes left shut, so the screen must not start capturing yet.
        float[] frames = {0.9f, 0.2f, 0.95f, 0.9f, 0.1f, 0.9f, 0.9f, 0.3f};
        for (float open : frames) {
            tracker.onUpdate(null, new Face(1, open, open));
        }
        step();
        // After two blinks the hint has not yet switched to the wait message.
        assertTrue(!screen.getTxtHint3().getText().toString().startsWith("Please wait"));
        // The third blink opens the eyes again.
        tracker.onUpdate(null, new Face(1, 0.92f, 0.9f));
        // Runs what the tracker's update posted; only then does the hint show the capture message.
        step();
        assertEquals("Please wait, the camera is  capturing an image", screen.getTxtHint3().getText().toString());

        takenPicture(app);
        assertEquals("AcOpenVerifyNidPhotoActivity", next(app));
        // The uploaded selfie is stored by the server under the application's token, which is how
        // the test finds it.
        assertTrue(server.bank().ekyc.verifications.get(app().getToken()).livePhoto.length > 0);
    }

    @Test
    public void ecPhotoMatchesTheSelfie() {
        AppDriver app = walkTo(AcOpenPhotoLivenessActivity.class);
        // forward on the liveness screen performs the blinks and takes the picture, which brings
        // back the photo check with Verify offered.
        forward(app);
        app.click(R.id.btn_verify);
        assertEquals("AcOpenBasicInfoActivity", next(app));
        // A photo match recorded for the token shows that Verify reached the server.
        assertTrue(server.bank().ekyc.photoMatches.containsKey(app().getToken()));
    }

    /** The NID card's pictures and the selfie stay in the app: none goes to the shared gallery. */
    @Test
    public void identityPicturesStayOutOfTheGallery() {
        AppDriver app = walkTo(AcOpenPhotoLivenessActivity.class);
        forward(app);
        assertEquals("AcOpenVerifyNidPhotoActivity", app.name());
        // gallery is the media provider walkTo registered. Zero inserts means neither card side
        // nor the selfie was written to it during the walk.
        assertEquals(0, gallery.inserted());
    }

    /** The NID lookup opens the photo check before any selfie: Verify asks for it and sends nothing. */
    @Test
    public void verifyBeforeTheSelfieAsksForIt() {
        AppDriver app = walkTo(AcOpenVerifyNidPhotoActivity.class);
        app.click(R.id.btn_verify);
        assertTrue(dialogShows("Please capture your live photo "));
        // No match request was recorded, so the check stopped inside the app.
        assertTrue(server.bank().ekyc.photoMatches.isEmpty());
    }

    @Test
    public void signedApplicationIsSubmitted() {
        AppDriver app = walkTo(AcOpenPreviewActivity.class);
        // The preview fills in after loading, so waiting for the account-type row ensures the data
        // arrived before submitting.
        assertTrue(waitUntil(() -> ((TextView) app.activity().findViewById(R.id.lyt_preview_account)
                .findViewById(R.id.tv_preview_value)).getText().toString().equals("Savings Account")));
        app.click(R.id.btn_submit);
        assertTrue(waitUntil(() -> dialogTexts().stream().anyMatch(t -> t.contains("Account no: "))));
        Account account = null;
        // Scans every account for PENDING status. If several match, the last one in iteration
        // order is kept.
        for (Account a : server.bank().accounts.values()) {
            if ("PENDING".equals(a.status)) {
                account = a;
            }
        }
        // Compares characters 4 to 10 of the title. When no pending account exists this assertion
        // fails first, so the next line only runs with an account.
        assertEquals("RAFIQUL", account == null ? null : account.title.substring(4, 11));
        // The account's customer carries the mobile number the walk verified by OTP.
        assertEquals(MOBILE, server.bank().customer(account.customerCode).mobile);
    }
}
