/*
 * Computes a loan-scoring points value from how many distinct apps on the device have a launcher
 * entry. The single scoring method first reads all components, variables and values from a local
 * database and, for the variable named "No. of Apps Installed" under a component whose name
 * contains "Social Captial", fills up to six slabs in the order the values are returned. Each slab
 * holds a lower bound, an upper bound (-1 for open) and a score string. It then counts launchable
 * packages through the package manager and returns the score of the first slab the count falls
 * into, or 0. Two further methods report whether a given package, or one fixed package, is
 * present.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a context and a database helper; the helper is created fresh on each scoring call rather
 * than in the constructor.
 */
public class AppsInstalledModel {
    /**
     * Used both to open the database and to reach the package manager, so it must be non-null
     * before any method here is called.
     */
    public Context context;
    /**
     * Reassigned on every call to appsInstalledModel, so any earlier helper is replaced.
     */
    public DatabaseHelper db;

    /**
     * Stores the context only; no database work or package query happens until a method is called.
     */
    public AppsInstalledModel(Context context) {
        this.context = context;
    }

    /**
     * Returns the points for the launchable-app count, or 0 when no slab matches. A non-numeric
     * min, max or chosen score string makes Integer.parseInt throw, and that exception leaves this
     * method unhandled.
     */
    public Integer appsInstalledModel()
    {
        // A new helper is built per call, so each scoring run reads the current table contents.
        db = new DatabaseHelper(context);
        // All three tables are loaded fully into memory and linked below purely by matching ids in
        // nested loops, so the cost grows with components times variables times values.
        List<Component> componentItems = db.getAllComponents();
        List<Variable> variableItems = db.getAllVariables();
        List<Value> valueItems = db.getAllValues();

        // scores of the slabs, parsed only for the slab that matches
        String valName1 = null;
        String valName2 = null;
        String valName3 = null;
        String valName4 = null;
        String valName5 = null;
        String valName6 = null;

        // Slab bounds start at 0/0. A slab left at 0/0 can never match, because the final test
        // needs the count to be below 0. Only the flag "1" branch fills these, with -1 as the
        // upper bound meaning the slab has no top.
        int lowerSlab1= 0;
        int upperSlab1= 0;
        int lowerSlab2= 0;
        int upperSlab2= 0;
        int lowerSlab3= 0;
        int upperSlab3= 0;
        int lowerSlab4= 0;
        int upperSlab4= 0;
        int lowerSlab5= 0;
        int upperSlab5= 0;
        int lowerSlab6= 0;
        int upperSlab6= 0;

        // Value names for each slab; filled only in the flag "0" branch and used only in log
        // output.
        String valName1a = null;
        String valName2a = null;
        String valName3a = null;
        String valName4a = null;
        String valName5a = null;
        String valName6a = null;

        // These locals live across all components and variables. flag keeps the flag of the last
        // value seen, and flagCount acts as the slot index. flagCount returns to 0 only when it
        // reaches valCount, so a variable with more than six values leaves it above 6 and no later
        // slot gets filled.
        String flag = null;
        String varName = null;
        int valCount = 0;
        int flagCount = 0;
        // Only components whose names pass the test below contribute slabs; the rest are skipped
        // entirely.
        for (Component component : componentItems)
        {
            int compID = component.get_id();
            String compName = component.get_name();
            // Matched as a substring, with the spelling exactly as written, so a name that differs
            // in case or spelling contributes nothing.
            if (compName.contains("Social Captial"))
            {
                Log.d("bankDepositModel", "compNameEquals: " + compName);

                for (Variable variable : variableItems)
                {
                    // Links variables to this component by id; a variable belonging to another
                    // component is ignored.
                    if(compID == variable.get_component_id())
                    {
                        int varID = variable.get_id();
                        varName = variable.get_name();
                        // valCount restarts for each variable so the break test below compares
                        // against this variable's own number of values.
                        valCount = 0;
                        // First pass: counts this variable's values and leaves flag as the flag of
                        // the last one in list order, so that single value's flag chooses the
                        // branch for the whole variable.
                        for (Value value : valueItems)
                        {
                            if(varID == value.get_value_variable_id())
                            {
                                flag = value.get_flag();
                                valCount += 1;
                            }
                        }

                        // Checked before "1", so a flag containing both characters takes this
                        // branch. It stores names and scores only and never sets slab bounds,
                        // which stay 0/0 and so never match in the final test.
                        if (flag != null && flag.contains("0"))
                        {
                            for (Value value : valueItems)
                            {
                                if(varID == value.get_value_variable_id())
                                {
                                    // Values of any other variable pass through without advancing
                                    // flagCount, so only the apps-installed variable fills slots.
                                    if (varName.contains("No. of Apps Installed"))
                                    {
                                        // The slot number is the position of this value among the
                                        // variable's values, in the order the database helper
                                        // returned them.
                                        flagCount += 1;
                                        Log.d("bankDepositModel", "valScoreFlag: " + flag);
                                        Log.d("bankDepositModel", "flag value: " + flagCount);
                                        Log.d("bankDepositModel", "varID: " + varID);
                                        Log.d("bankDepositModel", "varName: " + varName);

                                        // Each value fills exactly one slot: after slot 1 is
                                        // filled flagCount stays 1, so the "== 2" test below fails
                                        // for the same value and the next value moves to slot 2.
                                        if (flagCount == 1)
                                        {
                                            valName1a = value.get_value_name();
                                            valName1 = value.get_value_score();
                                            // Once every value of the variable has been placed,
                                            // flagCount is reset so a later variable starts again
                                            // at slot 1, and the break ends this value loop early.
                                            if (flagCount == valCount) {
                                                flagCount = 0;
                                                break;
                                            }
                                            Log.d("bankDepositModel", "valName1: " + valName1a + " valScore1: " + valName1);
                                        }

                                        if (flagCount == 2)
                                        {
                                            valName2a = value.get_value_name();
                                            valName2 = value.get_value_score();
                                            if (flagCount == valCount) {
                                                flagCount = 0;
                                                break;
                                            }
                                            Log.d("bankDepositModel", "valName2: " + valName2a + " valScore2: " + valName2);
                                        }

                                        if (flagCount == 3)
                                        {
                                            valName3a = value.get_value_name();
                                            valName3 = value.get_value_score();
                                            Log.d("bankDepositModel", "valName3: " + valName3a + " valScore3: " + valName3);
                                            if (flagCount == valCount) {
                                                flagCount = 0;
                                                break;
                                            }
                                        }

                                        if (flagCount == 4)
                                        {
                                            valName4a = value.get_value_name();
                                            valName4 = value.get_value_score();
                                            Log.d("bankDepositModel", "valName4: " + valName4a + " valScore4: " + valName4);
                                            if (flagCount == valCount) {
                                                flagCount = 0;
                                                break;
                                            }
                                        }

                                        if (flagCount == 5)
                                        {
                                            valName5a = value.get_value_name();
                                            valName5 = value.get_value_score();
                                            Log.d("bankDepositModel", "valName5: " + valName5a + " valScore5: " + valName5);
                                            if (flagCount == valCount) {
                                                flagCount = 0;
                                                break;
                                            }
                                        }

                                        if (flagCount == 6)
                                        {
                                            valName6a = value.get_value_name();
                                            valName6 = value.get_value_score();
                                            Log.d("bankDepositModel", "valName6: " + valName6a + " valScore6: " + valName6);
                                            if (flagCount == valCount) {
                                                flagCount = 0;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        else if (flag != null && flag.contains("1"))
                        {
                            // Same walk as the flag "0" branch, but here each slot receives
                            // numeric bounds as well as a score, which is what makes the final
                            // range test able to match.
                            for (Value value : valueItems)
                            {
                                if(varID == value.get_value_variable_id())
                                {
                                    // Only the apps-installed variable fills slots; other
                                    // variables' values are passed over without touching
                                    // flagCount.
                                    if (varName.contains("No. of Apps Installed"))
                                    {
                                        flagCount += 1;
                                        Log.d("bankDepositModel1", "valScoreFlag: " + flag);
                                        Log.d("bankDepositModel1", "flag value: " + flagCount);
                                        Log.d("bankDepositModel1", "varID: " + varID);
                                        Log.d("bankDepositModel1", "varName: " + varName);

                                        Log.d("bankDepositModel1", "checking flag");
                                        // Slot 1 is tested first in the final cascade, so the
                                        // first value returned from the database has priority when
                                        // ranges overlap.
                                        if (flagCount == 1)
                                        {
                                            Log.d("bankDepositModel1", " entered flag1");
                                            // The minimum is inclusive in the final test; a
                                            // non-integer string here throws NumberFormatException
                                            // out of the whole method.
                                            lowerSlab1 = Integer.parseInt(value.get_min_value());
                                            String val;
                                            val = value.get_max_value();
                                            Log.d("bankDepositModel1", "val" + lowerSlab1);
                                            Log.d("bankDepositModel1", "MaxVal" + valCount);
                                            Log.d("bankDepositModel1", val);
                                            // The literal text "null", compared as a string, marks
                                            // an open-ended top and is stored as -1, which the
                                            // final test reads as no upper limit.
                                            if (val.equals("null"))
                                            {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab1 = -1;
                                            }
                                            else
                                            {
                                                upperSlab1 = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab1" + upperSlab1);
                                            // Score stays as text here and is parsed only if this
                                            // slab is the one selected at the end.
                                            valName1 = value.get_value_score();
                                            Log.d("bankDepositModel1", "valScore1" + valName1);
                                            // When this value is the variable's last, flagCount
                                            // resets and the loop stops, so the later slot blocks
                                            // are not reached for it.
                                            if (flagCount == valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                flagCount = 0;
                                                break;
                                            }
                                            Log.d("bankDepositModel1", "lowerSlab1: " + lowerSlab1 + " upperSlab1: " + upperSlab1);
                                            Log.d("bankDepositModel1", "valScore1: " + valName1);
                                        }

                                        // Reached only by the second matching value; the same
                                        // parse, open-top and reset rules as slot 1 apply.
                                        if (flagCount == 2)
                                        {
                                            Log.d("bankDepositModel1", " entered flag2");
                                            lowerSlab2 = Integer.parseInt(value.get_min_value());
                                            String val;
                                            val = value.get_max_value();
                                            Log.d("bankDepositModel1", "val" + lowerSlab2);
                                            Log.d("bankDepositModel1", "MaxVal" + valCount);
                                            Log.d("bankDepositModel1", val);
                                            if (val.equals("null"))
                                            {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab2 = -1;
                                            }
                                            else
                                            {
                                                upperSlab2 = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab2" + upperSlab2);
                                            valName2 = value.get_value_score();
                                            Log.d("bankDepositModel1", "valScore2" + valName2);
                                            if (flagCount == valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                flagCount = 0;
                                                break;
                                            }
                                            Log.d("bankDepositModel1", "lowerSlab2: " + lowerSlab2 + " upperSlab2: " + upperSlab2);
                                            Log.d("bankDepositModel1", "valScore2: " + valName2);
                                        }

                                        // Third slab. With three values the break here resets
                                        // flagCount, leaving slabs 4 to 6 at 0/0 so they never
                                        // match.
                                        if (flagCount == 3)
                                        {
                                            Log.d("bankDepositModel1", " entered flag3");
                                            lowerSlab3 = Integer.parseInt(value.get_min_value());
                                            String val;
                                            val = value.get_max_value();
                                            Log.d("bankDepositModel1", "val" + lowerSlab3);
                                            Log.d("bankDepositModel1", "MaxVal" + valCount);
                                            Log.d("bankDepositModel1", val);
                                            if (val.equals("null"))
                                            {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab3 = -1;
                                            }
                                            else
                                            {
                                                upperSlab3 = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab3" + upperSlab3);
                                            valName3 = value.get_value_score();
                                            Log.d("bankDepositModel1", "valScore3" + valName3);
                                            if (flagCount == valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                flagCount = 0;
                                                break;
                                            }
                                            Log.d("bankDepositModel1", "lowerSlab3: " + lowerSlab3 + " upperSlab3: " + upperSlab3);
                                            Log.d("bankDepositModel1", "valScore3: " + valName3);
                                        }

                                        // Fourth slab; same rules as the earlier slots.
                                        if (flagCount == 4)
                                        {
                                            Log.d("bankDepositModel1", " entered flag4");
                                            lowerSlab4 = Integer.parseInt(value.get_min_value());
                                            String val;
                                            val = value.get_max_value();
                                            Log.d("bankDepositModel1", "val" + lowerSlab4);
                                            Log.d("bankDepositModel1", "MaxVal" + valCount);
                                            Log.d("bankDepositModel1", val);
                                            if (val.equals("null"))
                                            {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab4 = -1;
                                            }
                                            else
                                            {
                                                upperSlab4 = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab4" + upperSlab4);
                                            valName4 = value.get_value_score();
                                            Log.d("bankDepositModel1", "valScore4" + valName4);
                                            if (flagCount == valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                flagCount = 0;
                                                break;
                                            }
                                            Log.d("bankDepositModel1", "lowerSlab4: " + lowerSlab4 + " upperSlab4: " + upperSlab4);
                                            Log.d("bankDepositModel1", "valScore4: " + valName4);
                                        }

                                        // Fifth slab; in this slot the bounds are logged before
                                        // the break test rather than after it.
                                        if (flagCount == 5)
                                        {
                                            Log.d("bankDepositModel1", " entered flag5");
                                            lowerSlab5 = Integer.parseInt(value.get_min_value());
                                            String val;
                                            val = value.get_max_value();
                                            Log.d("bankDepositModel1", "val" + lowerSlab5);
                                            Log.d("bankDepositModel1", "MaxVal" + valCount);
                                            Log.d("bankDepositModel1", val);
                                            if (val.equals("null"))
                                            {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab5 = -1;
                                            }
                                            else
                                            {
                                                upperSlab5 = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab5" + upperSlab5);
                                            valName5 = value.get_value_score();
                                            Log.d("bankDepositModel1", "valScore5" + valName5);
                                            Log.d("bankDepositModel1", "lowerSlab5: " + lowerSlab5 + " upperSlab5: " + upperSlab5);
                                            Log.d("bankDepositModel1", "valScore5: " + valName5);
                                            if (flagCount == valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                flagCount = 0;
                                                break;
                                            }
                                        }

                                        // Last slot; a seventh value for the variable is counted
                                        // in flagCount but not stored anywhere.
                                        if (flagCount == 6)
                                        {
                                            Log.d("bankDepositModel1", " entered flag6");
                                            lowerSlab6 = Integer.parseInt(value.get_min_value());
                                            String val;
                                            val = value.get_max_value();
                                            Log.d("bankDepositModel1", "val" + lowerSlab6);
                                            Log.d("bankDepositModel1", "MaxVal" + valCount);
                                            Log.d("bankDepositModel1", val);
                                            if (val.equals("null"))
                                            {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab6 = -1;
                                            }
                                            else
                                            {
                                                upperSlab6 = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab6" + upperSlab6);
                                            valName6 = value.get_value_score();
                                            Log.d("bankDepositModel1", "valScore6" + valName6);
                                            if (flagCount == valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                flagCount = 0;
                                                break;
                                            }
                                            Log.d("bankDepositModel1", "lowerSlab6: " + lowerSlab6 + " upperSlab6: " + upperSlab6);
                                            Log.d("bankDepositModel1", "valScore6: " + valName6);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // From here the count is taken from the device itself; the slabs built above are only read
        // again in the cascade below.
        final PackageManager pm = context.getPackageManager();
        //get a list of launchable apps.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        // Queries activities for the main action in the launcher category, so only packages with a
        // home-screen entry are counted.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<String> appName = new ArrayList<>();
        ArrayList<String> packageName = new ArrayList<>();

        // A package can expose several launcher activities, so results are de-duplicated by
        // package name before counting.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            try {
                String packageNme = info.activityInfo.packageName;
                // Looks up the app's label; if the lookup or the cast to String throws, the catch
                // below logs it and this entry is not counted.
                String appname = (String) pm.getApplicationLabel(pm.getApplicationInfo(packageNme, PackageManager.GET_META_DATA));
                boolean flagg = false;
                // Linear scan; appName and packageName are always added to together, so index j
                // refers to the same app in both lists.
                for (int j = 0; j < appName.size(); j++) {
                    if (packageNme.equals(packageName.get(j)))
                        flagg = true;
                }
                if (!flagg) {
                    appName.add(appname);
                    packageName.add(packageNme);
                }
                Log.d("Check", "package = <" + packageNme + "> name = <" + appname + ">");
            } catch (Exception e) {
                // Failures are only printed, so the loop goes on and the count simply leaves out
                // that activity.
                e.printStackTrace();
            }
        }

        // Number of distinct packages with a launcher activity; this is the value compared with
        // the slabs.
        int size = appName.size();
        int valScore = 0;
        // Slabs are tried in slot order and the first match wins; lower bounds are inclusive and
        // upper bounds exclusive. Example: slabs (0,10,"2"), (10,30,"5"), (30,"null","8") give
        // lower3=30 and upper3=-1. With 25 apps, slab 1 fails because 25<10 is false, and slab 2
        // passes with 25>=10 and 25<30, returning 5. With 45 apps the result is 8.
        if (size >= lowerSlab1 && (upperSlab1 == -1 || size < upperSlab1))
        {
            valScore = Integer.parseInt(valName1);
        }
        else if (size >= lowerSlab2 && (upperSlab2 == -1 || size < upperSlab2))
        {
            valScore = Integer.parseInt(valName2);
        }
        else if (size >= lowerSlab3 && (upperSlab3 == -1 || size < upperSlab3))
        {
            valScore = Integer.parseInt(valName3);
        }
        else if (size >= lowerSlab4 && (upperSlab4 == -1 || size < upperSlab4))
        {
            valScore = Integer.parseInt(valName4);
        }
        else if (size >= lowerSlab5 && (upperSlab5 == -1 || size < upperSlab5))
        {
            valScore = Integer.parseInt(valName5);
        }
        else if (size >= lowerSlab6 && (upperSlab6 == -1 || size < upperSlab6))
        {
            valScore = Integer.parseInt(valName6);
        }
        else {
            // Reached when no slab contains the count, including when the flag "0" branch was used
            // or no matching component or variable was found.
            valScore = 0;
        }

        // Points for this one scoring factor, as taken from the selected slab's score string.
        return valScore;
    }

    //check if the packageName app is installed
    public static boolean isPackageInstalled(Context context,String packageName) {
        // Returns true when the package manager can resolve the given package name. Any exception
        // from the lookup, not only a missing package, yields false.
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    //whatsapp check
    public boolean isAppInstalled() {
        // Looks up one fixed package name through the application context. Only
        // NameNotFoundException maps to false; any other exception propagates to the caller.
        try {
            context.getApplicationContext().getPackageManager().getApplicationInfo("com.whatsapp", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
