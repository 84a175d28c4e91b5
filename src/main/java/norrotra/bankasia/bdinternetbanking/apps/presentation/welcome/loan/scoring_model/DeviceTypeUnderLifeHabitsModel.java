/*
 * Reads component, variable and value rows through a DatabaseHelper and turns the values of a
 * Device Type variable under a Life Habits component into one integer score. deviceTypeModel loads
 * all three lists and links components to variables by component id and variables to values by
 * variable id. It copies up to six value scores into numbered slots in list order, plus their
 * names in one of its two branches. It then returns the score of the first slot whose name occurs
 * in the fixed text "Smartphone". It returns 0 if no slot matches or if a step throws before the
 * score is set. The constructor only stores the Context, and every database read happens inside
 * deviceTypeModel.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import android.content.Context;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.util.List;

/**
 * Keeps no score state between calls: the slots, counter and result are locals of deviceTypeModel,
 * so only the Context and the most recent DatabaseHelper outlive a call.
 */
public class DeviceTypeUnderLifeHabitsModel {

    /**
     * Context handed to the DatabaseHelper constructor on every deviceTypeModel call; it is set by
     * the constructor and is public, so a caller can replace it before the next call.
     */
    public Context context;
    /**
     * Null until deviceTypeModel first runs; each call assigns a new DatabaseHelper here,
     * replacing the one from the previous call.
     */
    public DatabaseHelper db;


    /**
     * Only stores the Context; no database work happens until deviceTypeModel is called.
     */
    public DeviceTypeUnderLifeHabitsModel(Context context) {
        this.context = context;
    }

    /*
     * This method used for get device type under life habits score
     * */
    public Integer deviceTypeModel() {
        // Running 1-based position of the current value among its variable's values. It is
        // declared outside every loop, so it carries from one variable to the next, and it goes
        // back to 0 only when it reaches maxValue inside one of the six slot blocks.
        int counter = 0;
        // Recomputed per variable by the counting pass below and compared with counter to stop the
        // slot loop at the variable's last value.
        int maxValue = 0;
        // Assigned only by the final if-else chain, so an exception thrown before that assignment
        // leaves it at 0, which is then returned.
        int deviceTypeScore = 0;
        String Flag, Variablename;
        // Six name/score pairs, one per value position, kept as the raw strings from Value. They
        // start null on each call, and another matching variable overwrites them without clearing
        // them first.
        String valName1 = null, valName2 = null, valName3 = null,
                valName4 = null, valName5 = null, valName6 = null, valScore1 = null, valScore2 = null,
                valScore3 = null, valScore4 = null, valScore5 = null, valScore6 = null;
        // Flag is assigned during the counting pass and keeps its last value across variables, so
        // a variable with no values reuses the previous variable's flag; before any value has
        // matched, it is null.
        Flag = Variablename = null;
        try {
            db = new DatabaseHelper(context);
            // All three tables are loaded in full and joined in memory by the nested loops below,
            // so the work grows with components times variables times values, and the order of
            // these lists decides slot order later.
            List<Component> components = db.getAllComponents();
            List<Variable> variables = db.getAllVariables();
            List<Value> values = db.getAllValues();
            // Components are visited in list order, and one whose name lacks Life Habits
            // contributes nothing.
            for (Component component : components) {
                int compID1 = component.get_id();
                String compNameEquals = component.get_name();
                // Substring test, so every component whose name includes Life Habits is processed;
                // a null name throws here and ends in the catch with 0.
                if (compNameEquals.contains("Life Habits")) {
                    Log.d("bkashDepositModel", "compNameEquals: " + compNameEquals);
                    for (Variable variable : variables) {
                        if (compID1 == variable.get_component_id()) {
                            int varID = 0, lowerSlab, upperSlab;
                            varID = variable.get_id();
                            Variablename = variable.get_name();
                            // number of values belonging to this variable
                            maxValue = 0;
                            // First pass over the values: it counts this variable's values into
                            // maxValue and leaves Flag holding the flag of the last one, so that
                            // single flag chooses the branch for all of the variable's values.
                            for (Value value : values) {
                                int valuesID = value.get_value_variable_id();
                                if (varID == valuesID) {
                                    Flag = value.get_flag();
                                    maxValue++;
                                }
                            }
                            // The flag is matched by substring with "0" tested first, so a flag
                            // containing both digits takes this branch. A flag with neither digit
                            // skips the variable's slots, and a null Flag throws into the catch.
                            if (Flag.contains("0")) {
                                for (Value value : values) {
                                    int valuesID = value.get_value_variable_id();
                                    // The name test sits inside the loop, so for a variable whose
                                    // name lacks Device Type the loop runs to the end without
                                    // touching counter or any slot.
                                    if (varID == valuesID && Variablename.contains("Device Type")) {
                                        // Example: values listed as A (variable 5), B (variable
                                        // 9), C (variable 5), with variable 5 named Device Type,
                                        // give maxValue 2. A makes counter 1 and fills slot 1, and
                                        // B is skipped. C makes counter 2 and fills slot 2;
                                        // counter then equals maxValue, so it resets to 0 and the
                                        // loop breaks.
                                        counter++;
                                        Log.d("bkashDepositModel0", "valScoreFlag: " + Flag);
                                        Log.d("bkashDepositModel0", "flag value: " + counter);
                                        Log.d("bkashDepositModel0", "varID: " + varID);
                                        Log.d("bkashDepositModel0", "varName: " + Variablename);
                                        // Only the block matching counter does work for a value:
                                        // after slot 1 is filled counter is still 1, so the tests
                                        // for 2 to 6 below are false until the next matching value
                                        // arrives.
                                        if (counter == 1) {
                                            valName1 = value.get_value_name();
                                            valScore1 = value.get_value_score();
                                            // With a single value maxValue is 1, so the loop ends
                                            // right after slot 1 and counter is back at 0 for the
                                            // next variable.
                                            if (counter == maxValue) {
                                                counter = 0;
                                                break;
                                            } else {
                                                Log.d("bkashDepositModel", "valName1: " + valName1 + " valScore1: " + valScore1);
                                            }
                                        }
                                        if (counter == 2) {
                                            valName2 = value.get_value_name();
                                            valScore2 = value.get_value_score();
                                            if (counter == maxValue) {
                                                counter = 0;
                                                break;
                                            } else {
                                                Log.d("bkashDepositModel", "valName2: " + valName2 + " valScore2: " + valScore2);
                                            }
                                        }
                                        // Slots 3 to 6 log their pair before the end test, so the
                                        // log shows them even for the variable's last value,
                                        // unlike slots 1 and 2.
                                        if (counter == 3) {
                                            valName3 = value.get_value_name();
                                            valScore3 = value.get_value_score();
                                            Log.d("bkashDepositModel", "valName3: " + valName3 + " valScore3: " + valScore3);
                                            if (counter == maxValue) {
                                                counter = 0;
                                                break;
                                            }
                                        }
                                        if (counter == 4) {
                                            valName4 = value.get_value_name();
                                            valScore4 = value.get_value_score();
                                            Log.d("bkashDepositModel", "valName4: " + valName4 + " valScore4: " + valScore4);
                                            if (counter == maxValue) {
                                                counter = 0;
                                                break;
                                            }
                                        }
                                        if (counter == 5) {
                                            valName5 = value.get_value_name();
                                            valScore5 = value.get_value_score();
                                            Log.d("bkashDepositModel", "valName5: " + valName5 + " valScore5: " + valScore5);
                                            if (counter == maxValue) {
                                                counter = 0;
                                                break;
                                            }

                                        }
                                        // Slot 6 is the last one: a seventh or later value of the
                                        // variable raises counter but matches no block, so it is
                                        // not stored and counter is not reset by it.
                                        if (counter == 6) {
                                            valName6 = value.get_value_name();
                                            valScore6 = value.get_value_score();
                                            Log.d("bkashDepositModel", "valName6: " + valName6 + " valScore6: " + valScore6);
                                            if (counter == maxValue) {
                                                counter = 0;
                                                break;
                                            }

                                        }

                                    }

                                }
                            } else if (Flag.contains("1")) {
                                // Range branch: for the same Device Type values it parses each min
                                // and max into lowerSlab and upperSlab and stores only the score
                                // in the numbered slot. The name slots keep whatever they held
                                // before.
                                for (Value value : values) {
                                    int valuesID = value.get_value_variable_id();
                                    if (varID == valuesID && Variablename.contains("Device Type")) {
                                        counter++;
                                        Log.d("bkashDepositModel1", "valScoreFlag: " + Flag);
                                        Log.d("bkashDepositModel1", "flag value: " + counter);
                                        Log.d("bkashDepositModel1", "varID: " + varID);
                                        Log.d("bkashDepositModel1", "varName: " + Variablename);
                                        Log.d("bkashDepositModel1", "checking flag");

                                        if (counter == 1) {
                                            Log.d("bkashDepositModel1", " entered flag1");

                                            Log.d("bkashDepositModel1", value.get_min_value());
                                            // Integer.parseInt throws NumberFormatException for
                                            // empty or non-numeric text, and that ends the whole
                                            // method in the catch with 0.
                                            lowerSlab = Integer.parseInt(value.get_min_value());

                                            Log.d("bkashDepositModel1", "val" + lowerSlab);
                                            Log.d("bkashDepositModel1", "MaxVal" + maxValue);


                                            Log.d("bkashDepositModel1", value.get_max_value());
                                            // A max whose text contains null becomes -1 instead of
                                            // being parsed; because this is a substring test, any
                                            // max text containing those letters takes this path.
                                            if (value.get_max_value().contains("null")) {
                                                Log.d("bkashDepositModel1", "null value");
                                                upperSlab = -1;
                                            } else {
                                                upperSlab = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bkashDepositModel1", "upperSlab1" + upperSlab);
                                            // The score goes into the same numbered slot the flag
                                            // 0 branch would use, so the final chain reads both
                                            // branches the same way.
                                            valScore1 = value.get_value_score();
                                            Log.d("bkashDepositModel1", "valScore1" + valScore1);

                                                // Same end rule as the flag 0 branch: reaching
                                                // maxValue resets counter and stops scanning values
                                                // for this variable.
                                                if (counter == maxValue) {
                                                    counter = 0;
                                                    Log.d("bkashDepositModel1", "break");
                                                    break;
                                                } else {
                                                    Log.d("bkashDepositModel1", "lowerSlab1: " + lowerSlab + " upperSlab1: " + upperSlab);
                                                    Log.d("bkashDepositModel1", "valScore1: " + valScore1);
                                                }

                                        }
                                        if (counter == 2) {
                                            Log.d("bkashDepositModel1", " entered flag2");

                                            Log.d("bkashDepositModel1", value.get_min_value());
                                            // Slots 2 to 6 repeat the slot 1 parsing, so the
                                            // NumberFormatException and text-null rules hold for
                                            // every position.
                                            lowerSlab = Integer.parseInt(value.get_min_value());
                                            Log.d("bkashDepositModel1", "val" + lowerSlab);
                                            Log.d("bkashDepositModel1", "MaxVal" + maxValue);

                                            Log.d("bkashDepositModel1", value.get_max_value());
                                            if (value.get_max_value().contains("null")) {
                                                Log.d("bkashDepositModel1", "null value");
                                                upperSlab = -1;
                                            } else {
                                                upperSlab = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bkashDepositModel1", "upperSlab2" + upperSlab);
                                            valScore2 = value.get_value_score();
                                            Log.d("bkashDepositModel1", "valScore2" + valScore2);
                                                if (counter == maxValue) {
                                                    counter = 0;
                                                    Log.d("bkashDepositModel1", "break");
                                                    break;
                                                } else {
                                                    Log.d("bkashDepositModel1", "lowerSlab2: " + lowerSlab + " upperSlab2: " + upperSlab);
                                                    Log.d("bkashDepositModel1", "valScore2: " + valScore2);
                                                }

                                        }
                                        if (counter == 3) {
                                            Log.d("bkashDepositModel1", " entered flag3");

                                            Log.d("bkashDepositModel1", value.get_min_value());

                                            lowerSlab = Integer.parseInt(value.get_min_value());
                                            Log.d("bkashDepositModel1", "val" + lowerSlab);
                                            Log.d("bkashDepositModel1", "MaxVal" + maxValue);


                                            Log.d("bkashDepositModel1", value.get_max_value());
                                            if (value.get_max_value().contains("null")) {
                                                Log.d("bkashDepositModel1", "null value");
                                                upperSlab = -1;
                                            } else {
                                                upperSlab = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bkashDepositModel1", "upperSlab3" + upperSlab);
                                            valScore3 = value.get_value_score();
                                            Log.d("bkashDepositModel1", "valScore3" + valScore3);
                                                if (counter == maxValue) {
                                                    counter = 0;
                                                    Log.d("bkashDepositModel1", "break");
                                                    break;
                                                } else {
                                                    Log.d("bkashDepositModel1", "lowerSlab3: " + lowerSlab + " upperSlab3: " + upperSlab);
                                                    Log.d("bkashDepositModel1", "valScore3: " + valScore3);
                                                }

                                        }
                                        if (counter == 4) {
                                            Log.d("bkashDepositModel1", " entered flag4");

                                            Log.d("bkashDepositModel1", value.get_min_value());
                                            lowerSlab = Integer.parseInt(value.get_min_value());
                                            Log.d("bkashDepositModel1", "val" + lowerSlab);
                                            Log.d("bkashDepositModel1", "MaxVal" + maxValue);


                                            Log.d("bkashDepositModel1", value.get_max_value());
                                            if (value.get_max_value().contains("null")) {
                                                Log.d("bkashDepositModel1", "null value");
                                                upperSlab = -1;
                                            } else {
                                                upperSlab = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bkashDepositModel1", "upperSlab4" + upperSlab);
                                            valScore4 = value.get_value_score();
                                            Log.d("bkashDepositModel1", "valScore4" + valScore4);
                                                if (counter == maxValue) {
                                                    counter = 0;
                                                    Log.d("bkashDepositModel1", "break");
                                                    break;
                                                } else {
                                                    Log.d("bkashDepositModel1", "lowerSlab4: " + lowerSlab + " upperSlab4: " + upperSlab);
                                                    Log.d("bkashDepositModel1", "valScore4: " + valScore4);
                                                }

                                        }
                                        if (counter == 5) {
                                            Log.d("bkashDepositModel1", " entered flag5");

                                            Log.d("bkashDepositModel1", value.get_min_value());
                                            lowerSlab = Integer.parseInt(value.get_min_value());
                                            Log.d("bkashDepositModel1", "val" + lowerSlab);
                                            Log.d("bkashDepositModel1", "MaxVal" + maxValue);


                                            Log.d("bkashDepositModel1", value.get_max_value());
                                            if (value.get_max_value().contains("null")) {
                                                Log.d("bkashDepositModel1", "null value");
                                                upperSlab = -1;
                                            } else {
                                                upperSlab = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bkashDepositModel1", "upperSlab5" + upperSlab);
                                            valScore5 = value.get_value_score();
                                            Log.d("bkashDepositModel1", "valScore5" + valScore5);
                                            // Slot 5 logs its bounds before the end test, so they
                                            // appear even when this is the variable's last value.
                                            Log.d("bkashDepositModel1", "lowerSlab5: " + lowerSlab + " upperSlab5: " + upperSlab);
                                            Log.d("bkashDepositModel1", "valScore5: " + valScore5);


                                            if (counter == maxValue) {
                                                counter = 0;
                                                Log.d("bkashDepositModel1", "break");
                                                break;
                                            }
                                        }
                                        if (counter == 6) {
                                            Log.d("bkashDepositModel1", " entered flag6");

                                            Log.d("bkashDepositModel1", value.get_min_value());
                                            lowerSlab = Integer.parseInt(value.get_min_value());
                                            Log.d("bkashDepositModel1", "val" + lowerSlab);
                                            Log.d("bkashDepositModel1", "MaxVal" + maxValue);


                                            Log.d("bkashDepositModel1", value.get_max_value());

                                            // Same text-null rule as slots 1 to 5, giving -1 as
                                            // the upper bound, but logged under a different tag.
                                            if (value.get_max_value().contains("null")) {
                                                Log.d("asd1", "null value");
                                                upperSlab = -1;
                                            } else {
                                                upperSlab = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bkashDepositModel1", "upperSlab6" + upperSlab);
                                            // As in the other range slots, only the score is kept
                                            // and valName6 is left unchanged.
                                            valScore6 = value.get_value_score();
                                            Log.d("bkashDepositModel1", "valScore6" + valScore6);

                                                if (counter == maxValue) {
                                                    counter = 0;
                                                    Log.d("bkashDepositModel1", "break");
                                                    break;
                                                } else {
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
            // The first slot whose name occurs inside "Smartphone" gives the score, checked from
            // slot 1 up, so a stored name like "phone" matches as well.
            String deviceTypeRelu = "Smartphone";
            // An unfilled slot holds null, and String.contains(null) throws NullPointerException,
            // so reaching such a slot here ends in the catch with 0.
            if (deviceTypeRelu.contains(valName1)) {
                // The chosen slot's score string is parsed here; if it is not a number, parseInt
                // throws before the assignment, so the method returns 0.
                deviceTypeScore = Integer.parseInt(valScore1);
            } else if (deviceTypeRelu.contains(valName2)) {
                deviceTypeScore = Integer.parseInt(valScore2);
            } else if (deviceTypeRelu.contains(valName3)) {
                deviceTypeScore = Integer.parseInt(valScore3);
            } else if (deviceTypeRelu.contains(valName4)) {
                deviceTypeScore = Integer.parseInt(valScore4);
            } else if (deviceTypeRelu.contains(valName5)) {
                deviceTypeScore = Integer.parseInt(valScore5);
            } else if (deviceTypeRelu.contains(valName6)) {
                deviceTypeScore = Integer.parseInt(valScore6);
            } else {
                // Reached when none of the six names occurs in Smartphone; the score is then 0,
                // the same value a failure before this chain would give.
                deviceTypeScore = 0;
            }
            Log.d("deviceTypeScore", "deviceTypeScore: " + deviceTypeScore);
        } catch (Exception exception) {
            // Any exception from the steps above, such as NullPointerException or
            // NumberFormatException, is caught and only printed, so callers get a score rather
            // than an exception.
            exception.printStackTrace();

        }
        // The int is boxed into an Integer here, so the returned value is never null.
        return deviceTypeScore;
    }
}
