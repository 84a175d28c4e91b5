/*
 * Computes an integer score for the device from its installed apps, using scoring rows read
 * through DatabaseHelper. socialMediaAppsModel first joins components, variables and values in
 * memory and fills up to six numbered slots: values flagged "0" give a name and a score, and
 * values flagged "1" give only a score through CardScreenUtils. It then lists launcher activities
 * and installed packages through the PackageManager and matches each installed package's
 * lowercased label against the slot names, returning the last score assigned. The two install
 * checks are separate helpers that read only the PackageManager. The constructor's context must be
 * set before socialMediaAppsModel runs, because both the database helper and the package queries
 * use it.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps no state beyond the two public fields, so each scoring call rebuilds everything it needs
 * from the database and the package manager.
 */
public class SocialMediaAppsModel
{

    /**
     * Replaced by a new helper on every call to socialMediaAppsModel, so it holds the helper from
     * the most recent call only.
     */
    public DatabaseHelper db;
    /**
     * Used to build the database helper and to reach the PackageManager for both install checks
     * and the app listing.
     */
    public Context context;

    /**
     * Only stores the context; the database helper is created later, inside each scoring call.
     */
    public SocialMediaAppsModel(Context context){
        this.context = context;

    }

    /**
     * Asks for the named package's info with metadata, so the result is true when the lookup
     * returns and false on any exception, including the NameNotFoundException raised for an
     * unknown name.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks one fixed package name through the application context with flags 0; only
     * NameNotFoundException is caught, so any other exception reaches the caller instead of
     * yielding false.
     */
    public boolean isAppInstalled() {
        boolean installed = false;
        try {
            context.getApplicationContext().getPackageManager().getApplicationInfo("com.whatsapp", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Returns 0 when no installed package label matches a filled name slot, because score starts
     * at 0 and is only changed after a match.
     */
    public Integer socialMediaAppsModel(){
        // A new helper on each call means repeated calls reread the tables rather than reusing
        // earlier results.
        db = new DatabaseHelper(context);
        // All three lists are loaded whole and joined by id in the loops below: a component to its
        // variables through get_component_id, and a variable to its values through
        // get_value_variable_id.
        List<Component> comp = db.getAllComponents();
        List<Variable> vari = db.getAllVariables();
        List<Value> val = db.getAllValues();

        int compID;
        String compName;

        int varID;
        String varName;

        // Slot n holds the name and score of the n-th value of a scored variable; names are set
        // only in the "0" branch, while scores are set in both branches. A name left null marks an
        // unfilled slot, and the matching loop below skips it.
        String valName1 = null;
        String valName2 = null;
        String valName3 = null;
        String valName4 = null;
        String valName5 = null;
        String valName6 = null;

        String valScore1 = null;
        String valScore2 = null;
        String valScore3 = null;
        String valScore4 = null;
        String valScore5 = null;
        String valScore6 = null;

        String flag = null;
        // shared by both flag branches, reset only when all values of a variable were read
        int flagValue = 0;

        // One lower and upper pair per slot, used only in the "1" branch; the lower bound is
        // parsed and logged but never passed on, while the upper bound feeds the score lookup.
        int lowerInt;
        int upperInt;

        int lowerInt1;
        int upperInt1;

        int lowerInt2;
        int upperInt2;

        int lowerInt3;
        int upperInt3;

        int lowerInt4;
        int upperInt4;

        int lowerInt5;
        int upperInt5;

        // Every component whose name matches is processed, so a later matching component
        // overwrites the slots filled by an earlier one.
        for(Component C : comp){
            compID = C.get_id();
            compName = C.get_name();
            // Case-sensitive substring test on this exact spelling, so a component whose name
            // lacks these characters contributes nothing to the slots.
            if(compName.contains("Social Captial")){
                Log.d("bankDepositModel","compNameEquals: "+compName);
                for (Variable V : vari) {
                    // A full scan of the variable list for each component, and of the value list
                    // for each variable, so the cost grows with the product of the three list
                    // sizes.
                    if (compID == V.get_component_id()) {
                        varID = V.get_id();
                        varName = V.get_name();
                        // counter is computed in a first pass before any scoring, so both branches
                        // know which value is the variable's last one and when to reset flagValue.
                        int counter = 0;

                        for (Value VV : val) {
                            if (varID == VV.get_value_variable_id()) {
                                // the flag of the variable's last value decides how it is scored
                                flag = VV.get_flag();
                                counter++;
                            }
                        }

                        // "0" is tested before "1", so a flag such as "10" takes this branch. A
                        // null flag means no value has matched any variable so far, and then
                        // neither branch runs.
                        if (flag != null && flag.contains("0")) {

                            // This second pass visits the same values in list order, so slot n
                            // receives the n-th value of this variable as ordered in val.
                            for (Value VV : val) {
                                if (varID == VV.get_value_variable_id()) {
                                    // The name test sits inside the value loop; for a variable
                                    // whose name lacks this text, the pass changes nothing and
                                    // flagValue keeps its current number.
                                    if (varName.contains("Social Media Apps")) {
                                        // flagValue numbers this variable's values 1, 2, 3 and so
                                        // on. Trace with three values: the first fills slot 1, the
                                        // second slot 2, and the third fills slot 3, where 3
                                        // equals counter, so flagValue returns to 0 and the loop
                                        // ends. A seventh or later value raises flagValue past 6
                                        // and fills no slot.
                                        flagValue++;
                                        Log.d("bankDepositModel", "valScoreFlag: " + flag);
                                        Log.d("bankDepositModel", "flag value: " + flagValue);
                                        Log.d("bankDepositModel", "varID: " + varID);
                                        Log.d("bankDepositModel", "varName: " + varName);

                                        // At most one of the six blocks acts on a value, because
                                        // flagValue only changes at the increment above, and the
                                        // reset to 0 is always followed by a break.
                                        if (flagValue == 1) {
                                            valName1 = VV.get_value_name();
                                            valScore1 = VV.get_value_score();
                                            // On the variable's last value, resetting flagValue
                                            // lets the next variable start again at slot 1, and
                                            // the break ends the value loop. Every later slot
                                            // block repeats this same check.
                                            if(flagValue ==counter)
                                            {
                                                flagValue = 0;
                                                break;
                                            } else {
                                                Log.d("bankDepositModel", "valName1: " + valName1 + " valScore1: " + valScore1);
                                            }
                                        }

                                        if (flagValue == 2) {
                                            valName2 = VV.get_value_name();
                                            valScore2 = VV.get_value_score();
                                            if(flagValue ==counter)
                                            {
                                                flagValue = 0;
                                                break;
                                            } else {
                                                Log.d("bankDepositModel", "valName2: " + valName2 + " valScore2: " + valScore2);
                                            }
                                        }

                                        if (flagValue == 3) {
                                            valName3 = VV.get_value_name();
                                            valScore3 = VV.get_value_score();
                                            Log.d("bankDepositModel", "valName3: " + valName3 + " valScore3: " + valScore3);
                                            if(flagValue ==counter)
                                            {
                                                flagValue = 0;
                                                break;
                                            }
                                        }

                                        if (flagValue == 4) {
                                            valName4 = VV.get_value_name();
                                            valScore4 = VV.get_value_score();
                                            Log.d("bankDepositModel", "valName4: " + valName4 + " valScore4: " + valScore4);
                                            if(flagValue ==counter)
                                            {
                                                flagValue = 0;
                                                break;
                                            }
                                        }

                                        if (flagValue == 5) {
                                            valName5 = VV.get_value_name();
                                            valScore5 = VV.get_value_score();
                                            Log.d("bankDepositModel", "valName5: " + valName5 + " valScore5: " + valScore5);
                                            if(flagValue ==counter)
                                            {
                                                flagValue = 0;
                                                break;
                                            }
                                        }

                                        // Slot 6 is the last slot, and its score is also used by
                                        // the fallback in the matching loop once five packages
                                        // have matched.
                                        if (flagValue == 6) {
                                            valName6 = VV.get_value_name();
                                            valScore6 = VV.get_value_score();
                                            Log.d("bankDepositModel", "valName6: " + valName6 + " valScore6: " + valScore6);
                                            if(flagValue ==counter)
                                            {
                                                flagValue = 0;
                                                break;
                                            }
                                        }

                                    }
                                }
                            }
                        }

                        else if (flag != null && flag.contains("1")) {

                            // This branch fills only score slots and leaves the name slots as an
                            // earlier "0" variable set them, or null, so matching below still keys
                            // on those names.
                            for (Value VV : val) {
                                if (varID == VV.get_value_variable_id()) {
                                    if (varName.contains("Social Media Apps")) {
                                        flagValue++;
                                        Log.d("bankDepositModel1", "valScoreFlag: " + flag);
                                        Log.d("bankDepositModel1", "flag value: " + flagValue);
                                        Log.d("bankDepositModel1", "varID: " + varID);
                                        Log.d("bankDepositModel1", "varName: " + varName);

                                        Log.d("bankDepositModel1", "checking flag");
                                        if (flagValue == 1) {
                                            String var = "bankDepositModel1";
                                            Log.d(var, " entered flag1");
                                            // Integer.parseInt throws NumberFormatException on a
                                            // null or non-numeric minimum, and nothing in this
                                            // method catches it, so the whole scoring call fails.
                                            lowerInt = Integer.parseInt(VV.get_min_value());
                                            // When the CardScreenUtils check on this value's
                                            // maximum against the text "null" returns true, the
                                            // upper bound becomes -1, so Integer.parseInt is never
                                            // called on that maximum.
                                            if(CardScreenUtils.maxValueContains(var, CardScreenUtils.logAndGetMaxValue("val", lowerInt, var, "MaxVal", counter, var, VV), VV, "null")){
                                                Log.d(var,"null value");
                                                upperInt = -1;
                                            }else {
                                                upperInt = Integer.parseInt(VV.get_max_value());
                                            }

                                            // The slot's score is whatever logAndGetValueScore
                                            // returns for this upper bound and value; the lower
                                            // bound parsed above plays no part in it.
                                            valScore1 = CardScreenUtils.logAndGetValueScore("upperSlab1", upperInt, var, VV);
                                            Log.d(var, "valScore1" + valScore1);
                                            // The same last-value reset and break as in the "0"
                                            // branch, so the next variable's values start again at
                                            // slot 1.
                                            if (flagValue == counter)
                                            {
                                                Log.d(var, "break");
                                                flagValue = 0;
                                                break;
                                            }else {
                                                Log.d(var, "lowerSlab1: " + lowerInt + " upperSlab1: " + upperInt);
                                                Log.d(var, "valScore1: " + valScore1);
                                            }
                                        }

                                        if (flagValue == 2) {
                                            String var = "bankDepositModel1";
                                            Log.d(var, " entered flag2");
                                            lowerInt1 = Integer.parseInt(VV.get_min_value());
                                            if(CardScreenUtils.maxValueContains(var, CardScreenUtils.logAndGetMaxValue("val", lowerInt1, var, "MaxVal", counter, var, VV), VV, "null")){
                                                Log.d(var,"null value");
                                                upperInt1 = -1;
                                            }else {
                                                upperInt1 = Integer.parseInt(VV.get_max_value());
                                            }

                                            valScore2 = CardScreenUtils.logAndGetValueScore("upperSlab2", upperInt1, var, VV);
                                            Log.d(var, "valScore2" + valScore2);
                                            if (flagValue == counter)
                                            {
                                                Log.d(var, "break");
                                                flagValue = 0;
                                                break;
                                            }else {
                                                Log.d(var, "lowerSlab2: " + lowerInt1 + " upperSlab2: " + upperInt1);
                                                Log.d(var, "valScore2: " + valScore2);
                                            }
                                        }

                                        if (flagValue == 3) {
                                            String var = "bankDepositModel1";
                                            Log.d(var, " entered flag3");
                                            lowerInt2 = Integer.parseInt(VV.get_min_value());
                                            if(CardScreenUtils.maxValueContains(var, CardScreenUtils.logAndGetMaxValue("val", lowerInt2, var, "MaxVal", counter, var, VV), VV, "null")){
                                                Log.d(var,"null value");
                                                upperInt2 = -1;
                                            }else {
                                                upperInt2 = Integer.parseInt(VV.get_max_value());
                                            }


                                            valScore3 = CardScreenUtils.logAndGetValueScore("upperSlab3",upperInt2, var, VV);
                                            Log.d(var, "valScore3" + valScore3);
                                            if (flagValue == counter)
                                            {
                                                Log.d(var, "break");
                                                flagValue = 0;
                                                break;
                                            }else {
                                                Log.d(var, "lowerSlab3: " + lowerInt2 + " upperSlab3: " + upperInt2);
                                                Log.d(var, "valScore3: " + valScore3);
                                            }
                                        }

                                        if (flagValue == 4) {
                                            String var = "bankDepositModel1";
                                            Log.d(var, " entered flag4");
                                            lowerInt3 = Integer.parseInt(VV.get_min_value());
                                            if(CardScreenUtils.maxValueContains(var, CardScreenUtils.logAndGetMaxValue("val", lowerInt3, var, "MaxVal", counter, var, VV), VV, "null")){
                                                Log.d(var,"null value");
                                                upperInt3 = -1;
                                            }else {
                                                upperInt3 = Integer.parseInt(VV.get_max_value());
                                            }


                                            valScore4 = CardScreenUtils.logAndGetValueScore("upperSlab4",upperInt3, var, VV);
                                            Log.d(var, "valScore4" + valScore4);
                                            if (flagValue == counter)
                                            {
                                                Log.d(var, "break");
                                                flagValue = 0;
                                                break;
                                            }else {
                                                Log.d(var, "lowerSlab4: " + lowerInt3 + " upperSlab4: " + upperInt3);
                                                Log.d(var, "valScore4: " + valScore4);
                                            }
                                        }

                                        if (flagValue == 5) {
                                            String var = "bankDepositModel1";
                                            Log.d(var, " entered flag5");
                                            lowerInt4= Integer.parseInt(VV.get_min_value());
                                            if(CardScreenUtils.maxValueContains(var, CardScreenUtils.logAndGetMaxValue("val", lowerInt4, var, "MaxVal", counter, var, VV), VV, "null")){
                                                Log.d(var,"null value");
                                                upperInt4 = -1;
                                            }else {
                                                upperInt4 = Integer.parseInt(VV.get_max_value());
                                            }


                                            valScore5 = CardScreenUtils.logAndGetValueScore("upperSlab5",upperInt4, var, VV);
                                            Log.d("bankDepositModel1","valScore5"+valScore5);
                                            Log.d(var, "lowerSlab5: " + lowerInt4 + " upperSlab5: " + upperInt4);
                                            Log.d(var, "valScore5: " + valScore5);
                                            if (flagValue == counter)
                                            {
                                                Log.d(var, "break");
                                                flagValue = 0;
                                                break;
                                            }
                                        }

                                        if (flagValue == 6) {
                                            String var = "bankDepositModel1";
                                            Log.d(var, " entered flag6");
                                            lowerInt5 = Integer.parseInt(VV.get_min_value());
                                            if(CardScreenUtils.maxValueContains(var, CardScreenUtils.logAndGetMaxValue("val", lowerInt5, var, "MaxVal", counter, var, VV), VV, "null")){
                                                Log.d(var,"null value");
                                                upperInt5 = -1;
                                            }else {
                                                upperInt5 = Integer.parseInt(VV.get_max_value());
                                            }


                                            valScore6 = CardScreenUtils.logAndGetValueScore("upperSlab6",upperInt5, var, VV);
                                            Log.d(var, "valScore6" + valScore6);
                                            if (flagValue == counter)
                                            {
                                                Log.d(var, "break");
                                                flagValue = 0;
                                                break;
                                            }else {
                                                Log.d(var, "lowerSlab6: " + lowerInt5 + " upperSlab6: " + upperInt5);
                                                Log.d(var, "valScore6: " + valScore6);
                                            }
                                        }


                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This half runs whether or not any slot was filled; with every name null, no label can
        // match and the result stays 0.
        final PackageManager pm = context.getPackageManager();
        //get a list of installed apps.
        Intent i = new Intent(Intent.ACTION_MAIN ,null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);

        // A MAIN intent with the LAUNCHER category returns one entry per launchable activity, so
        // an app with several launcher activities appears more than once, hence the duplicate
        // check below.
        final List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(i,0);

        // Parallel lists in which index k of both describes the same app; they stay in step
        // because both are appended together.
        ArrayList<String> mAppsNameList = new ArrayList<String>();
        ArrayList<String> mAppsNamePackageName = new ArrayList<String>();

        Iterator<ResolveInfo> iterator = resolveInfoList.iterator();
        while (iterator.hasNext()){
            // The try covers the work for one entry, so an exception while reading one app's info
            // or label is printed and the loop moves on to the next entry.
            try {

                ResolveInfo element = iterator.next();
                String packageName = element.activityInfo.packageName;
                // The label is cast to String from the CharSequence the package manager returns; a
                // label of another CharSequence type would throw and be caught below.
                final String applicationName = (String) pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA));

                boolean isFound = false;
                // The bound uses mAppsNameList's size, which equals the package list's size
                // because both grow together; the scan continues after a match, which affects only
                // speed.
                for (int i1 = 0; i1 < mAppsNameList.size(); i1++) {
                    if (packageName.equals(mAppsNamePackageName.get(i1))) {
                        isFound = true;
                    }
                }
                if (!isFound) {
                    mAppsNameList.add(applicationName);
                    mAppsNamePackageName.add(packageName);
                }

                Log.d("Check", "package = <" + packageName + "> name = <" + applicationName + ">");

            }catch (Exception e){
                e.printStackTrace();
            }

        }


        PackageManager pm1 = context.getPackageManager();
        // score holds the most recently assigned slot score, not a sum, and numberOfApps counts
        // only the packages whose label matched a name slot.
        int score = 0, numberOfApps = 0;

        // score the installed app labels against the configured app names
        List<PackageInfo> packs = pm1.getInstalledPackages(0);
        // The array keeps each package's lowercased label at the package's index, in the order
        // getInstalledPackages returns them.
        String[] list=new String[packs.size()];
        for(int i2=0;i2<packs.size();i2++) {
            PackageInfo p = packs.get(i2);
            // Lowercasing here, together with lowercasing the slot names below, makes the match
            // case-insensitive.
            list[i2]=p.applicationInfo.loadLabel(context.getPackageManager()).toString().toLowerCase();

            Log.d("Socialapps",p.applicationInfo.loadLabel(context.getPackageManager()).toString());

            // Slots are tried in order and the first whose lowercased name is contained in the
            // lowercased label wins, so value name "Chat" matches labels "Chat" and "MyChat". A
            // later slot's name is only read when earlier slots miss, and slots whose name was not
            // set by the "0" branch are skipped.
            if (valName1 != null && list[i2].contains(valName1.toLowerCase())) {

                 // Each match overwrites score, so the last matching package in list order decides
                 // it. Example: labels "WhatsApp" then "Messenger", with slot 1 "whatsapp"/"10"
                 // and slot 2 "messenger"/"5": the first gives 10 and one app, the second gives 5
                 // and two apps, and 5 is returned.
                 score= Integer.parseInt(valScore1);

            } else if (valName2 != null && list[i2].contains(valName2.toLowerCase())) {
                 score = Integer.parseInt(valScore2);
            }
            else if (valName3 != null && list[i2].contains(valName3.toLowerCase())) {
                score = Integer.parseInt(valScore3);
            }
            else if (valName4 != null && list[i2].contains(valName4.toLowerCase())) {
                score = Integer.parseInt(valScore4);
            }
            else if (valName5 != null && list[i2].contains(valName5.toLowerCase())) {
                score = Integer.parseInt(valScore5);
            }
            else if (valName6 != null && list[i2].contains(valName6.toLowerCase())) {
                score = Integer.parseInt(valScore6);
            }else{
                // After five packages have matched, each later unmatched package sets score to
                // slot 6's score; with fewer matches, unmatched packages leave score unchanged.
                // Integer.parseInt rejects a null score, so this path throws if slot 6 was never
                // filled.
                if(numberOfApps>=5){
                    score = Integer.parseInt(valScore6);
                }

                // Skipping the increment keeps unmatched packages out of numberOfApps, so only
                // matches move it toward the fallback threshold of five.
                continue;
            }
            ++numberOfApps;
        }

        // The first log line shows the final score and the second shows how many installed
        // packages were examined.
        Log.d("Score", String.valueOf(score));
        Log.d("Score", String.valueOf(packs.size()));
        // With no match, numberOfApps stays 0, the fallback never fires, and the initial 0 is
        // returned.
        return score;
    }
}
