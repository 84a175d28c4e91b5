/*
 * Shared walk for the account-opening tests. walkTo grants the camera permission, registers a
 * gallery provider, launches the app through AppDriver and taps Open an account. It then calls
 * forward until the wanted screen class is on top. forward knows, per screen name, how to fill
 * that screen and which button leads on, and it throws when no new screen opens. Device inputs are
 * handed in directly: pictures through CameraSource.nextPicture, card text through
 * FirebaseVisionTextRecognizer.show, faces through a DetectionListener, and gallery picks as
 * activity results. step and waitUntil advance the paused main looper in small slices with real
 * sleeps, so server replies from other threads get posted back.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.face.Face;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AppDriver;
import standin.Bank;

import ui.listeners.DetectionListener;

/**
 * What the account-opening screen tests do as a user: the walk from the launcher through quick
 * reach's "Open an account" and each screen in turn, filled in as a user would; type, click, wait,
 * read dialogs. A test hands in only what the device gives: the camera's pictures, the faces the
 * face tracker reports, the text on the NID card the recognizer reads, the gallery's pick, the
 * media store and the camera permission.
 */
final class AcOpenScreens {
    /**
     * The mobile number verified by OTP; the submission test looks up the new customer by it.
     */
    static final String MOBILE = "01712345678";
    /** The front of Rafiqul Islam's NID card (the identity register's 10-digit NID). */
    static final String CARD = "Date of Birth 05 Mar 1990 1234567890";
    /** The stand-in's bank, whose SMS brings the OTP; each test class sets it. */
    static Bank bank;
    /** The device's gallery, as the walk registers it. */
    static MediaStoreProvider gallery;

    private AcOpenScreens() {
    }

    /**
     * The screens store the values they collect on this application object, and the tests read
     * those values back from it.
     */
    static GlobalVariable app() {
        return (GlobalVariable) RuntimeEnvironment.getApplication();
    }

    /** From the launcher through each screen, filled in by {@link #forward}, to the first screen of the class. */
    static AppDriver walkTo(Class<? extends Activity> screen) {
        // The camera permission is granted before launch, so the card and selfie cameras open
        // without a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // Registers the provider under the media authority, so gallery inserts reach it and can be
        // counted.
        gallery = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        AppDriver app = AppDriver.launch();
        // Allows up to 15 s for the launcher to reach the screen with the account button; every
        // later screen gets 10 s.
        app.waitForNextScreen(15_000);
        app.click(R.id.btn_open_account);
        app.waitForNextScreen(10_000);
        // Stops on the first screen that is an instance of the class. forward throws when it
        // cannot go on, so an unreachable class ends in an exception rather than an endless loop.
        while (!screen.isInstance(app.activity())) {
            forward(app);
        }
        return app;
    }

    /** Fills in the current screen as the walk does and goes on to the screen it opens. */
    static void forward(AppDriver app) {
        // Captured before the switch so waits and lookups keep using this screen even after a
        // click starts the next one.
        Activity screen = app.activity();
        // Dispatches on the class name AppDriver reports. Any screen not listed here ends in the
        // default exception.
        switch (app.name()) {
            case "AcOpenWelcomeActivity" -> app.click(R.id.btn_from_bangladesh);
            case "AcOpenRulesAndRegulationsActivity" -> app.click(R.id.btn_proceed);
            case "AcOpenVerificationActivity" -> {
                app.type(R.id.edt_mobile_no, MOBILE);
                app.type(R.id.edt_email, "rafiq@example.com");
                app.click(R.id.btn_proceed);
                // The user types the OTP that the SMS to the mobile brings.
                waitUntil(() -> screen.findViewById(R.id.lyt_otp_verify).getVisibility() == View.VISIBLE);
                app.type(R.id.edt_otp, bank.lastOtp(MOBILE));
                app.click(R.id.btn_submit);
            }
            case "AcOpenCreateAccountActivity" -> {
                pick(screen.findViewById(R.id.edt_account_type_dropdown), 0);
                AutoCompleteTextView product = screen.findViewById(R.id.edt_product_name_dropdown);
                // Products load after the type is picked, and branches after the product, so each
                // pick waits for the next list to arrive.
                waitUntil(() -> product.getAdapter() != null && product.getAdapter().getCount() > 0);
                pick(product, 0);
                waitUntil(() -> ((AcOpenCreateAccountActivity) screen).branchAdapter != null);
                app.click(R.id.edt_branch_name_dropdown);
                // The branch list opens in a search dialog, and its row 1 is taken.
                pickInDialog(1);
                app.click(R.id.btn_next);
            }
            case "AcOpenOCRActivity" -> scan(app, CARD);
            case "AcOpenRpaActivity", "AcOpenRiskGradingActivity" -> {
                // The lookup screen and the risk screen share the Next tap; only the risk screen
                // first answers every question with its first entry.
                if (screen instanceof AcOpenRiskGradingActivity) {
                    answer(screen, 0, 0, 0, 0, 0, 0, 0);
                }
                app.click(R.id.btn_next);
            }
            // Before the selfie the photo check offers its upload; after it, Verify.
            case "AcOpenVerifyNidPhotoActivity" -> app.click(
                    screen.findViewById(R.id.btnimgEdit).getVisibility() == View.VISIBLE ? R.id.btn_verify : R.id.iv_uploadLivePhoto);
            case "AcOpenSelfieTipsActivity" -> app.click(R.id.btn_capture);
            case "AcOpenPhotoLivenessActivity" -> {
                CameraSource.nextPicture(picture(320, 240));
                DetectionListener tracker = new DetectionListener((AcOpenPhotoLivenessActivity) screen);
                // Three open-closed-open cycles give three blinks, after which the screen captures
                // the queued picture.
                for (float open : new float[] {0.9f, 0.2f, 0.9f, 0.9f, 0.2f, 0.9f, 0.9f, 0.2f, 0.9f}) {
                    tracker.onUpdate(null, new Face(1, open, open));
                }
                takenPicture(app);
            }
            case "AcOpenBasicInfoActivity" -> {
                app.type(R.id.edt_fathers_name_english, "Abdul Karim");
                app.type(R.id.edt_mothers_name_english, "Rahima Begum");
                app.click(R.id.radioMale);
                waitUntil(() -> !((AcOpenBasicInfoActivity) screen).getProfessions().isEmpty());
                app.click(R.id.edt_occupation_dropdown);
                pickInDialog(2);
                app.click(R.id.btn_next);
            }
            case "AcOpenAddressActivity" -> {
                pickAddress((AcOpenAddressActivity) screen);
                app.type(R.id.edt_village, "Jamgora");
                app.type(R.id.edt_road_no, "12");
                app.click(R.id.btn_next);
            }
            case "AcOpenNomineeActivity" -> {
                AutoCompleteTextView relation = screen.findViewById(R.id.edt_ac_relation_dropdown);
                waitUntil(() -> relation.getAdapter() != null && relation.getAdapter().getCount() > 0);
                app.type(R.id.edt_nominee_name, "Rahima Begum");
                pick(relation, 1);
                app.type(R.id.edt_dob, "01/01/1965");
                // The photo comes from the gallery, which the cropper opens.
                app.click(R.id.iv_upload);
                // The upload tap starts an activity for result. The test answers it with RESULT_OK
                // and a file URI, as a gallery pick would.
                Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
                shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryImage()));
                app.click(R.id.btn_proceed);
            }
            case "AcOpenSignatureActivity" -> {
                SignatureView pad = screen.findViewById(R.id.signature_view);
                // The pad is given a size by hand so the touch coordinates fall inside it. The
                // down, move and up events then draw one stroke.
                pad.layout(0, 0, 600, 200);
                pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
                pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 60, 0));
                pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500, 120, 0));
                app.click(R.id.btn_next);
            }
            default -> throw new IllegalStateException("The walk does not go on from " + app.name());
        }
        // Every branch must lead to a new screen within 10 s. Otherwise the message carries the
        // texts of the latest dialog.
        if (app.waitForNextScreen(10_000) == null) {
            throw new IllegalStateException(app.name() + " opened no screen: " + dialogTexts());
        }
    }

    /**
     * The NID scan: each side of the card through the card camera (the camera's picture handed
     * in), then Next, the recognizer reading the card's front text.
     */
    static void scan(AppDriver app, String cardText) {
        // Front, then back, each through the card camera: open it, capture the handed-in picture,
        // press Next, and wait to return to the scan screen.
        for (int side : new int[] {R.id.img_plus_nid_front, R.id.img_plus_nid_back}) {
            app.click(side);
            app.waitForNextScreen(10_000);
            CameraSource.nextPicture(picture(640, 300));
            app.click(R.id.tv_capture);
            app.click(R.id.btnNext);
            app.waitForNextScreen(10_000);
        }
        // The recognizer's text is set after both sides are taken and before Next, because Next is
        // when the screen reads the front.
        FirebaseVisionTextRecognizer.show(cardText);
        app.click(R.id.btn_next);
    }

    /** The selfie screen takes its picture after the third blink; then Next. */
    static void takenPicture(AppDriver app) {
        // llBtn becomes visible once the screen has taken its picture, and Next is pressed only
        // after that.
        waitUntil(() -> app.activity().findViewById(R.id.llBtn).getVisibility() == View.VISIBLE);
        app.click(R.id.btnNext);
    }

    /** Division, district, upazila and union, each the list's entry the walk takes. */
    static void pickAddress(AcOpenAddressActivity screen) {
        AutoCompleteTextView division = screen.findViewById(R.id.edt_division_dropdown);
        waitUntil(() -> division.getAdapter() != null && division.getAdapter().getCount() > 0);
        // Picking a division loads the district list, which opens in a search dialog. Upazila and
        // union are drop-downs that each fill after the pick before them.
        pick(division, 1);
        waitUntil(() -> !screen.getDistrictList().isEmpty());
        click(screen, R.id.edt_district_dropdown);
        pickInDialog(0);
        AutoCompleteTextView upazila = screen.findViewById(R.id.edt_upazilla_dropdown);
        waitUntil(() -> upazila.getAdapter() != null && upazila.getAdapter().getCount() > 0);
        pick(upazila, 0);
        AutoCompleteTextView union = screen.findViewById(R.id.edt_union_dropdown);
        waitUntil(() -> union.getAdapter() != null && union.getAdapter().getCount() > 0);
        pick(union, 0);
    }

    /** The risk questions' answers, by position. */
    static void answer(Activity screen, int... answers) {
        // Question i is the i-th child of the list. Answers must therefore be given in screen
        // order, and no more of them than there are questions.
        LinearLayout questions = screen.findViewById(R.id.lyt_risk_questions);
        for (int i = 0; i < answers.length; i++) {
            pick(questions.getChildAt(i).findViewById(R.id.edt_risk_answer_dropdown), answers[i]);
        }
    }

    /** A camera's JPEG picture of the given size. */
    static byte[] picture(int width, int height) {
        // A bitmap filled with one colour and compressed at quality 90, so the bytes are a valid
        // JPEG of exactly the requested size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFC8A080);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static Uri galleryImage() {
        // Written to the app's cache directory and passed as a file URI, so the cropper reads a
        // real file.
        File file = new File(app().getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture(200, 200));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Uri.fromFile(file);
    }

    /** The next screen the current one opens (waiting for it), by class name; null when none. */
    static String next(AppDriver app) {
        return app.waitForNextScreen(10_000) == null ? null : app.name();
    }

    static void step() {
        // The same 50 ms looper slice as PreLoginScreen.step, followed by a 20 ms real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper (and lets the io thread answer) until the condition holds; false on time-out. */
    static boolean waitUntil(BooleanSupplier condition) {
        // A fixed 10 s wall-clock budget with no check after the deadline, so it returns false
        // then. The calls in forward ignore the result and rely on the next-screen wait to fail
        // instead.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        step();
    }

    /** A tap on the drop-down's item at the position. */
    static void pick(AutoCompleteTextView dropdown, int position) {
        // Reproduces a user's tap. The field first shows the adapter's text for the item without
        // filtering, then the screen's item listener runs with the position also given as the id.
        // A new ListView is passed as the parent argument.
        Object item = dropdown.getAdapter().getItem(position);
        dropdown.setText(((android.widget.Filterable) dropdown.getAdapter()).getFilter().convertResultToString(item), false);
        dropdown.getOnItemClickListener().onItemClick(new ListView(dropdown.getContext()), dropdown, position, position);
        step();
    }

    /** Taps the row at the position of the search dialog's list. */
    static void pickInDialog(int position) {
        // Uses the most recently shown dialog, so the search dialog must be the last one opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.dialog1RecyclerView);
        // The list is measured and laid out by hand so the RecyclerView binds its rows; without
        // this, findViewHolderForAdapterPosition returns null. Only rows that fit in the
        // 3000-pixel height get bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvUserNameSL).performClick();
        step();
    }

    /** The texts of the dialog shown last (empty when none). */
    static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        // Reads the latest dialog shown, without checking that it is still showing or that it is
        // not a progress dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    static boolean dialogShows(String text) {
        return waitUntil(() -> dialogTexts().contains(text));
    }

    private static void collect(View view, List<String> texts) {
        // Only the view's own visibility is checked, not its ancestors'. Because the walk returns
        // at a view that is not visible, that view's children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
