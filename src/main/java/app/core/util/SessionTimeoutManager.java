package app.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

/**
 * Manages the session timeout: logs out five minutes after scheduling
 * if the app is then in the foreground.
 */
public final class SessionTimeoutManager {

    public static Timer logoutTimer;

    /**
     * Schedules a logout check in 5 minutes, replacing any pending one.
     * @param context Context used to look up the app's processes.
     * @param listener Callback to trigger logout.
     */
    public static synchronized void scheduleLogout(Context context, LogoutListener listener) {
        // Cancelling the pending timer makes every call restart the full five-minute window.
        if (logoutTimer != null) {
            logoutTimer.cancel();
            logoutTimer = null;
        }

        if (logoutTimer == null) {
            logoutTimer = new Timer();
            logoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // One-shot. The timer is cleared before the check, so a later schedule creates
                    // a new one.
                    cancel();
                    logoutTimer = null;
                    try {
                        // get() blocks the Timer's background thread until the foreground check
                        // finishes.
                        boolean isActive = new ActiveProcessCheckTask()
                                .execute(context)
                                .get();

                        // Logs out only if the app is in the foreground at expiry. Otherwise
                        // nothing is rescheduled.
                        if (isActive) {
                            listener.doLogout();
                        }

                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }, 300_000); // 5 minutes in milliseconds
        }
    }

    /**
     * Async task to check if app is active in foreground.
     * Returns true if the app process is running and in foreground.
     */
    public static final class ActiveProcessCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        public final Boolean doInBackground(Context... contexts) {
            Context appContext = contexts[0].getApplicationContext();
            ActivityManager activityManager =
                    (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> appProcesses =
                    activityManager.getRunningAppProcesses();

            // The process list can be null. That counts as not in the foreground.
            if (appProcesses == null) {
                return false;
            }

            String packageName = appContext.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only the process named after the package counts. Other processes of the app are
                // ignored.
                if (appProcess.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Listener for handling logout action after session timeout.
     */
    public interface LogoutListener {
        void doLogout();
    }
}
