// Part of the stand-in harness (test scope): not the app's code.
package standin;

import android.app.Activity;

import norrotra.bankasia.bdinternetbanking.apps.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: starts the stand-in server on port 8089, points the app at it (system
 * property api.baseUrl), runs the app under Robolectric from the manifest's launcher activity and
 * follows the app's own navigation: splash, quick reach (after the splash's delay), login (its
 * button on quick reach), then with -Duser=... -Dpassword=... fills them in and logs in. Prints
 * each screen it reaches with its visible texts, and the message dialog a screen shows.
 *
 * <pre>mvn -B -q test-compile exec:java -Dexec.mainClass=standin.AppStart -Dexec.classpathScope=test -Duser=rahim -Dpassword=Rahim@123</pre>
 */
public final class AppStart {

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        System.out.println("[stand-in] bank backend at " + server.baseUrl());
        System.setProperty("api.baseUrl", server.baseUrl());
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(Walk.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The walk through the app, run by Robolectric's JUnit runner. */
    @RunWith(RobolectricTestRunner.class)
    public static class Walk {
        @Test
        public void walk() {
            AppDriver app = AppDriver.launch();
            app.print();

            // The splash opens quick reach by itself after its delay.
            if (app.waitForNextScreen(15_000) == null) {
                System.out.println("(no screen followed " + app.name() + ")");
                return;
            }
            app.print();

            app.click(R.id.btn_login);
            if (app.waitForNextScreen(10_000) == null) {
                System.out.println("(no screen followed " + app.name() + ")");
                return;
            }
            app.print();

            String user = System.getProperty("user");
            String password = System.getProperty("password");
            if (user == null && password == null) {
                return;
            }
            if (user != null) {
                app.type(R.id.et_user_id, user);
            }
            if (password != null) {
                app.type(R.id.et_password, password);
            }
            app.click(R.id.btn_login);
            Activity next = app.waitForNextScreen(20_000, AppDriver::messageShown);
            if (next == null) {
                // Refused: the login screen shows the reason.
                app.print();
                return;
            }
            // Let the screen load its data from the server.
            app.idle(3_000);
            app.print();
        }
    }
}
