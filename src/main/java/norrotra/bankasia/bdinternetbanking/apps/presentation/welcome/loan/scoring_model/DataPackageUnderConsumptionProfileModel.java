/*
 * Scores the amount that DataPackage returns for a list of SMSModel messages, using slab rows read
 * through DatabaseHelper. One call loads every component, variable and value, keeps components
 * whose name contains "Consumption Profile", and copies up to six value rows of their "Mobile Data
 * Use" variables into numbered slots of scores and, for flag "1" rows, min and max bounds. It then
 * finds the first slot whose half-open range [min, max) holds the amount and returns a map with
 * one entry, from a label carrying that amount to the slot's score. The Context passed to the
 * constructor is what the call uses to open the database, and any exception is printed and leaves
 * the returned map empty.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import android.content.Context;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.DataPreprocessing.DataPackage;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataPackageUnderConsumptionProfileModel {
    /**
     * Held only to build a new DatabaseHelper on each scoring call.
     */
    public Context context;
    public HashMap<String, HashMap<Float, String>> DATAPACKAGE = new HashMap<String, HashMap<Float, String>>();
    /**
     * Replaced by a fresh DatabaseHelper at the start of every call to
     * dataPackageUnderConsumptionProfileModel.
     */
    public DatabaseHelper db;

    /**
     * Only stores the context; nothing is read from the database until the scoring method runs.
     */
    public DataPackageUnderConsumptionProfileModel(Context context) {
        this.context = context;
    }

    /**
     * Overwritten on every call with the amount from DataPackage, so after a call it holds the
     * figure that was scored, or 0 if the call failed before that step.
     */
    public double Total_prepaid_package_amount = 0;

    /**
     * Walks the database lists to fill the six slab slots, then scores the SMS-derived amount
     * against them. Returns a map with one entry on success. If any step throws, such as a parse
     * of non-numeric text or a null flag, the catch below returns the map still empty.
     */
    public HashMap<String, String> dataPackageUnderConsumptionProfileModel(ArrayList<SMSModel> smsList) {
        // The map is created as the first statement of the try, so callers get an empty map rather
        // than null when a later step throws.
        HashMap<String, String> consConsumptionProfileMap = null;
        try {
            consConsumptionProfileMap = new HashMap<>();
            db = new DatabaseHelper(context);
            // Slot counter shared across all variables; it is reset to 0 only when it reaches a
            // variable's value count, so the next variable fills its slots starting again from
            // slot 1.
            int j = 0;
            // Declared outside the variable loop, so a variable with no value rows keeps the flag
            // of the previous variable; for the very first variable it stays null and the contains
            // check below throws.
            String valScoreFlag = null;
            String valName1 = null, valName2 = null, valName3 = null,
                    valName4 = null, valName5 = null, valName6 = null;
            String valScore1 = null, valScore2 = null, valScore3 = null,
                    valScore4 = null, valScore5 = null, valScore6 = null;
            // Bounds default to 0, so a slot that is never filled has the range [0, 0), which no
            // amount can satisfy in the scoring chain below.
            int val1 = 0, MaxVal1 = 0, val2 = 0, MaxVal2 = 0, val3 = 0, MaxVal3 = 0,
                    val4 = 0, MaxVal4 = 0, val5 = 0, MaxVal5 = 0, val6 = 0, MaxVal6 = 0;

            // The three lists are loaded once and then scanned in nested loops, joining component
            // to variable by component id and variable to value by variable id.
            List<Component> components = db.getAllComponents();
            List<Variable> variables = db.getAllVariables();
            List<Value> values = db.getAllValues();
            for (Component com : components) {

                int comId = com.get_id();

                String compName = com.get_name();
                // Substring match, so any component name that includes this phrase takes part, and
                // several matching components are all processed.
                if (compName.contains("Consumption Profile")) {

                    Log.d("bankDepositModel", "compNameEquals: " + compName);

                    for (Variable var : variables) {
                        // Only variables belonging to the current matching component are
                        // processed.
                        if (comId == var.get_component_id()) {

                            int varId = var.get_id();
                            String varName = var.get_name();

                            // count the values of this variable; the last one's flag decides the scoring mode
                            int i = 0;
                            for (Value val : values) {
                                if (varId == val.get_value_variable_id()) {
                                    valScoreFlag = val.get_flag();
                                    i++;
                                }
                            }

                            // Because contains is tested for "0" first, a flag such as "10" takes
                            // this branch, not the range branch.
                            if (valScoreFlag.contains("0")) {
                                for (Value value : values) {
                                    // Rows of variables whose name lacks "Mobile Data Use" were
                                    // still counted in i, but they neither advance j nor fill a
                                    // slot.
                                    if ((varId == value.get_value_variable_id()) && (varName.contains("Mobile Data Use"))) {
                                        j++;
                                        Log.d("bankDepositModel", "valScoreFlag: " + valScoreFlag);
                                        Log.d("bankDepositModel", "flag value: " + j);
                                        Log.d("bankDepositModel", "varID: " + varId);
                                        Log.d("bankDepositModel", "varName: " + varName);
                                        // Slots follow the order of the value list; for example,
                                        // with i = 3, the first three matching rows fill slots 1,
                                        // 2 and 3, and the third resets j and leaves the loop.
                                        if (j == 1) {
                                            valName1 = value.get_value_name();
                                            valScore1 = value.get_value_score();

                                            // Reaching the variable's value count ends the scan
                                            // for this variable and resets the counter for the
                                            // next one.
                                            if (j == i) {
                                                j = 0;
                                                break;
                                            } else {
                                                Log.d("bankDepositModel", "valName1: " + valName1 + " valScore1: " + valScore1);
                                            }
                                        }
                                        // These are separate ifs, not else-ifs, but j changes only
                                        // once per row, so exactly one slot block runs for each
                                        // matching row.
                                        if (j == 2) {
                                            valName2 = value.get_value_name();
                                            valScore2 = value.get_value_score();
                                            if (j == i) {
                                                j = 0;
                                                break;
                                            } else {
                                                Log.d("bankDepositModel", "valName2: " + valName2 + " valScore2: " + valScore2);
                                            }
                                        }
                                        if (j == 3) {
                                            valName3 = value.get_value_name();
                                            valScore3 = value.get_value_score();
                                            Log.d("bankDepositModel", "valName3: " + valName3 + " valScore3: " + valScore3);
                                            if (j == i) {
                                                j = 0;
                                                break;
                                            }
                                        }
                                        if (j == 4) {
                                            valName4 = value.get_value_name();
                                            valScore4 = value.get_value_score();
                                            Log.d("bankDepositModel", "valName4: " + valName4 + " valScore4: " + valScore4);
                                            if (j == i) {
                                                j = 0;
                                                break;
                                            }
                                        }
                                        if (j == 5) {
                                            valName5 = value.get_value_name();
                                            valScore5 = value.get_value_score();
                                            Log.d("bankDepositModel", "valName5: " + valName5 + " valScore5: " + valScore5);
                                            if (j == i) {
                                                j = 0;
                                                break;
                                            }
                                        }
                                        if (j == 6) {
                                            valName6 = value.get_value_name();
                                            valScore6 = value.get_value_score();
                                            Log.d("bankDepositModel", "valName6: " + valName6 + " valScore6: " + valScore6);
                                            if (j == i) {
                                                j = 0;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else if (valScoreFlag.contains("1")) {
                                // Range mode: each matching row gives a lower bound, an upper
                                // bound and a score for its slot, in list order.
                                for (Value value : values) {
                                    if ((varId == value.get_value_variable_id()) && (varName.contains("Mobile Data Use"))) {
                                        j++;
                                        Log.d("bankDepositModel1", "valScoreFlag: " + valScoreFlag);
                                        Log.d("bankDepositModel1", "flag value: " + j);
                                        Log.d("bankDepositModel1", "varID: " + varId);
                                        Log.d("bankDepositModel1", "varName: " + varName);

                                        Log.d("bankDepositModel1", "checking flag");

                                        if (j == 1) {
                                            Log.d("bankDepositModel1", " entered flag1");
                                            Log.d("bankDepositModel1", value.get_min_value());
                                            // The min must be numeric text; Integer.parseInt
                                            // throws otherwise and the whole call returns the
                                            // empty map.
                                            val1 = Integer.parseInt(value.get_min_value());
                                            Log.d("bankDepositModel1", "val" + val1);

                                            Log.d("bankDepositModel1", "MaxVal" + i);
                                            Log.d("bankDepositModel1", value.get_max_value());

                                            // A max containing "null" is stored as Integer.MAX_VALUE,
                                            // an open upper bound, instead of
                                            // being parsed, because Integer.parseInt throws
                                            // NumberFormatException on non-numeric text. Any other
                                            // non-numeric min or max still throws and ends the
                                            // whole call with an empty map.
                                            if (value.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                MaxVal1 = Integer.MAX_VALUE;
                                            } else {
                                                MaxVal1 = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab1" + MaxVal1);

                                            // The score stays a String here and is parsed only if
                                            // this slot's range is the one chosen below.
                                            valScore1 = value.get_value_score();
                                            Log.d("bankDepositModel1", "valScore1" + valScore1);
                                            // Same stop rule as the flag-0 branch: once j equals
                                            // the variable's row count, the counter is reset and
                                            // scanning of this variable ends.
                                            if (j == i) {
                                                Log.d("bankDepositModel1", "break");
                                                j = 0;
                                                break;
                                            } else {
                                                Log.d("bankDepositModel1", "lowerSlab1: " + val1 + " upperSlab1: " + MaxVal1);
                                                Log.d("bankDepositModel1", "valScore1: " + valScore1);
                                            }

                                        }
                                        if (j == 2) {
                                            Log.d("bankDepositModel1", " entered flag2");
                                            Log.d("bankDepositModel1", value.get_min_value());
                                            val2 = Integer.parseInt(value.get_min_value());
                                            Log.d("bankDepositModel1", "val" + val2);

                                            Log.d("bankDepositModel1", "MaxVal" + i);
                                            Log.d("bankDepositModel1", value.get_max_value());

                                            // Same open-upper-bound rule as slot 1: a max
                                            // containing "null" becomes Integer.MAX_VALUE.
                                            if (value.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                MaxVal2 = Integer.MAX_VALUE;
                                            } else {
                                                MaxVal2 = Integer.parseInt(value.get_max_value());
                                            }

                                            Log.d("bankDepositModel1", "upperSlab2" + MaxVal2);
                                            valScore2 = value.get_value_score();
                                            Log.d("bankDepositModel1", "valScore2" + valScore2);
                                            if (j == i) {
                                                Log.d("bankDepositModel1", "break");
                                                j = 0;
                                                break;
                                            } else {
                                                Log.d("bankDepositModel1", "lowerSlab2: " + val2 + " upperSlab2: " + MaxVal2);
                                                Log.d("bankDepositModel1", "valScore2: " + valScore2);
                                            }
                                        }
                                        if (j == 3) {
                                            Log.d("bankDepositModel1", " entered flag3");
                                            Log.d("bankDepositModel1", value.get_min_value());
                                            val3 = Integer.parseInt(value.get_min_value());
                                            Log.d("bankDepositModel1", "val" + val3);

                                            Log.d("bankDepositModel1", "MaxVal" + i);
                                            Log.d("bankDepositModel1", value.get_max_value());

                                            if (value.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                MaxVal3 = Integer.MAX_VALUE;
                                            } else {
                                                MaxVal3 = Integer.parseInt(value.get_max_value());
                                            }

                                            Log.d("bankDepositModel1", "upperSlab3" + MaxVal3);
                                            valScore3 = value.get_value_score();
                                            Log.d("bankDepositModel1", "valScore3" + valScore3);
                                            if (j == i) {
                                                Log.d("bankDepositModel1", "break");
                                                j = 0;
                                                break;
                                            } else {
                                                Log.d("bankDepositModel1", "lowerSlab3: " + val3 + " upperSlab3: " + MaxVal3);
                                                Log.d("bankDepositModel1", "valScore3: " + valScore3);
                                            }
                                        }
                                        if (j == 4) {
                                            Log.d("bankDepositModel1", " entered flag4");
                                            Log.d("bankDepositModel1", value.get_min_value());
                                            val4 = Integer.parseInt(value.get_min_value());
                                            Log.d("bankDepositModel1", "val" + val4);

                                            Log.d("bankDepositModel1", "MaxVal" + i);
                                            Log.d("bankDepositModel1", value.get_max_value());

                                            if (value.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                MaxVal4 = Integer.MAX_VALUE;
                                            } else {
                                                MaxVal4 = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab4" + MaxVal4);
                                            valScore4 = value.get_value_score();
                                            Log.d("bankDepositModel1", "valScore4" + valScore4);
                                            if (j == i) {
                                                Log.d("bankDepositModel1", "break");
                                                j = 0;
                                                break;
                                            } else {
                                                Log.d("bankDepositModel1", "lowerSlab4: " + val4 + " upperSlab4: " + MaxVal4);
                                                Log.d("bankDepositModel1", "valScore4: " + valScore4);
                                            }
                                        }
                                        if (j == 5) {
                                            Log.d("bankDepositModel1", " entered flag5");
                                            Log.d("bankDepositModel1", value.get_min_value());
                                            val5 = Integer.parseInt(value.get_min_value());
                                            Log.d("bankDepositModel1", "val" + val5);

                                            Log.d("bankDepositModel1", "MaxVal" + i);
                                            Log.d("bankDepositModel1", value.get_max_value());

                                            if (value.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                MaxVal5 = Integer.MAX_VALUE;
                                            } else {
                                                MaxVal5 = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab5" + MaxVal5);
                                            valScore5 = value.get_value_score();
                                            Log.d("bankDepositModel1", "valScore5" + valScore5);
                                            Log.d("bankDepositModel1", "lowerSlab5: " + val5 + " upperSlab5: " + MaxVal5);
                                            Log.d("bankDepositModel1", "valScore5: " + valScore5);
                                            if (j == i) {
                                                Log.d("bankDepositModel1", "break");
                                                j = 0;
                                                break;
                                            }
                                        }
                                        // Slot 6 is the last one; rows past the sixth move j above
                                        // 6 and fill no slot.
                                        if (j == 6) {

                                            Log.d("bankDepositModel1", " entered flag6");
                                            Log.d("bankDepositModel1", value.get_min_value());
                                            val6 = Integer.parseInt(value.get_min_value());
                                            Log.d("bankDepositModel1", "val" + val6);

                                            Log.d("bankDepositModel1", "MaxVal" + i);
                                            Log.d("bankDepositModel1", value.get_max_value());

                                            if (value.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                MaxVal6 = Integer.MAX_VALUE;
                                            } else {
                                                MaxVal6 = Integer.parseInt(value.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab6" + MaxVal6);
                                            valScore6 = value.get_value_score();
                                            Log.d("bankDepositModel1", "valScore6" + valScore6);
                                            if (j == i) {
                                                Log.d("bankDepositModel1", "break");
                                                j = 0;
                                                break;
                                            } else {
                                                Log.d("bankDepositModel1", "lowerSlab6: " + val6 + " upperSlab6: " + MaxVal6);
                                                Log.d("bankDepositModel1", "valScore6: " + valScore6);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

            }

            // Stays 0 when the amount falls in no slab, for example below every min or in a gap
            // between one max and the next min.
            int total = 0; //Default value
            // The amount comes from DataPackage for the same SMS list and is kept in the public
            // field so callers can read it after the call.
            Total_prepaid_package_amount = new DataPackage().dataPackage(smsList);
            Log.d("Total_prepaid_p","Totalamount: "+Total_prepaid_package_amount);
            // Ranges are half-open and tested in slot order, so the first matching slot wins. With
            // slot 1 = [0, 500) score 10 and slot 2 = [500, MAX_VALUE) score 20, an amount of
            // 750.0 fails slot 1 (750 < 500 is false) and takes slot 2, giving 20. An amount of
            // exactly 500 also lands in slot 2.
            if (Total_prepaid_package_amount >= val1 && Total_prepaid_package_amount < MaxVal1) {
                // A non-numeric score string throws NumberFormatException here, which ends the
                // call with an empty map.
                total = Integer.parseInt(valScore1);
            } else if (Total_prepaid_package_amount >= val2 && Total_prepaid_package_amount < MaxVal2) {
                total = Integer.parseInt(valScore2);
            } else if (Total_prepaid_package_amount >= val3 && Total_prepaid_package_amount < MaxVal3) {
                total = Integer.parseInt(valScore3);
            } else if (Total_prepaid_package_amount >= val4 && Total_prepaid_package_amount < MaxVal4) {
                total = Integer.parseInt(valScore4);
            } else if (Total_prepaid_package_amount >= val5 && Total_prepaid_package_amount < MaxVal5) {
                total = Integer.parseInt(valScore5);
            } else if (Total_prepaid_package_amount >= val6 && Total_prepaid_package_amount < MaxVal6) {
                total = Integer.parseInt(valScore6);
            }
            int data_package_score = total;

            Log.d("Total_prepaid_packag","Total_prepaid_package_amount: "+Total_prepaid_package_amount);
            Log.d("data_package_score","data_package_score: "+data_package_score);

            // The key embeds the amount through String.valueOf(double), so 750 appears as "750.0
            // MB"; the value is the score as text, for example "20".
            consConsumptionProfileMap.put("Data package amount (Consumption Profile): "+String.valueOf(Total_prepaid_package_amount)+" MB",String.valueOf(data_package_score));

        } catch (Exception e) {
            e.printStackTrace();
        }



        // Non-null in both paths: one entry after a successful scoring, none after a failure.
        return consConsumptionProfileMap;


    }
}
