/*
 * Computes an integer loan score from the running device's Android version, using scoring tables
 * read through DatabaseHelper. A caller builds the model with a Context and then calls
 * deviceOSModel. That method loads the component, variable and value lists and walks the variables
 * of components whose name contains "Income ". For any variable named "Device OS Version" it
 * copies up to six value scores into numbered slots, plus their names for flag "0" rows. It then
 * tests "Android " plus Build.VERSION.RELEASE against the slot names in order and returns the
 * first match's score, or 0 when none matches or any step throws.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.util.List;

/**
 * Holds only the Context needed to open DatabaseHelper; apart from the db field, which each call
 * replaces, no state survives between scoring calls.
 */
public class DeviceOsVersionModel {

    /**
     * Null until the first deviceOSModel call, then replaced by a new DatabaseHelper on every
     * call.
     */
    public DatabaseHelper db;
    /**
     * Set once by the constructor and handed to DatabaseHelper on each scoring call.
     */
    public Context context;

    /**
     * Only stores the context; no database work happens until deviceOSModel runs.
     */
    public DeviceOsVersionModel(Context mContext){

        this.context = mContext;

    }

    /**
     * Returns the score for the current OS version; the Integer is never null, since both the
     * normal path and the catch path return an int that is boxed.
     */
    public Integer deviceOSModel(){
        // Slot counter shared by all variables and both flag branches: it picks which numbered
        // slot the current value fills, and it returns to 0 when it reaches maxVal, so the next
        // matching variable starts again at slot 1.
        int valueFlag = 0;

        int compID, varID, finalScoreValue0;
        // Name slots 1 to 6 are filled only in the flag "0" branch, and a null slot reached before
        // a match makes the final contains check throw, ending in the catch. valScoreFlag keeps
        // its value across variables, so a variable with no values reuses the previous variable's
        // flag; if there is no earlier variable it is still null and the flag test throws.
        String compName, varName, valName1 = null, valScoreFlag = null, compNameEquals, valName2 = null, valName3 = null, valName4 = null, valName5 = null, valName6 = null;

        // Score slots pair with the name slots by number; both flag branches fill them, and the
        // chosen one is parsed as an int at the end.
        String valScore1 = null, valScore2 = null, valScore3 = null, valScore4 = null, valScore5 = null, valScore6 = null;


        try {

            // A fresh helper per call, kept in the public field.
            db = new DatabaseHelper(this.context);
            // All three tables are read up front and joined in memory: variables link to
            // components by get_component_id, and values link to variables by
            // get_value_variable_id.
            List<Component> componentList = db.getAllComponents();
            List<Variable> variableList = db.getAllVariables();
            List<Value> valueList = db.getAllValues();

            for(Component com: componentList) {
                compID = com.get_id();
                compName = com.get_name();
                compNameEquals = "Income ";
                // Substring test that keeps the trailing space, so only components whose name
                // holds "Income " followed by the space are scanned; all others are skipped.
                if (compName.contains(compNameEquals)) {
                    Log.d("bkashDepositModel", "compNameEquals: " + compName);
                    // The whole variable list is rescanned for each matching component, keeping
                    // only variables whose component id equals compID.
                    for (Variable var : variableList) {
                        if(compID == var.get_component_id()) {
                            varID = var.get_id();
                            varName = var.get_name();
                            // First pass over all values counts this variable's values into maxVal
                            // and keeps the flag of the last one seen, which decides the branch
                            // for all of them. Example: three values flagged "0", "0", "1" give
                            // maxVal 3 and the "1" branch.
                            int maxVal = 0;
                            for (Value val : valueList){
                                if (varID == val.get_value_variable_id()){
                                    maxVal++;
                                    valScoreFlag = val.get_flag();
                                }
                            }

                            // A flag containing "0" marks named values stored by name and score;
                            // because contains tests substrings, a flag holding both digits also
                            // takes this branch.
                            if(valScoreFlag.contains("0")) {

                                // Second pass in list order: the slot a value fills depends on how
                                // many of this variable's values came before it, so the order of
                                // valueList decides which value is slot 1.
                                for (Value val1 : valueList) {

                                    if (varID == val1.get_value_variable_id()){



                                        // The name test sits inside the value loop, so values of
                                        // other variables under the component are walked but leave
                                        // valueFlag and the slots untouched.
                                        if(varName.contains("Device OS Version")) {
                                            // Incremented before the slot checks, so the first
                                            // value lands in slot 1. The six if blocks are not
                                            // chained with else, yet only one runs per value,
                                            // because none changes valueFlag except to reset it
                                            // and break.
                                            valueFlag++;

                                            Log.d("bkashDepositModel0", "valScoreFlag: " + valScoreFlag);
                                            Log.d("bkashDepositModel0", "flag value: " + valueFlag);
                                            Log.d("bkashDepositModel0", "varID: " + varID);
                                            Log.d("bkashDepositModel0", "varName: " + varName);



                                            // Example: with maxVal 3, values A, B and C fill slots
                                            // 1, 2 and 3; at C valueFlag equals 3, so it is reset
                                            // to 0 and the loop breaks.
                                            if(valueFlag == 1){

                                                valName1 = val1.get_value_name();
                                                valScore1 = val1.get_value_score();
                                                // Resetting before the break lets the next Device OS
                                                // Version variable start at slot 1 instead of
                                                // continuing this count.
                                                if (valueFlag == maxVal) {

                                                    valueFlag=0;
                                                    break;
                                                }



                                                Log.d("bkashDepositModel", "valName1: " + valName1 + " valScore1: " + valScore1);
                                            }

                                            // Same as slot 1 but for the second value; a later
                                            // matching variable overwrites these slots rather than
                                            // adding to them.
                                            if(valueFlag == 2){

                                                valName2 = val1.get_value_name();
                                                valScore2 = val1.get_value_score();
                                                if (valueFlag == maxVal) {

                                                    valueFlag=0;
                                                    break;
                                                }

                                                Log.d("bkashDepositModel", "valName2: " + valName2 + " valScore2: " + valScore2);
                                            }

                                            // From slot 3 on, the value is logged before the end
                                            // check; storing and resetting behave as in slots 1
                                            // and 2.
                                            if(valueFlag == 3){

                                                valName3 = val1.get_value_name();
                                                valScore3 = val1.get_value_score();

                                                Log.d("bkashDepositModel", "valName3: " + valName3 + " valScore3: " + valScore3);

                                                if (valueFlag == maxVal) {

                                                    valueFlag=0;
                                                    break;
                                                }
                                            }

                                            if(valueFlag == 4){

                                                valName4 = val1.get_value_name();
                                                valScore4 = val1.get_value_score();

                                                Log.d("bkashDepositModel", "valName4: " + valName4 + " valScore4: " + valScore4);

                                                if (valueFlag == maxVal) {

                                                    valueFlag=0;
                                                    break;
                                                }
                                            }

                                            if(valueFlag == 5){

                                                valName5 = val1.get_value_name();
                                                valScore5 = val1.get_value_score();

                                                Log.d("bkashDepositModel", "valName5: " + valName5 + " valScore5: " + valScore5);

                                                if (valueFlag == maxVal) {

                                                    valueFlag=0;
                                                    break;
                                                }
                                            }

                                            // Values beyond the sixth raise valueFlag past 6,
                                            // match no block and are not stored. Because the reset
                                            // happens only inside these blocks, valueFlag then
                                            // stays at its final count after the loop.
                                            if(valueFlag == 6){

                                                valName6 = val1.get_value_name();
                                                valScore6 = val1.get_value_score();

                                                Log.d("bkashDepositModel", "valName6: " + valName6 + " valScore6: " + valScore6);

                                                if (valueFlag == maxVal) {

                                                    valueFlag=0;
                                                    break;
                                                }
                                            }

                                        }



                                    }
                                }
                            }

                            else if(valScoreFlag.contains("1")){

                                // Reached only when the flag contains "1" but not "0"; a flag with
                                // neither digit skips the variable entirely.
                                for(Value val1 : valueList){

                                    if (varID == val1.get_value_variable_id()) {

                                        // Range bounds parsed from each value's min and max text;
                                        // they are only logged, and just the score is kept.
                                        int lowerSlab;
                                        int upperSlab;

                                        if(varName.contains("Device OS Version")) {

                                            valueFlag++;

                                            Log.d("bkashDepositModel1", "valScoreFlag: " + valScoreFlag);
                                            Log.d("bkashDepositModel1", "flag value: " + valueFlag);
                                            Log.d("bkashDepositModel1", "varID: " + varID);
                                            Log.d("bkashDepositModel1", "varName: " + varName);


                                            Log.d("bkashDepositModel1", "checking flag");


                                            // This branch stores only valScore1 and leaves
                                            // valName1 as the "0" branch left it, so the names
                                            // used in the final match come only from flag "0"
                                            // variables.
                                            if (valueFlag == 1) {
                                                Log.d("bkashDepositModel1", " entered flag1");
                                                Log.d("bkashDepositModel1", val1.get_min_value());
                                                // Integer.parseInt throws on non-numeric min text,
                                                // which abandons the whole scoring and returns 0
                                                // from the catch.
                                                lowerSlab = Integer.parseInt(val1.get_min_value());
                                                Log.d("bkashDepositModel1", "val" + lowerSlab);
                                                Log.d("bkashDepositModel1", "MaxVal" + maxVal);
                                                Log.d("bkashDepositModel1", val1.get_max_value());
                                                // Max text containing "null" marks an open upper end
                                                // and becomes -1; any other text must parse as an
                                                // integer. Example: min "5" and max "null" give
                                                // lowerSlab 5 and upperSlab -1.
                                                if (val1.get_max_value().contains("null")) {

                                                    Log.d("bkashDepositModel1", "null value");
                                                    upperSlab = -1;
                                                } else {
                                                    upperSlab = Integer.parseInt(val1.get_max_value());
                                                }

                                                Log.d("bkashDepositModel1", "upperSlab1" + upperSlab);


                                                // Only the score reaches a slot; the bounds computed
                                                // above are dropped when this block ends.
                                                valScore1 = val1.get_value_score();

                                                Log.d("bkashDepositModel1", "valScore1" + valScore1);
                                                // Same end check as in the flag "0" branch: the
                                                // variable's last value resets the counter and
                                                // leaves the loop.
                                                if (valueFlag == maxVal) {
                                                    Log.d("bkashDepositModel1", "break");
                                                    valueFlag=0;
                                                    break;
                                                }

                                                Log.d("bkashDepositModel1", "lowerSlab1: " + lowerSlab + " upperSlab1: " + upperSlab);

                                                Log.d("bkashDepositModel1", "valScore1: " + valScore1);
                                            }

                                            // Slots 2 to 6 repeat slot 1's parsing and storing for
                                            // the next value in order.
                                            if (valueFlag == 2) {
                                                Log.d("bkashDepositModel1", " entered flag2");
                                                Log.d("bkashDepositModel1", val1.get_min_value());
                                                lowerSlab = Integer.parseInt(val1.get_min_value());
                                                Log.d("bkashDepositModel1", "val" + lowerSlab);
                                                Log.d("bkashDepositModel1", "MaxVal" + maxVal);
                                                Log.d("bkashDepositModel1", val1.get_max_value());
                                                if (val1.get_max_value().contains("null")) {

                                                    Log.d("bkashDepositModel1", "null value");
                                                    upperSlab = -1;
                                                } else {
                                                    upperSlab = Integer.parseInt(val1.get_max_value());
                                                }

                                                Log.d("bkashDepositModel1", "upperSlab2" + upperSlab);


                                                valScore2 = val1.get_value_score();

                                                Log.d("bkashDepositModel1", "valScore2" + valScore2);
                                                if (valueFlag == maxVal) {
                                                    Log.d("bkashDepositModel1", "break");
                                                    valueFlag=0;
                                                    break;
                                                }

                                                Log.d("bkashDepositModel1", "lowerSlab2: " + lowerSlab + " upperSlab2: " + upperSlab);

                                                Log.d("bkashDepositModel1", "valScore2: " + valScore2);
                                            }

                                            if (valueFlag == 3) {
                                                Log.d("bkashDepositModel1", " entered flag3");
                                                Log.d("bkashDepositModel1", val1.get_min_value());
                                                lowerSlab = Integer.parseInt(val1.get_min_value());
                                                Log.d("bkashDepositModel1", "val" + lowerSlab);
                                                Log.d("bkashDepositModel1", "MaxVal" + maxVal);
                                                Log.d("bkashDepositModel1", val1.get_max_value());
                                                if (val1.get_max_value().contains("null")) {

                                                    Log.d("bkashDepositModel1", "null value");
                                                    upperSlab = -1;
                                                } else {
                                                    upperSlab = Integer.parseInt(val1.get_max_value());
                                                }

                                                Log.d("bkashDepositModel1", "upperSlab3" + upperSlab);


                                                valScore3 = val1.get_value_score();

                                                Log.d("bkashDepositModel1", "valScore3" + valScore3);
                                                if (valueFlag == maxVal) {
                                                    Log.d("bkashDepositModel1", "break");
                                                    valueFlag=0;
                                                    break;
                                                }

                                                Log.d("bkashDepositModel1", "lowerSlab3: " + lowerSlab + " upperSlab3: " + upperSlab);

                                                Log.d("bkashDepositModel1", "valScore3: " + valScore3);
                                            }

                                            if (valueFlag == 4) {
                                                Log.d("bkashDepositModel1", " entered flag4");
                                                Log.d("bkashDepositModel1", val1.get_min_value());
                                                lowerSlab = Integer.parseInt(val1.get_min_value());
                                                Log.d("bkashDepositModel1", "val" + lowerSlab);
                                                Log.d("bkashDepositModel1", "MaxVal" + maxVal);
                                                Log.d("bkashDepositModel1", val1.get_max_value());
                                                if (val1.get_max_value().contains("null")) {

                                                    Log.d("bkashDepositModel1", "null value");
                                                    upperSlab = -1;
                                                } else {
                                                    upperSlab = Integer.parseInt(val1.get_max_value());
                                                }

                                                Log.d("bkashDepositModel1", "upperSlab4" + upperSlab);


                                                valScore4 = val1.get_value_score();

                                                Log.d("bkashDepositModel1", "valScore4" + valScore4);
                                                if (valueFlag == maxVal) {
                                                    Log.d("bkashDepositModel1", "break");
                                                    valueFlag=0;
                                                    break;
                                                }

                                                Log.d("bkashDepositModel1", "lowerSlab4: " + lowerSlab + " upperSlab4: " + upperSlab);

                                                Log.d("bkashDepositModel1", "valScore4: " + valScore4);
                                            }

                                            // Slot 5 logs before the end check; otherwise it
                                            // matches the other range slots.
                                            if (valueFlag == 5) {
                                                Log.d("bkashDepositModel1", " entered flag5");
                                                Log.d("bkashDepositModel1", val1.get_min_value());
                                                lowerSlab = Integer.parseInt(val1.get_min_value());
                                                Log.d("bkashDepositModel1", "val" + lowerSlab);
                                                Log.d("bkashDepositModel1", "MaxVal" + maxVal);
                                                Log.d("bkashDepositModel1", val1.get_max_value());
                                                if (val1.get_max_value().contains("null")) {

                                                    Log.d("bkashDepositModel1", "null value");
                                                    upperSlab = -1;
                                                } else {
                                                    upperSlab = Integer.parseInt(val1.get_max_value());
                                                }

                                                Log.d("bkashDepositModel1", "upperSlab5" + upperSlab);


                                                valScore5 = val1.get_value_score();

                                                Log.d("bkashDepositModel1", "valScore5" + valScore5);

                                                Log.d("bkashDepositModel1", "lowerSlab5: " + lowerSlab + " upperSlab5: " + upperSlab);

                                                Log.d("bkashDepositModel1", "valScore5: " + valScore5);

                                                if (valueFlag == maxVal) {
                                                    Log.d("bkashDepositModel1", "break");
                                                    valueFlag=0;
                                                    break;
                                                }
                                            }

                                            // Last range slot: a seventh or later value of this
                                            // variable is counted but neither parsed nor stored.
                                            if (valueFlag == 6) {
                                                Log.d("bkashDepositModel1", " entered flag6");
                                                Log.d("bkashDepositModel1", val1.get_min_value());
                                                lowerSlab = Integer.parseInt(val1.get_min_value());
                                                Log.d("bkashDepositModel1", "val" + lowerSlab);
                                                Log.d("bkashDepositModel1", "MaxVal" + maxVal);
                                                Log.d("bkashDepositModel1", val1.get_max_value());
                                                if (val1.get_max_value().contains("null")) {

                                                    Log.d("asd1", "null value");
                                                    upperSlab = -1;
                                                } else {
                                                    upperSlab = Integer.parseInt(val1.get_max_value());
                                                }

                                                Log.d("bkashDepositModel1", "upperSlab6" + upperSlab);


                                                valScore6 = val1.get_value_score();

                                                Log.d("bkashDepositModel1", "valScore6" + valScore6);
                                                if (valueFlag == maxVal) {
                                                    Log.d("bkashDepositModel1", "break");
                                                    valueFlag=0;
                                                    break;
                                                }

                                                Log.d("bkashDepositModel1", "lowerSlab6: " + lowerSlab + " upperSlab6: " + upperSlab);

                                                Log.d("bkashDepositModel1", "valScore6: " + valScore6);
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Matching starts only after all tables are scanned, so the last variable to fill a
            // slot decides that slot's name and score.
            String releaseVersion = Build.VERSION.RELEASE;
            // Example: release "11" gives "Android 11", which contains both "Android 1" and
            // "Android 11"; if both are slot names, the lower-numbered slot wins the chain below.
            String v = "Android " + releaseVersion;
            Log.d("version","v:" + v);
            Log.d("version","v:" + valName4);
            // Score by the first collected value name that matches the running Android version
            if(v.contains(valName1)){
                // A non-numeric matched score throws into the catch, so the method returns 0
                // rather than trying later slots.
                finalScoreValue0 = Integer.parseInt(valScore1);

            }
            else if(v.contains(valName2)){
                finalScoreValue0 = Integer.parseInt(valScore2);
            }
            else if(v.contains(valName3)){
                finalScoreValue0 = Integer.parseInt(valScore3);
            }
            else if(v.contains(valName4)){
                finalScoreValue0 = Integer.parseInt(valScore4);
            }
            else if(v.contains(valName5)){
                finalScoreValue0 = Integer.parseInt(valScore5);
            }
            else if(v.contains(valName6)){
                finalScoreValue0 = Integer.parseInt(valScore6);
            }
            else {
                // None of the six slot names appears inside the version text, so the device scores
                // 0.
                finalScoreValue0 = 0;
            }

            return finalScoreValue0;

        } catch (Exception e) {
            // Any exception in the try is printed here and absorbed, whether it comes from the
            // database, a null flag or name, or a number that fails to parse.
            e.printStackTrace();
        }


        // Reached only after an exception, so a failure and a no-match both yield 0 and the caller
        // cannot tell them apart.
        return 0;
    }
}
