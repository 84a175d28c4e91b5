package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import standin.AppDriver;
import standin.StandInServer;

/**
 * What the payment screens' tests share: the stand-in server, a login through the app, the screens
 * opened by class name, and reading and driving their views.
 */
public final class PayScreens {
    /**
     * Prefix for the names given to screen and open, e.g. welcome.mfs.screen.MfsTransfer becomes
     * the full class name.
     */
    public static final String PKG = "norrotra.bankasia.bdinternetbanking.apps.presentation.";

    private PayScreens() {
    }

    /** A stand-in server whose address the app's Retrofit takes. */
    public static StandInServer startServer() throws Exception {
        // The property is set before any screen is opened, which is why each test's start() calls
        // this before logIn.
        StandInServer server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
        return server;
    }

    /**
     * Logs the user in through the app (launcher, quick reach, login screen) and waits until the
     * dashboard has the user's source accounts.
     */
    public static GlobalVariable logIn(String userId, String password) {
        AppDriver.logInToDashboard(userId, password);
        // The application returned is the GlobalVariable the test classes configure, so callers
        // can read what the login left in it.
        return (GlobalVariable) RuntimeEnvironment.getApplication();
    }

    /** The screen class. */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> screen(String name) throws ClassNotFoundException {
        // The cast is unchecked: a name that resolves to a class that is not an activity only
        // fails later in buildActivity, and an unknown name throws ClassNotFoundException.
        return (Class<? extends Activity>) Class.forName(PKG + name);
    }

    /** Builds and shows the screen (onCreate to onResume). */
    public static Activity open(String name, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = screen(name);
        // A null intent becomes an empty one; a given intent is changed in place by setClass,
        // which replaces any component it named.
        Intent start = intent == null ? new Intent() : intent;
        start.setClass(RuntimeEnvironment.getApplication(), type);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, start);
        // setup drives the lifecycle synchronously; work the screen hands to other threads still
        // needs waitUntil or settle.
        controller.setup();
        return controller.get();
    }

    /** Runs the main looper in real time until the condition holds (the calls run off the main thread). */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        // The deadline is real wall time, while each pass also advances the main looper's clock by
        // 20 ms, so posted delays run about as fast as real time passes.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The real sleep gives background threads time to answer; an interrupt is flagged
                // again and the loop goes on until the deadline.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last check after the deadline, so a condition that turns true in the final pass is
        // not missed; a zero timeout does only this check.
        return condition.getAsBoolean();
    }

    /** Runs the main looper for a while, letting the calls started finish. */
    public static void settle() {
        // The condition never holds, so this always runs the whole 600 ms, roughly fifteen 20 ms
        // looper steps with sleeps between, and its false result is dropped.
        waitUntil(() -> false, 600);
    }

    /**
     * The type parameter is inferred from the caller's variable, so a wrong view type shows up as
     * a ClassCastException at the caller.
     */
    public static <T extends View> T view(Activity activity, int id) {
        T v = activity.findViewById(id);
        // Fails with the resource entry name, e.g. no view btn_proceed, instead of a later
        // NullPointerException.
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), v != null);
        return v;
    }

    public static String text(Activity activity, int id) {
        // Works for any TextView subclass, EditText and Button included; any other view fails with
        // ClassCastException.
        return ((TextView) view(activity, id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        EditText field = view(activity, id);
        // setText fires the field's text watchers as typing would; settle then lets the calls they
        // start finish.
        field.setText(text);
        settle();
    }

    public static void click(Activity activity, int id) {
        View v = view(activity, id);
        // isShown needs the view and all its parents visible, so clicking a button inside a hidden
        // step layout fails here rather than acting silently.
        assertTrue("view is hidden: " + activity.getResources().getResourceEntryName(id), v.isShown());
        v.performClick();
        settle();
    }

    public static boolean visible(Activity activity, int id) {
        // Only the view's own flag is read; unlike click, a visible child of a hidden parent still
        // counts as visible.
        return view(activity, id).getVisibility() == View.VISIBLE;
    }

    /** The activity the screen started last, or null. */
    public static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each call yields the next start in order,
        // and null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the dialog shown last (messages, alerts), or "" when none is showing. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at; once it is dismissed the result is "".
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        List<String> texts = new ArrayList<>();
        // Depth-first from the decor view, so title, message and button labels come out in layout
        // order.
        collect(dialog.getWindow().getDecorView(), texts);
        // E.g. a message and an OK button give "message | OK"; callers search the joined text with
        // contains.
        return String.join(" | ", texts);
    }

    private static void collect(View v, List<String> texts) {
        // Hidden and empty TextViews are skipped; any ViewGroup still has its children walked.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** Waits until a dialog shows a text containing the given one. */
    public static boolean dialogShows(String part) {
        // Polls for up to 10 s; the part may sit anywhere in the joined text, so the start of a
        // longer message matches.
        return waitUntil(() -> dialogText().contains(part), 10_000);
    }

    /**
     * Opens a field's picker dialog and clicks a row, once the screen has the picker's list from
     * the server (until then a tap opens no picker, or an empty one).
     */
    public static void pickRow(Activity screen, int field, int position) {
        // Each try calls click, which asserts the field is shown and settles 600 ms, so tries are
        // spaced by at least that; a tap that opens no picker or an empty one just leads to
        // another tap.
        assertTrue("picker rows shown", waitUntil(() -> {
            click(screen, field);
            Dialog picker = ShadowDialog.getLatestDialog();
            RecyclerView list = picker == null ? null : picker.findViewById(R.id.dropdown_recycler);
            // More rows than the position are needed, e.g. position 1 needs at least two rows.
            return list != null && rows(list) > position;
        }, 10_000));
        // Reads the latest dialog again, which is the picker the last successful try opened.
        clickRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_recycler), position);
    }

    /** Clicks the row at a position of a list (a picker dialog's or the screen's). */
    public static void clickRow(RecyclerView list, int position) {
        // A RecyclerView creates row holders only during layout; measuring to a box 1080 wide and
        // at most 1920 high and laying it out makes the first rows exist, so a row beyond that
        // height has no holder and fails the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        holder.itemView.performClick();
        settle();
    }

    /** The rows a list shows. */
    public static int rows(RecyclerView list) {
        // Counts the adapter's items, laid out or not; no adapter counts as 0, which lets
        // waitUntil poll before the list is filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
