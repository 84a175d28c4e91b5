package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view;

import static app.accountopening.AccountOpeningViewModelTest.await;
import static app.accountopening.AccountOpeningViewModelTest.jpeg;
import static norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.TextView;

import app.accountopening.AccountOpeningViewModel;

import com.google.android.gms.vision.face.Face;

import java.io.ByteArrayOutputStream;
import java.io.File;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import onboarding.SelfOnBoardingDataModelResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import request.AcOpenRequest;

import standin.Account;
import standin.StandInServer;

import ui.listeners.DetectionListener;

/**
 * PRE-18, PRE-19, PRE-23 and PRE-24: the blink-checked selfie and its upload, the match of the EC
 * photo with it, the signature, and the submission that opens a pending account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcOpenPhotosAndSubmissionTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
        online();
        // The NID scan step creates the folder the upload files are written to.
        new File(app().getExternalFilesDir(null), "nid").mkdirs();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("api.baseUrl");
    }

    /** The verification step: OTP sent and checked, tokens kept as the screen keeps them. */
    private void verifiedMobile() throws Exception {
        AccountOpeningViewModel vm = new AccountOpeningViewModel();
        AcOpenRequest send = new AcOpenRequest();
        send.setMobileNumber("01912345678");
        vm.fetchAccountLimit(send);
        SelfOnBoardingDataModelResponse sent = await(vm.getAccountLimit(), vm.getError_response());
        app().setToken(sent.getToken());
        AcOpenRequest check = new AcOpenRequest();
        check.setOtp(sent.getOtp());
        vm.fetchAccountStatus(check);
        app().setXMobileToken(await(vm.getAccountStatus(), vm.getError_response()).getXMobileToken());
        app().setMobileNumber("01912345678");
    }

    private static byte[] photo() {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFC8A080);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void threeBlinksThenTheSelfieIsUploaded() throws Exception {
        verifiedMobile();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        AcOpenPhotoLivenessActivity screen = Robolectric.buildActivity(AcOpenPhotoLivenessActivity.class).setup().get();

        // The detector finds no face here: the test hands the tracker the face of each frame: eyes
        // open, closed, open (one blink), twice, then open and closed.
        DetectionListener tracker = new DetectionListener(screen);
        float[] frames = {0.9f, 0.2f, 0.95f, 0.9f, 0.1f, 0.9f, 0.9f, 0.3f};
        for (float open : frames) {
            tracker.onUpdate(null, new Face(1, open, open));
        }
        step();
        assertTrue(!screen.getTxtHint3().getText().toString().startsWith("Please wait"));
        // The third blink opens the eyes again.
        tracker.onUpdate(null, new Face(1, 0.92f, 0.9f));
        step();
        assertEquals("Please wait, the camera is  capturing an image", screen.getTxtHint3().getText().toString());

        // The camera's picture, as CameraSource delivers it.
        screen.onPictureTaken(photo());
        click(screen, R.id.btnNext);
        assertEquals("AcOpenVerifyNidPhotoActivity", nextScreen(screen));
        assertTrue(server.bank().ekyc.verifications.get(app().getToken()).livePhoto.length > 0);
    }

    @Test
    public void ecPhotoMatchesTheSelfie() throws Exception {
        AccountOpeningViewModel vm = new AccountOpeningViewModel();
        AcOpenRequest lookup = new AcOpenRequest();
        lookup.setNid("1234567890");
        lookup.setDateOfBirth("05/3/1990");
        vm.fetchBankList(lookup);
        app().setImage(await(vm.getBankList(), vm.getError_response()).getImage());
        app().setOcrNidNumber("1234567890");
        app().setBannerBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));

        Activity screen = Robolectric.buildActivity(AcOpenVerifyNidPhotoActivity.class).setup().get();
        click(screen, R.id.btn_verify);
        assertEquals("AcOpenBasicInfoActivity", nextScreen(screen));
        assertTrue(server.bank().ekyc.photoMatches.containsKey(app().getToken()));
    }

    /** The NID lookup opens the photo check before any selfie: Verify asks for it and sends nothing. */
    @Test
    public void verifyBeforeTheSelfieAsksForIt() {
        Activity lookup = Robolectric.buildActivity(AcOpenRpaActivity.class).setup().get();
        type(lookup, R.id.edt_nid_no, "1234567890");
        type(lookup, R.id.edt_date_of_birth, "05/3/1990");
        click(lookup, R.id.btn_next);
        assertEquals("AcOpenVerifyNidPhotoActivity", nextScreen(lookup));

        Activity screen = Robolectric.buildActivity(AcOpenVerifyNidPhotoActivity.class).setup().get();
        click(screen, R.id.btn_verify);
        assertTrue(dialogShows("Please capture your live photo "));
        assertTrue(server.bank().ekyc.photoMatches.isEmpty());
    }

    @Test
    public void signedApplicationIsSubmitted() throws Exception {
        verifiedMobile();
        AccountOpeningViewModel vm = new AccountOpeningViewModel();
        request.AcOpenMultipartRequest match = new request.AcOpenMultipartRequest();
        match.setNidNumber(okhttp3.RequestBody.create("1234567890", okhttp3.MediaType.parse("text/plain")));
        match.setNidPhoto(jpeg("nidPhoto"));
        match.setLivePhoto(jpeg("photo"));
        server.bank().ekyc.record("1234567890");
        vm.fetchAccountSummary(match);
        app().setToken(await(vm.getSummaryLiveData(), vm.getError_response()).getToken());
        AcOpenApplicationStepsTest.verifiedCustomer();
        app().setAccountType("S0");
        app().setAccountTypeName("Savings Account");
        app().setProductCode("SB01");
        app().setProductName("Smart Savings Account");
        app().setBranchCode("101");
        app().setBranchName("Gulshan Branch");
        app().setFathersNameEnglish("Abdul Karim");
        app().setMothersNameEnglish("Rahima Begum");
        app().setGender("M");
        app().setProfessionCode("03");
        app().setDivisionCode("30");
        app().setDistrictCode("26");
        app().setUpazilaCode("72");
        app().setNomineeName("Rahima Begum");

        Activity signature = Robolectric.buildActivity(AcOpenSignatureActivity.class).setup().get();
        SignatureView pad = signature.findViewById(R.id.signature_view);
        pad.layout(0, 0, 600, 200);
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 50, 100, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 300, 60, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 500, 120, 0));
        click(signature, R.id.btn_next);
        assertEquals("AcOpenRiskGradingActivity", nextScreen(signature));
        app().setRiskScore("2");
        app().setRiskGrade("Low");

        Activity preview = Robolectric.buildActivity(AcOpenPreviewActivity.class).setup().get();
        assertTrue(waitUntil(() -> ((TextView) preview.findViewById(R.id.lyt_preview_account)
                .findViewById(R.id.tv_preview_value)).getText().toString().equals("Savings Account")));
        click(preview, R.id.btn_submit);
        assertTrue(waitUntil(() -> dialogTexts().stream().anyMatch(t -> t.contains("Account no: "))));
        Account account = null;
        for (Account a : server.bank().accounts.values()) {
            if ("PENDING".equals(a.status)) {
                account = a;
            }
        }
        assertEquals("RAFIQUL", account == null ? null : account.title.substring(4, 11));
        assertEquals("01912345678", server.bank().customer(account.customerCode).mobile);
    }
}
