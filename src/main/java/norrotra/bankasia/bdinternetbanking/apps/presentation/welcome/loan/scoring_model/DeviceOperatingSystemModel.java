/*
 * Computes an integer score for the device's operating system from scoring tables read through
 * DatabaseHelper. The one scoring method loads every component, variable and value. It walks the
 * variables of components whose names contain "Income ". For a variable whose name contains
 * "Operating System", it copies up to six of that variable's values into numbered name and score
 * slots, in the order the value list returns them. Afterwards it picks the first slot whose name
 * is part of "Android" and parses that slot's score as the result. Any exception thrown before
 * that final assignment is printed and leaves the result at 0.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import android.content.Context;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.util.List;

/**
 * Holds the Context needed to open the database; all scoring work happens inside
 * deviceOperatingSystemModel, and no state is kept between calls except the db field.
 */
public class DeviceOperatingSystemModel {
    /**
     * Passed to DatabaseHelper on every scoring call; it is set by the constructor but is public,
     * so callers can replace it between calls.
     */
    public Context context;
    /**
     * Stays null until the first scoring call, then is replaced by a new helper on each call.
     */
    public DatabaseHelper db;

    /**
     * Only stores the context; no database access happens until the scoring method runs.
     */
    public DeviceOperatingSystemModel(Context context1) {
        context = context1;
    }

    /**
     * Returns a boxed Integer that is never null, because the int local is autoboxed at return;
     * the value is either a parsed slot score or 0.
     */
    public Integer deviceOperatingSystemModel(){

        // valCount is the 1-based slot index for the current variable's values and flagVal is how
        // many values that variable has; valCount goes back to 0 only when it reaches flagVal
        // inside a slot block. lowerSlab and upperSlab hold the bounds of the latest value seen by
        // the slab branch.
        int deviceOperatingSystemScore = 0, lowerSlab = 0, upperSlab = 0, valCount = 0, flagVal = 0;
        // Not reset between variables, so a variable with no values reuses the previous variable's
        // flag; if the first variable has none, this stays null, contains throws and the method
        // returns 0.
        String valScoreFlag = null;
        // Six name and score slot pairs, all starting null and shared across every variable and
        // component in one call. A later "Operating System" variable overwrites the low slots but
        // leaves higher slots from an earlier one in place.
        String valName1 = null, valScore1 = null,  valName2 = null,  valScore2 = null, valName3 = null, valScore3 = null,
                valName4 = null, valScore4 = null,  valName5 = null,  valScore5 = null, valName6 = null, valScore6 = null;

        // Everything from opening the database to the final parse sits in one try. A
        // NumberFormatException from a bad min, max or score text, or a NullPointerException from
        // a missing name or flag, ends the call with 0.
        try {
            // A fresh helper is built on every call and stored in the public db field.
            db = new DatabaseHelper(context);
            // All three tables are read in full up front, and the matching below joins them in
            // memory by id, so slot order follows the order these lists come back in.
            List<Component> components = db.getAllComponents();
            List<Variable> variables = db.getAllVariables();
            List<Value> values = db.getAllValues();

            // Every component is checked, so more than one component can contribute variables.
            for (Component cn : components) {
                int compId = cn.get_id();
                String compNameEquals = cn.get_name();

                // A substring test with a trailing space: "Monthly Income Source" passes, while a
                // name that ends in "Income" with nothing after it does not.
                if (compNameEquals.contains("Income ")){
                    Log.d("bkashDepositModel", "compNameEquals: " + compNameEquals);
                    for (Variable varName1 : variables) {
                        // Joins each variable to its component by id; variables of other
                        // components are skipped.
                        if(compId == varName1.get_component_id())
                        {
                            int variableID = varName1.get_id();
                            String variable = varName1.get_name();
                            // Reset for each variable, so the count below covers only this
                            // variable's values.
                            flagVal = 0;

                            // count the values of this variable and keep the flag of the last one
                            for (final Value value : values) {
                                if(variableID == value.get_value_variable_id()){
                                    // Overwritten on each match, so only the last matching value's
                                    // flag decides the branch for the whole variable. For example,
                                    // flags "0", "0", "1" send all three values through the slab
                                    // branch.
                                    valScoreFlag = value.get_flag();
                                    // Example: for value rows with variable ids 7, 7, 9 and 7,
                                    // variable 7 ends with flagVal 3, and valScoreFlag comes from
                                    // the fourth row.
                                    flagVal++;
                                }
                            }
                            // flag "0": scores by value name; flag "1": scores by min/max slabs
                            if (valScoreFlag.contains("0")){
                                // The "0" test runs first, so a flag text holding both digits
                                // takes this branch; a flag holding neither digit skips the
                                // variable entirely.
                                for (final Value value : values) {
                                    if (variableID == value.get_value_variable_id()){
                                        // The name test sits inside the loop, so any other
                                        // variable of an Income component is scanned but stores
                                        // nothing and leaves valCount untouched.
                                        if (variable.contains("Operating System")){
                                            // valCount picks the slot: the first matching value
                                            // goes to slot 1, the second to slot 2, and so on.
                                            // Only the block whose number equals valCount runs,
                                            // because valCount changes only when it is reset
                                            // together with a break.
                                            valCount = valCount + 1;
                                            Log.d("bkashDepositModel0","valScoreFlag: "+valScoreFlag);
                                            Log.d("bkashDepositModel0","flag value: "+valCount);
                                            Log.d("bkashDepositModel0","varID: "+variableID);
                                            Log.d("bkashDepositModel0","varName: "+variable);
                                            if (valCount == 1){
                                                valName1 = value.get_value_name();
                                                valScore1 = value.get_value_score();
                                                // Example: with values Android/10 and Other/0, the
                                                // first fills slot 1 and 1 differs from flagVal 2,
                                                // so the loop continues. The second fills slot 2,
                                                // matches flagVal, and resets valCount to 0 before
                                                // breaking, so the next variable starts again at
                                                // slot 1.
                                                if (valCount == flagVal){
                                                    valCount = 0;
                                                    break;
                                                }
                                                // Reached only when more values follow, since the
                                                // break above skips it for the variable's last
                                                // value.
                                                Log.d("bkashDepositModel", "valName1: "+valName1+" valScore1: "+valScore1);
                                            }
                                            if (valCount == 2){
                                                valName2 = value.get_value_name();
                                                valScore2 = value.get_value_score();
                                                if (valCount == flagVal){
                                                    valCount = 0;
                                                    break;
                                                }
                                                Log.d("bkashDepositModel", "valName2: "+valName2+" valScore2: "+valScore2);
                                            }
                                            if (valCount == 3){
                                                valName3 = value.get_value_name();
                                                valScore3 = value.get_value_score();
                                                // Unlike slots 1 and 2, slots 3 to 6 log before the
                                                // end-of-variable check, so their last value is also
                                                // logged.
                                                Log.d("bkashDepositModel", "valName3: "+valName3+" valScore3: "+valScore3);
                                                if (valCount == flagVal){
                                                    valCount = 0;
                                                    break;
                                                }
                                            }
                                            if (valCount == 4){
                                                valName4 = value.get_value_name();
                                                valScore4 = value.get_value_score();
                                                Log.d("bkashDepositModel", "valName4: "+valName4+" valScore4: "+valScore4);
                                                if (valCount == flagVal){
                                                    valCount = 0;
                                                    break;
                                                }
                                            }
                                            if (valCount == 5){
                                                valName5 = value.get_value_name();
                                                valScore5 = value.get_value_score();
                                                Log.d("bkashDepositModel", "valName5: "+valName5+" valScore5: "+valScore5);
                                                if (valCount == flagVal){
                                                    valCount = 0;
                                                    break;
                                                }
                                            }
                                            // Slot 6 is the last one. A seventh or later value
                                            // raises valCount past 6, matches no block and is
                                            // stored nowhere, and no block then resets valCount.
                                            if(valCount == 6){
                                                valName6 = value.get_value_name();
                                                valScore6 = value.get_value_score();
                                                Log.d("bkashDepositModel", "valName6: "+valName6+" valScore6: "+valScore6);
                                                if (valCount == flagVal){
                                                    valCount = 0;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            else if(valScoreFlag.contains("1")){
                                // Reads numeric min and max bounds instead of names and fills only
                                // the score slots. The name slots keep whatever an earlier
                                // name-based variable stored, and those names are what the final
                                // Android test reads.
                                for (final Value value : values) {
                                    if (variableID == value.get_value_variable_id()){
                                        if (variable.contains("Operating System")){
                                            valCount = valCount + 1;
                                            Log.d("bkashDepositModel1","valScoreFlag: "+valScoreFlag);
                                            Log.d("bkashDepositModel1","flag value: "+valCount);
                                            Log.d("bkashDepositModel1","varID: "+variableID);
                                            Log.d("bkashDepositModel1","varName: "+variable);
                                            Log.d("bkashDepositModel1","checking flag");
                                            if (valCount == 1){
                                                Log.d("bkashDepositModel1"," entered flag1");
                                                Log.d("bkashDepositModel1",value.get_min_value());
                                                // The min text must parse as an int; anything else
                                                // throws NumberFormatException and the whole call
                                                // returns 0.
                                                lowerSlab = Integer.parseInt(value.get_min_value());

                                                Log.d("bkashDepositModel1","val"+lowerSlab);
                                                Log.d("bkashDepositModel1","MaxVal"+flagVal);
                                                Log.d("bkashDepositModel1",value.get_max_value());
                                                upperSlab = 0;
                                                // Any max text containing "null" becomes -1, and
                                                // otherwise the text is parsed. For example, "null"
                                                // gives -1 while "5000" gives 5000.
                                                if (value.get_max_value().contains("null")){
                                                    upperSlab= -1;
                                                    Log.d("bkashDepositModel1","null value");
                                                }
                                                else {
                                                    upperSlab = Integer.parseInt(value.get_max_value());
                                                }
                                                Log.d("bkashDepositModel1","upperSlab1"+upperSlab);
                                                // The score stays a string here and is parsed only
                                                // if the final name test selects this slot.
                                                valScore1 = value.get_value_score();
                                                Log.d("bkashDepositModel1","valScore1"+valScore1);
                                                // Same end-of-variable rule as the name branch:
                                                // after the variable's last value, valCount returns
                                                // to 0 and the scan stops.
                                                if (valCount == flagVal){
                                                    Log.d("bkashDepositModel1","break");
                                                    valCount = 0;
                                                    break;
                                                }
                                                Log.d("bkashDepositModel1","lowerSlab1: "+lowerSlab+" upperSlab1: "+upperSlab);
                                                Log.d("bkashDepositModel1","valScore1: "+valScore1);
                                            }
                                            // Same steps as slot 1, writing valScore2. lowerSlab
                                            // and upperSlab are overwritten, so after the loop
                                            // they hold only the last stored value's bounds.
                                            if(valCount == 2){
                                                Log.d("bkashDepositModel1"," entered flag2");
                                                Log.d("bkashDepositModel1",value.get_min_value());
                                                lowerSlab = Integer.parseInt(value.get_min_value());

                                                Log.d("bkashDepositModel1","val"+lowerSlab);
                                                Log.d("bkashDepositModel1","MaxVal"+flagVal);

                                                Log.d("bkashDepositModel1",value.get_max_value());
                                                upperSlab = 0;
                                                if (value.get_max_value().contains("null")){
                                                    upperSlab= -1;
                                                    Log.d("bkashDepositModel1","null value");
                                                }
                                                else {
                                                    upperSlab = Integer.parseInt(value.get_max_value());
                                                }
                                                Log.d("bkashDepositModel1","upperSlab2"+upperSlab);
                                                valScore2 = value.get_value_score();
                                                Log.d("bkashDepositModel1","valScore2"+valScore2);
                                                if (valCount == flagVal){
                                                    Log.d("bkashDepositModel1","break");
                                                    valCount = 0;
                                                    break;
                                                }

                                                Log.d("bkashDepositModel1","lowerSlab2: "+lowerSlab+" upperSlab2: "+upperSlab);
                                                Log.d("bkashDepositModel1","valScore2: "+valScore2);

                                            }
                                            // Third value of the variable; the bounds are parsed
                                            // the same way and a failed parse again ends the call
                                            // with 0.
                                            if (valCount == 3){
                                                Log.d("bkashDepositModel1"," entered flag3");
                                                Log.d("bkashDepositModel1",value.get_min_value());
                                                lowerSlab = Integer.parseInt(value.get_min_value());

                                                Log.d("bkashDepositModel1","val"+lowerSlab);
                                                Log.d("bkashDepositModel1","MaxVal"+flagVal);

                                                Log.d("bkashDepositModel1",value.get_max_value());
                                                upperSlab = 0;
                                                if (value.get_max_value().contains("null")){
                                                    upperSlab= -1;
                                                    Log.d("bkashDepositModel1","null value");
                                                }
                                                else {
                                                    upperSlab = Integer.parseInt(value.get_max_value());
                                                }
                                                Log.d("bkashDepositModel1","upperSlab3"+upperSlab);
                                                valScore3 = value.get_value_score();
                                                Log.d("bkashDepositModel1","valScore3"+valScore3);
                                                if (valCount == flagVal){
                                                    Log.d("bkashDepositModel1","break");
                                                    valCount = 0;
                                                    break;
                                                }

                                                Log.d("bkashDepositModel1","lowerSlab3: "+lowerSlab+" upperSlab3: "+upperSlab);
                                                Log.d("bkashDepositModel1","valScore3: "+valScore3);
                                            }
                                            // Fourth value; the closing brace at the end of this
                                            // block sits on its last log line.
                                            if (valCount == 4){
                                                Log.d("bkashDepositModel1"," entered flag4");
                                                Log.d("bkashDepositModel1",value.get_min_value());
                                                lowerSlab = Integer.parseInt(value.get_min_value());

                                                Log.d("bkashDepositModel1","val"+lowerSlab);
                                                Log.d("bkashDepositModel1","MaxVal"+flagVal);

                                                Log.d("bkashDepositModel1",value.get_max_value());
                                                upperSlab = 0;
                                                if (value.get_max_value().contains("null")){
                                                    upperSlab= -1;
                                                    Log.d("bkashDepositModel1","null value");
                                                }
                                                else {
                                                    upperSlab = Integer.parseInt(value.get_max_value());
                                                }
                                                Log.d("bkashDepositModel1","upperSlab4"+upperSlab);
                                                valScore4 = value.get_value_score();
                                                Log.d("bkashDepositModel1","valScore4"+valScore4);
                                                if (valCount == flagVal){
                                                    Log.d("bkashDepositModel1","break");
                                                    valCount = 0;
                                                    break;
                                                }

                                                Log.d("bkashDepositModel1","lowerSlab4: "+lowerSlab+" upperSlab4: "+upperSlab);
                                                Log.d("bkashDepositModel1","valScore4: "+valScore4);}
                                            // Fifth value; this block logs its bounds before the
                                            // end-of-variable check, so the log appears even for
                                            // the last value.
                                            if (valCount == 5){
                                                Log.d("bkashDepositModel1"," entered flag5");
                                                Log.d("bkashDepositModel1",value.get_min_value());
                                                lowerSlab = Integer.parseInt(value.get_min_value());

                                                Log.d("bkashDepositModel1","val"+lowerSlab);
                                                Log.d("bkashDepositModel1","MaxVal"+flagVal);

                                                Log.d("bkashDepositModel1",value.get_max_value());
                                                upperSlab = 0;
                                                if (value.get_max_value().contains("null")){
                                                    upperSlab= -1;
                                                    Log.d("bkashDepositModel1","null value");
                                                }
                                                else {
                                                    upperSlab = Integer.parseInt(value.get_max_value());
                                                }
                                                Log.d("bkashDepositModel1","upperSlab5"+upperSlab);
                                                valScore5 = value.get_value_score();
                                                Log.d("bkashDepositModel1","valScore5"+valScore5);
                                                Log.d("bkashDepositModel1","lowerSlab5: "+lowerSlab+" upperSlab5: "+upperSlab);
                                                Log.d("bkashDepositModel1","valScore5: "+valScore5);
                                                if (valCount == flagVal){
                                                    Log.d("bkashDepositModel1","break");
                                                    valCount = 0;
                                                    break;
                                                }
                                            }
                                            // Sixth and final slot of this branch; later values of
                                            // the variable fall through every block, as in the
                                            // name branch.
                                            if(valCount == 6){

                                                Log.d("bkashDepositModel1"," entered flag6");
                                                Log.d("bkashDepositModel1",value.get_min_value());
                                                lowerSlab = Integer.parseInt(value.get_min_value());

                                                Log.d("bkashDepositModel1","val"+lowerSlab);
                                                Log.d("bkashDepositModel1","MaxVal"+flagVal);

                                                Log.d("bkashDepositModel1",value.get_max_value());
                                                upperSlab = 0;
                                                if (value.get_max_value().contains("null")){
                                                    upperSlab= -1;
                                                    Log.d("asd1","null value");
                                                }
                                                else {
                                                    upperSlab = Integer.parseInt(value.get_max_value());
                                                }
                                                Log.d("bkashDepositModel1","upperSlab6"+upperSlab);
                                                valScore6 = value.get_value_score();
                                                Log.d("bkashDepositModel1","valScore6"+valScore6);
                                                if (valCount == flagVal){
                                                    Log.d("bkashDepositModel1","break");
                                                    valCount = 0;
                                                    break;
                                                }
                                                Log.d("bkashDepositModel1","lowerSlab6: "+lowerSlab+" upperSlab6: "+upperSlab);
                                                Log.d("bkashDepositModel1","valScore6: "+valScore6);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A slot matches when its stored name is a part of "Android", so "Android" matches but
            // "Android OS" does not. Slots are tried from 1 to
            // 6 and the first match wins. If a name tested before the match is null,
            // String.contains throws, and the catch below makes the method return 0.
            if ("Android".contains(valName1)){
                // parseInt runs only on the chosen slot's score; a non-numeric score there throws
                // and leaves the result at 0.
                deviceOperatingSystemScore = Integer.parseInt(valScore1);
            } else if ("Android".contains(valName2)){
                // Example: with slot 1 "Other" and slot 2 "Android", the slot 1 test fails because
                // "Other" is not part of "Android", and slot 2's score becomes the result.
                deviceOperatingSystemScore = Integer.parseInt(valScore2);
            } else if ("Android".contains(valName3)){
                deviceOperatingSystemScore = Integer.parseInt(valScore3);
            } else if ("Android".contains(valName4)){
                deviceOperatingSystemScore = Integer.parseInt(valScore4);
            } else if ("Android".contains(valName5)){
                deviceOperatingSystemScore = Integer.parseInt(valScore5);
            } else if ("Android".contains(valName6)){
                deviceOperatingSystemScore = Integer.parseInt(valScore6);
            }
            else {
                // Reached only when all six names are non-null and none of them is part of
                // "Android".
                deviceOperatingSystemScore = 0;
            }
            // Logged only when the selection above completed without throwing.
            Log.d("deviceOperatingSystemScore","deviceOperatingSystemScore: "+ deviceOperatingSystemScore);
        }
        catch(Exception e) {
            // The exception is printed and not rethrown, so callers see a failure before the final
            // assignment only as a score of 0.
            e.printStackTrace();
        }

        // Autoboxed to Integer; this is the selected slot's parsed score, or 0 when no slot
        // matched or any step threw.
        return deviceOperatingSystemScore;
    }
}
