/*
 * Scores a customer's credit card repayment from SMS messages. The messages become closing balance
 * and minimum due amounts keyed by statement date, and last month's two figures give a Regular or
 * Default label. That label is matched against the Repayment Behavior category names stored in the
 * local database under a Financial Skills component, and the matched category's score is returned
 * in a one-entry map. The constructor's Context must be set before scoring, because the database
 * helper is built from it during each call. All work happens in one method, and any exception
 * along the way yields an empty map.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import android.content.Context;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.DataPreprocessing.CreditCard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds only what the scoring call needs to reach the database; no result is kept between calls,
 * only the db field that each call replaces.
 */
public class RepaymentBehaviourModel {
    /**
     * Replaced by a new helper on every scoring call and not set by the constructor, so it is null
     * until a call has reached the database step.
     */
    public DatabaseHelper db;
    /**
     * Handed to DatabaseHelper each time the score tables are read.
     */
    public Context context;

    public RepaymentBehaviourModel(Context context) {
        this.context = context;
    }

    /**
     * Runs the whole scoring pass for the given messages. The returned map's single key names the
     * Regular or Default outcome, and its value is the score as text. Statement figures come only
     * from the calendar month before today on the device clock, so older statements are ignored.
     * The map is empty when any step throws, and a missing category match leaves the score at 0.
     */
    public HashMap<String, String> repaymentBehaviourModel(ArrayList<SMSModel> list) {
        HashMap<String, String> scoreMap = null;
        try {
            // Created first so that the method returns an empty map, not null, when a later step
            // throws; the only entry is put by the last statement of the try block.
            scoreMap = new HashMap<>();

            int score = 0;
            HashMap<String, HashMap<String, String>> map0 = new HashMap<>();
            // The empty map built on the line above is replaced here; creditCard's result supplies
            // the two inner maps picked out below.
            map0 = new CreditCard().creditCard(list);
            HashMap<String, String> map1 = new HashMap<>();
            HashMap<String, String> map2 = new HashMap<>();
            String currentDate = "";
            int currentMonth = 0;
            int currentYear = 0;

            // Only the two named inner maps are used. If either is absent, its empty map stays,
            // the matching loop below does nothing and its amount stays 0.0.
            for (String s : map0.keySet()) {
                if (s.equals("closing_balance_list")) {
                    map1 = map0.get(s);
                } else if (s.equals("minimum_due_list")) {
                    map2 = map0.get(s);
                }
            }
            // The day-month-year pattern fixes the positions split out below: index 1 is the month
            // and index 2 the year.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",
                    Locale.getDefault());
            currentDate = sdf.format(new Date());
            // Subtracting one turns the 1-based calendar month into the previous month, so the
            // loops look for last month's statement; for example, a run in March targets month 2
            // of the same year.
            currentMonth = Integer.parseInt(currentDate.split("-")[1]) - 1;
            currentYear = Integer.parseInt(currentDate.split("-")[2]);

            // In January the subtraction gives 0, so the target becomes month 12 of the year
            // before.
            if (currentMonth == 0) {
                currentYear--;
                currentMonth = 12;
            }
            double amount = 0;
            int month = 0;
            int year = 0;
            double closing_balance = 0.0;
            // Keys are amounts as text, and values are dates whose '/'-separated fields 1 and 2
            // are month and year. Because amounts are keys, two statements with the same amount
            // share one entry. When several entries fall in the target month, HashMap iteration
            // order decides which amount remains.
            for (String s : map1.keySet()) {
                // A non-numeric key, or a date with fewer than three fields, throws here, and the
                // catch leaves the result empty.
                amount = Double.parseDouble(s);
                Log.d("closing_balance_list", String.valueOf(amount));
                Log.d("closing_balance_list", String.valueOf(map1.get(s)));
                // parseInt accepts a zero-padded month such as 02, so it still equals the unpadded
                // currentMonth.
                month = Integer.parseInt(map1.get(s).split("/")[1]);
                year = Integer.parseInt(map1.get(s).split("/")[2]);
                // previous month's statement
                if (year == currentYear && month == currentMonth) {
                    closing_balance = amount;
                }
            }
            Log.d("closing_balance_list", String.valueOf(closing_balance));
            double amount1 = 0;
            int month1 = 0;
            int year1 = 0;
            double minimum_due = 0;
            // Same lookup for the minimum due of the target month; it stays 0 when no entry
            // matches.
            for (String s1 : map2.keySet()) {
                amount1 = Double.parseDouble(s1);
                month1 = Integer.parseInt(map2.get(s1).split("/")[1]);
                year1 = Integer.parseInt(map2.get(s1).split("/")[2]);
                if (year1 == currentYear && month1 == currentMonth) {
                    minimum_due = amount1;
                }
            }
            Log.d("minimum_due", String.valueOf(minimum_due));
            String flag = "";
            // With no statement for the target month both figures are 0 and the label is Regular.
            // A closing balance of 5000 against a minimum due of 500 is also Regular, while 0
            // against 500 is Default.
            if (closing_balance >= minimum_due) {
                flag = "Regular";
            } else {
                flag = "Default";
            }
            // Every component, variable and value row is loaded into memory once, and the nested
            // loops below join them by id.
            db = new DatabaseHelper(context);
            List<Component> componentList = db.getAllComponents();
            List<Variable> variableList = db.getAllVariables();
            List<Value> valueList = db.getAllValues();
            // valFlag lives outside the loops, so a variable with no values reuses the previous
            // variable's flag. If no value has matched yet, it is still null and the contains call
            // below throws into the catch.
            String valFlag = null;
            // categoryCount is shared by all variables and goes back to 0 only when it reaches the
            // current variable's value count.
            int categoryCount = 0;
            String valName1 = null;
            String valName2 = null;
            String valName3 = null;
            String valName4 = null;

            String valScore1 = null;
            String valScore2 = null;
            String valScore3 = null;
            String valScore4 = null;

            // Components are scanned in database order. Every Financial Skills variable writes
            // into the same four slots, so the last one scored decides the names and scores used
            // at the end.
            for (Component mComponent : componentList) {
                int compID = mComponent.get_id();
                String compName = mComponent.get_name();
                // A substring match, so any component whose name contains this text is scanned.
                if (compName.contains("Financial Skills")) {
                    Log.d("bankDepositModel", "compNameEquals: " + compName);
                    for (Variable mVariable : variableList) {

                        if (compID == mVariable.get_component_id()) {
                            int varID = mVariable.get_id();
                            String varName = mVariable.get_name();

                            // count this variable's values; the flag of the last one selects the scoring mode
                            int valCount = 0;
                            for (Value mValue : valueList) {
                                if (varID == mValue.get_value_variable_id()) {
                                    valFlag = mValue.get_flag();
                                    valCount++;
                                }
                            }

                            // A flag containing 0 marks named categories, whose names are later
                            // compared with the Regular or Default label. A flag containing both 0
                            // and 1 takes this branch.
                            if (valFlag.contains("0")) {
                                for (Value mValuesList : valueList) {
                                    // The variable name is tested for each value, so a variable
                                    // without Repayment Behavior in its name sets valFlag but
                                    // never advances categoryCount.
                                    if (varID == mValuesList.get_value_variable_id() && varName.contains("Repayment Behavior")) {
                                        categoryCount++;
                                        Log.d("bankDepositModel", "valScoreFlag: " + valFlag);
                                        Log.d("bankDepositModel", "flag value: " + categoryCount);
                                        Log.d("bankDepositModel", "varID: " + varID);
                                        Log.d("bankDepositModel", "varName: " + varName);

                                        // Categories one to four keep their name and score, and
                                        // five and six are only logged.
                                        if (categoryCount == 1) {
                                            valName1 = mValuesList.get_value_name();
                                            valScore1 = mValuesList.get_value_score();

                                            // Reaching valCount means this was the variable's last
                                            // value, so the counter is cleared for the next
                                            // variable and the scan stops; a variable with one
                                            // value fills only slot 1.
                                            if (categoryCount == valCount) {
                                                categoryCount = 0;
                                                break;
                                            } else {
                                                Log.d("bankDepositModel", "valName1: " + valName1 + " valScore1: " + valScore1);
                                            }
                                        }
                                        if (categoryCount == 2) {
                                            valName2 = mValuesList.get_value_name();
                                            valScore2 = mValuesList.get_value_score();

                                            // For example, with two values, the first pass fills
                                            // slot 1, the second fills slot 2, and that pass
                                            // resets and breaks here.
                                            if (categoryCount == valCount) {
                                                categoryCount = 0;
                                                break;
                                            } else {
                                                Log.d("bankDepositModel", "valName2: " + valName2 + " valScore2: " + valScore2);
                                            }
                                        }
                                        if (categoryCount == 3) {
                                            valName3 = mValuesList.get_value_name();
                                            valScore3 = mValuesList.get_value_score();

                                            Log.d("bankDepositModel", "valName3: " + valName3 + " valScore3: " + mValuesList.get_value_score());

                                            if (categoryCount == valCount) {
                                                categoryCount = 0;
                                                break;
                                            }
                                        }
                                        if (categoryCount == 4) {
                                            valName4 = mValuesList.get_value_name();
                                            valScore4 = mValuesList.get_value_score();

                                            Log.d("bankDepositModel", "valName4: " + valName4 + " valScore4: " + mValuesList.get_value_score());

                                            if (categoryCount == valCount) {
                                                categoryCount = 0;
                                                break;
                                            }
                                        }
                                        if (categoryCount == 5) {
                                            Log.d("bankDepositModel", "valName5: " + mValuesList.get_value_name() + " valScore5: " + mValuesList.get_value_score());

                                            if (categoryCount == valCount) {
                                                categoryCount = 0;
                                                break;
                                            }
                                        }
                                        if (categoryCount == 6) {
                                            Log.d("bankDepositModel", "valName6: " + mValuesList.get_value_name() + " valScore6: " + mValuesList.get_value_score());

                                            // A variable with more than six values never reaches a
                                            // reset: its seventh value matches no block, the loop
                                            // runs out, and the next variable starts counting from
                                            // 8.
                                            if (categoryCount == valCount) {
                                                categoryCount = 0;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else if (valFlag.contains("1")) {
                                // A flag containing 1 but not 0 marks numeric slabs. Only the
                                // scores are kept in slots 1 to 4, and the names are not set, so
                                // the final match relies on names stored by an earlier flag-0
                                // variable. A flag with neither digit skips the variable.
                                for (Value mValuesList : valueList) {
                                    if (varID == mValuesList.get_value_variable_id() && varName.contains("Repayment Behavior")) {

                                        categoryCount++;
                                        Log.d("bankDepositModel1", "valScoreFlag: " + valFlag);
                                        Log.d("bankDepositModel1", "flag value: " + categoryCount);
                                        Log.d("bankDepositModel1", "varID: " + varID);
                                        Log.d("bankDepositModel1", "varName: " + varName);
                                        Log.d("bankDepositModel1", "checking flag");

                                        if (categoryCount == 1) {
                                            Log.d("bankDepositModel1", " entered flag1");

                                            Log.d("bankDepositModel1", mValuesList.get_min_value());
                                            // min_value must be an integer string, or
                                            // NumberFormatException ends the call with an empty
                                            // map.
                                            int val = Integer.parseInt(mValuesList.get_min_value());
                                            Log.d("bankDepositModel1", "val" + val);
                                            Log.d("bankDepositModel1", "MaxVal" + valCount);
                                            Log.d("bankDepositModel1", mValuesList.get_max_value());
                                            int upperSlab1;
                                            // A max value containing the text null is stored as -1
                                            // instead of being parsed.
                                            if (mValuesList.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab1 = -1;
                                            } else {
                                                upperSlab1 = Integer.parseInt(mValuesList.get_max_value());

                                            }
                                            Log.d("bankDepositModel1", "upperSlab1" + upperSlab1);
                                            // Only the score leaves this block; the parsed bounds
                                            // are used for logging alone.
                                            valScore1 = mValuesList.get_value_score();
                                            Log.d("bankDepositModel1", "valScore1" + valScore1);

                                            if (categoryCount == valCount) {
                                                categoryCount = 0;
                                                Log.d("bankDepositModel1", "break");
                                                break;
                                            } else {
                                                Log.d("bankDepositModel1", "lowerSlab1: " + val + " upperSlab1: " + upperSlab1);
                                                Log.d("bankDepositModel1", "valScore1: " + valScore1);
                                            }
                                        }
                                        if (categoryCount == 2) {
                                            Log.d("bankDepositModel1", " entered flag2");


                                            Log.d("bankDepositModel1", mValuesList.get_min_value());
                                            int val = Integer.parseInt(mValuesList.get_min_value());
                                            Log.d("bankDepositModel1", "val" + val);
                                            Log.d("bankDepositModel1", "MaxVal" + valCount);
                                            Log.d("bankDepositModel1", mValuesList.get_max_value());
                                            int upperSlab2;
                                            if (mValuesList.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab2 = -1;
                                            } else {
                                                upperSlab2 = Integer.parseInt(mValuesList.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab2" + upperSlab2);
                                            valScore2 = mValuesList.get_value_score();
                                            Log.d("bankDepositModel1", "valScore2" + valScore2);

                                            if (categoryCount == valCount) {
                                                categoryCount = 0;
                                                Log.d("bankDepositModel1", "break");
                                                break;
                                            } else {
                                                Log.d("bankDepositModel1", "lowerSlab2: " + val + " upperSlab2: " + upperSlab2);
                                                Log.d("bankDepositModel1", "valScore2: " + valScore2);
                                            }
                                        }
                                        if (categoryCount == 3) {
                                            Log.d("bankDepositModel1", " entered flag3");


                                            Log.d("bankDepositModel1", mValuesList.get_min_value());
                                            int val = Integer.parseInt(mValuesList.get_min_value());
                                            Log.d("bankDepositModel1", "val" + val);
                                            Log.d("bankDepositModel1", "MaxVal" + valCount);
                                            Log.d("bankDepositModel1", mValuesList.get_max_value());
                                            int upperSlab3;
                                            if (mValuesList.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab3 = -1;
                                            } else {
                                                upperSlab3 = Integer.parseInt(mValuesList.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab3" + upperSlab3);
                                            valScore3 = mValuesList.get_value_score();
                                            Log.d("bankDepositModel1", "valScore3" + valScore3);

                                            if (categoryCount == valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                categoryCount = 0;
                                                break;
                                            } else {
                                                Log.d("bankDepositModel1", "lowerSlab3: " + val + " upperSlab3: " + upperSlab3);
                                                Log.d("bankDepositModel1", "valScore3: " + valScore3);
                                            }

                                        }
                                        if (categoryCount == 4) {
                                            Log.d("bankDepositModel1", " entered flag4");


                                            Log.d("bankDepositModel1", mValuesList.get_min_value());
                                            int val = Integer.parseInt(mValuesList.get_min_value());
                                            Log.d("bankDepositModel1", "val" + val);
                                            Log.d("bankDepositModel1", "MaxVal" + valCount);
                                            Log.d("bankDepositModel1", mValuesList.get_max_value());
                                            int upperSlab4;
                                            if (mValuesList.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab4 = -1;
                                            } else {
                                                upperSlab4 = Integer.parseInt(mValuesList.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab4" + upperSlab4);
                                            valScore4 = mValuesList.get_value_score();
                                            Log.d("bankDepositModel1", "valScore4" + valScore4);

                                            if (categoryCount == valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                categoryCount = 0;
                                                break;
                                            } else {
                                                Log.d("bankDepositModel1", "lowerSlab4: " + val + " upperSlab4: " + upperSlab4);
                                                Log.d("bankDepositModel1", "valScore4: " + valScore4);
                                            }
                                        }
                                        if (categoryCount == 5) {
                                            Log.d("bankDepositModel1", " entered flag5");


                                            Log.d("bankDepositModel1", mValuesList.get_min_value());
                                            int val = Integer.parseInt(mValuesList.get_min_value());
                                            Log.d("bankDepositModel1", "val" + val);
                                            Log.d("bankDepositModel1", "MaxVal" + valCount);
                                            Log.d("bankDepositModel1", mValuesList.get_max_value());
                                            int upperSlab5;
                                            if (mValuesList.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab5 = -1;
                                            } else {
                                                upperSlab5 = Integer.parseInt(mValuesList.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab5" + upperSlab5);
                                            // Slots five and six keep their scores in block-local
                                            // variables, so the final match can never pick them.
                                            String valScore5 = mValuesList.get_value_score();
                                            Log.d("bankDepositModel1", "valScore5" + valScore5);

                                            Log.d("bankDepositModel1", "lowerSlab5: " + val + " upperSlab5: " + upperSlab5);
                                            Log.d("bankDepositModel1", "valScore5: " + valScore5);

                                            if (categoryCount == valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                categoryCount = 0;
                                                break;
                                            }
                                        }
                                        if (categoryCount == 6) {
                                            Log.d("bankDepositModel1", " entered flag6");


                                            Log.d("bankDepositModel1", mValuesList.get_min_value());
                                            int val = Integer.parseInt(mValuesList.get_min_value());
                                            Log.d("bankDepositModel1", "val" + val);
                                            Log.d("bankDepositModel1", "MaxVal" + valCount);
                                            Log.d("bankDepositModel1", mValuesList.get_max_value());
                                            int upperSlab6;
                                            if (mValuesList.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab6 = -1;
                                            } else {
                                                upperSlab6 = Integer.parseInt(mValuesList.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab6" + upperSlab6);
                                            String valScore6 = mValuesList.get_value_score();
                                            Log.d("bankDepositModel1", "valScore6" + valScore6);

                                            if (categoryCount == valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                categoryCount = 0;
                                                break;
                                            } else {
                                                Log.d("bankDepositModel1", "lowerSlab6: " + val + " upperSlab6: " + upperSlab6);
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
            // The label is tested against the stored names in slot order, and the first name
            // contained in it picks the score. For example, names Regular and Default with scores
            // 10 and 2 give 2 for Default. If no name matches, the score stays 0. A null name
            // makes contains throw, which leaves the result empty.
            if (flag.contains(valName1)) {

                // The stored score must be an integer string; a null or non-numeric score throws
                // into the catch before anything is put.
                score = Integer.parseInt(valScore1);

            } else if (flag.contains(valName2)) {

                score = Integer.parseInt(valScore2);

            } else if (flag.contains(valName3)) {

                score = Integer.parseInt(valScore3);
            } else if (flag.contains(valName4)) {

                score = Integer.parseInt(valScore4);
            }

            // The key carries the label, so one entry gives the caller both the outcome and its
            // score, such as a key ending in Default with value 2.
            scoreMap.put("Repayment_behaviour (Financial Skills): " + flag, String.valueOf(score));


        } catch (Exception e) {
            // Every failure above, from parsing message data to reading the database, is printed
            // and swallowed, and the caller then gets the empty map.
            e.printStackTrace();
        }
        return scoreMap;
    }
}
