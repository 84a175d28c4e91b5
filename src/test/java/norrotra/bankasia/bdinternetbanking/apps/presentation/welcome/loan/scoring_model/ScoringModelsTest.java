/*
 * Each test builds a scoring model on the Robolectric application context and compares its score
 * with the expected value. Device figures are set up through Robolectric shadows (installed
 * packages and network capabilities), or through the content providers at the end of the class.
 * The tests fill those providers' static rows before registering them under the call log and
 * calendar authorities. SMS figures come as SMSModel lists built by sms() and dated with day():
 * rows of the previous calendar month are the ones expected to count, and rows of the current
 * month or an older year are the ones the models must leave out. The SMS models return a map with
 * one entry, from a label holding the computed figure to the score as a string.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Each model family scores a real device or SMS figure against the slab table the app
 * ships (res/raw/loan_scoring_table.txt, which DatabaseHelper stores when it creates the database), as
 * the loan application would run them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoringModelsTest {
    /**
     * The application Robolectric creates for each test, so installed packages and providers do
     * not carry over between tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A date of the previous calendar month (or, with 0, of this month) as callers write it. */
    static String day(int monthsBack, int day) {
        // Example: day(1, 5) goes back one month from today, sets the 5th, and gives that date as
        // dd/MM/yyyy; day(0, 1) is the first of the current month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -monthsBack);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(calendar.getTime());
    }

    static ArrayList<SMSModel> sms(String[]... senderBodyDate) {
        ArrayList<SMSModel> list = new ArrayList<>();
        for (String[] s : senderBodyDate) {
            // Each triple is sender, body and date; every message gets the same fourth argument.
            list.add(new SMSModel(s[0], s[1], s[2], "01700000000"));
        }
        return list;
    }

    private void installLauncherApp(String packageName, String label) throws Exception {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        // The label is given as nonLocalizedLabel, which the package manager returns without
        // looking up a resource.
        ApplicationInfo application = new ApplicationInfo();
        application.packageName = packageName;
        application.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = application;
        packageManager.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // An activity with a MAIN/LAUNCHER filter makes the package show up in launcher-intent
        // queries; installing the package alone does not.
        packageManager.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void appsInstalledScoresTheNumberOfLaunchableApps() throws Exception {
        installLauncherApp("com.example.maps", "maps");
        installLauncherApp("com.example.notes", "notes");
        // with this app's own launcher, three launchable apps: the slab [3, 4)
        assertEquals(Integer.valueOf(6), new AppsInstalledModel(context).appsInstalledModel());
    }

    @Test
    public void socialMediaAppsScoreByTheInstalledAppsLabel() throws Exception {
        // The package is matched by its label "Facebook", not by its package name.
        installLauncherApp("com.example.facebook", "Facebook");
        assertEquals(Integer.valueOf(2), new SocialMediaAppsModel(context).socialMediaAppsModel());
    }

    @Test
    public void missedCallsOfLastMonthScoreAgainstTheSlabs() {
        // Seven missed calls dated in the middle of last month; nCopies repeats one row array,
        // which the provider only reads.
        CallLogProvider.rows = new ArrayList<>(Collections.nCopies(7, call(CallLog.Calls.MISSED_TYPE, 1)));
        // An incoming call last month and a missed call this month complete the log.
        CallLogProvider.rows.add(call(CallLog.Calls.INCOMING_TYPE, 1));
        CallLogProvider.rows.add(call(CallLog.Calls.MISSED_TYPE, 0));
        // Registered under the call_log authority, which CallLog.Calls.CONTENT_URI uses.
        Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
        // seven missed calls last month, counted as 8 by the model: the open slab from 6
        assertEquals(Integer.valueOf(1), new MissedCallModel(context).missedCallModel());
    }

    @Test
    public void outgoingCallsOfLastMonthScoreAgainstTheSlabs() {
        CallLogProvider.rows = new ArrayList<>(Collections.nCopies(20, call(CallLog.Calls.OUTGOING_TYPE, 1)));
        // The extra rows are a missed call last month and an outgoing call this month.
        CallLogProvider.rows.add(call(CallLog.Calls.MISSED_TYPE, 1));
        CallLogProvider.rows.add(call(CallLog.Calls.OUTGOING_TYPE, 0));
        Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
        // twenty outgoing calls last month: the slab [20, 49]
        assertEquals(Integer.valueOf(4), new OutGoingCallUnderEmploymentModel(context).outGoingCallModel());
    }

    @Test
    public void calendarEventsOfLastMonthScoreAgainstTheSlabs() {
        // Two events mid-month last month and one this month.
        CalendarProvider.rows = Arrays.asList(event(1), event(1), event(0));
        // Registered under the authority the calendar content URIs use.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        // two events last month: the slab [1, 4]
        assertEquals(Integer.valueOf(3), new CalendarEventCountUnderEmploymentModel(context).calendarEventCountUnderEmploymentModel());
    }

    @Test
    public void deviceOperatingSystemAndTypeScoreAnAndroidSmartphone() {
        // Robolectric runs as an Android phone, which gives 5 for the operating system and 8 for
        // the device type.
        assertEquals(Integer.valueOf(5), new DeviceOperatingSystemModel(context).deviceOperatingSystemModel());
        assertEquals(Integer.valueOf(8), new DeviceTypeUnderLifeHabitsModel(context).deviceTypeModel());
    }

    /** The table scores Android 15, the release the tests run (SDK 35). */
    @Test
    public void osVersionScoresTheRunningAndroidRelease() {
        assertEquals(Integer.valueOf(8), new DeviceOsVersionModel(context).deviceOSModel());
    }

    @Test
    public void vpnScoresYesOnlyWhileAVpnNetworkIsUp() {
        // With no VPN on the active network, the score is 10.
        assertEquals(Integer.valueOf(10), new VpnModel(context).vpnModel());

        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // The VPN transport is added to the active network's capabilities; the model then scores
        // 2.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), vpn);
        assertEquals(Integer.valueOf(2), new VpnModel(context).vpnModel());
    }

    @Test
    public void bankDepositsOfLastMonthAreSummedFromTheBanksSms() {
        ArrayList<SMSModel> list = sms(
                new String[]{"BANK", "Your A/C ***1234 has been credited with BDT 12,000.00. Avl Bal BDT 20,000.00", day(1, 5)},
                new String[]{"BANK", "BDT 3,000.50 credited to your A/C ***1234. Balance BDT 23,000.50", day(1, 5)},
                new String[]{"BANK", "Your A/C ***1234 has been credited with BDT 50,000.00", day(0, 1)},
                new String[]{"bKash", "Cash In Tk 1,000.00 from 01700000000 successful. Balance Tk 1,500.00", day(1, 7)});
        // 12,000.00 plus 3,000.50 from last month gives 15000.5. The deposit of this month and the
        // bKash cash-in are not counted.
        assertEquals(Collections.singletonMap("Bank deposit(financial model): 15000.5", "8"),
                new BankDepositUnderFinancialModel(context).bankDepositUnderFinancialModel(list));
    }

    @Test
    public void repaymentIsDefaultWhenLastStatementBalanceIsBelowTheMinimumDue() {
        ArrayList<SMSModel> list = sms(new String[]{"BANK",
                "Your Credit Card ***5678 statement: Closing Balance BDT 300.00, Minimum Due BDT 500.00", day(1, 10)});
        // Closing balance 300 is below the minimum due of 500, so the label says Default and the
        // score is "2".
        assertEquals(Collections.singletonMap("Repayment_behaviour (Financial Skills): Default", "2"),
                new RepaymentBehaviourModel(context).repaymentBehaviourModel(list));
    }

    @Test
    public void creditCardRepaymentIsRegularWhenLastStatementBalanceCoversTheMinimumDue() {
        ArrayList<SMSModel> list = sms(new String[]{"BANK",
                "Your Credit Card ***5678 statement: Closing Balance BDT 800.00, Minimum Due BDT 500.00", day(1, 10)});
        // The same kind of message with a closing balance of 800, which covers the 500 due, gives
        // Regular and "10".
        assertEquals(Collections.singletonMap("Credit Card repayment_behaviour (Employment): Regular", "10"),
                new CreditCardRepaymentBehaviour(context).creditCardRepaymentBehaviour(list));
    }

    @Test
    public void repaymentLeavesAnOldDecemberStatementOut() {
        ArrayList<SMSModel> list = sms(
                new String[]{"BANK", "Your Credit Card ***5678 statement: Closing Balance BDT 300.00, Minimum Due BDT 500.00", day(1, 10)},
                new String[]{"BANK", "Your Credit Card ***5678 statement: Closing Balance BDT 900.00, Minimum Due BDT 600.00", "10/12/2021"});
        // Adding an old statement whose balance covers its due leaves the result the same as the
        // last-month statement alone.
        assertEquals(Collections.singletonMap("Repayment_behaviour (Financial Skills): Default", "2"),
                new RepaymentBehaviourModel(context).repaymentBehaviourModel(list));
    }

    @Test
    public void creditCardRepaymentLeavesAnOldDecemberStatementOut() {
        ArrayList<SMSModel> list = sms(
                new String[]{"BANK", "Your Credit Card ***5678 statement: Closing Balance BDT 300.00, Minimum Due BDT 500.00", day(1, 10)},
                new String[]{"BANK", "Your Credit Card ***5678 statement: Closing Balance BDT 900.00, Minimum Due BDT 600.00", "10/12/2021"});
        // Credit card repayment behaves the same way: the old statement is left out.
        assertEquals(Collections.singletonMap("Credit Card repayment_behaviour (Employment): Default", "2"),
                new CreditCardRepaymentBehaviour(context).creditCardRepaymentBehaviour(list));
    }

    @Test
    public void bankBalanceIsTheLatestBalanceOfLastMonth() {
        ArrayList<SMSModel> list = sms(
                new String[]{"BANK", "Your A/C ***1234 is debited by BDT 200.00. Avl Bal BDT 7,000.00", day(1, 10)},
                new String[]{"BANK", "Your A/C ***1234 is credited with BDT 13,000.00. Avl Bal BDT 20,000.00", day(1, 25)});
        // Of the two last-month balances, the one from the 25th (20,000) is used, not the 7,000
        // from the 10th.
        assertEquals(Collections.singletonMap("Bank balance(Financial Model) : 20000.0", "7"),
                new BankBalanceUnderFinancialModel(context).bankBalanceUnderFinancialModel(list));
    }

    @Test
    public void bkashScoresTheLatestWalletBalanceOfLastMonth() {
        ArrayList<SMSModel> list = sms(
                new String[]{"bKash", "Cash In Tk 2,000.00 from 01700000000 successful. Fee Tk 0.00. Balance Tk 2,500.00", day(1, 3)},
                new String[]{"bKash", "Payment Tk 500.00 to 01800000000 successful. Balance Tk 2,000.00", day(1, 20)},
                new String[]{"bKash", "You have received Tk 7,000.00 from 01900000000. Balance Tk 9,000.00", day(0, 1)});
        // The wallet balance on the 20th, 2,000, is the latest of last month; this month's 9,000
        // is left out. The label has two spaces after the colon.
        assertEquals(Collections.singletonMap("Bkash balance:  2000.0", "6"), new BkashBalanceModel(context).bkashModel(list));
    }

    @Test
    public void dataPacksBoughtLastMonthAreScoredInMegabytes() {
        ArrayList<SMSModel> list = sms(
                new String[]{"GP", "You have successfully purchased 1GB internet for 7 days at Tk 49", day(1, 2)},
                new String[]{"GP", "Congratulations! 500MB internet pack activated", day(1, 18)},
                new String[]{"GP", "Your remaining internet balance is 2GB", day(1, 19)},
                new String[]{"GP", "You have successfully purchased 10GB internet", day(0, 1)});
        HashMap<String, String> score = new DataPackageUnderFinancialSkillsModel(context).dataPackageUnderFinancialSkillsModel(list);
        // 1GB counted as 1024 MB plus 500 MB gives 1524.0 MB. The remaining-balance message and
        // this month's 10GB purchase are not counted.
        assertEquals(Collections.singletonMap("Data package amount (FinancialSkill model): 1524.0 MB", "7"), score);
        assertEquals(Collections.singletonMap("Data package amount (Consumption Profile): 1524.0 MB", "7"),
                new DataPackageUnderConsumptionProfileModel(context).dataPackageUnderConsumptionProfileModel(list));
    }

    private static long midMonth(int monthsBack) {
        // The 15th keeps the instant well inside the chosen month, away from its edges.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -monthsBack);
        calendar.set(Calendar.DAY_OF_MONTH, 15);
        return calendar.getTimeInMillis();
    }

    private static Object[] call(int type, int monthsBack) {
        // Values in the provider's column order: number, cached name, duration, type, date. The
        // type and the date in milliseconds are given as strings.
        return new Object[]{"01700000000", "Rahim", "30", String.valueOf(type), String.valueOf(midMonth(monthsBack))};
    }

    static Object[] event(int monthsBack) {
        // Six values: an id, title, empty description, start, end one hour (3,600,000 ms) later,
        // and location. MatrixCursor rejects a row whose length does not match the columns asked
        // for, so the caller's projection must have six columns in this order.
        long start = midMonth(monthsBack);
        return new Object[]{1, "Meeting", "", String.valueOf(start), String.valueOf(start + 3_600_000), "Office"};
    }

    /** The device's calendar events as the content resolver serves them, in the asked columns. */
    public static class CalendarProvider extends CallLogProvider {
        /**
         * A separate static list that hides the parent's rows. Static, so the provider instance
         * Robolectric creates sees what the test assigned before registering it.
         */
        static java.util.List<Object[]> rows = Collections.emptyList();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The caller's projection becomes the cursor's columns; every row is returned whatever
            // the selection or sort order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    /** The device's call log as the content resolver serves it under content://call_log/calls. */
    public static class CallLogProvider extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates reads what the test set; each test
         * assigns it before setupContentProvider.
         */
        static java.util.List<Object[]> rows = Collections.emptyList();

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The uri, projection, selection and sort order are ignored: every query gets all rows
            // in these five columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
                    CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.DATE});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The operations the tests do not use return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
