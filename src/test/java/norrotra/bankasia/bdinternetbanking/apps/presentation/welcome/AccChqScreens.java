/*
 * Helpers for the account, settings and cheque screen tests. A test calls server() first so the
 * app's base URL points at a fresh StandInServer, then login() to reach the dashboard. It then
 * starts a screen and works it with tapMenu or pick, reads it with nextScreen, rows, row or
 * dialogShows, and uses waitUntil until the server's answers show. Every action ends with step(),
 * so the main looper has moved on before the caller asserts.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import norrotra.bankasia.bdinternetbanking.apps.R;


import standin.AppDriver;
import standin.StandInServer;

/**
 * What the account-service, settings and cheque screen tests do: start the stand-in, log in through
 * the app, pick menu cells and drop-down rows, wait.
 */
public final class AccChqScreens {
    private AccChqScreens() {
    }

    /** The stand-in with the app's base URL pointed at it (before the app's Retrofit is built). */
    public static StandInServer server() throws Exception {
        StandInServer server = new StandInServer(0).start();
        // This is a JVM-wide system property, so each test's teardown must clear it before the
        // next test points it at its own server.
        System.setProperty("api.baseUrl", server.baseUrl());
        return server;
    }

    /** Logs in through the app (launcher, quick reach, login screen) up to the dashboard with its accounts. */
    public static void login(String userId, String password) {
        AppDriver.logInToDashboard(userId, password);
    }

    /**
     * One tick: moves the paused main looper 50 ms forward in simulated time and runs whatever
     * falls due. It then sleeps 20 ms of real time so other threads can post back. An interrupt
     * during the sleep is set on the thread again instead of being thrown.
     */
    public static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper (the io thread answers meanwhile) until the condition holds; false on time-out. */
    public static boolean waitUntil(BooleanSupplier condition) {
        // The 10-second limit is wall-clock time, and each pass costs at least the 20 ms sleep in
        // step().
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Taps the menu-grid cell whose soft code is given; false when no cell has it. */
    public static boolean tapMenu(Activity activity, String softCode) {
        GridView grid = activity.findViewById(R.id.menuGridView);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each cell is built afresh from the adapter, with no recycled view, just to read its
            // soft code; that fresh view is the one passed to performItemClick.
            View cell = adapter.getView(i, null, grid);
            TextView code = cell.findViewById(R.id.menu_soft_code);
            // contentEquals compares the whole text, so "PC" does not match a cell whose code is
            // "PACS".
            if (softCode.contentEquals(code.getText())) {
                grid.performItemClick(cell, i, adapter.getItemId(i));
                step();
                return true;
            }
        }
        return false;
    }

    /** The class (simple name) of the next screen the activity started; null when none. */
    public static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the queue, so a second call gives the
        // following one. The greedy .*\. strips everything up to the last dot:
        // "a.b.PasswordChange" becomes "PasswordChange".
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Picks row index of a drop-down as the user would (the screens listen for item clicks). */
    public static void pick(Activity activity, int id, int index) {
        AutoCompleteTextView view = activity.findViewById(id);
        AdapterView.OnItemClickListener listener = view.getOnItemClickListener();
        // The row's text is set with filtering off (the false flag), so the drop-down is not
        // filtered against it.
        view.setText(String.valueOf(view.getAdapter().getItem(index)), false);
        // The listener is called directly with a null parent and the index as both position and
        // id, so a screen listener must rely only on those.
        listener.onItemClick(null, view, index, index);
        step();
    }

    /**
     * Returns 0 while the drop-down has no adapter yet, so a test can poll it inside waitUntil
     * before the data arrives.
     */
    public static int rows(Activity activity, int id) {
        AutoCompleteTextView view = activity.findViewById(id);
        return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
    }

    /** The index of the drop-down row that shows the given text; -1 when none does. */
    public static int row(Activity activity, int id, String text) {
        AutoCompleteTextView view = activity.findViewById(id);
        // The first row whose text contains the given text wins; unlike rows, this expects the
        // adapter to be set already.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (String.valueOf(view.getAdapter().getItem(i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Whether an open message dialog shows the text. */
    public static boolean dialogShows(String text) {
        // getShownDialogs also holds dismissed dialogs, hence the isShowing check; the message
        // must match whole, not as a substring.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text);
            if (dialog.isShowing() && message != null && text.contentEquals(message.getText())) {
                return true;
            }
        }
        return false;
    }
}
