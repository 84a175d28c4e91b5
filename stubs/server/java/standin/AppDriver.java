// Part of the stand-in harness (test scope): not the app's code.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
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

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Runs the app under Robolectric the way a user would: starts the manifest's launcher activity,
 * lets the main looper and the app's background work run in real time, follows each activity the
 * app starts (Robolectric records a start; this builds the started activity from its intent), clicks
 * and types into views, and reads the texts shown on the screen and in open dialogs.
 */
public final class AppDriver {

    private final Application application = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> controller;

    private AppDriver() {
        // The device is on Wi-Fi: the screens check the connection before each call.
        ConnectivityManager manager = application.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Starts the activity the manifest names as launcher (MAIN/LAUNCHER). */
    public static AppDriver launch() {
        AppDriver driver = new AppDriver();
        Context context = driver.application;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("The manifest names no launcher activity.");
        }
        driver.open(launch);
        return driver;
    }

    /**
     * From the launcher through the splash and quick reach to the login screen, which it fills with
     * the given user id and password (null leaves a field empty) and submits. Afterwards the
     * current screen is the one login opened, or still the login screen with its message.
     */
    public static AppDriver logIn(String user, String password) {
        AppDriver app = launch();
        app.waitForNextScreen(15_000);
        app.click(R.id.btn_login);
        app.waitForNextScreen(10_000);
        if (user != null) {
            app.type(R.id.et_user_id, user);
        }
        if (password != null) {
            app.type(R.id.et_password, password);
        }
        app.click(R.id.btn_login);
        app.waitForNextScreen(20_000, AppDriver::messageShown);
        return app;
    }

    /**
     * {@link #logIn}, which must reach the dashboard, then waits until the dashboard has the
     * customer's source accounts from the server (what the payment screens offer).
     */
    public static AppDriver logInToDashboard(String user, String password) {
        AppDriver app = logIn(user, password);
        if (!"WelcomeDashboardActivity".equals(app.name())) {
            throw new IllegalStateException("The login ended on " + app.name() + ": " + dialogTexts());
        }
        GlobalVariable session = (GlobalVariable) app.application;
        if (!app.waitUntil(() -> !session.getSourceAccountList().isEmpty(), 10_000)) {
            throw new IllegalStateException("The dashboard got no source accounts.");
        }
        return app;
    }

    /** Builds and shows the activity an intent names (onCreate, onStart, onResume, visible). */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
            ActivityController<? extends Activity> previous = controller;
            controller = next;
            next.setup();
            if (previous != null && previous.get().isFinishing()) {
                previous.pause().stop().destroy();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No activity class " + intent.getComponent().getClassName(), e);
        }
    }

    public Activity activity() {
        return controller.get();
    }

    /** Runs the main looper for about the given time, in small real-time steps. */
    public void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds; false when the time runs out first. */
    public boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * Runs the main looper until the app starts another activity, then opens it. Returns the new
     * activity, or null when none was started in time.
     */
    public Activity waitForNextScreen(long timeoutMillis) {
        return waitForNextScreen(timeoutMillis, () -> false);
    }

    /** As above, but gives up early (returning null) once {@code stay} holds. */
    public Activity waitForNextScreen(long timeoutMillis, BooleanSupplier stay) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null || stay.getAsBoolean(), timeoutMillis);
        if (next[0] == null) {
            return null;
        }
        open(next[0]);
        step();
        return activity();
    }

    /** The activity the current screen has started and this driver has not opened yet, if any. */
    public Intent peekNextStarted() {
        Intent intent = shadowOf(activity()).peekNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(application).peekNextStartedActivity();
        }
        return intent;
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(activity()).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(application).getNextStartedActivity();
        }
        return intent;
    }

    public void click(int id) {
        View view = activity().findViewById(id);
        if (view == null) {
            throw new IllegalStateException(name() + " has no view " + id);
        }
        view.performClick();
        step();
    }

    /** Clicks the cell of an adapter view (a grid or list) that shows the given text. */
    public void clickItem(int id, String text) {
        android.widget.AdapterView<?> list = activity().findViewById(id);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            List<String> texts = new ArrayList<>();
            collect(child, texts);
            if (texts.contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                step();
                return;
            }
        }
        throw new IllegalStateException(name() + " shows no item " + text);
    }

    public void type(int id, String text) {
        EditText field = activity().findViewById(id);
        field.setText(text);
        step();
    }

    /** Whether a dialog other than a progress dialog is open (a message the screen shows). */
    public static boolean messageShown() {
        for (Dialog dialog : openDialogs()) {
            if (!(dialog instanceof SweetAlertDialog)
                    || ((SweetAlertDialog) dialog).getAlerType() != SweetAlertDialog.PROGRESS_TYPE) {
                return true;
            }
        }
        return false;
    }

    /** The dialogs now open. */
    public static List<Dialog> openDialogs() {
        List<Dialog> open = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                open.add(dialog);
            }
        }
        return open;
    }

    /** The texts shown in the last open dialog, or an empty list. */
    public static List<String> dialogTexts() {
        List<Dialog> open = openDialogs();
        List<String> texts = new ArrayList<>();
        if (!open.isEmpty()) {
            collect(open.get(open.size() - 1).getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The texts shown on the current screen (text views, buttons, fields), in layout order. */
    public List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        collect(activity().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (view instanceof EditText && textView.getHint() != null) {
                texts.add("(" + textView.getHint() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public String name() {
        return activity().getClass().getSimpleName();
    }

    /** Prints the current screen's name and texts, then those of any open dialog. */
    public void print() {
        System.out.println("== " + name());
        for (String text : screenTexts()) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        List<String> dialog = dialogTexts();
        if (!dialog.isEmpty()) {
            System.out.println("   -- dialog");
            for (String text : dialog) {
                System.out.println("   " + text.replace('\n', ' '));
            }
        }
        System.out.flush();
    }
}
