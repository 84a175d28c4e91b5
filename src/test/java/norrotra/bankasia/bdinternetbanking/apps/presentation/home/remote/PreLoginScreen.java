/*
 * Drives one activity under Robolectric. open() marks the active network as Wi-Fi, builds the
 * activity and runs it to resumed. Every interaction is followed by step(), which advances the
 * paused main looper by 50 ms and then sleeps 50 ms of real time, so work on other threads can
 * post its results back. waitUntil repeats step() until a condition holds or the wall-clock budget
 * runs out. Texts are read by walking the view tree of the activity window or of the last open
 * non-progress dialog, so tests assert on what a user would see.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Test driver for the pre-login screens: opens a screen as the app would (the device on Wi-Fi),
 * runs the main looper in real time while the screen's calls go to the stand-in server, clicks,
 * types, and reads the texts of the screen and of its open dialog.
 */
public final class PreLoginScreen<T extends Activity> {

    /**
     * The controller owns the activity's lifecycle. activity() reads the instance from it, so
     * every read goes to the same activity.
     */
    private final ActivityController<T> controller;

    private PreLoginScreen(ActivityController<T> controller) {
        this.controller = controller;
    }

    /** Builds and shows the screen (create, start, resume, visible). */
    public static <T extends Activity> PreLoginScreen<T> open(Class<T> type, Intent intent) {
        Application application = RuntimeEnvironment.getApplication();
        // The active network gets Wi-Fi capabilities before the activity is created, so a
        // connectivity check made in onCreate already sees a network.
        ConnectivityManager manager = application.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        // With no intent given, a plain explicit intent for the class is used. A caller passes its
        // own intent to supply extras.
        if (intent == null) {
            intent = new Intent(application, type);
        }
        PreLoginScreen<T> screen = new PreLoginScreen<>(Robolectric.buildActivity(type, intent));
        // setup() runs create, start, post-create and resume, and makes the activity visible. The
        // step afterwards runs whatever those callbacks posted.
        screen.controller.setup();
        step();
        return screen;
    }

    public T activity() {
        return controller.get();
    }

    /**
     * idleFor runs the main-looper tasks due within the next 50 ms of looper time. The real sleep
     * then gives background threads time to post to the looper, and the next step picks that up.
     * An interrupt is restored, not swallowed.
     */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds; false when the time runs out first. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        // Time is measured on the wall clock, not looper time, because the awaited work often runs
        // on real threads. The condition is checked once more after the deadline. With
        // timeoutMillis 0 the loop is skipped and the condition is checked once without running
        // the looper.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits until the screen or its open message dialog shows the text. */
    public boolean waitForText(String text, long timeoutMillis) {
        return waitUntil(() -> screenTexts().contains(text) || dialogTexts().contains(text), timeoutMillis);
    }

    public void click(int id) {
        // performClick runs the listener synchronously. The step afterwards runs anything it
        // posted, such as an activity start or a dialog.
        activity().findViewById(id).performClick();
        step();
    }

    /**
     * Sets the text without running the looper, so anything posted by text watchers runs at the
     * next click's step. A view that is not an EditText throws ClassCastException.
     */
    public void type(int id, String text) {
        ((EditText) activity().findViewById(id)).setText(text);
    }

    public View view(int id) {
        return activity().findViewById(id);
    }

    /** The next activity the screen started, or null. */
    public Intent nextStarted() {
        // Activities started from the activity are queued on its shadow, and ones started from the
        // application context are queued on the application's shadow, so both are checked. Each
        // call consumes the intent it returns.
        Intent intent = shadowOf(activity()).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Presses the confirm button of the open message dialog. */
    public static void confirmDialog() {
        List<Dialog> open = openDialogs();
        // The last open dialog in shown order is the one pressed. When no message dialog is open,
        // get throws IndexOutOfBoundsException.
        open.get(open.size() - 1).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        step();
    }

    public static List<Dialog> openDialogs() {
        List<Dialog> open = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Progress dialogs are left out, so a spinner shown above a message neither hides the
            // message from dialogTexts nor receives confirmDialog's press.
            if (dialog.isShowing() && !(dialog instanceof SweetAlertDialog
                    && ((SweetAlertDialog) dialog).getAlerType() == SweetAlertDialog.PROGRESS_TYPE)) {
                open.add(dialog);
            }
        }
        return open;
    }

    /** The texts of the last open message dialog (not a progress dialog), or an empty list. */
    public static List<String> dialogTexts() {
        List<Dialog> open = openDialogs();
        List<String> texts = new ArrayList<>();
        if (!open.isEmpty()) {
            collect(open.get(open.size() - 1).getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The texts shown on the screen (text views, buttons, fields), in layout order. */
    public List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        collect(activity().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also requires every ancestor to be visible and attached, so a hidden container
        // is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        // Children are visited in index order, which gives the depth-first layout order in which
        // the texts are returned.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
